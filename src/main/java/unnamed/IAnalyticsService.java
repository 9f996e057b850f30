/*
 * Declares a binder interface, as an IInterface, for an analytics service covering sessions, event
 * logging, user and conditional user properties, consent, triggers, storage clearing and flushing.
 * Most calls take an AppSessionInfo. The calls getUserProperties, recordEvent, getEventsByName and
 * getEventBytes do not. The list-returning calls use raw List types, so callers must cast the
 * elements themselves.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IAnalyticsService extends IInterface {
    void beginSession(AppSessionInfo appSessionInfo);

    void setConditionalUserProperties(AppSessionInfo appSessionInfo, List list);

    String getAppInstanceId(AppSessionInfo appSessionInfo);

    SessionInfo getSessionInfo(AppSessionInfo sessionInfo);

    List getConditionalUserProperties(String first, String second, AppSessionInfo appSessionInfo);

    void logEvent(RawEvent event, AppSessionInfo appSessionInfo);

    void endSession(AppSessionInfo appSessionInfo);

    List getUserProperties(String first, String second, String third, boolean flag);

    void recordEvent(String first, long time, String second, String third);

    void setUserPropertyValue(UserPropertyParcel userPropertyParcel, AppSessionInfo appSessionInfo);

    /**
     * This is the only call here that takes a callback, an IStatusCallback passed along with the
     * trigger parcel.
     */
    void registerTrigger(AppSessionInfo appSessionInfo, TriggerParcel triggerParcel, IStatusCallback iStatusCallback);

    void setSessionProperty(ParcelData parcelData, AppSessionInfo appSessionInfo);

    void clearStorage(AppSessionInfo appSessionInfo);

    List getEventsByName(String first, String second, String third);

    void setConsent(AppSessionInfo appSessionInfo, ConsentSettings settingsParcel);

    void flushAnalytics(AppSessionInfo appSessionInfo);

    void resetAnalyticsData(AppSessionInfo appSessionInfo);

    void setConsentByOrigin(AppSessionInfo appSessionInfo);

    void setDefaults(AppSessionInfo appSessionInfo);

    List getUserPropertiesFiltered(String first, String second, boolean flag, AppSessionInfo appSessionInfo);

    /**
     * This is the only call here that returns raw bytes, given an event name and a RawEvent.
     */
    byte[] getEventBytes(String name, RawEvent rawEvent);

    void setBundleData(Bundle bundle, AppSessionInfo appSessionInfo);

    void updateSession(AppSessionInfo appSessionInfo);
}
