/*
 * Jackson stream context that either copies another context's parent, current name and current
 * value or builds a root or child context, and keeps a JsonLocation alongside. getParent reports
 * the captured parent rather than the source context, so a copy takes the source's place in the
 * chain. The current value can be changed later through setCurrentValue.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.io.ContentReference;
import com.fasterxml.jackson.core.json.JsonReadContext;

public final class ForwardingRequest extends JsonStreamContext {
    public final JsonStreamContext delegate;
    public final JsonLocation info;
    public String name;
    public Object value;

    @Override
    public final String getCurrentName() {
        return this.name;
    }

    @Override
    public final Object getCurrentValue() {
        return this.value;
    }

    @Override
    public final JsonStreamContext getParent() {
        return this.delegate;
    }

    @Override
    public final void setCurrentValue(Object value) {
        this.value = value;
    }

    public ForwardingRequest(JsonStreamContext request, JsonLocation info) {
        // The superclass copy constructor carries over the source's type and index; the
        // assignments below copy the rest.
        super(request);
        this.delegate = request.getParent();
        this.name = request.getCurrentName();
        this.value = request.getCurrentValue();
        this.info = info;
    }

    public ForwardingRequest() {
        super();
        // A root has no parent and no known location; name and value stay null.
        this.delegate = null;
        info = JsonLocation.NA;
    }

    public ForwardingRequest(JsonStreamContext renames) {
        super(renames);
        ContentReference key = ContentReference.unknown();
        delegate = renames.getParent();
        name = renames.getCurrentName();
        value = renames.getCurrentValue();
        // Positioned contexts carry their line and column into the location
        if (renames instanceof JsonReadContext) {
            JsonReadContext positioned = (JsonReadContext) renames;
            info = positioned.startLocation(key);
        } else {
            // Contexts that are not read contexts have no start position to offer, so the location
            // is marked as not available.
            info = JsonLocation.NA;
        }
    }

    public ForwardingRequest(ForwardingRequest parent, int kind) {
        // Child contexts start before their first entry (index -1).
        super(kind, -1);
        this.delegate = parent;
        // A child reuses its parent's location and starts with a null name and value.
        info = parent.info;
    }
}
