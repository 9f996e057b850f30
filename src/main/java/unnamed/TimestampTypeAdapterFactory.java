/*
 * Gson factory that serves java.sql.Timestamp by wrapping Gson's own Date adapter in
 * DateTimestampAdapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken.getRawType() == Timestamp.class) {
            TypeAdapter dateAdapter = gson.getAdapter(Date.class);
            return new DateTimestampAdapter(dateAdapter);
        }
        // Returning null tells Gson this factory does not handle the type, so Gson tries other
        // factories.
        return null;
    }
}
