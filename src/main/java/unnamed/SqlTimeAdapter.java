package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlTimeAdapter extends JsonTypeAdapter {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final JsonTypeAdapter create(Gson gson, TypeToken typeToken) {
            if (typeToken.rawType == Time.class) {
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
        this.format = new SimpleDateFormat("");
    }

    @Override // unnamed.JsonTypeAdapter
    public final Object read(JsonReader jsonReader) throws MalformedJsonException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        synchronized (this) {
            TimeZone timeZone = this.format.getTimeZone();
            try {
                try {
                    return new Time(this.format.parse(nextString).getTime());
                } catch (ParseException e) {
                    throw new SqlTimeException("Failed parsing '" + nextString + "' as SQL Time; at path " + jsonReader.getPreviousPath(), e, (byte) 9);
                }
            } finally {
                this.format.setTimeZone(timeZone);
            }
        }
    }

    @Override // unnamed.JsonTypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        String format;
        Time time = (Time) obj;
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
