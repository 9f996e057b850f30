/*
 * Supplies a new, unstarted HandlerThread on each get call, named by combining index with one of
 * two prefixes: kind 0 picks the async adapter prefix and any other kind the queueing-thread
 * prefix.
 */
package unnamed;

import android.os.HandlerThread;
import java.util.function.Supplier;

public final class HandlerThreadFactory implements Supplier<Object> {
   public final byte kind;
   public final int index;

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return new HandlerThread(ThreadNames.concat(this.index, "ExoPlayer:MediaCodecAsyncAdapter:"));
         default:
            return new HandlerThread(ThreadNames.concat(this.index, "ExoPlayer:MediaCodecQueueingThread:"));
      }
   }

   public HandlerThreadFactory(int index, byte kind) {
      this.kind = kind;
      this.index = index;
   }
}
