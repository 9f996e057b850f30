/*
 * Value object for an unmet-constraints state that carries an int reason code; equals and hashCode
 * depend only on that code, and toString builds its text with TextUtil.wrap.
 */
package unnamed;

public final class ConstraintsNotMet
extends ConstraintsState {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet constraintsNotMet = (ConstraintsNotMet)object;
        // Two separate instances with the same reason are equal, and their hash codes match
        // because both come from the reason alone.
        return this.reason == constraintsNotMet.reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return TextUtil.wrap(this.reason, "ConstraintsNotMet(reason=", ")");
    }
}
