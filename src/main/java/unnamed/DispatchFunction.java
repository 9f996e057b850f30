/*
 * Applies one of three ResultEvents operations to the incoming ResultEvent and the stored event,
 * chosen by kind. Kind 0 calls merge, kind 1 calls replace, and any other kind calls combine.
 */
package unnamed;

import java.util.function.Function;

public final class DispatchFunction implements Function {


    public final byte kind;
    public final ResultEvent event;

    public DispatchFunction(ResultEvent event, byte kind) {
        this.kind = kind;
        this.event = event;
    }

    @Override 
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ResultEvents.merge((ResultEvent) obj, this.event);
            case 1:
                return ResultEvents.replace((ResultEvent) obj, this.event);
            default:
                return ResultEvents.combine((ResultEvent) obj, this.event);
        }
    }

}
