package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class DomOperations {
    public static org.w3c.dom.NodeList emptyNodeList;

    public static org.w3c.dom.Node p(DomTextNode p0, org.w3c.dom.Node p1, Object p2) {
        return null;
    }

    public static void c(DomTextNode p0, String p1) {
    }

    public static Object V(DomTextNode p0, CloneNodeOp p1) {
        return null;
    }

    public static short i(DomTextNode p0, org.w3c.dom.Node p1) {
        return 0;
    }

    public static void d(DomTextNode p0, int p1, int p2) {
    }

    public static String g(DomTextNode p0, int p1, int p2) {
        return null;
    }

    public static String n(DomTextNode p0) {
        return null;
    }

    public static String k(DomTextNode p0) {
        return null;
    }

    public static String l(DomTextNode p0) {
        return null;
    }

    public static Object X(DomTextNode p0, NodeLookupOp p1) {
        return null;
    }

    public static String m(DomTextNode p0) {
        return null;
    }

    public static Object V(DomTextNode p0, NodeLookupOp p1) {
        return null;
    }

    public static String o(DomTextNode p0) {
        return null;
    }

    public static org.w3c.dom.Node p(DomTextNode p0, org.w3c.dom.Node p1, org.w3c.dom.Node p2) {
        return null;
    }

    public static void e(DomTextNode p0, int p1, String p2) {
    }

    public static boolean q(DomTextNode p0, org.w3c.dom.Node p1) {
        return false;
    }

    public static boolean h(String p0, String p1) {
        return false;
    }

    public static void Y(DomTextNode p0, NormalizeOp p1) {
    }

    public static org.w3c.dom.Node r(DomTextNode p0, org.w3c.dom.Node p1) {
        return null;
    }

    public static org.w3c.dom.Node s(DomTextNode p0, org.w3c.dom.Node p1, org.w3c.dom.Node p2) {
        return null;
    }

    public static void f(DomTextNode p0, int p1, int p2, String p3) {
    }

    public static void t(DomTextNode p0, String p1) {
    }

    public static void Y(DomTextNode p0, SetPrefixOp p1) {
    }

    public static DomTextNode F(DomTextNode p0, String p1) {
        return null;
    }

    public static void p(DomNode p0, DomTextNode p1, org.w3c.dom.Node p2) {
    }
}
