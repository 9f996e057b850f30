/*
 * Tree node whose single value field holds different data depending on a byte kind: a parent node
 * for 0, a stream for 1, text for 2 and a Vector of children for 3. Each accessor answers from
 * value only for its own kind and otherwise defers to BaseNode. Value must be set to the matching
 * type before use, or the cast fails.
 */
package unnamed;

import java.util.Vector;

public class TypedNode extends BaseNode {
    public final byte kind;
    public Object value;

    public TypedNode(int i, byte b) {
        super(i);
        this.kind = b;
    }

    @Override // unnamed.BaseNode
    public BaseNode getChild(int i) {
        switch (this.kind) {
            case 3:
                // Index i must be within the Vector's size, or elementAt throws.
                return (BaseNode) ((Vector) this.value).elementAt(i);
            default:
                return super.getChild(i);
        }
    }

    @Override // unnamed.BaseNode
    public int getCount() {
        switch (this.kind) {
            case 3:
                return ((Vector) this.value).size();
            default:
                return super.getCount();
        }
    }

    @Override // unnamed.BaseNode
    public ByteStream getStream() {
        switch (this.kind) {
            case 1:
                // The value must be both a StreamSource and a ByteStream, or the cast throws
                // ClassCastException.
                return (ByteStream) ((StreamSource) this.value);
            default:
                return super.getStream();
        }
    }

    @Override // unnamed.BaseNode
    public String getText() {
        switch (this.kind) {
            case 2:
                return (String) this.value;
            default:
                return super.getText();
        }
    }

    @Override // unnamed.BaseNode
    public BaseNode getParent() {
        switch (this.kind) {
            case 0:
                return (BaseNode) this.value;
            default:
                return super.getParent();
        }
    }
}
