package unnamed;

/**
 * Declares no members of its own. Everything comes from Camera4Activity2 and NamedValue.
 */
public final class AppUserTaskHandler extends Camera4Activity2 implements NamedValue {

}
