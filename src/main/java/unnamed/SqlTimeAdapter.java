/*
 * A Gson adapter for java.sql.Time that reads and writes 12-hour "hh:mm:ss a" strings. FACTORY
 * hands Gson this adapter only for Time and returns null for other types, so Gson keeps searching
 * other factories. All use of the shared SimpleDateFormat happens under the adapter's lock, since
 * that class is not thread-safe.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlTimeAdapter extends TypeAdapter {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeToken) {
            if (typeToken.getRawType() == Time.class) {
                // The int argument is ignored; the delegating constructor exists only to reach the
                // private one.
                return new SqlTimeAdapter(0);
            }
            return null;
        }
    };
    public final SimpleDateFormat format;

    public SqlTimeAdapter(int i) {
        this();
    }

    private SqlTimeAdapter() {
        // Uses the JVM's default locale and time zone at construction time, which affects both the
        // AM/PM text and how times are interpreted.
        this.format = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override // TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null becomes a null Time and consumes the token, so the reader stays positioned
        // correctly.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        synchronized (this) {
            // The zone is saved before parsing and restored in finally, so any zone change made
            // during parse does not leak into later reads or writes.
            TimeZone timeZone = this.format.getTimeZone();
            try {
                try {
                    // The date part defaults to the epoch day, so "02:30:00 PM" becomes 14:30 on 1
                    // January 1970 in the format's zone.
                    return new Time(this.format.parse(nextString).getTime());
                } catch (ParseException e) {
                    // The failure message includes the input text and JSON path, and the
                    // ParseException is kept as the cause.
                    throw new JsonSyntaxException("Failed parsing '" + nextString + "' as SQL Time; at path " + jsonReader.getPreviousPath(), e);
                }
            } finally {
                this.format.setTimeZone(timeZone);
            }
        }
    }

    @Override // TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        String format;
        Time time = (Time) obj;
        // A null Time is written as JSON null and never reaches the formatter.
        if (time == null) {
            jsonWriter.nullValue();
            return;
        }
        synchronized (this) {
            format = this.format.format(time);
        }
        jsonWriter.value(format);
    }
}
