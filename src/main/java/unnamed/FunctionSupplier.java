/*
 * Stores a function and one input and applies the function to that input on every get() call. Both
 * branches of the switch on kind do the same thing.
 */
package unnamed;

import java.util.function.Function;
import java.util.function.Supplier;

public final class FunctionSupplier
        implements
        Supplier {
    public final byte kind;
    public final Function function;
    public final ResultEvent input;

    public FunctionSupplier(Function function, ResultEvent input, byte kind) {
        this.kind = kind;
        this.function = function;
        this.input = input;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return function.apply(input);
            default:
                return function.apply(input);
        }
    }
}
