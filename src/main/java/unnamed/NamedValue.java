package unnamed;

/**
 * A BaseValue that also exposes a name through getName.
 */
public interface NamedValue extends BaseValue {
	String getName();
}
