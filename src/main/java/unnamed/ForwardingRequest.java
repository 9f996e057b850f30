package unnamed;

public final class ForwardingRequest extends RequestContext {
    public final RequestContext delegate;
    public final SourceLocation info;
    public String name;
    public Object value;

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final RequestContext getDelegate() {
        return this.delegate;
    }

    @Override
    public final void setValue(Object value) {
        this.value = value;
    }

    public ForwardingRequest(RequestContext request, SourceLocation info) {
        super(request);
        // Snapshot of the source's delegate, name and value; later changes to the source don't
        // show here.
        this.delegate = request.getDelegate();
        this.name = request.getName();
        this.value = request.getValue();
        this.info = info;
    }

    public ForwardingRequest() {
        super(0);
        this.delegate = null;
        info = SourceLocation.NONE;
    }

    public ForwardingRequest(RequestContext renames) {
        super(renames);
        ResourceKey key = ResourceKey.UNSPECIFIED;
        delegate = renames.getDelegate();
        name = renames.getName();
        value = renames.getValue();
        // Positioned contexts carry their line and column into the location
        if (renames instanceof PositionedContext) {
            PositionedContext positioned = (PositionedContext) renames;
            // Key is unspecified and both long positions are -1, so only line and column are
            // known.
            info = new SourceLocation(key, -1L, -1L, positioned.line, positioned.column);
        } else {
            info = SourceLocation.NONE;
        }
    }

    public ForwardingRequest(ForwardingRequest parent, int kind) {
        super(kind);
        // The parent itself becomes the delegate, not its delegate; name and value start null.
        this.delegate = parent;
        info = parent.info;
    }
}
