package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class FlexibleTypeFactory implements AdapterFactory {
  public final JsonTypeAdapter delegate;
  public final byte kind;

  public FlexibleTypeFactory(JsonTypeAdapter adapter, byte kind) {
    this.kind = kind;
    this.delegate = adapter;
  }

  @Override
  public final JsonTypeAdapter create(JsonContext context, TypeRef type) {
    JsonTypeAdapter result;
    // Kind 0 serves only Number itself, since == skips subclasses. Other kinds serve Calendar and
    // GregorianCalendar. Any other type gets null.
    switch (kind) {
      case 0:
        result = type.rawType == Number.class ? (NumberAdapter)this.delegate : null;
        break;
      default:
        result = type.rawType != Calendar.class ? (type.rawType != GregorianCalendar.class ? null : (CalendarAdapter)this.delegate) : (CalendarAdapter)this.delegate;
    } 
    return result;
  }

  @Override
  public final String toString() {
    String text;
    switch (kind) {
      // Only kind 1 describes itself; every other kind uses the default text.
      case 1:
        text = "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + (CalendarAdapter)this.delegate + "]";
        break;
      default:
        text = super.toString();
    } 
    return text;
  }
}
