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

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One Function covering many unrelated mappings, chosen by opcode. The item must have the type its
 * opcode casts to, or a ClassCastException is thrown.
 */
public final class OpcodeFunction implements Function {
    public final byte opcode;

    public OpcodeFunction(byte opcode) {
        super();
        this.opcode = opcode;
    }

    /**
     * This constructor always uses opcode 17 and ignores its argument.
     */
    public OpcodeFunction(EventSender obj) {
        super();
        this.opcode = (byte)17;
    }

    @Override
    public Object apply(Object item) {
        byte opcode = this.opcode;
        int count = 0;
        Object result = null;
        switch (opcode) {
            case 0:
                // Counts set bits, so 6 gives 2.
                return Integer.bitCount((Integer) item);
            case 1:
                return (String) ((Map.Entry) item).getValue();
            case 2:
                return (String) ((Map.Entry) item).getKey();
            case 3: {
                ResultEvent node = (ResultEvent) item;
                // Opcode 3 always returns null.
                return null;
            }
            case 4: {
                ResultEvent node = (ResultEvent) item;
                // True only for kind 1 nodes whose cursor state has attributes. The cursor is
                // closed before returning.
                if (node.kind() == 1) {
                    ParseBranch cursor = node.cursor();
                    count = cursor.state.hasAttributes() ? 1 : 0;
                    cursor.close();
                }
                return count != 0;
            }
            case 5:
                return DomNodes.nextSibling((ResultEvent) item);
            case 6: {
                ResultEvent node = (ResultEvent) item;
                // Kinds 3, 4, 7 and 8 give 0. Kinds 5, 6, 10 and 12 call Assertions.fail, and if
                // that returns, the result is null.
                switch (node.kind()) {
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                        break;
                    case 5:
                        Assertions.fail("Not impl");
                        return result;
                    case 6:
                    case 10:
                    case 12:
                        Assertions.fail("Not impl");
                        return result;
                    default: {
                        ContainerNode container = (ContainerNode) node;
                        container.refresh();
                        count = container.childCount();
                        // With fewer than two children, the child count itself is returned.
                        if (count < 2) {
                            break;
                        }
                        NodeLocale locale = node.locale();
                        int primaryRank = locale.primary.rank(node, 0);
                        int secondaryRank = locale.secondary.rank(node, 0);
                        // The count comes from the lower-ranked index, with primary winning a tie.
                        // On a tie the two indexes are then swapped, so the next tie picks the
                        // other one.
                        count = primaryRank <= secondaryRank ? locale.primary.count(node) : locale.secondary.count(node);
                        if (primaryRank == secondaryRank) {
                            NodeIndex swap = locale.primary;
                            locale.primary = locale.secondary;
                            locale.secondary = swap;
                        }
                        break;
                    }
                }
                result = count;
                return result;
            }
            case 7:
                return DomNodes.nodeName((ResultEvent) item);
            case 8: {
                ResultEvent node = (ResultEvent) item;
                // Same kind handling as opcode 6, but every unhandled kind gives null. Without an
                // offset, this follows the entry chain from the first child. With an offset, it
                // seeks there and returns the seeked node when no sibling entry follows.
                switch (node.kind()) {
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                        break;
                    case 5:
                        Assertions.fail("Not impl");
                        break;
                    case 6:
                    case 10:
                    case 12:
                        Assertions.fail("Not impl");
                        break;
                    default: {
                        ParseBranch cursor = node.cursor();
                        EntryNode entry;
                        if (!cursor.state.hasOffset()) {
                            cursor.toFirstChild();
                            entry = cursor.currentEntry();
                        } else {
                            cursor.seek(cursor.state.offset, 0);
                            ResultEvent first = cursor.currentNode();
                            cursor.toNextSibling();
                            entry = cursor.currentEntry();
                            if (entry == null) {
                                result = first;
                            }
                        }
                        if (result == null && entry != null) {
                            // Walk to the last entry of the chain.
                            while (true) {
                                EntryNode next = entry.next;
                                if (next == null) {
                                    break;
                                }
                                entry = next;
                            }
                            result = entry;
                        }
                        // The cursor is closed on both paths.
                        cursor.close();
                        result = (Node) result;
                        break;
                    }
                }
                return result;
            }
            case 9:
                return DomNodes.previousSibling((ResultEvent) item);
            case 10: {
                ParseBranch cursor = ((ResultEvent) item).cursor();
                // Counts how often the cursor advances, which is zero when it cannot.
                while (cursor.advance()) {
                    count++;
                }
                cursor.close();
                return count;
            }
            case 11: {
                ResultEvent node;
                // Returns the first child of kind 1 as an Element, or null when there is none.
                for (Node child = DomNodes.firstChild((ResultEvent) item); child != null; child = DomNodes.nextSibling(node)) {
                    node = (ResultEvent) child;
                    if (node.kind() == 1) {
                        result = (Element) child;
                        break;
                    }
                }
                return result;
            }
            case 12:
                return DomNodes.ownerDocument((ResultEvent) item);
            case 13: {
                ParseBranch cursor = ((ResultEvent) item).locale().newCursor();
                // The fragment is created through a fresh cursor from the node's locale, which is
                // closed before returning.
                cursor.insertFragment();
                ResultEvent fragment = cursor.currentNode();
                cursor.close();
                return (DocumentFragment) fragment;
            }
            case 14:
                return DomNodes.parentNode((ResultEvent) item);
            case 15:
                return DomNodes.nodeValue((ResultEvent) item);
            case 16:
                return DomNodes.firstChild((ResultEvent) item);
            case 17: {
                String key = (String) item;
                // The key is ignored, and each call returns a new empty WeakHashMap.
                return new WeakHashMap<>();
            }
            case 18:
                return new StringKey((String) item);
            case 19:
                // Wraps the string in double quotes, so abc becomes "abc".
                return ImportStatusUtils.concat("\"", (String) item, "\"");
            case 20:
                return ((MethodInfo) item).name();
            case 21:
                return Stream.of((String[]) item);
            case 22: {
                Date date = (Date) item;
                // The 'Z' is literal text, which only holds because the format is set to UTC. A
                // new format is built per call because SimpleDateFormat instances hold mutable
                // state.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'", Locale.ROOT);
                format.setTimeZone(LocaleTimeZones.UTC);
                return format.format(date);
            }
            case 23:
                return ((LogRecord) item).message;
            case 24:
                return ((LogRecord) item).toString();
            case 25:
                return ((ValueCount) item).value;
            // Opcodes 25 and 27 read value, and 26 and 28 read count cast to int.
            case 26:
                return (int) ((ValueCount) item).count;
            case 27:
                return ((ValueCount) item).value;
            case 28:
                return (int) ((ValueCount) item).count;
            // Any other opcode treats the item as a List and returns its toString.
            default:
                return ((List) item).toString();
        }
    }
}
