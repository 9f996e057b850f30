/*
 * Base for Google Play services clients. It takes its scopes and real client package name from
 * ClientSettings. It passes null-checked callbacks, the shared GmsClientSupervisor and
 * GoogleApiAvailabilityLight on to BaseGmsClient. It reports no account and no bind executor.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClientSupervisor;

import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ScopedGmsClient extends BaseGmsClient {
	public final Set scopes;

	public ScopedGmsClient(
		Context context,
		Looper looper,
		int i,
		ClientSettings clientOptions,
		BaseConnectionCallbacks connectionCallbacks,
		BaseOnConnectionFailedListener onConnectionFailedListener
	) {
		super(
			context,
			looper,
			GmsClientSupervisor.getInstance(context),
			GoogleApiAvailabilityLight.getInstance(),
			i,
			checked(connectionCallbacks),
			checked(onConnectionFailedListener),
			clientOptions.getRealClientPackageName()
		);
		Set<Scope> set = clientOptions.getAllRequestedScopes();
		for (Scope scope : set) {
			if (!set.contains(scope)) {
				Checks.fail(
					"Expanding scopes is not permitted, use implied scopes instead");
				throw null;
			}
		}
		// The requested scope set is kept as given and returned unchanged by getScopes.
		this.scopes = set;
	}

	// Runs the precondition check on a listener and hands it back unchanged.
	private static <T> T checked(T listener) {
		Checks.checkNotNull(listener);
		return listener;
	}

	@Override
	public final Account getAccount() {
		return null;
	}

	@Override
	public final Executor getBindServiceExecutor() {
		return null;
	}

	@Override
	public final Set getScopes() {
		return this.scopes;
	}
}
