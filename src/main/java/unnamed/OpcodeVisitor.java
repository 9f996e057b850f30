/*
 * ObjectVisitor driven by one byte opcode that is fixed at construction and used by visit as its
 * dispatch key. visit first casts its argument to VisitContext, so an argument of any other type
 * fails with ClassCastException before the switch runs. Each case from 0 through 28 ends in an
 * immediate break, and any other opcode matches no case. After the cast, visit therefore returns
 * without reading or changing the context.
 */
package unnamed;

public final class OpcodeVisitor implements ObjectVisitor {
    /**
     * Set once in the constructor; values 0 to 28 each have their own case, and other values fall
     * through the switch.
     */
    public final byte opcode;
    public OpcodeVisitor(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void visit(Object param) {
        // A null argument passes this cast; a non-null argument that is not a VisitContext throws
        // here.
        final VisitContext visitContext = (VisitContext) param;
        switch (this.opcode) {
            case 0: {
                break;
            }

            case 1: {
                break;
            }

            case 2: {
                break;
            }

            case 3: {
                break;
            }

            case 4: {
                break;
            }

            case 5: {
                break;
            }

            case 6: {
                break;
            }

            case 7: {
                break;
            }

            case 8: {
                break;
            }

            case 9: {
                break;
            }

            case 10: {
                break;
            }

            case 11: {
                break;
            }

            case 12: {
                break;
            }

            case 13: {
                break;
            }

            case 14: {
                break;
            }

            case 15: {
                break;
            }

            case 16: {
                break;
            }

            case 17: {
                break;
            }

            case 18: {
                break;
            }

            case 19: {
                break;
            }

            case 20: {
                break;
            }

            case 21: {
                break;
            }

            case 22: {
                break;
            }

            case 23: {
                break;
            }

            case 24: {
                break;
            }

            case 25: {
                break;
            }

            case 26: {
                break;
            }

            case 27: {
                break;
            }

            case 28: {
                break;
            }
        }
    }
}
