/*
 * Converts Java arrays, including primitive and generic arrays, to and from JSON arrays for Gson.
 * FACTORY checks each requested type and, for array types only, builds an adapter from the
 * component's own Gson adapter and raw class. read buffers the elements in a list and then copies
 * them into an array of the component class; write walks the array reflectively and hands each
 * element to the wrapped component adapter. JSON null maps to a null array in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends TypeAdapter {
   public final ElementAdapterWrapper elementAdapter;
   public final Class elementType;
   public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
      @Override
      public TypeAdapter create(Gson gson, TypeToken typeToken) {
         Type type = typeToken.getType();
         if (!(type instanceof GenericArrayType) && !(type instanceof Class && ((Class) type).isArray())) {
            // Returning null tells Gson this factory does not handle the type, so the other
            // registered factories are tried.
            return null;
         }
         // For String[] the component is String; for a generic List<T>[] it is List<T>, and its
         // raw class List becomes the element class of the built array.
         Type componentType = $Gson$Types.getArrayComponentType(type);
         return new ArrayTypeAdapter(gson, gson.getAdapter(TypeToken.get(componentType)), $Gson$Types.getRawType(componentType));
      }
   };

   @Override
   public final Object read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
         jsonReader.nextNull();
         return null;
      } else {
         // The element count is unknown until endArray, so values are buffered before the array is
         // allocated.
         ArrayList elements = new ArrayList();
         jsonReader.beginArray();

         while(jsonReader.hasNext()) {
            elements.add(this.elementAdapter.delegate.read(jsonReader));
         }

         jsonReader.endArray();
         int size = elements.size();
         Class type = this.elementType;
         if (type.isPrimitive()) {
            // Primitive arrays cannot be filled through toArray, so each element is set one by one.
            Object array = Array.newInstance(type, size);

            for(int i = 0; i < size; ++i) {
               Array.set(array, i, elements.get(i));
            }

            return array;
         } else {
            // Passing an array of the exact size and element class makes the result a String[] for
            // String elements rather than an Object[].
            return elements.toArray((Object[])Array.newInstance(type, size));
         }
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         writer.nullValue();
      } else {
         writer.beginArray();
         // Array.getLength and Array.get also work on primitive arrays, boxing each element, so
         // int[]{1, 2} is written as [1,2].
         int length = Array.getLength(value);

         for(int i = 0; i < length; ++i) {
            Object element = Array.get(value, i);
            this.elementAdapter.write(writer, element);
         }

         writer.endArray();
      }
   }

   public ArrayTypeAdapter(Gson context, TypeAdapter componentAdapter, Class componentType) {
      this.elementAdapter = new ElementAdapterWrapper(context, componentAdapter, componentType);
      this.elementType = componentType;
   }
}
