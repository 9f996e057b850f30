/*
 * Collects entries in one insertion-ordered LinkedHashMap that can be used in two ways:
 * addInitializer stores one ViewModelInitializer per KClass, and build turns them, in that order,
 * into an InitializerViewModelFactory. putAllBoxed instead stores String-keyed values, converting
 * primitive arrays into boxed arrays. The constructor creates the same empty map for every mode.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactory;
import androidx.lifecycle.viewmodel.ViewModelInitializer;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Ordered map that collects either {@link InitializerEntry} registrations keyed by class,
 * or values keyed by name with primitive arrays boxed.
 */
public final class InitializerRegistry {

   public final LinkedHashMap initializers;

   public InitializerRegistry(byte mode) {
      switch (mode) {
      case 1:
         this.initializers = new LinkedHashMap();
         return;
      default:
         this.initializers = new LinkedHashMap();
         return;
      }
   }

   public void addInitializer(KClass clazz, Function1 callback) {
      // Each class can be registered only once; a second call with the same KClass goes to
      // Checks.fail, and the map keeps the first initializer.
      if (!this.initializers.containsKey(clazz)) {
         this.initializers.put(clazz, new ViewModelInitializer(JvmClassMappingKt.getJavaClass(clazz), callback));
      } else {
         Checks.fail("A `initializer` with the same `clazz` has already been added: " + clazz.getQualifiedName() + ".");
      }
   }

   public InitializerViewModelFactory build() {
      Collection entries = this.initializers.values();
      // toArray returns a ViewModelInitializer[] sized to the number of registrations, and the
      // factory receives a copy of the same length.
      ViewModelInitializer[] array = (ViewModelInitializer[]) entries.toArray(new ViewModelInitializer[0]);
      return new InitializerViewModelFactory(Arrays.copyOf(array, array.length));
   }

   public void putAllBoxed(HashMap values) {
      // Entries are taken in the HashMap's iteration order, which is unspecified, and put replaces
      // any earlier value stored under the same key.
      for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
         String key = (String) entry.getKey();
         Object value = entry.getValue();
         // Null values skip every type check and are stored as null.
         if (value != null) {
            KClass type = JvmClassMappingKt.getKotlinClass(value.getClass());
            // Values of the listed scalar types, String and the listed object arrays are stored
            // unchanged. Any other type must be one of the six primitive array types, or it is
            // rejected.
            if (!type.equals(JvmClassMappingKt.getKotlinClass(Boolean.TYPE)) && !type.equals(JvmClassMappingKt.getKotlinClass(Byte.TYPE)) && !type.equals(JvmClassMappingKt.getKotlinClass(Integer.TYPE)) && !type.equals(JvmClassMappingKt.getKotlinClass(Long.TYPE)) && !type.equals(JvmClassMappingKt.getKotlinClass(Float.TYPE)) && !type.equals(JvmClassMappingKt.getKotlinClass(Double.TYPE)) && !type.equals(JvmClassMappingKt.getKotlinClass(String.class)) && !type.equals(JvmClassMappingKt.getKotlinClass(Boolean[].class)) && !type.equals(JvmClassMappingKt.getKotlinClass(Byte[].class)) && !type.equals(JvmClassMappingKt.getKotlinClass(Integer[].class)) && !type.equals(JvmClassMappingKt.getKotlinClass(Long[].class)) && !type.equals(JvmClassMappingKt.getKotlinClass(Float[].class)) && !type.equals(JvmClassMappingKt.getKotlinClass(Double[].class)) && !type.equals(JvmClassMappingKt.getKotlinClass(String[].class))) {
               // Primitive arrays are stored as arrays of their boxed type
               Object[] transformed;
               if (type.equals(JvmClassMappingKt.getKotlinClass(boolean[].class))) {
                  boolean[] source = (boolean[]) value;
                  Boolean[] boxed = new Boolean[source.length];
                  // Each element is autoboxed in order, so for example int[]{1, 2} becomes
                  // Integer[]{1, 2} with the same length.
                  for (int i = 0; i < source.length; i++) {
                     boxed[i] = source[i];
                  }
                  transformed = boxed;
               } else if (type.equals(JvmClassMappingKt.getKotlinClass(byte[].class))) {
                  byte[] source = (byte[]) value;
                  Byte[] boxed = new Byte[source.length];
                  for (int i = 0; i < source.length; i++) {
                     boxed[i] = source[i];
                  }
                  transformed = boxed;
               } else if (type.equals(JvmClassMappingKt.getKotlinClass(int[].class))) {
                  int[] source = (int[]) value;
                  Integer[] boxed = new Integer[source.length];
                  for (int i = 0; i < source.length; i++) {
                     boxed[i] = source[i];
                  }
                  transformed = boxed;
               } else if (type.equals(JvmClassMappingKt.getKotlinClass(long[].class))) {
                  long[] source = (long[]) value;
                  Long[] boxed = new Long[source.length];
                  for (int i = 0; i < source.length; i++) {
                     boxed[i] = source[i];
                  }
                  transformed = boxed;
               } else if (type.equals(JvmClassMappingKt.getKotlinClass(float[].class))) {
                  float[] source = (float[]) value;
                  Float[] boxed = new Float[source.length];
                  for (int i = 0; i < source.length; i++) {
                     boxed[i] = source[i];
                  }
                  transformed = boxed;
               } else {
                  if (!type.equals(JvmClassMappingKt.getKotlinClass(double[].class))) {
                     // Any other type, such as a List or a short[], reaches throwIllegalArgument
                     // with the key and type in the message. The return leaves this entry and all
                     // later ones unstored, while earlier entries stay in the map.
                     Errors.throwIllegalArgument("Key " + key + " has invalid type " + type);
                     return;
                  }

                  double[] source = (double[]) value;
                  Double[] boxed = new Double[source.length];
                  for (int i = 0; i < source.length; i++) {
                     boxed[i] = source[i];
                  }
                  transformed = boxed;
               }

               value = transformed;
            }
         }

         this.initializers.put(key, value);
      }

   }
}
