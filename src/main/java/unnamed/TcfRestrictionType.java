package unnamed;

/**
 * A publisher's restriction of an IAB TCF purpose; digit 1 and 2 of the stored string pick the
 * second and third.
 */
public enum TcfRestrictionType {
    PURPOSE_RESTRICTION_NOT_ALLOWED,
    PURPOSE_RESTRICTION_REQUIRE_CONSENT,
    PURPOSE_RESTRICTION_REQUIRE_LEGITIMATE_INTEREST,
    PURPOSE_RESTRICTION_UNDEFINED
}
