package unnamed;

import java.lang.reflect.Method;

/**
 * A lifecycle observer's annotated method and how it is called: 0 with no argument, 1 with the owner,
 * 2 with the owner and the event.
 */
public final class ObserverMethod {
    public final Method method;
    public final int callType;

    public ObserverMethod(int callType, Method method) {
        this.callType = callType;
        this.method = method;
        method.setAccessible(true);
    }
}
