/*
 * A connection point on a ConstraintWidget that can be linked to a target anchor with a margin.
 * connect and reset keep the target's dependents set in step with this anchor's target, and
 * updateDependents walks that set to ask ConstraintSolver to update each dependent's widget.
 * getMargin picks a margin from the visibility of the owner and the target, and resolve stores a
 * solved position that getResolvedValue reports as 0 until it is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    /**
     * Anchors whose target is this one; null rather than empty when there are none.
     */
    public HashSet dependents = null;
    /**
     * Integer.MIN_VALUE marks "no gone margin", so getMargin falls back to margin.
     */
    public int goneMargin = Integer.MIN_VALUE;
    public boolean resolved;
    public int resolvedValue;
    public ChainState pool;

    public final ConstraintWidget owner;
    public final int type;

    public int margin = 0;
    public ConstraintAnchor target;

    public ConstraintAnchor(ConstraintWidget owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * A null anchor disconnects through reset instead of linking.
     */
    public final void connect(ConstraintAnchor toAnchor, int margin, int goneMargin) {
        if (toAnchor == null) {
            reset();
            return;
        }
        target = toAnchor;
        if (target.dependents == null) {
            target.dependents = new HashSet();
        }
        HashSet dependents = target.dependents;
        if (dependents != null) {
            dependents.add(this);
        }
        this.margin = margin;
        this.goneMargin = goneMargin;
    }

    /**
     * Calls ConstraintSolver.updateWidget once per dependent anchor, on its owning widget, in
     * HashSet iteration order.
     */
    public final void updateDependents(int opTypeAsInt, Measurer layout, ArrayList childrenMinVisibility) {
        HashSet dependents = this.dependents;
        if (dependents != null) {
            Iterator iterator = dependents.iterator();
            while (iterator.hasNext()) {
                ConstraintAnchor node = (ConstraintAnchor) iterator.next();
                ConstraintWidget widget = node.owner;
                ConstraintSolver.updateWidget(widget, opTypeAsInt, childrenMinVisibility, layout);
            }
        }
    }

    /**
     * Reports 0 until resolve is called; reset sets it back to unresolved.
     */
    public final int getResolvedValue() {
        if (!resolved) {
            return 0;
        }
        return resolvedValue;
    }

    /**
     * Example: margin 8 and goneMargin 16 give 0 when this owner is gone, 16 when only the
     * target's owner is gone, and 8 otherwise.
     */
    public final int getMargin() {
        // Visibility 8: the widget is gone
        if (owner.visibility == 8) {
            return 0;
        }
        int i = this.goneMargin;
        if (i != Integer.MIN_VALUE) {
            ConstraintAnchor anchor = target;
            if (anchor != null && anchor.owner.visibility == 8) {
                return i;
            }
        }
        return margin;
    }

    /**
     * For each dependent, checks the anchor on the opposite side of its widget: ordinal 1 looks at
     * right, 2 at bottom, 3 at left and 4 at top, and true comes from the first one that is
     * connected.
     */
    public final boolean isAnyDependentConnected() {
        Iterator iterator;
        HashSet dependents = this.dependents;
        if (dependents != null) {
            iterator = dependents.iterator();
            while (iterator.hasNext()) {
                ConstraintAnchor anchor = (ConstraintAnchor) iterator.next();
                ConstraintWidget widget = anchor.owner;
                int type = anchor.type;
                ConstraintAnchor anchor2;
                switch (ListAndUploadUtils.ordinalOf(type)) {
                    case 0:
                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        anchor2 = null;
                        break;
                    }
                    case 1: {
                        anchor2 = widget.right;
                        break;
                    }
                    case 2: {
                        anchor2 = widget.bottom;
                        break;
                    }
                    case 3: {
                        anchor2 = widget.left;
                        break;
                    }
                    case 4: {
                        anchor2 = widget.top;
                        break;
                    }
                    default: {
                        // An ordinal outside the listed cases passes the type's name to
                        // MultiHandler.throwAssertion and otherwise reports false.
                        MultiHandler.throwAssertion(AnchorTypeNames.nameOf(type));
                        return false;
                    }
                }
                if (anchor2.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return target != null;
    }

    public final void reset() {
        ConstraintAnchor anchor = target;
        if (anchor != null) {
            HashSet dependents = anchor.dependents;
            if (dependents != null) {
                dependents.remove(this);
                // The set is dropped once its last member leaves, keeping null as the only "no
                // dependents" state.
                if (target.dependents.size() == 0) {
                    target.dependents = null;
                }
            }
        }
        // This assigns the field, not the block-scoped local above, so the anchor also forgets its
        // own dependents while their target fields stay as they are.
        dependents = null;
        target = null;
        margin = 0;
        goneMargin = Integer.MIN_VALUE;
        resolved = false;
        resolvedValue = 0;
    }

    /**
     * Creates a ChainState(1) on first use; later calls reset and reuse the same object.
     */
    public final void ensurePool() {
        ChainState cache = pool;
        if (cache == null) {
            pool = new ChainState(1);
        } else {
            cache.reset();
        }
    }

    public final void resolve(int value) {
        resolvedValue = value;
        resolved = true;
    }

    @Override
    public final String toString() {
        // Formats as the owner's debugName, a colon and the anchor type's name.
        return owner.debugName + ":" + AnchorTypeNames.nameOf(type);
    }
}
