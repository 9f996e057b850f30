/*
 * Gets a logger for a class through LoggerLookup and falls back to a shared no-op stub when the
 * lookup returns null or throws. Warnings about the fallback go to stderr, rate-limited by
 * isCooldownExpired.
 */
package unnamed;

public abstract class PoiLogFactory {
	/**
	 * Time in milliseconds when a warning was last let through; it starts at 0, so the first
	 * failure always prints.
	 */
	public static long lastFailureTime;

	public static final TaggedObject lock = new TaggedObject((byte) 1);

	public static boolean loggingEnabled;

	public static EventTracker getLogger(Class cls) {
		GenericStub fallback = GenericStub.NO_OP;
		try {
			LoggerAdapter logger = LoggerLookup.find(cls);
			if (logger != null) {
				return logger;
			} else if (!isCooldownExpired()) {
				return fallback;
			} else {
				System.err.println("[PoiLogManager] Log4J returned null logger. Falling back to No-Op logger.");
				return fallback;
			}
		} catch (Throwable error) {
			// Fatal errors are never printed, and the short-circuit leaves the cooldown window
			// unused for them; the no-op fallback is returned either way.
			if (!ThrowableChecks.isFatal(error) && isCooldownExpired()) {
				System.err.println("[PoiLogManager] Issue loading Log4J. Falling back to No-Op logger.");
				error.printStackTrace();
			}
			return fallback;
		}
	}

	// Lets a warning through at most once every ten minutes
	public static boolean isCooldownExpired() {
		synchronized (PoiLogFactory.class) {
			long now = System.currentTimeMillis();
			// For example, with lastFailureTime 1,000,000, calls up to 1,600,000 return false and
			// leave the timestamp unchanged.
			if (now <= lastFailureTime + 600000L) {
				return false;
			}
			lastFailureTime = now;
		}
		return true;
	}
}
