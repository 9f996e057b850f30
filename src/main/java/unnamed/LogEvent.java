/*
 * Immutable record of one logged event. It holds wall-clock and uptime timestamps, a timezone
 * offset, an optional code, compliance and network data, a source extension given both as bytes
 * and as a JSON string, and experiment ids. equals, hashCode and toString cover the same nine
 * fields. The byte array goes through Arrays helpers, so events built from equal but distinct
 * arrays match. Reference fields may be null and are compared and hashed null-safely.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
	
    public final long eventTimeMs;
    public final long timezoneOffsetSeconds;
    public final long eventUptimeMs;
    public final Integer eventCode;
    public final ComplianceData complianceData;
    public final NetworkConnectionInfo networkConnectionInfo;
    public final String sourceExtensionJsonProto3;
    public final byte[] sourceExtension;
    public final AbstractExperimentIds experimentIds;
    
    /**
     * Parameter order differs from field order: array fills sourceExtension and s fills
     * sourceExtensionJsonProto3. The array reference is stored as passed.
     */
    public LogEvent(final long eventTimeMs, final Integer eventCode, final ComplianceData complianceData, final long eventUptimeMs, final byte[] array, final String s, final long timezoneOffsetSeconds, final NetworkConnectionInfo networkConnectionInfo, final AbstractExperimentIds experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = array;
        this.sourceExtensionJsonProto3 = s;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
    	// Anything that is not a LogEventBase, including null, is unequal. A LogEventBase is then
    	// read as a LogEvent for the field checks.
    	if (!(obj instanceof LogEventBase)) {
    		return false;
    	}

    	LogEventBase event2 = (LogEventBase)obj;
        LogEvent other = (LogEvent)event2;
    	// Fields are checked in the same order hashCode folds them, and the first mismatch returns
    	// false.
    	if (this.eventTimeMs != other.eventTimeMs) {
    		return false;
    	}

    	Integer eventCode = this.eventCode;
    	if (eventCode == null) {
    		if (other.eventCode != null) {
    			return false;
    		}
        } else if (!eventCode.equals(other.eventCode)) {
        	return false;
        }

    	final ComplianceData complianceData = this.complianceData;
    	if (complianceData == null) {
    		if (other.complianceData != null) {
    			return false;
    		}
        } else if (!complianceData.equals(other.complianceData)) {
        	return false;
        }

    	if (this.eventUptimeMs != other.eventUptimeMs) {
    		return false;
    	}

        byte[] otherExtension = event2 instanceof LogEvent ? ((LogEvent)event2).sourceExtension : other.sourceExtension;
    	// Arrays.equals compares content and treats two null arrays as equal. This matches
    	// Arrays.hashCode returning 0 for null.
    	if (!Arrays.equals(this.sourceExtension, otherExtension)) {
    		return false;
    	}

    	final String sourceExtensionJsonProto3 = this.sourceExtensionJsonProto3;
    	if (sourceExtensionJsonProto3 == null) {
    		if (other.sourceExtensionJsonProto3 != null) {
    			return false;
    		}
        } else if (!sourceExtensionJsonProto3.equals(other.sourceExtensionJsonProto3)) {
        	return false;
        }

    	if (this.timezoneOffsetSeconds != other.timezoneOffsetSeconds) {
    		return false;
    	}

    	final NetworkConnectionInfo networkConnectionInfo = this.networkConnectionInfo;
    	if (networkConnectionInfo == null) {
    		if (other.networkConnectionInfo != null) {
    			return false;
    		}
        } else if (!networkConnectionInfo.equals(other.networkConnectionInfo)) {
        	return false;
        }

    	final AbstractExperimentIds experimentIds = this.experimentIds;
    	AbstractExperimentIds experimentIds2 = other.experimentIds;
    	if (experimentIds == null) {
    		if (experimentIds2 != null) {
    			return false;
    		}
    	}
        else if (!experimentIds.equals(experimentIds2)) {
        	return false;
        }

    	return true;
    }
    
    @Override
    public final int hashCode() {
        final long eventTimeMs = this.eventTimeMs;
        // A long is folded to an int by XOR-ing its high half into its low half, as Long.hashCode
        // does. For example, 0x100000002 becomes 0x100000003, which truncates to 3.
        int n = (int)(eventTimeMs ^ eventTimeMs >>> 32);
        // i stays 0 unless experimentIds is non-null, the same null-as-0 rule the other reference
        // fields follow.
        int i = 0;
        final Integer eventCode = this.eventCode;
        int hashCode;
        if (eventCode == null) {
            hashCode = 0;
        }
        else {
            hashCode = eventCode.hashCode();
        }
        final ComplianceData complianceData = this.complianceData;
        int hashCode2;
        if (complianceData == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = complianceData.hashCode();
        }
        final long eventUptimeMs = this.eventUptimeMs;
        final int hashCode3 = Arrays.hashCode(this.sourceExtension);
        final String sourceExtensionJsonProto3 = this.sourceExtensionJsonProto3;
        int hashCode4;
        if (sourceExtensionJsonProto3 == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = sourceExtensionJsonProto3.hashCode();
        }
        final long timezoneOffsetSeconds = this.timezoneOffsetSeconds;
        final int n2 = (int)(timezoneOffsetSeconds ^ timezoneOffsetSeconds >>> 32);
        final NetworkConnectionInfo networkConnectionInfo = this.networkConnectionInfo;
        int hashCode5;
        if (networkConnectionInfo == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = networkConnectionInfo.hashCode();
        }
        final AbstractExperimentIds experimentIds = this.experimentIds;
        if (experimentIds != null) {
            i = experimentIds.hashCode();
        }
        // Starts from eventTimeMs's folded value XOR 1000003 (0xF4243). Each further field
        // multiplies the running value by 1000003 and XORs in the field's hash, and int overflow
        // wraps. The order and field set must stay in step with equals, or equal events could hash
        // differently.
        return ((((((((n ^ 0xF4243) * 1000003 ^ hashCode) * 1000003 ^ hashCode2) * 1000003 ^ (int)(eventUptimeMs ^ eventUptimeMs >>> 32)) * 1000003 ^ hashCode3) * 1000003 ^ hashCode4) * 1000003 ^ n2) * 1000003 ^ hashCode5) * 1000003 ^ i;
    }
    
    @Override
    public final String toString() {
        final long eventTimeMs = this.eventTimeMs;
        final Integer eventCode = this.eventCode;
        final ComplianceData complianceData = this.complianceData;
        final long eventUptimeMs = this.eventUptimeMs;
        // Arrays.toString prints the bytes as a bracketed signed list such as [1, -2], and a null
        // array as null, instead of an identity string.
        final String string = Arrays.toString(this.sourceExtension);
        final String sourceExtensionJsonProto3 = this.sourceExtensionJsonProto3;
        final long timezoneOffsetSeconds = this.timezoneOffsetSeconds;
        final NetworkConnectionInfo networkConnectionInfo = this.networkConnectionInfo;
        final AbstractExperimentIds experimentIds = this.experimentIds;
        final StringBuilder sb = new StringBuilder("LogEvent{eventTimeMs=");
        sb.append(eventTimeMs);
        sb.append(", eventCode=");
        sb.append(eventCode);
        sb.append(", complianceData=");
        sb.append(complianceData);
        sb.append(", eventUptimeMs=");
        sb.append(eventUptimeMs);
        sb.append(", sourceExtension=");
        sb.append(string);
        sb.append(", sourceExtensionJsonProto3=");
        sb.append(sourceExtensionJsonProto3);
        sb.append(", timezoneOffsetSeconds=");
        sb.append(timezoneOffsetSeconds);
        sb.append(", networkConnectionInfo=");
        sb.append(networkConnectionInfo);
        sb.append(", experimentIds=");
        sb.append(experimentIds);
        sb.append("}");
        return sb.toString();
    }
}
