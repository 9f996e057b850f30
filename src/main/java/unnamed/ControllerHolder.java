package unnamed;

/**
 * Holds the controller that settings changes go to.
 */
public final class ControllerHolder {
    public Object controller;
}
