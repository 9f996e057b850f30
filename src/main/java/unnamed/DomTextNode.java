package unnamed;

import javax.xml.namespace.QName;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

public class DomTextNode implements Text, z11, Node, CharacterData {
    public Object owner;
    public uj2 state;
    public int offset = 0;
    public int length = 0;
    public DomTextNode nextSibling = null;
    public DomTextNode previousSibling = null;

    public DomTextNode(uj2 state) {
        this.state = state;
    }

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
        node.nextSibling = null;
        node.previousSibling = null;
        return head;
    }

    public final boolean isAttached() {
        r53 parent = (r53) this.owner;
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
        return e32.p(this, node, null);
    }

    @Override // org.w3c.dom.CharacterData
    public final void appendData(String data) {
        e32.c(this, data);
    }

    @Override // unnamed.z11
    public final boolean b() {
        return false;
    }

    @Override // unnamed.z11
    public int c() {
        return 3;
    }

    @Override // org.w3c.dom.Node
    public final Node cloneNode(boolean deep) {
        return (Node) e32.V(this, new n11(deep));
    }

    @Override // org.w3c.dom.Node
    public final short compareDocumentPosition(Node node) {
        return e32.i(this, node);
    }

    @Override // unnamed.z11
    public final xk0 d() {
        if (!(this.owner instanceof z11)) {
            return null;
        }
        xk0 cursor = locale().t();
        cursor.G(this);
        return cursor;
    }

    @Override // org.w3c.dom.CharacterData
    public final void deleteData(int start, int count) {
        e32.d(this, start, count);
    }

    @Override // unnamed.z11
    public final QName f() {
        return null;
    }

    // Takes the locale from the previous owner before switching to the new one.
    public final void bind(int offset, int length, Object owner) {
        if (this.state == null) {
            this.state = ((z11) this.owner).locale();
        }
        this.owner = owner;
        this.offset = offset;
        this.length = length;
    }

    @Override // org.w3c.dom.CharacterData
    public final String substringData(int start, int count) {
        return e32.g(this, start, count);
    }

    @Override // org.w3c.dom.Node
    public final NamedNodeMap getAttributes() {
        return null;
    }

    @Override // org.w3c.dom.Node
    public final String getBaseURI() {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final NodeList getChildNodes() {
        return e32.c;
    }

    @Override // org.w3c.dom.CharacterData
    public final String getData() {
        return e32.n(this);
    }

    @Override // org.w3c.dom.Node
    public final Object getFeature(String feature, String version) {
        throw new xz((byte) 4);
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
        return e32.n(this).length();
    }

    @Override // org.w3c.dom.Node
    public final String getLocalName() {
        return e32.k(this);
    }

    @Override // org.w3c.dom.Node
    public final String getNamespaceURI() {
        return e32.l(this);
    }

    @Override // org.w3c.dom.Node
    public final Node getNextSibling() {
        return (Node) e32.X(this, new wh((byte) 5));
    }

    @Override // org.w3c.dom.Node
    public final String getNodeName() {
        return e32.m(this);
    }

    @Override // org.w3c.dom.Node
    public final short getNodeType() {
        return (short) c();
    }

    @Override // org.w3c.dom.Node
    public final String getNodeValue() {
        return e32.n(this);
    }

    @Override // org.w3c.dom.Node
    public final Document getOwnerDocument() {
        return (Document) e32.V(this, new wh((byte) 14));
    }

    @Override // org.w3c.dom.Node
    public final Node getParentNode() {
        return (Node) e32.V(this, new wh((byte) 12));
    }

    @Override // org.w3c.dom.Node
    public final String getPrefix() {
        return e32.o(this);
    }

    @Override // org.w3c.dom.Node
    public final Node getPreviousSibling() {
        return (Node) e32.X(this, new wh((byte) 15));
    }

    @Override // org.w3c.dom.Node
    public final String getTextContent() {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final Object getUserData(String key) {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Text
    public final String getWholeText() {
        throw new xz((byte) 4);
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
        return e32.p(this, node, refChild);
    }

    @Override // org.w3c.dom.CharacterData
    public final void insertData(int start, String data) {
        e32.e(this, start, data);
    }

    @Override // org.w3c.dom.Node
    public final boolean isDefaultNamespace(String namespaceURI) {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Text
    public final boolean isElementContentWhitespace() {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final boolean isEqualNode(Node node) {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final boolean isSameNode(Node node) {
        return e32.q(this, node);
    }

    @Override // org.w3c.dom.Node
    public final boolean isSupported(String feature, String version) {
        locale();
        return e32.h(feature, version);
    }

    @Override // unnamed.z11
    public final uj2 locale() {
        uj2 current = this.state;
        if (current == null) {
            return ((z11) this.owner).locale();
        }
        return current;
    }

    @Override // org.w3c.dom.Node
    public final String lookupNamespaceURI(String prefix) {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final String lookupPrefix(String namespaceURI) {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final void normalize() {
        e32.Y(this, new w11((byte) 0));
    }

    @Override // org.w3c.dom.Node
    public final Node removeChild(Node node) {
        return e32.r(this, node);
    }

    @Override // org.w3c.dom.Node
    public final Node replaceChild(Node node, Node oldChild) {
        return e32.s(this, node, oldChild);
    }

    @Override // org.w3c.dom.CharacterData
    public final void replaceData(int start, int count, String data) {
        e32.f(this, start, count, data);
    }

    @Override // org.w3c.dom.Text
    public final Text replaceWholeText(String content) {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.CharacterData
    public final void setData(String data) {
        e32.t(this, data);
    }

    @Override // org.w3c.dom.Node
    public final void setNodeValue(String value) {
        e32.t(this, value);
    }

    @Override // org.w3c.dom.Node
    public final void setPrefix(String prefix) {
        e32.Y(this, new o11(prefix, (byte) 0));
    }

    @Override // org.w3c.dom.Node
    public final void setTextContent(String content) {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Node
    public final Object setUserData(String key, Object obj, UserDataHandler userDataHandler) {
        throw new xz((byte) 4);
    }

    @Override // org.w3c.dom.Text
    public final Text splitText(int splitOffset) {
        String data = e32.n(this);
        if (splitOffset >= 0 && splitOffset <= data.length()) {
            e32.d(this, splitOffset, data.length() - splitOffset);
            DomTextNode tail = e32.F(this, data.substring(splitOffset));
            z11 parent = (z11) e32.V(this, new wh((byte) 12));
            if (parent != null) {
                e32.p(parent, tail, (Node) e32.X(this, new wh((byte) 5)));
                uj2 locale = locale();
                tj2 cache = locale.u;
                if (cache.b == parent) {
                    cache.a = -1L;
                }
                tj2 cache2 = locale.v;
                if (cache2.b == parent) {
                    cache2.a = -1L;
                }
            }
            return tail;
        }
        throw new e21((byte) 1);
    }
}
