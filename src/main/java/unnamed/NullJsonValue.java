/*
 * JSON null value: it visits nothing, prints as "null", and any instance of this exact class
 * equals any other, matching the constant hash code 0. NULL is a shared instance built through the
 * boolean constructor, while deepCopy returns a fresh one from the no-argument constructor.
 */
package unnamed;

public final class NullJsonValue extends JsonElement2 {
   public static final NullJsonValue NULL = new NullJsonValue(true);

   static {
      NativeLoader.register("null");
   }

   @Override
   public final void accept(JsonVisitor visitor) {
   }

   @Override
   public final byte getType() {
      return (byte)7;
   }

   @Override
   public final boolean equals(Object other) {
      return this == other || other != null && NullJsonValue.class == other.getClass();
   }

   @Override
   public final JsonVisitor deepCopy() {
      return new NullJsonValue();
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final String toString() {
      return "null";
   }

   public NullJsonValue() {
   }

   public NullJsonValue(boolean immutable) {
      super(immutable);
   }
}
