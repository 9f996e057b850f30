package unnamed;

public abstract class ConfigHolder3 extends BaseProtoMessage implements MapListener {
  protected FieldSet config;
}
