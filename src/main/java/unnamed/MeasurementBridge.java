/*
 * Declares methods for logging events with Bundle parameters, reading and setting user and
 * conditional user properties, and beginning and ending sessions. It also declares methods for
 * reading screen, app instance and app identifiers. No behaviour is defined here.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementBridge {
  void logEvent(String origin, String name, Bundle params);

  String getAppInstanceId();

  String getCurrentScreenName();

  void setConditionalUserProperty(Bundle properties);

  void beginSession(String origin);

  void endSession(String app);

  long generateInstanceTimestamp();

  void setUserProperty(String origin, String name, Bundle value);

  List getConditionalUserProperties(String origin, String conditionIn);

  int getMaxUserProperties(String origin);

  String getCurrentScreenClass();

  String getGmpAppId();

  Map getUserProperties(
          String packageName,
          String originRegex,
          boolean includeInternalUserProperties);
}
