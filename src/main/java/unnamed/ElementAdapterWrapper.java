package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The adapter of an array's elements: reads with the declared type's adapter and writes each value with
 * the adapter of its runtime class when that is more specific.
 */
public final class ElementAdapterWrapper extends TypeAdapter {
    public final Gson context;
    public final TypeAdapter delegate;
    public final Type type;

    public ElementAdapterWrapper(Gson context, TypeAdapter delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TypeAdapter adapter = delegate;
        if (value != null && value.getClass() != type && (type == Object.class || type instanceof Class)) {
            adapter = context.getAdapter(value.getClass());
        }
        adapter.write(out, value);
    }
}
