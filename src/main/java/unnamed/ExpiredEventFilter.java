package unnamed;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Picks the entries of BaseActivity.recentEvents that are older than the duplicate window, the
 * same 180 seconds for which the home screen treats a one-time password or request as recent.
 */
public final class ExpiredEventFilter implements Predicate<Map.Entry<String, Long>> {
    public static final long WINDOW_MS = 180_000L;
    public final long nowMs;

    public ExpiredEventFilter(long nowMs) {
        this.nowMs = nowMs;
    }

    @Override
    public final boolean test(Map.Entry<String, Long> entry) {
        return nowMs - entry.getValue() >= WINDOW_MS;
    }
}
