/*
 * Tokenizes CSS bytes held in a ByteArrayReader. readToken skips whitespace and block comments,
 * then returns either the longest run of identifier characters or one other character, and moves
 * the reader past what it returns. The StringBuilder passed in is cleared and refilled by every
 * identifier read, so its contents only last until the next call.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A forward only scanner for css file contents.
 *
 */
public final class CssScanner {
  /**
   * Group 1 captures the quoted name inside a selector such as [voice="narrator"].
   */
  public static final Pattern VOICE_NAME_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
  /**
   * Group 1 is the number and group 2 the unit, so "1.5em" gives 1.5 and em; ".5px" matches but
   * "5.px" does not, since digits must follow a dot.
   */
  public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
  public final ByteArrayReader reader;
  public final StringBuilder builder;


  public CssScanner() {
    reader = new ByteArrayReader();
    builder = new StringBuilder();
  }

  /**
   * Loops until neither whitespace nor a comment starts at the position; after a comment is
   * skipped the loop runs again, so whitespace and further comments behind it are skipped too.
   */
  public static void skipWhitespaceAndComments(ByteArrayReader reader) {
    boolean isCommentStart = true;
    while (reader.bytesLeft() > 0 && isCommentStart) {
      char peekChar = (char) reader.data[reader.position];
      if (peekChar == '\t' || peekChar == '\n' || peekChar == '\f' || peekChar == '\r'
          || peekChar == ' ') {
        reader.skipBytes(1);
      } else {
        isCommentStart = false;
        if (reader.position + 2 <= reader.limit && (char) reader.data[reader.position] == '/'
            && (char) reader.data[reader.position + 1] == '*') {
          boolean lookingForEndOfComment = true;
          int endOfComment = reader.position + 2;
          while (endOfComment + 1 < reader.limit && lookingForEndOfComment) {
            if ((char) reader.data[endOfComment] == '*'
                && (char) reader.data[endOfComment + 1] == '/') {
              lookingForEndOfComment = false;
              endOfComment += 2;
            } else {
              endOfComment++;
            }
          }
          if (lookingForEndOfComment) {
            // An unterminated comment runs to the end of the data.
            endOfComment = reader.limit;
          }
          reader.skipBytes(endOfComment - reader.position);
          isCommentStart = true;
        }
      }
    }
  }

  /**
   * Returns the next token, skipping whitespace and comments. Null is returned when there are no
   * more tokens.
   *
   */
  public static String readToken(ByteArrayReader reader, StringBuilder builder) {
    skipWhitespaceAndComments(reader);
    if (reader.bytesLeft() == 0) {
      return null;
    }
    String identifier = readIdentifier(reader, builder);
    if (!identifier.isEmpty()) {
      return identifier;
    }
    // No identifier character starts here, so the single byte at the position becomes a
    // one-character token such as "{" or ":".
    return "" + (char) reader.readUnsignedByte();
  }

  public static String readIdentifier(ByteArrayReader reader, StringBuilder builder) {
    builder.setLength(0);
    int i = reader.position;
    int limit = reader.limit;
    boolean identifierEnd = false;
    // Stops at the first byte outside A-Z, a-z, 0-9, '#', '-', '.' and '_'; the bytes are skipped
    // only after the loop, so an empty result leaves the position unchanged.
    while (i < limit && !identifierEnd) {
      char c = (char) reader.data[i];
      if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '#'
          || c == '-' || c == '.' || c == '_') {
        i++;
        builder.append(c);
      } else {
        identifierEnd = true;
      }
    }

    reader.skipBytes(i - reader.position);
    return builder.toString();
  }
}
