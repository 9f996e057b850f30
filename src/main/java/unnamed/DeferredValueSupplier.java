/*
 * Produces a value on demand for one of three kind-selected jobs over two stored objects:
 * resolving a name on the cursor's container, serializing the cursor's content to a string under
 * save options, or handing an event to a consumer. Nothing is computed until get is called, and
 * each call repeats the work.
 */
package unnamed;

import java.util.function.Consumer;
import java.util.function.Supplier;
import org.apache.xmlbeans.XmlOptions.XmlOptionsKeys;

public final class DeferredValueSupplier implements Supplier {
   public final Object first;
   public final byte kind;
   public final Object second;

   public DeferredValueSupplier(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object get() {
      String result = null;
      switch (kind) {
         case 0:
            {
               CursorWrapper2 wrapper = (CursorWrapper2) first;
               String name = (String) second;
               // Names resolve only when the cursor sits on a container; otherwise
               // throwIllegalState is called and, if it returns, null is returned.
               if (wrapper.state.isContainer()) {
                  result = wrapper.state.owner.resolve(name, true);
               } else {
                  MultiHandler.throwIllegalState("Not on a container");
               }
               return result;
            }
         case 1:
            {
               CursorWrapper2 wrapper = (CursorWrapper2) first;
               ConfigArg options = (ConfigArg) second;
               OutputResult saver = new OutputResult(wrapper.state, options);
               // Defaults are 32 for the CDATA length threshold and 5 for the entity count, with
               // bookmarks and pretty printing off; option keys present in the map override each
               // of them.
               saver.cdataLengthThreshold = 32;
               saver.cdataEntityCountThreshold = 5;
               int length = 0;
               saver.useCdataBookmarks = false;
               saver.prettyPrint = false;
               options.options.containsKey(XmlOptionsKeys.SAVE_NO_XML_DECL);
               XmlOptionsKeys lengthThreshold = XmlOptionsKeys.SAVE_CDATA_LENGTH_THRESHOLD;
               if ((Integer) options.options.get(lengthThreshold) != null) {
                  saver.cdataLengthThreshold = (Integer) options.options.get(lengthThreshold);
               }
               XmlOptionsKeys entityThreshold = XmlOptionsKeys.SAVE_CDATA_ENTITY_COUNT_THRESHOLD;
               if ((Integer) options.options.get(entityThreshold) != null) {
                  saver.cdataEntityCountThreshold = (Integer) options.options.get(entityThreshold);
               }
               if (options.options.containsKey(XmlOptionsKeys.LOAD_SAVE_CDATA_BOOKMARKS)) {
                  saver.useCdataBookmarks = true;
               }
               if (options.options.containsKey(XmlOptionsKeys.SAVE_PRETTY_PRINT)) {
                  saver.prettyPrint = true;
               }
               // Positions and the free count are reset before stepping so the loop starts from a
               // known state.
               saver.inPos = 0;
               saver.outPos = 0;
               saver.freeCount = 0;
               // step is called until it returns false, filling the saver's buffer.
               while (saver.step()) {}
               char[] buffer = saver.buffer;
               if (buffer != null) {
                  // Used characters are the buffer size minus the free count: a 100-char buffer
                  // with freeCount 40 yields 60 characters read from inPos.
                  length = buffer.length - saver.freeCount;
               }
               // A null buffer or no output returns the empty string.
               return length == 0 ? "" : new String(buffer, saver.inPos, length);
            }
         default:
            ((Consumer) first).accept((ResultEvent) second);
            return null;
      }
   }
}
