package unnamed;

/**
 * Declares no members of its own. Everything comes from NamedValueBase and NamedValue.
 */
public final class AppUserTaskHandler extends NamedValueBase implements NamedValue {

}
