/*
 * Lite protocol message with a name, an enabled flag, a tag list and further boolean fields,
 * registered under one shared default instance. parseFrom reads a stream through that default
 * instance and checks that the result is initialized before returning it. dynamicMethod answers
 * the base class's requests for schema info, a new instance, a builder, the default instance or a
 * parser.
 */
package unnamed;

import java.io.InputStream;

public final class ParsedMessage extends BaseMessageLite {
  private static final ParsedMessage DEFAULT_INSTANCE;
  private int bitField0;
  private int bitField1;
  private boolean enabled;
  private ProtoList tags;
  private String name;
  private boolean flag1;
  private boolean flag2;
  private boolean flag3;

  public ParsedMessage() {
    this.name = "";
    this.tags = EmptyProtoList.EMPTY;
  }

  static {
    ParsedMessage obj = new ParsedMessage();
    DEFAULT_INSTANCE = obj;
    BaseMessageLite.registerDefaultInstance(ParsedMessage.class, obj);
  }

  public static ParsedMessage parseFrom(InputStream inputStream, ConfigHolder4 config) throws InvalidProtoException {
    ParsedMessage obj = (ParsedMessage) parse(DEFAULT_INSTANCE, CodedStream.fromInputStream(inputStream), config);
    checkInitialized(obj);
    return obj;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // Codes are shifted down by one, so code 3 yields the schema info and code 7 the parser; any
    // unlisted code returns null.
    switch (method - 1) {
      case 2: {
        return new ProtoInfo(DEFAULT_INSTANCE, "",
            new Object[] {"", "", "", "", "", FieldVerifier.INSTANCE, "", "", ""});
      }
      case 3: {
        return new ParsedMessage();
      }
      case 4: {
        return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        return BaseMessageLite.newParser(ParsedMessage.class);
      }
      default: {
        return null;
      }
    }
  }

  public final String getName() {
    return this.name;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }
}
