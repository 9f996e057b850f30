/*
 * Holds one event's name, origin, parameter bundle, timestamp and expiry time, and converts it to
 * and from RawEvent. fromRawEvent takes its bundle from copyBundle on the raw event's params.
 * toRawEvent wraps a new Bundle built from this one in a CurrencyValueBundle. toString renders
 * origin, name and params in that order.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsEvent {
    public final long timestamp;
    public final long expiryTime;
    public final String name;
    public final String origin;
    public final Bundle params;

    /**
     * Parameter order differs from field order: the bundle comes third, before name and origin, so
     * positional callers must match it.
     */
    public AnalyticsEvent(long timestamp, long expiryTime, Bundle params, String name, String origin) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
        this.expiryTime = expiryTime;
    }

    public static AnalyticsEvent fromRawEvent(RawEvent rawEvent) {
        String name = rawEvent.name;
        String origin = rawEvent.origin;
        Bundle params = rawEvent.params.copyBundle();
        long timestamp = rawEvent.timestamp;
        long expiryTime = rawEvent.expiryTime;
        return new AnalyticsEvent(timestamp, expiryTime, params, name, origin);
    }

    public final RawEvent toRawEvent() {
        // new Bundle(this.params) is a shallow copy, so adding or removing keys on the returned event
        // leaves this.params unchanged.
        return new RawEvent(this.name, new CurrencyValueBundle(new Bundle(this.params)), this.origin, this.timestamp, this.expiryTime);
    }

    @Override
    public final String toString() {
        String params = this.params.toString();
        String origin = this.origin;
        int originLength = String.valueOf(origin).length();
        String name = this.name;
        int nameLength = String.valueOf(name).length();
        // Presized from the label lengths: "origin=" (7) plus ",name=" (6) gives 13, and
        // ",params=" gives 8; String.valueOf counts a null field as the four characters "null".
        StringBuilder builder = new StringBuilder(originLength + 13 + nameLength + 8 + params.length());
        BuilderStrings.appendPairs(builder, "origin=", origin, ",name=", name);
        return BuilderStrings.finish(",params=", params, builder);
    }

}
