package unnamed;

import java.util.Locale;

/**
 * Scores how well a track's format matches the wanted language and role.
 */
public final class TrackScoring {
    public static final FormatOrdering DEFAULT_ORDERING = new FormatOrdering();

    /** "und" (undetermined) and empty languages count as none. */
    public static String normalizeLanguage(String language) {
        if (language == null || language.isEmpty() || language.equals("und")) {
            return null;
        }
        return language.toLowerCase(Locale.ROOT);
    }

    /**
     * 4 for the same language, 3 for the same main language, 2 and 1 for weaker matches, 0 for
     * none; an undetermined format language matches when allowed.
     */
    public static int languageScore(Format2 format, String language, boolean allowUndetermined) {
        String formatLanguage = normalizeLanguage(format.language);
        String wanted = normalizeLanguage(language);
        if (formatLanguage == null) {
            return allowUndetermined ? 1 : 0;
        }
        if (wanted == null) {
            return 0;
        }
        if (formatLanguage.equals(wanted)) {
            return 4;
        }
        String formatMain = formatLanguage.split("-")[0];
        String wantedMain = wanted.split("-")[0];
        return formatMain.equals(wantedMain) ? 3 : 0;
    }

    /** Integer.MAX_VALUE when the format has all the wanted role flags, else how many it shares. */
    public static int matchScore(Format2 format, int wantedFlags) {
        if (wantedFlags != 0 && (format.roleFlags & wantedFlags) == wantedFlags) {
            return Integer.MAX_VALUE;
        }
        return Integer.bitCount(format.roleFlags & wantedFlags);
    }
}
