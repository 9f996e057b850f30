package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ScopedGmsClient extends GmsClientBase {
	public final Set scopes;

	public ScopedGmsClient(
		Context context,
		Looper looper,
		int i,
		ClientOptions clientOptions,
		ConnectedListener connectionCallbacks,
		FailedListener onConnectionFailedListener
	) {
		super(
			context,
			looper,
			ClientSettingsFactory.getInstance(context),
			GmsClientDefaults.INSTANCE,
			i,
			new TaggedDelegate(checked(connectionCallbacks), (byte) 14),
			new ConnectionFailedAdapter(
				checked(onConnectionFailedListener),
				(byte) 17
			),
			(String) clientOptions.clientName
		);
		Set<Scope> set = (Set<Scope>) clientOptions.scopes;
		for (Scope scope : set) {
			if (!set.contains(scope)) {
				Logger2.fail(
					"Expanding scopes is not permitted, use implied scopes instead");
				throw null;
			}
		}
		this.scopes = set;
	}

	// Runs the precondition check on a listener and hands it back unchanged.
	private static <T> T checked(T listener) {
		Preconditions2.requireNonNull(listener);
		return listener;
	}

	@Override
	public final Account getAccount() {
		return null;
	}

	@Override
	public final Executor getExecutor() {
		return null;
	}

	@Override
	public final Set getScopes() {
		return this.scopes;
	}
}
