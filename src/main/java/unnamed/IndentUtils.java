/*
 * Text helpers built on Kotlin string functions. One prefixes every line with four spaces. The
 * other two split input with StringsKt.lines, drop the first and last line when blank, and rejoin
 * the kept lines with '\n'. Between those steps, trimIndent cuts the smallest leading-whitespace
 * width found on non-blank lines. trimMargin instead strips each line through a '|' that begins
 * its non-whitespace text.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IndentUtils {
    public static String indent(String text) {
        return StringsKt.prependIndent(text, "    ");
    }

    public static String trimIndent(String text) {
        List lines = StringsKt.lines(text);
        // Blank lines are left out of the measurement so a whitespace-only line cannot force the
        // common indent down to 0.
        ArrayList nonBlankLines = new ArrayList();
        Iterator it = lines.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (!StringsKt.isBlank((String) element)) {
                nonBlankLines.add(element);
            }
        }
        ArrayList indents = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonBlankLines, 10));
        for (Object item : nonBlankLines) {
            String line = (String) item;
            // index of the first non-whitespace character, or -1 if there is none
            int firstNonBlank = -1;
            for (int charIndex = 0; charIndex < line.length(); charIndex++) {
                if (!CharsKt.isWhitespace(line.charAt(charIndex))) {
                    firstNonBlank = charIndex;
                    break;
                }
            }
            // Records the leading-whitespace width of each line; e.g. '    a' and '  b' give 4 and
            // 2.
            indents.add(Integer.valueOf(firstNonBlank != -1 ? firstNonBlank : line.length()));
        }
        Iterator indentIterator = indents.iterator();
        Comparable minElement;
        // Linear scan for the minimum; with no non-blank lines it stays null and the cut width
        // becomes 0.
        if (!indentIterator.hasNext()) {
            minElement = null;
        } else {
            minElement = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable candidate = (Comparable) indentIterator.next();
                if (minElement.compareTo(candidate) > 0) {
                    minElement = candidate;
                }
            }
        }
        Integer num = (Integer) minElement;
        int minCommonIndent = num != null ? num.intValue() : 0;
        int length = text.length();
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList();
        int index = 0;
        for (Object item : lines) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            String trimmed;
            // Interior lines are always kept, while the first or last line is kept only if it is
            // non-blank.
            if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
                if (minCommonIndent < 0) {
                    Errors.throwIllegalArgument("Requested character count " + minCommonIndent + " is less than zero.");
                    return null;
                }
                // The cut is clamped to the line length, so a short blank interior line becomes
                // empty instead of throwing; e.g. width 2 turns '    a' into '  a'.
                trimmed = line.substring(minCommonIndent <= line.length() ? minCommonIndent : line.length());
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                result.add(trimmed);
            }
            index = nextIndex;
        }
        // Output cannot exceed the input length, so that length is a safe capacity; joinTo with
        // limit -1 appends every item.
        StringBuilder builder = new StringBuilder(length);
        CollectionsKt.joinTo(result, builder, "\n", "", "", -1, "...", null);
        return builder.toString();
    }

    public static String trimMargin(String text) {
        String marginPrefix = "|";
        if (StringsKt.isBlank(marginPrefix)) {
            Errors.throwIllegalArgument("marginPrefix must be non-blank string.");
            return null;
        }
        List lines = StringsKt.lines(text);
        int length = text.length();
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList();
        Iterator it = lines.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object item = it.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            // Same first/last blank-line rule as trimIndent; the other lines are checked for the
            // margin.
            if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
                // index of the first non-whitespace character, or -1 if there is none
                int firstNonBlank = -1;
                for (int charIndex = 0; charIndex < line.length(); charIndex++) {
                    if (!CharsKt.isWhitespace(line.charAt(charIndex))) {
                        firstNonBlank = charIndex;
                        break;
                    }
                }
                String stripped;
                // Only a '|' at the first non-whitespace position counts, and the line is cut just
                // after it, e.g. '   |  x' becomes '  x'; a line without it is kept unchanged.
                if (firstNonBlank == -1 || !StringsKt.startsWith(line, marginPrefix, firstNonBlank, false)) {
                    stripped = null;
                } else {
                    stripped = line.substring(marginPrefix.length() + firstNonBlank);
                }
                if (stripped != null) {
                    line = stripped;
                }
            } else {
                line = null;
            }
            if (line != null) {
                result.add(line);
            }
            index = nextIndex;
        }
        StringBuilder builder = new StringBuilder(length);
        CollectionsKt.joinTo(result, builder, "\n", "", "", -1, "...", null);
        return builder.toString();
    }
}
