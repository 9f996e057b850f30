/*
 * Implements a DOM text node over a shared store. The node records an owner, an offset and a
 * length, and reads or edits its characters through DomOperations instead of a string field of its
 * own. Most Node and CharacterData calls forward to those static helpers; tree lookups and edits
 * pass small op objects such as NodeLookupOp, CloneNodeOp, NormalizeOp and SetPrefixOp. Calls it
 * does not support throw DomUnsupportedException. Nodes are chained through nextSibling and
 * previousSibling, which removeNode maintains and isAttached walks, and the StoreLocale comes from
 * state or, when that is null, from the owner.
 */
package unnamed;

import javax.xml.namespace.QName;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

public class DomTextNode implements Text, DomNode, Node, CharacterData {
    public Object owner;
    /**
     * May be null, in which case locale() falls back to the owner. A node with neither a state nor
     * a DomNode owner therefore cannot resolve a locale.
     */
    public StoreLocale state;
    public int offset = 0;
    public int length = 0;
    /**
     * Links of the doubly linked chain edited by removeNode and scanned by isAttached; both are
     * null for a node outside any chain.
     */
    public DomTextNode nextSibling = null;
    public DomTextNode previousSibling = null;

    public DomTextNode(StoreLocale state) {
        this.state = state;
    }

    /**
     * Unlinks node and returns the chain's head, which changes only when node was the head, and a
     * non-head node must have a previousSibling. E.g. for A<->B<->C, removing B links A to C and
     * returns A. Removing A returns B, and B's previousSibling becomes A's null.
     */
    public static DomTextNode removeNode(DomTextNode head, DomTextNode node) {
        if (head == node) {
            head = node.nextSibling;
        } else {
            node.previousSibling.nextSibling = node.nextSibling;
        }
        DomTextNode next = node.nextSibling;
        if (next != null) {
            next.previousSibling = node.previousSibling;
        }
        // Cleared so that a later walk starting from the removed node cannot reach its former
        // neighbours.
        node.nextSibling = null;
        node.previousSibling = null;
        return head;
    }

    /**
     * The owner must be a TextNodeOwner or the cast throws. When its q is null every node counts
     * as attached. Otherwise this node is attached only if it appears, by identity, in the chain
     * starting at r.
     */
    public final boolean isAttached() {
        TextNodeOwner parent = (TextNodeOwner) this.owner;
        if (parent.q == null) {
            return true;
        }
        DomTextNode node = parent.r;
        if (node == null) {
            return false;
        }
        for (; node != null; node = node.nextSibling) {
            if (node == this) {
                return true;
            }
        }
        return false;
    }

    @Override // org.w3c.dom.Node
    public final Node appendChild(Node node) {
        return DomOperations.p(this, node, null);
    }

    @Override // org.w3c.dom.CharacterData
    public final void appendData(String data) {
        DomOperations.c(this, data);
    }

    @Override // unnamed.DomNode
    public final boolean b() {
        return false;
    }

    /**
     * Type code 3 is Node.TEXT_NODE. getNodeType reports whatever this returns, and since the
     * method is not final, a subclass changes both together.
     */
    @Override // unnamed.DomNode
    public int c() {
        return 3;
    }

    @Override // org.w3c.dom.Node
    public final Node cloneNode(boolean deep) {
        return (Node) DomOperations.V(this, new CloneNodeOp(deep));
    }

    @Override // org.w3c.dom.Node
    public final short compareDocumentPosition(Node node) {
        return DomOperations.i(this, node);
    }

    /**
     * Returns null unless the owner is a DomNode. Otherwise it takes a cursor from the locale's
     * t(), passes this node to the cursor's G, and returns the cursor.
     */
    @Override // unnamed.DomNode
    public final StoreCursor d() {
        if (!(this.owner instanceof DomNode)) {
            return null;
        }
        StoreCursor cursor = locale().t();
        cursor.G(this);
        return cursor;
    }

    @Override // org.w3c.dom.CharacterData
    public final void deleteData(int start, int count) {
        DomOperations.d(this, start, count);
    }

    @Override // unnamed.DomNode
    public final QName f() {
        return null;
    }

    // Takes the locale from the previous owner before switching to the new one.
    public final void bind(int offset, int length, Object owner) {
        // A state that is already set is kept, so the locale found at the first rebinding sticks
        // through later ones. When state is null, the current owner must be a DomNode or the cast
        // fails.
        if (this.state == null) {
            this.state = ((DomNode) this.owner).locale();
        }
        this.owner = owner;
        this.offset = offset;
        this.length = length;
    }

    @Override // org.w3c.dom.CharacterData
    public final String substringData(int start, int count) {
        return DomOperations.g(this, start, count);
    }

    @Override // org.w3c.dom.Node
    public final NamedNodeMap getAttributes() {
        return null;
    }

    @Override // org.w3c.dom.Node
    public final String getBaseURI() {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final NodeList getChildNodes() {
        // A text node has no children here, so a shared empty list is returned, matching the null
        // first and last child.
        return DomOperations.emptyNodeList;
    }

    @Override // org.w3c.dom.CharacterData
    public final String getData() {
        return DomOperations.n(this);
    }

    @Override // org.w3c.dom.Node
    public final Object getFeature(String feature, String version) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final Node getFirstChild() {
        return null;
    }

    @Override // org.w3c.dom.Node
    public final Node getLastChild() {
        return null;
    }

    @Override // org.w3c.dom.CharacterData
    public final int getLength() {
        // The length comes from the full string DomOperations.n returns, the same string getData
        // returns.
        return DomOperations.n(this).length();
    }

    @Override // org.w3c.dom.Node
    public final String getLocalName() {
        return DomOperations.k(this);
    }

    @Override // org.w3c.dom.Node
    public final String getNamespaceURI() {
        return DomOperations.l(this);
    }

    @Override // org.w3c.dom.Node
    public final Node getNextSibling() {
        // Sibling lookups go through DomOperations.X and parent or document lookups through
        // DomOperations.V, each with a NodeLookupOp code. splitText reuses codes 5 and 12 for the
        // same next-sibling and parent lookups.
        return (Node) DomOperations.X(this, new NodeLookupOp((byte) 5));
    }

    @Override // org.w3c.dom.Node
    public final String getNodeName() {
        return DomOperations.m(this);
    }

    @Override // org.w3c.dom.Node
    public final short getNodeType() {
        return (short) c();
    }

    @Override // org.w3c.dom.Node
    public final String getNodeValue() {
        return DomOperations.n(this);
    }

    @Override // org.w3c.dom.Node
    public final Document getOwnerDocument() {
        return (Document) DomOperations.V(this, new NodeLookupOp((byte) 14));
    }

    @Override // org.w3c.dom.Node
    public final Node getParentNode() {
        return (Node) DomOperations.V(this, new NodeLookupOp((byte) 12));
    }

    @Override // org.w3c.dom.Node
    public final String getPrefix() {
        return DomOperations.o(this);
    }

    @Override // org.w3c.dom.Node
    public final Node getPreviousSibling() {
        return (Node) DomOperations.X(this, new NodeLookupOp((byte) 15));
    }

    @Override // org.w3c.dom.Node
    public final String getTextContent() {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final Object getUserData(String key) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Text
    public final String getWholeText() {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final boolean hasAttributes() {
        return false;
    }

    @Override // org.w3c.dom.Node
    public final boolean hasChildNodes() {
        return false;
    }

    @Override // org.w3c.dom.Node
    public final Node insertBefore(Node node, Node refChild) {
        return DomOperations.p(this, node, refChild);
    }

    @Override // org.w3c.dom.CharacterData
    public final void insertData(int start, String data) {
        DomOperations.e(this, start, data);
    }

    @Override // org.w3c.dom.Node
    public final boolean isDefaultNamespace(String namespaceURI) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Text
    public final boolean isElementContentWhitespace() {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final boolean isEqualNode(Node node) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final boolean isSameNode(Node node) {
        return DomOperations.q(this, node);
    }

    @Override // org.w3c.dom.Node
    public final boolean isSupported(String feature, String version) {
        locale();
        return DomOperations.h(feature, version);
    }

    @Override // unnamed.DomNode
    public final StoreLocale locale() {
        // Defers to the owner's locale() on every call while state is null, so the answer follows
        // the owner until bind sets state.
        StoreLocale current = this.state;
        if (current == null) {
            return ((DomNode) this.owner).locale();
        }
        return current;
    }

    @Override // org.w3c.dom.Node
    public final String lookupNamespaceURI(String prefix) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final String lookupPrefix(String namespaceURI) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final void normalize() {
        DomOperations.Y(this, new NormalizeOp((byte) 0));
    }

    @Override // org.w3c.dom.Node
    public final Node removeChild(Node node) {
        return DomOperations.r(this, node);
    }

    @Override // org.w3c.dom.Node
    public final Node replaceChild(Node node, Node oldChild) {
        return DomOperations.s(this, node, oldChild);
    }

    @Override // org.w3c.dom.CharacterData
    public final void replaceData(int start, int count, String data) {
        DomOperations.f(this, start, count, data);
    }

    @Override // org.w3c.dom.Text
    public final Text replaceWholeText(String content) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.CharacterData
    public final void setData(String data) {
        // setData and setNodeValue both go through DomOperations.t, so the two have the same
        // effect.
        DomOperations.t(this, data);
    }

    @Override // org.w3c.dom.Node
    public final void setNodeValue(String value) {
        DomOperations.t(this, value);
    }

    @Override // org.w3c.dom.Node
    public final void setPrefix(String prefix) {
        DomOperations.Y(this, new SetPrefixOp(prefix, (byte) 0));
    }

    @Override // org.w3c.dom.Node
    public final void setTextContent(String content) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final Object setUserData(String key, Object obj, UserDataHandler userDataHandler) {
        throw new DomUnsupportedException((byte) 4);
    }

    @Override // org.w3c.dom.Text
    public final Text splitText(int splitOffset) {
        String data = DomOperations.n(this);
        // Offsets from 0 to the length inclusive are valid. E.g. for hello, 2 leaves he here and
        // gives a new node llo, 5 gives an empty tail, and 6 or -1 throws IndexSizeException.
        if (splitOffset >= 0 && splitOffset <= data.length()) {
            // The tail is deleted from this node first. The new node is then built from the string
            // read before the delete, so its text is unaffected.
            DomOperations.d(this, splitOffset, data.length() - splitOffset);
            DomTextNode tail = DomOperations.F(this, data.substring(splitOffset));
            DomNode parent = (DomNode) DomOperations.V(this, new NodeLookupOp((byte) 12));
            if (parent != null) {
                // Inserting before this node's current next sibling places the tail directly after
                // this node. With no next sibling the reference is null, the same call shape
                // appendChild uses.
                DomOperations.p(parent, tail, (Node) DomOperations.X(this, new NodeLookupOp((byte) 5)));
                // The parent's children have just changed, so each of the locale's two
                // ChildNodeCache entries whose b is this parent has its a reset to -1.
                StoreLocale locale = locale();
                ChildNodeCache cache = locale.u;
                if (cache.b == parent) {
                    cache.a = -1L;
                }
                ChildNodeCache cache2 = locale.v;
                if (cache2.b == parent) {
                    cache2.a = -1L;
                }
            }
            // With no parent the tail is returned without being inserted anywhere.
            return tail;
        }
        throw new IndexSizeException((byte) 1);
    }
}
