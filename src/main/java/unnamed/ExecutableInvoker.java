/*
 * KeyParser that builds a value from harvested text by passing the string as the only argument to
 * a wrapped constructor or static method, chosen when the object is built. Both constructors pass
 * the declaring class to the superclass, with -1 and null as the other arguments.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

public final class ExecutableInvoker extends KeyParser {

    /** 0 for a constructor, 1 for a static factory method. */
    public final byte kind;

    public final Executable executable;

    public ExecutableInvoker(Method method) {
        super(-1, method.getDeclaringClass(), null);
        kind = 1;
        executable = method;
    }

    public ExecutableInvoker(Constructor<?> ctor) {
        super(-1, ctor.getDeclaringClass(), null);
        kind = 0;
        executable = ctor;
    }

    @Override
    public final Object invoke2(ParseContext converterContext, String harvestedText) {
        try {
            if (kind == 0) {
                return ((Constructor<?>) executable).newInstance(harvestedText);
            } else {
                // The null receiver works only for a static method.
                return ((Method) executable).invoke(null, harvestedText);
            }
        } catch (Throwable thr) {
            // Reflection failures, such as InvocationTargetException, are thrown as they are,
            // without being wrapped in a RuntimeException.
            throw rethrow(thr);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
