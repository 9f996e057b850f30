/*
 * Reads IAB TCF consent values from shared preferences once, in the constructor, into final
 * fields, and then answers per-purpose questions from them. checkPurpose applies, in order, the
 * publisher restriction, the purpose-one treatment for a fixed country, and the purpose's legal
 * basis from a built-in map, handing off to checkVendorConsent or checkLegitimateInterest. While
 * deciding, these methods write a one-character reason into purposeStates for the four purposes
 * that purposeId tracks. Once a slot holds '2', no later check overwrites it, so the order of
 * calls decides which reason each slot keeps.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Iterator;

public final class TcfConsentReader {

    /**
     * Built from twelve listed names plus a twelve-element array, 24 names in all; the constructor
     * reads keys with their own literals, not this list.
     */
    public static final ImmutableList consentKeys =
            ImmutableList.of(
                    "Version", "GoogleConsent", "VendorConsent", "VendorLegitimateInterest", "gdprApplies", "EnableAdvertiserConsentMode", "PolicyVersion", "PurposeConsents", "PurposeOneTreatment", "Purpose1", "Purpose3", "Purpose4",
                    new String[]{"Purpose7", "CmpSdkID", "PublisherCC", "PublisherRestrictions1", "PublisherRestrictions3", "PublisherRestrictions4", "PublisherRestrictions7", "AuthorizePurpose1", "AuthorizePurpose3", "AuthorizePurpose4", "AuthorizePurpose7", "PurposeDiagnostics"});

    public final boolean hasConsentString;
    public final CountryCode countryCode;
    /**
     * Fixed map from seven purposes to their legal basis, built in code rather than read from
     * preferences; its keys also decide which publisher-restriction keys are read.
     */
    public final ImmutableMap purposeConsents;
    /**
     * Five slots indexed by purposeId; purposeId never returns 0, so only slots 1 to 4 change
     * after construction. Reasons written: '0' missing data or no basis, '1' allowed, '2'
     * gdprApplies or advertiser consent mode not equal to 1, '3' restriction not allowed, '4' or
     * '5' vendor-level consent or interest absent, '6' or '7' purpose-level consent or interest
     * denied, '8' restriction conflicts with the basis.
     */
    public final char[] purposeStates;
    /**
     * This and the next four ints hold -1 when the key is missing or is stored with a non-int
     * type.
     */
    public final int cmpSdkId;
    public final int policyVersion;
    public final int gdprApplies;
    public final int purposeOneTreatment;
    public final int advertiserConsentMode;
    public final String publisherCc;
    public final ImmutableMap purposeRestrictions;
    public final String purposeConsentString;
    /**
     * True only when the vendor consents string has at least 755 characters and its character at
     * index 754 is '1'; vendorLegitimateInterest follows the same rule on its own string.
     */
    public final boolean vendorConsent;
    public final String purposeLegitimateInterests;
    public final boolean vendorLegitimateInterest;

    public TcfConsentReader(SharedPreferences prefs) {
        ImmutableMap purposes =  ImmutableMap.of(
                        TcfPurpose.IAB_TCF_PURPOSE_STORE_AND_ACCESS_INFORMATION_ON_A_DEVICE, TcfConsentType.CONSENT,
                        TcfPurpose.IAB_TCF_PURPOSE_SELECT_BASIC_ADS, TcfConsentType.FLEXIBLE_LEGITIMATE_INTEREST,
                        TcfPurpose.IAB_TCF_PURPOSE_CREATE_A_PERSONALISED_ADS_PROFILE, TcfConsentType.CONSENT,
                        TcfPurpose.IAB_TCF_PURPOSE_SELECT_PERSONALISED_ADS, TcfConsentType.CONSENT,
                        TcfPurpose.IAB_TCF_PURPOSE_MEASURE_AD_PERFORMANCE, TcfConsentType.FLEXIBLE_LEGITIMATE_INTEREST,
                        TcfPurpose.IAB_TCF_PURPOSE_APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS, TcfConsentType.FLEXIBLE_LEGITIMATE_INTEREST,
                        TcfPurpose.IAB_TCF_PURPOSE_DEVELOP_AND_IMPROVE_PRODUCTS, TcfConsentType.FLEXIBLE_LEGITIMATE_INTEREST
        );
        // Compared with the stored publisher country for the purpose-one rule in checkPurpose.
        CountryCode countryCode = new CountryCode("CH");
        purposeStates = new char[5];
        purposeConsents = purposes;
        this.countryCode = countryCode;
        // Records only whether the TC string is present; its content is not parsed.
        this.hasConsentString = prefs.contains("IABTCF_TCString");
        int i_cmpSdkId = -1;
        int i_policyVersion = -1;
        int i_gdprApplies = -1;
        int i_purposeOneTreatment = -1;
        int i_advertiserConsentMode = -1;
        // Each getInt is guarded because SharedPreferences throws ClassCastException when the key
        // holds another type; the field then keeps -1, the same as a missing key.
        try {
            i_cmpSdkId = prefs.getInt("IABTCF_CmpSdkID", -1);
        } catch(ClassCastException ignored) { }
        cmpSdkId = i_cmpSdkId;
        try {
            i_policyVersion = prefs.getInt("IABTCF_PolicyVersion", -1);
        } catch(ClassCastException ignored) { }
        policyVersion = i_policyVersion;
        try {
            i_gdprApplies = prefs.getInt("IABTCF_gdprApplies", -1);
        } catch(ClassCastException ignored) { }
        gdprApplies = i_gdprApplies;
        try {
            i_purposeOneTreatment = prefs.getInt("IABTCF_PurposeOneTreatment", -1);
        } catch(ClassCastException ignored) { }
        purposeOneTreatment = i_purposeOneTreatment;
        try {
            i_advertiserConsentMode = prefs.getInt("IABTCF_EnableAdvertiserConsentMode", -1);
        } catch(ClassCastException ignored) { }
        advertiserConsentMode = i_advertiserConsentMode;
        publisherCc = readString(prefs, "IABTCF_PublisherCC");

        ImmutableMap.Builder publisherRestrictionsBuilder = ImmutableMap.builder();
        {
            // One entry per purpose in the basis map, so purposeRestrictions ends up with the same
            // seven keys and buildOrThrow sees no duplicates.
            Iterator purposesIterator = purposeConsents.keySet().iterator();
            while (purposesIterator.hasNext()) {
                TcfPurpose purpose = (TcfPurpose) purposesIterator.next();
                String publisherRestrictions = readString(prefs, "IABTCF_PublisherRestrictions" + purpose.getNumber());
                TcfRestrictionType tcfPublisherRestrictionType = TcfRestrictionType.PURPOSE_RESTRICTION_UNDEFINED;
                // Strings shorter than 755 characters leave the restriction undefined. Otherwise
                // the digit at index 754 decides: '1' requires consent, '2' requires legitimate
                // interest, and '0', a non-digit or a value above the number of restriction types
                // marks the purpose not allowed. Other in-range digits stay undefined; for
                // example, '0' there gives not allowed.
                if (!TextUtils.isEmpty(publisherRestrictions) && publisherRestrictions.length() >= 755) {
                    int value = Character.digit(publisherRestrictions.charAt(754), 10);
                    if (value >= 0 && value <= TcfRestrictionType.values().length && value != 0) {
                        switch (value) {
                            case 1:
                                tcfPublisherRestrictionType = TcfRestrictionType.PURPOSE_RESTRICTION_REQUIRE_CONSENT;
                                break;
                            case 2:
                                tcfPublisherRestrictionType = TcfRestrictionType.PURPOSE_RESTRICTION_REQUIRE_LEGITIMATE_INTEREST;
                                break;
                        }
                    } else {
                        tcfPublisherRestrictionType = TcfRestrictionType.PURPOSE_RESTRICTION_NOT_ALLOWED;
                    }
                }
                publisherRestrictionsBuilder.put(purpose, tcfPublisherRestrictionType);
            }
        }
        purposeRestrictions = publisherRestrictionsBuilder.buildOrThrow();
        purposeConsentString = readString(prefs, "IABTCF_PurposeConsents");
        String vendorConsentString = readString(prefs, "IABTCF_VendorConsents");
        if (!TextUtils.isEmpty(vendorConsentString) && vendorConsentString.length() >= 755) {
            vendorConsent = vendorConsentString.charAt(754) == '1';
        } else {
            vendorConsent = false;
        }
        purposeLegitimateInterests = readString(prefs, "IABTCF_PurposeLegitimateInterests");
        String vendorLegitimateInterestsString = readString(prefs, "IABTCF_VendorLegitimateInterests");
        if (!TextUtils.isEmpty(vendorLegitimateInterestsString) && vendorLegitimateInterestsString.length() >= 755) {
            vendorLegitimateInterest = vendorLegitimateInterestsString.charAt(754) == '1';
        } else {
            vendorLegitimateInterest = false;
        }
        // Slot 0 is fixed at '2' and never read by index, because purposeId returns only -1 or 1
        // to 4.
        purposeStates[0] = '2';
    }

    /**
     * Returns whether the purpose may be used. A purposeId of -1 means the purpose is untracked:
     * every state write is skipped, but the same decision is still returned.
     */
    public final boolean checkPurpose(TcfPurpose purpose) {
        int purposeId = purposeId(purpose);
        // Pinning the slot to '2' comes first and does not stop evaluation, so every later reason
        // for this slot, in this call and in later ones, is suppressed.
        if (purposeId > 0 && (gdprApplies != 1 || advertiserConsentMode != 1)) {
            purposeStates[purposeId] = '2';
        }

        if (getRestriction(purpose) == TcfRestrictionType.PURPOSE_RESTRICTION_NOT_ALLOWED) {
            if (purposeId > 0 && purposeStates[purposeId] != '2') {
                purposeStates[purposeId] = '3';
            }
            return false;
        }

        // Purpose one is allowed outright when purposeOneTreatment is 1 and the stored publisher
        // country equals CH, ahead of any basis or vendor check.
        if (purpose == TcfPurpose.IAB_TCF_PURPOSE_STORE_AND_ACCESS_INFORMATION_ON_A_DEVICE && purposeOneTreatment == 1 && countryCode.value.equals(publisherCc)) {
            if (purposeId > 0 && purposeStates[purposeId] != '2') {
                purposeStates[purposeId] = '1';
            }
            return true;
        }

        // Purposes outside the basis map, such as those purposeId does not track, are denied here.
        if (!purposeConsents.containsKey(purpose)) {
            if (purposeId > 0 && purposeStates[purposeId] != '2') {
                purposeStates[purposeId] = '0';
            }
            return false;
        }

        TcfConsentType consentType = (TcfConsentType) purposeConsents.get(purpose);
        if (consentType != null) {
            // a restriction contradicting a fixed legal basis marks the purpose with '8'
            switch (consentType.ordinal()) {
                case 0: {
                    if (getRestriction(purpose) != TcfRestrictionType.PURPOSE_RESTRICTION_REQUIRE_LEGITIMATE_INTEREST) {
                        return checkVendorConsent(purpose);
                    }
                    if (purposeId > 0 && purposeStates[purposeId] != '2') {
                        purposeStates[purposeId] = '8';
                    }
                    return false;
                }
                case 1: {
                    if (getRestriction(purpose) != TcfRestrictionType.PURPOSE_RESTRICTION_REQUIRE_CONSENT) {
                        return checkLegitimateInterest(purpose);
                    }
                    if (purposeId > 0 && purposeStates[purposeId] != '2') {
                        purposeStates[purposeId] = '8';
                    }
                    return false;
                }
                case 2: {
                    if (getRestriction(purpose) == TcfRestrictionType.PURPOSE_RESTRICTION_REQUIRE_LEGITIMATE_INTEREST) {
                        return checkLegitimateInterest(purpose);
                    } else {
                        return checkVendorConsent(purpose);
                    }
                }
                case 3: {
                    if (getRestriction(purpose) == TcfRestrictionType.PURPOSE_RESTRICTION_REQUIRE_CONSENT) {
                        return checkVendorConsent(purpose);
                    }
                    return checkLegitimateInterest(purpose);
                }
            }
        }
        // Reached only for a basis ordinal outside 0 to 3.
        if (purposeId > 0 && purposeStates[purposeId] != '2') {
            purposeStates[purposeId] = '0';
        }
        return false;
    }

    /**
     * Builds two characters from the 1-based purpose number: the consent character, then the
     * legitimate-interest character, each '0' when its string is empty or too short. Example:
     * purpose 3 with consents "1101" and interests "011" reads index 2 of each and gives "01".
     */
    public final String getConsentFlags(TcfPurpose purpose) {
        String consent;
        if (TextUtils.isEmpty(purposeConsentString) || purposeConsentString.length() < purpose.getNumber()) {
            consent = "0";
        } else {
            consent = String.valueOf(purposeConsentString.charAt(purpose.getNumber() - 1));
        }
        String legitimateInterest;
        if (TextUtils.isEmpty(purposeLegitimateInterests) || purposeLegitimateInterests.length() < purpose.getNumber()) {
            legitimateInterest= "0";
        } else {
            legitimateInterest= String.valueOf(purposeLegitimateInterests.charAt(purpose.getNumber() - 1));
        }
        return String.valueOf(consent).concat(String.valueOf(legitimateInterest));
    }

    /**
     * The vendor-level bit is checked first and records '4' when absent. Then the character at
     * number minus 1 of the purpose consents decides: '1' allows with reason '1', any other
     * character denies with '6', and a string shorter than the number, including an empty one,
     * denies with '0'. Example: purpose 4 with "1110" reads '0' and returns false.
     */
    public final boolean checkVendorConsent(TcfPurpose purpose) {
        int purposeId = purposeId(purpose);
        if (!vendorConsent) {
            if (purposeId > 0 && purposeStates[purposeId] != '2') {
                purposeStates[purposeId] = '4';
            }
            return false;
        }
        if (purposeConsentString.length() < purpose.getNumber()) {
            if (purposeId > 0 && purposeStates[purposeId] != '2') {
                purposeStates[purposeId] = '0';
            }
            return false;
        }
        boolean result = purposeConsentString.charAt(purpose.getNumber() - 1) == '1';
        if (purposeId > 0 && purposeStates[purposeId] != '2') {
            purposeStates[purposeId] = result ? '1' : '6';
        }
        return result;
    }

    /**
     * Same steps as checkVendorConsent on the legitimate-interest strings, recording '5' for a
     * missing vendor bit and '7' for a purpose character other than '1'.
     */
    public final boolean checkLegitimateInterest(TcfPurpose purpose) {
        int purposeId = purposeId(purpose);
        if (!vendorLegitimateInterest) {
            if (purposeId > 0 && purposeStates[purposeId] != '2') {
                purposeStates[purposeId] = '5';
            }
            return false;
        }
        if (purposeLegitimateInterests.length() < purpose.getNumber()) {
            if (purposeId > 0 && purposeStates[purposeId] != '2') {
                purposeStates[purposeId] = '0';
            }
            return false;
        }
        boolean result = purposeLegitimateInterests.charAt(purpose.getNumber() - 1) == '1';
        if (purposeId > 0 && purposeStates[purposeId] != '2') {
            purposeStates[purposeId] = result ? '1' : '7';
        }
        return result;
    }

    /**
     * Purposes without an entry, that is, any purpose outside the basis map, count as undefined.
     */
    public final TcfRestrictionType getRestriction(TcfPurpose purpose) {
        Object o = purposeRestrictions.get(purpose);
        return (TcfRestrictionType) (o == null ? TcfRestrictionType.PURPOSE_RESTRICTION_UNDEFINED : o);
    }

    /**
     * Maps four purposes to slots 1 to 4 of purposeStates; every other purpose, including select
     * basic ads, gets -1 and is not tracked.
     */
    public static final int purposeId(TcfPurpose purpose) {
        int id = -1;
        if (purpose == TcfPurpose.IAB_TCF_PURPOSE_STORE_AND_ACCESS_INFORMATION_ON_A_DEVICE) {
            id = 1;
        } else if (purpose == TcfPurpose.IAB_TCF_PURPOSE_CREATE_A_PERSONALISED_ADS_PROFILE) {
            id = 2;
        } else if (purpose == TcfPurpose.IAB_TCF_PURPOSE_SELECT_PERSONALISED_ADS) {
            id = 3;
        } else if (purpose == TcfPurpose.IAB_TCF_PURPOSE_MEASURE_AD_PERFORMANCE) {
            id = 4;
        }
        return id;
    }

    /**
     * Yields an empty string when the key is missing or holds a non-string value, so every caller
     * gets a string and tests it with isEmpty or length.
     */
    public static String readString(SharedPreferences prefs, String key) {
        String attempted;
        try {
            attempted = prefs.getString(key, "");
        } catch (ClassCastException unused) {
            attempted = "";
        }
        return attempted;
    }
}
