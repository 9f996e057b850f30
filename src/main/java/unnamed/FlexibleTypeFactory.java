/*
 * Gson factory that hands one stored adapter out for a narrow set of raw types and returns null
 * otherwise, which lets Gson move on to its other factories. With kind 0 it matches Number; with
 * any other kind it matches Calendar or GregorianCalendar.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class FlexibleTypeFactory implements TypeAdapterFactory {
  public final TypeAdapter delegate;
  public final byte kind;

  public FlexibleTypeFactory(TypeAdapter adapter, byte kind) {
    this.kind = kind;
    this.delegate = adapter;
  }

  @Override
  public final TypeAdapter create(Gson context, TypeToken type) {
    TypeAdapter result;
    switch (kind) {
      case 0:
        // The raw type must match exactly: a request for Integer or Double gets null, and only
        // Number itself gets the delegate.
        result = type.getRawType() == Number.class ? this.delegate : null;
        break;
      default:
        result = type.getRawType() != Calendar.class ? (type.getRawType() != GregorianCalendar.class ? null : this.delegate) : this.delegate;
    } 
    return result;
  }

  @Override
  public final String toString() {
    String text;
    switch (kind) {
      case 1:
        text = "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + this.delegate + "]";
        break;
      default:
        // Kinds other than 1 use Object's default text, including kinds above 1 that still match
        // calendars in create.
        text = super.toString();
    } 
    return text;
  }
}
