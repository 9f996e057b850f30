/*
 * Maps namespace prefixes to URIs through a delegate whose kind is selected by mode. It also keeps
 * a per-thread stack of resolvers: push saves the thread's current resolver and installs a new
 * one, and pop restores the saved one. currentFrame creates the thread's frame lazily, and pop
 * drops the frame once its stack empties, so every pop must pair with an earlier push.
 */
package unnamed;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;

/**
 * Namespace resolver based on a particular type of input.
 *
 */
public final class NamespaceResolver implements StringTransformer {

    /**
     * Keeps track of the namespace context for the current thread.
     */
    public static final ThreadLocal<NamespaceFrame> frames = new ThreadLocal<>();

    /**
     * Get the current frame, create a new one if not yet initialized.
     *
     * @return current frame
     */
    public static NamespaceFrame currentFrame() {
        NamespaceFrame frame = frames.get();

        if(frame == null) {
            frame = new NamespaceFrame();
            frame.stack = new ArrayList<>();
            frames.set(frame);
        }

        return frame;
    }

    /**
     * Restore the previously pushed resolver.
     */
    public static void pop() {
        NamespaceFrame frame = currentFrame();
        ArrayList stack = frame.stack;
        // The restored resolver is taken from the end of the stack and then removed, so each pop
        // undoes one push. The first push stored null, so the outermost pop restores null.
        frame.current = (NamespaceResolver) StringBuilders.fromEnd(1, stack);
        stack.remove(stack.size() - 1);

        if(stack.size() == 0) {
            frames.set(null);
        }
    }

    /**
     * Push a new parent.
     * @param onto parent context to push
     */
    public static void push(NamespaceResolver onto) {
        NamespaceFrame frame = currentFrame();
        frame.stack.add(frame.current);
        frame.current = onto;
    }

    /**
     * mode selects the transform branch: 1 for ParseBranch, 2 for a cursor source, 3 for a Map, 4
     * to raise an error, and 5 for another transformer. The no-arg constructor leaves mode at 0,
     * which makes transform return null until mode and delegate are set.
     */
    public byte mode;
    public Object delegate;

    /**
     * Create a new namespace resolver with the specified input.
     *
     * @param delegate delegate input
     */
    public NamespaceResolver(ParseBranch delegate) {
        this.mode = 1;
        this.delegate = delegate;
    }

    public NamespaceResolver() {
    }

    @Override
    public final String transform(String atttribute) {
        // The XML Namespaces standard fixes the xml prefix, so it is answered before any delegate
        // is consulted, in every mode including 4.
        if (atttribute.equals("xml")) {
            return "http://www.w3.org/XML/1998/namespace";
        }
        switch (mode) {
            case 1:
                return ((ParseBranch) delegate).lookupNamespace(atttribute, true);

            case 2: {
                Object handler;
                // A JDK proxy whose handler is a ProxyHandler is unwrapped, so its target
                // ParseBranch answers directly and no cursor is opened.
                if (Proxy.isProxyClass(delegate.getClass())) {
                    handler = Proxy.getInvocationHandler(delegate);
                } else {
                    handler = delegate;
                }
                if (handler instanceof ProxyHandler) {
                    return ((ParseBranch) ((ProxyHandler) handler).target).lookupNamespace(atttribute, true);
                }
                // In any other case the delegate must be a CursorSource. The cursor is closed on
                // both the normal path and the failing path.
                NodeCursor cursor = ((CursorSource) delegate).openCursor();
                String namespace;
                try {
                    Object token = null;
                    CursorOp op = new CursorOp(cursor, (byte) 5);
                    CursorState state = cursor.state;
                    // A null state means the cursor has been disposed, so throwIllegalState is
                    // called. A lock marked lockFree is bypassed; otherwise the call runs
                    // synchronized on the lock.
                    if (state != null) {
                        CursorLock lock = state.lock;
                        if (lock.lockFree) {
                            token = cursor.invoke(op, false);
                        } else {
                            synchronized (lock) {
                                token = cursor.invoke(op, false);
                            }
                        }
                    } else {
                        MultiHandler.throwIllegalState("This cursor has been disposed");
                    }
                    // When op kind 5 returns TokenType.INITIAL, op kind 6 runs before the lookup.
                    if (token == TokenType.INITIAL) {
                        cursor.call(new CursorOp(cursor, (byte) 6));
                    }
                    namespace = (String) cursor.call(new NamespaceLookupOp(cursor, atttribute, (byte) 0));
                } catch (Throwable e) {
                    // A failure during close is attached as suppressed, so the original throwable
                    // is the one rethrown.
                    try {
                        cursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                    throw e;
                }
                cursor.close();
                return namespace;
            }

            case 3:
                // Returns whatever the map gives for the prefix, including its result for a
                // missing key.
                return (String) ((Map) delegate).get(atttribute);

            case 4:
                throw Failures.toError(delegate);

            case 5:
                return ((StringTransformer) delegate).transform(atttribute);
            default:
                return null;
        }
    }

}
