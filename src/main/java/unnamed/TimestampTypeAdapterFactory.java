package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final JsonTypeAdapter create(Gson gson, TypeToken typeToken) {
        // Only the exact Timestamp class matches, not subclasses. Returning null tells Gson this
        // factory does not handle the type.
        if (typeToken.rawType == Timestamp.class) {
            JsonTypeAdapter dateAdapter = ResultUtils.adapterFor(gson, Date.class);
            return new DateTimestampAdapter(dateAdapter);
        }
        return null;
    }
}
