/*
 * Maps one object to another with a behaviour picked by the opcode byte: counting set bits,
 * reading map entry keys or values, walking xmlbeans DOM nodes, streaming string arrays,
 * formatting dates and reading QNameCodeEntry fields. Each case casts item to the type it expects,
 * so an item of another type raises ClassCastException.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.xmlbeans.impl.store.Cur;
import org.apache.xmlbeans.impl.store.DomImpl;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class OpcodeFunction implements Function {
    public final byte opcode;

    public OpcodeFunction(byte opcode) {
        super();
        this.opcode = opcode;
    }

    /**
     * Selects opcode 17, which builds a new WeakHashMap on every apply.
     */
    public OpcodeFunction(EventSender obj) {
        super();
        this.opcode = (byte)17;
    }

    @Override
    public Object apply(Object item) {
        int count = 0;
        Object result = null;
        switch (this.opcode) {
            case 0:
                // For example 11, binary 1011, gives 3.
                return Integer.bitCount((Integer) item);
            case 1:
                return (String) ((Map.Entry) item).getValue();
            case 2:
                return (String) ((Map.Entry) item).getKey();
            case 3: {
                ResultEvent node = (ResultEvent) item;
                return null;
            }
            case 5:
                return DomImpl.node_getNextSibling((DomImpl.Dom) item);
            case 7:
                return DomImpl._node_getNodeName((DomImpl.Dom) item);
            case 9:
                return DomImpl.node_getPreviousSibling((DomImpl.Dom) item);
            case 10: {
                Cur cursor = ((DomImpl.Dom) item).tempCur();
                // Counts attributes by stepping a temporary cursor through them; the cursor is
                // released once the count is known.
                while (cursor.toNextAttr()) {
                    count++;
                }
                cursor.release();
                return count;
            }
            case 11: {
                DomImpl.Dom node;
                // Returns the first child whose nodeType is 1, the DOM element type, or null when
                // no child is an element.
                for (Node child = DomImpl.node_getFirstChild((DomImpl.Dom) item); child != null; child = DomImpl.node_getNextSibling(node)) {
                    node = (DomImpl.Dom) child;
                    if (node.nodeType() == 1) {
                        result = (Element) child;
                        break;
                    }
                }
                return result;
            }
            case 12:
                return DomImpl.node_getOwnerDocument((DomImpl.Dom) item);
            case 14:
                return DomImpl.node_getParentNode((DomImpl.Dom) item);
            case 15:
                return DomImpl.node_getNodeValue((DomImpl.Dom) item);
            case 16:
                return DomImpl.node_getFirstChild((DomImpl.Dom) item);
            case 17: {
                String key = (String) item;
                // Each call returns a new empty WeakHashMap; the item is only cast to String.
                return new WeakHashMap<>();
            }
            case 19:
                return ImportStatusUtils.concat("\"", (String) item, "\"");
            case 21:
                return Stream.of((String[]) item);
            case 22: {
                Date date = (Date) item;
                // The pattern gives year-month-day, a literal T, hours, minutes, seconds and a
                // literal Z; Locale.ROOT keeps the output independent of the device language, and
                // the zone comes from LocaleTimeZones.UTC.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'", Locale.ROOT);
                format.setTimeZone(LocaleTimeZones.UTC);
                return format.format(date);
            }
            case 24:
                return ((LogRecord) item).toString();
            case 25:
                return ((QNameCodeEntry) item).value;
            // Opcodes 25 and 27 read value, and 26 and 28 read count.
            case 26:
                return ((QNameCodeEntry) item).count;
            case 27:
                return ((QNameCodeEntry) item).value;
            case 28:
                return ((QNameCodeEntry) item).count;
            // Every opcode without its own case, including 4, 6, 8, 13, 18, 20 and 23, expects a
            // List and returns its toString.
            default:
                return ((List) item).toString();
        }
    }
}
