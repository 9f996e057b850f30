/*
 * Gson adapter for Timestamp built on a Date adapter: writing hands the Timestamp to the delegate,
 * and reading turns the delegate's Date into a Timestamp with the same millisecond time.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class DateTimestampAdapter extends TypeAdapter {
   public static final TimestampTypeAdapterFactory FACTORY;
   public final TypeAdapter delegate;

   public DateTimestampAdapter(TypeAdapter delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      Timestamp timestamp = (Timestamp) value;
      this.delegate.write(writer, timestamp);
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      Date date = (Date)this.delegate.read(reader);
      // A null read stays null instead of failing in getTime.
      return date != null ? new Timestamp(date.getTime()) : null;
   }

   static {
      FACTORY = new TimestampTypeAdapterFactory();
   }
}
