/*
 * Passes its DateTimeType and shared flag straight to BaseSessionResult and adds no members of its
 * own.
 */
package unnamed;

public final class LinkedSessionResult extends BaseSessionResult implements NamedValue {
    public LinkedSessionResult(DateTimeType delimiter, boolean isShared) {
        super(delimiter, isShared);
    }

}
