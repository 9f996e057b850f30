/*
 * Builds the codec configuration list for an Opus stream and computes how long one Opus packet
 * plays, both from raw header bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public abstract class OpusUtil {
  public static ArrayList buildCodecConfig(byte[] scrambledBytes) {
    // Bytes 10 and 11 of the Opus identification header hold the pre-skip sample count, low byte
    // first.
    int preSkipSamples = (scrambledBytes[10] & 0xFF) | ((scrambledBytes[11] & 0xFF) << 8);
    // Samples are counted at 48 kHz, so a pre-skip of 312 gives 312 * 1,000,000,000 / 48,000 =
    // 6,500,000 ns.
    long preSkipNanos = preSkipSamples * 1000000000L / 48000L;
    int seekPreRollMs = 80;
    long seekPreRollNanos = seekPreRollMs;
    seekPreRollNanos *= 1000000;

    // Three entries: the header bytes as given, then the pre-skip and the 80,000,000 ns seek
    // pre-roll, each as an 8-byte long in native byte order.
    ArrayList codecConfig = new ArrayList(3);
    codecConfig.add(scrambledBytes);
    codecConfig.add(
        ByteBuffer.allocate(Long.BYTES)
            .order(ByteOrder.nativeOrder())
            .putLong(preSkipNanos)
            .array());
    codecConfig.add(
        ByteBuffer.allocate(Long.BYTES)
            .order(ByteOrder.nativeOrder())
            .putLong(seekPreRollNanos)
            .array());
    return codecConfig;
  }

  public static long computeOpusPacketDuration(byte firstByte, byte packetFrameCount) {
    int firstByteUnsigned = firstByte & 0xFF;

    int packetFrameCountValue;
    int packetFrameCode = firstByteUnsigned & 0x03;
    // The low two bits are the frame count code: 0 means one frame, 1 and 2 two frames, and 3 a
    // count held in the low six bits of the second byte.
    switch (packetFrameCode) {
      case 0:
        packetFrameCountValue = 1;
        break;
      case 1:
      case 2:
        packetFrameCountValue = 2;
        break;
      case 3:
        packetFrameCountValue = packetFrameCount & 0x3F;
        break;
      default:
        throw new AssertionError();
    }

    int micros;
    // The top five bits are the config: 16 and up give 2.5 ms shifted by the low two bits, 12 to
    // 15 give 10 or 20 ms, and below 12 code 3 gives 60 ms and the rest 10, 20 or 40 ms. A first
    // byte of 0x03 with a second byte of 0x05 gives 5 frames of 10,000 us, 50,000 us.
    int config = firstByteUnsigned >> 3;
    int frameSizeCode = config & 0x03;
    if (config >= 16) {
      micros = 2500 << frameSizeCode;
    } else if (config >= 12) {
      micros = 10000 << (frameSizeCode & 0x01);
    } else if (frameSizeCode == 3) {
      micros = 60_000;
    } else {
      micros = 10000 << frameSizeCode;
    }

    return (long) packetFrameCountValue * micros;
  }

}
