/*
 * Decodes one field of a 2-bit-per-pixel run-length image into a pixel array using a four-entry
 * color table. decodeRuns fills every other row, starting at row 0 or 1, reading variable-length
 * run codes until each row is full and realigning to a byte boundary between rows. It stops after
 * the last row of the field or as soon as fewer than 4 bits remain. The static helpers pick a
 * table entry with a fallback and apply a 4-bit alpha.
 */
package unnamed;

import android.graphics.Rect;

import androidx.media3.common.util.ParsableBitArray;

import java.util.Arrays;

public final class RunLengthDecoder {
   public int width;
   public int height;
   public Rect bounds;
   public long startTimeUs = -9223372036854775807L;
   public long endTimeUs = -9223372036854775807L;
   public final int[] colors = new int[4];
   public int[] offsets;
   public boolean isLoaded;
   public int selectedIndex = -1;
   public int pendingIndex = -1;
   public boolean isEnabled;

   public static int getOrFirst(int[] values, int index) {
      // An out-of-range index falls back to the first entry; an empty array throws instead.
      return index >= 0 && index < values.length ? values[index] : values[0];
   }

   public static int withAlpha(int color, int alpha) {
      // Multiplying by 17 stretches a 4-bit alpha to 8 bits: 15 becomes 255 and 8 becomes 136.
      return color & 16777215 | (alpha*'\u0011' << 24);
   }

   public final void decodeRuns(ParsableBitArray reader, boolean topField, Rect rect, int[] pixels) {
      int width = rect.width();
      int height = rect.height();
      int row = topField ? 0 : 1;
      int index = row * width;

      while(true) {
         int x = 0;

         while(true) {
            int limit = 1;
            int value = 0;
            int colorIndex;
            int runLength;

            // Reads a run code in 4-bit steps until it is long enough for its value.
            while(true) {
               // Each added nibble quadruples the threshold: nibbles 0x1 then 0x4 give 20, which
               // reaches 16, so color 0 with run 5; after four nibbles the code is accepted
               // whatever its value.
               if(value >= limit || limit > 64) {
                  colorIndex = value & 3;
                  // A code below 4 means the run covers the rest of the row.
                  runLength = value < 4 ? width : value >> 2;
                  break;
               }

               if(reader.bitsLeft() < 4) {
                  colorIndex = -1;
                  runLength = 0;
                  return;
               }

               value = value << 4 | reader.readBits(4);
               limit <<= 2;
            }

            // Clamping keeps a long run from spilling into the next row.
            int length = Math.min(runLength, width - x);
            if(length > 0) {
               int end = index + length;
               Arrays.fill(pixels, index, end, this.colors[colorIndex]);
               x += length;
               index = end;
            }

            if(x >= width) {
               // Rows advance by two because one call covers a single interlaced field.
               row += 2;
               if(row >= height) {
                  return;
               }

               index = row * width;
               reader.byteAlign();
               break;
            }
         }
      }
   }

}
