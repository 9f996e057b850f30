package unnamed;

/**
 * The legal basis of an IAB TCF purpose; checkPurpose switches on the ordinal.
 */
public enum TcfConsentType {
    CONSENT,
    LEGITIMATE_INTEREST,
    FLEXIBLE_CONSENT,
    FLEXIBLE_LEGITIMATE_INTEREST
}
