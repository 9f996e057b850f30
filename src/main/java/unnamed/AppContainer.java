/*
 * Dependency container that wires a DevicesObserver host and a Dispatcher to a set of providers.
 * Each provider is backed by a ServiceFactory that gets an integer selector and a reference back
 * to this container. All of them are created in the constructor. getContext reads the Android
 * Context out of the host's application context.
 */
package unnamed;

import android.content.Context;

public final class AppContainer {
	public final DevicesObserver host;
	public final Dispatcher dispatcher;
	public final Provider analyticsProvider;
	public final Provider clockProvider;
	public final Provider contextProvider;
	public final Provider cacheProvider;
	public final Provider cryptoProvider;
	public final Provider executorProvider;
	public final Provider imageProvider;
	public final Provider loggerProvider;
	public final ServiceFactory handlerFactory;
	public final Provider listenerProvider;
	public final Provider lockProvider;
	public final Provider networkProvider;
	public final Provider preferencesProvider;
	public final Provider queueProvider;
	public final Provider resourceProvider;
	public final Provider schedulerProvider;
	public final Provider sessionProvider;
	public final Provider settingsProvider;
	public final Provider storageProvider;
	public final Provider threadProvider;
	public final Provider reporterProvider;
	public AppContainer(DevicesObserver host, Dispatcher dispatcher) {
		// Sentinel from ProviderBuilder, used as the starting value of the two providers built by
		// hand below.
		Object uninitialized = ProviderBuilder.UNINITIALIZED;
		this.host = host;
		this.dispatcher = dispatcher;
		// Each factory receives this while the constructor is still running, so a factory invoked
		// before construction ends would see the later fields still null.
		contextProvider = Providers.of(new ServiceFactory(1, this));
		imageProvider = Providers.of(new ServiceFactory(0, this));
		schedulerProvider = Providers.of(new ServiceFactory(5, this));
		// Built directly as a ProviderBuilder instead of through Providers.of: value starts at the
		// sentinel and the factory is attached. The listener provider uses the same pattern.
		ServiceFactory lockFactory = new ServiceFactory(7, this);
		ProviderBuilder lockBuilder = new ProviderBuilder();
		lockBuilder.value = uninitialized;
		lockBuilder.factory = lockFactory;
		lockProvider = lockBuilder;

		resourceProvider = Providers.of(new ServiceFactory(8, this));
		executorProvider = Providers.of(new ServiceFactory(9, this));
		preferencesProvider = Providers.of(new ServiceFactory(10, this));
		loggerProvider = Providers.of(new ServiceFactory(6, this));
		clockProvider = Providers.of(new ServiceFactory(12, this));
		cryptoProvider = Providers.of(new ServiceFactory(13, this));
		threadProvider = Providers.of(new ServiceFactory(11, this));
		queueProvider = Providers.of(new ServiceFactory(17, this));
		cacheProvider = Providers.of(new ServiceFactory(16, this));
		ServiceFactory listenerFactory = new ServiceFactory(18, this);
		ProviderBuilder listenerBuilder = new ProviderBuilder();
		listenerBuilder.value = uninitialized;
		listenerBuilder.factory = listenerFactory;
		listenerProvider = listenerBuilder;

		networkProvider = Providers.of(new ServiceFactory(19, this));
		storageProvider = Providers.of(new ServiceFactory(15, this));
		settingsProvider = Providers.of(new ServiceFactory(20, this));
		sessionProvider = Providers.of(new ServiceFactory(14, this));
		// Kept as a bare ServiceFactory rather than wrapped in a provider, so callers use the
		// factory itself.
		handlerFactory = new ServiceFactory(4, this);
		analyticsProvider = Providers.of(new ServiceFactory(3, this));
		reporterProvider = Providers.of(new ServiceFactory(2, this));
		Providers.of(new ServiceFactory(21, this));
		Providers.of(new ServiceFactory(22, this));
		Providers.of(new ServiceFactory(23, this));
	}
	public final Context getContext() {
		// The cast assumes host.appContext is an AppContext; any other type throws
		// ClassCastException.
		return ((AppContext) host.appContext).context;
	}
}
