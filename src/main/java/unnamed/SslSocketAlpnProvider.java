/*
 * Sets up SSL sockets through Android's SSLSockets API. It turns on session tickets and sets the
 * ALPN protocol names. When both a hostname and an ECH source are given, it also installs an ECH
 * config list. isAvailable requires SDK level 37 or higher, and getSelectedProtocol returns the
 * negotiated protocol or null.
 */
package unnamed;

import android.net.ssl.EchConfigList;
import android.net.ssl.InvalidEchDataException;
import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class SslSocketAlpnProvider implements AlpnProvider {
	@Override
	public final boolean isAvailable() {
		SdkState state = SdkState.INSTANCE;
		return Build.VERSION.SDK_INT >= 37;
	}

	@Override
	public final boolean isSupported(SSLSocket sock) {
		return SSLSockets.isSupportedSocket(sock);
	}

	@Override
	public final void configureSocket(SSLSocket sock, String hostname, List protocols,
			EchConfigSource resolver) {
		SSLSockets.setUseSessionTickets(sock, true);
		SSLParameters params;
		try {
			// An IllegalArgumentException from getSSLParameters is wrapped in an IOException and
			// thrown unchecked through sneakyThrow.
			params = sock.getSSLParameters();
		} catch (IllegalArgumentException e) {
			throw sneakyThrow(new IOException("Android internal error", e));
		}

		SdkState state = SdkState.INSTANCE;
		String[] names = (String[]) ProtocolNames.toProtocolNames(protocols)
				.toArray(new String[0]);
		// The names only take effect once the parameters are written back to the socket on the
		// next line.
		params.setApplicationProtocols(names);
		sock.setSSLParameters(params);

		if (hostname != null && resolver != null) {
			EchConfigList echConfigList;
			try {
				// Bytes that EchConfigList rejects are ignored; the socket is then left without
				// ECH and no error is raised.
				echConfigList = EchConfigList.fromBytes(resolver.toByteArray());
			} catch (InvalidEchDataException e) {
				echConfigList = null;
			}
			if (echConfigList != null) {
				SSLSockets.setEchConfigList(sock, echConfigList);
			}
		}
	}

	@Override
	public final String getSelectedProtocol(SSLSocket socket) {
		String protocol = socket.getApplicationProtocol();
		// Both null and an empty string mean no protocol was agreed, and both map to null.
		if (protocol == null || protocol.equals("")) {
			return null;
		} else {
			return protocol;
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked at runtime, so the checked exception escapes without a throws
		// clause. The RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
