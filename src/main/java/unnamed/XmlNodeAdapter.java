/*
 * Node adapter around a DateTimeType node. It reports the node's type, looks up attribute values
 * and state flags by qualified name, and passes text to the superclass only when the node allows
 * content. Matching compares the two wrapped nodes with equals. configure(true, true) runs in the
 * constructor after node is assigned.
 */
package unnamed;

import javax.xml.namespace.QName;

public class XmlNodeAdapter extends AbstractNodeAdapter {

    @Override
    public final DateTimeType getNode() {
        return node;
    }

    public final DateTimeType node;

    public XmlNodeAdapter(DateTimeType node) {
        this.node = node;
        configure(true, true);
    }

    @Override
    public final boolean matchesNode(NodeAdapter nodeAdapter) {
        DateTimeType oNode = nodeAdapter.getNode();
        if (!node.equals(oNode)) {
            return false;
        }
        return true;
    }

    @Override
    public final TypeInfo getTypeInfo() {
        return new TypeInfo(node.type);
    }
    
    @Override
    public final String getAttributeValue(QName field) {
        AttributeInfo attr = node.findAttribute(field);
        if (attr == null) {
            // A missing attribute reads as the empty string rather than null.
            return "";
        }
        return attr.value;
    }

    @Override
    public final int getAttributeFlags(QName attr) {
        AttributeInfo attribute = node.findAttribute(attr);
        // Returns 0 when the attribute is missing and -1 when any state equals 1. Otherwise it
        // builds bits: 2 for a nonzero two-state, 4 for four-state and 1 for one-state. For
        // example, states two=3, four=0, one=2 give 2|1 = 3.
        return attribute == null ? 0 :
                (attribute.bitTwoState == 1 || attribute.bitFourState == 1 || attribute.bitOneState == 1) ? -1
                        : (attribute.bitTwoState == 0 ? 0 : 2) |
                        (attribute.bitFourState == 0 ? 0 : 4) |
                        (attribute.bitOneState == 0 ? 0 : 1);
    }

    @Override
    public final void clearState() {
    }
    
    @Override
    public final void addText(String text) {
        // Content kind 4 allows text whatever acceptsText returns. Otherwise the text is not
        // added, and Failures.report receives the node.
        if (node.contentKind == 4 || node.acceptsText()) {
            super.addText(text);
        } else {
            Failures.report("Type does not allow for textual content: ", node);
        }
    }

}
