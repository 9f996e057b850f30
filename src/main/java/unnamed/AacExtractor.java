/*
 * Reads an AAC audio stream that may begin with tags before its frame headers, and feeds raw bytes
 * to an AdtsReader that owns the single output track. sniff scans the start of the input for a run
 * of consecutive valid headers and records where the first frame starts. init must run before
 * read, because read dereferences the output that init stores. seek clears seeked and stores a
 * start time, which the next read hands to the reader as its first sample time. Each read moves up
 * to 2048 bytes from the input through the shared buffer into the reader.
 */
package unnamed;

import androidx.media3.common.util.ParsableBitArray;

/**
 * 提取 AAC 格式的音频数据。
 */
public final class AacExtractor implements Extractor {
  public final AdtsReader reader;
  public final ByteArrayReader buffer;
  /**
   * scratch holds up to 10 peeked bytes, and bits views the same array, so bit reads see whatever
   * scratch last peeked.
   */
  public final ByteArrayReader scratch;
  public final ParsableBitArray bits;

  public ExtractorOutput output;
  public boolean seeked;
  public boolean outputSent;

  public AacExtractor(int flags) {
    this.reader = new AdtsReader(0, null, "audio/mp4a-latm", true);
    this.buffer = new ByteArrayReader(2048);
    // -1 means the first frame position is not known yet; the first sniff sets it, and later
    // sniffs leave it alone.
    this.firstFramePos = -1L;
    this.scratch = new ByteArrayReader(10);
    this.bits = new ParsableBitArray(this.scratch.data, this.scratch.data.length);
  }
  
  @Override
  public final boolean sniff(ExtractorInput input) throws java.io.IOException {
    int startPos = 0;
    // 跳过开头的 ID3 标签
    while (true) {
      input.peekFully(0, 10, this.scratch.data);
      this.scratch.setPosition(0);
      if (this.scratch.readUnsignedInt24() != 4801587) {
        break;
      }
      this.scratch.skipBytes(3);

      // Tag body size. The 10 header bytes were already peeked, so only x more are skipped, while
      // startPos counts both.
      int x = this.scratch.readSynchSafeInt();

      startPos += Integer.valueOf(x) + 10;

      input.advancePeekPosition(x);
    }

    input.resetPeekPosition();
    // Peeking restarts from the first byte after all tags.
    input.advancePeekPosition(startPos);
    if (this.firstFramePos == -1L) {
      this.firstFramePos = startPos;
    } 

    int consecutiveValidFrameCount = 0;
    int tempFrameBytesCount = 0;
    
    int  tempOffset = startPos;
    do {
      // Precondition: input must be a BufferedExtractorInput, otherwise this cast throws
      // ClassCastException.
      BufferedExtractorInput peekInput = (BufferedExtractorInput) input;
      peekInput.peekFully(this.scratch.data, 0, 2, false);
      this.scratch.setPosition(0);
      if ((this.scratch.readUnsignedShort() & 0xFFF6) == 65520) {
        // The size total is checked before the current frame's size is added, so the three earlier
        // frames must exceed 188 bytes in total. Three 100-byte frames give 300 when the fourth
        // header is seen, and sniff succeeds.
        if (++consecutiveValidFrameCount >= 4 && tempFrameBytesCount > 188) {
          return true;
        }

        peekInput.peekFully(this.scratch.data, 0, 4, false);
        // These are the 4 bytes peeked after the 2-byte check; the 13 bits starting at bit 14 give
        // the whole frame length.
        this.bits.setPosition(14);

        int frameSize = this.bits.readBits(13);
        if (frameSize > 6) {
          // 6 bytes (2 + 4) are already peeked, so advancing frameSize - 6 lands on the next
          // header. A size of 6 or less resyncs instead.
          peekInput.advancePeekPosition(frameSize - 6, false);
          tempFrameBytesCount += frameSize;
          continue;
        }
      }

      // 不是有效帧: 从下一个字节重新查找
      tempOffset++;
      // Each failed header moves the scan on by one byte, and only these steps count toward the
      // 8192-byte limit; bytes inside valid frames do not.
      peekInput.peekBufferPosition = 0;
      peekInput.advancePeekPosition(tempOffset, false);
      consecutiveValidFrameCount = 0;
      tempFrameBytesCount = 0;
    } while (tempOffset - startPos < 8192);
    return false;
  }

  @Override
  public final void init(ExtractorOutput output) {
    this.output = output;
    TrackIdGenerator trackIdGenerator = new TrackIdGenerator(0, 1);
    this.reader.createTracks(output, trackIdGenerator);
    this.output.endTracks();
  }

  @Override
  public final void seek(long events, long nanos) {
    this.seeked = false;
    this.reader.seek();
    this.timeUs = nanos;
  }
  
  public long timeUs;
  
  @Override
  public final int read(ExtractorInput input, PositionHolder seekPosition) throws CodedException, ExceptionWithCode, FormatFault, OpenFault, ResponseFault, ReadFault, CloseFault, java.io.IOException {
    this.output.getClass();
    input.getLength();
    
    ByteArrayReader buffer = this.buffer;
    int bytesRead = input.read(buffer.data, 0, 2048);
    boolean endOfInput = (bytesRead == -1);
    
    if (!this.outputSent) {
      // This is sent once, before the end-of-input check, so even an empty stream gets a seek map.
      this.output.seekMap(new UnseekableMap(-9223372036854775807L));
      this.outputSent = true;
    } 
    
    if (endOfInput) {
      return -1;
    }
    
    buffer.setPosition(0);
    buffer.setLimit(bytesRead);
    
    if (!this.seeked) {
      // The first read after construction or after seek stamps the stored time on the reader.
      this.reader.firstSampleTimeUs = this.timeUs;
      this.seeked = true;
    } 
    
    this.reader.consume(buffer);
    return 0;
  }

  @Override
  public final void release() {
  }

  public long firstFramePos;
}
