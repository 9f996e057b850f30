/*
 * One-argument function with two shared instances, selected by mode. FILE_PATH maps a File to a
 * PathValue holding its canonical absolute path; MAP_ENTRY formats a map entry whose key is a
 * NamedKey as an indented "name = value" line, joining byte-array values with ", ". Any throwable,
 * including the checked IOException from resolving the canonical path, is rethrown unchanged.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.io.File;
import java.util.Map;

public final class ConverterFunction extends Lambda implements Function1 {
   public final byte mode;
   public static final ConverterFunction FILE_PATH;
   public static final ConverterFunction MAP_ENTRY;

   @Override
   public final Object invoke(Object arg) {
      try {
         switch (this.mode) {
            case 0:
               File file = (File)arg;
               // getClass() throws NullPointerException on a null argument before any work is
               // done.
               file.getClass();
               String path = file.getCanonicalFile().getAbsolutePath();
               path.getClass();
               return new PathValue(path);
            default:
               Map.Entry entry = (Map.Entry)arg;
               entry.getClass();
               Object value = entry.getValue();
               // A limit of -1 joins every byte, so {1, 2} gives "1, 2"; other values go through
               // String.valueOf, so a null value becomes "null".
               String text = value instanceof byte[] ? ArraysKt.joinToString((byte[]) value, ", ", "", "", -1, "...", null)
                     : String.valueOf(entry.getValue());
               StringBuilder builder = new StringBuilder("  ");
               return StringAppender.appendAll(((NamedKey)entry.getKey()).name, " = ", text, builder);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // Mode 0 and 1 select the two switch branches; arity 1 matches Function1.
      FILE_PATH = new ConverterFunction(1, (byte)0);
      MAP_ENTRY = new ConverterFunction(1, (byte)1);
   }

   public ConverterFunction(int arity, byte mode) {
      super(arity);
      this.mode = mode;
   }
}
