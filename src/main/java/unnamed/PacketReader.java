/*
 * Rebuilds length-prefixed sections from a stream of payload chunks and passes each complete
 * section to the output. The first three bytes of a section hold a CRC flag and a 12-bit length.
 * Bytes collect in buffer across consume calls until the full length has arrived, and an optional
 * CRC check then decides whether the section is delivered. createTracks and seek set
 * waitingForStart, so input is ignored until a chunk flagged as a packet start arrives.
 */
package unnamed;

public final class PacketReader implements PacketSink {
	public final PacketOutput output;
	public final ByteArrayReader buffer;
	/**
	 * Set at init, after seek, on a 0xFF filler byte and on a failed CRC; cleared only by a chunk
	 * with the start flag.
	 */
	public boolean waitingForStart;
	/**
	 * Number of bytes of the current section copied into buffer so far; reset to 0 after each
	 * delivery.
	 */
	public int bytesRead;
	public boolean hasCrc;
	/**
	 * Whole section size: the 12-bit length field plus the 3 header bytes.
	 */
	public int packetLength;

	public PacketReader(PacketOutput packetOutput) {
		this.output = packetOutput;
		this.buffer = new ByteArrayReader(32);
	}

	@Override
	public final void consume(int flags, ByteArrayReader data) {
		// Bit 0 of flags marks a chunk that begins a new packet; the pointer byte is read only for
		// such chunks.
		boolean startOfPacket = (flags & 1) != 0;
		// The first byte is a pointer to where the next section starts.
		int pes = startOfPacket ? data.readUnsignedByte() + data.position : -1;

		if (waitingForStart) {
			if (!startOfPacket) {
				return;
			}
			waitingForStart = false;
			// Moves past the tail of the earlier section to where the new one begins.
			data.setPosition(pes);
			bytesRead = 0;
		}
		while (data.bytesLeft() > 0) {
			if (bytesRead < 3) {
				if (bytesRead == 0) {
					int flag = data.readUnsignedByte();
					// Looks at the byte without consuming it. A 0xFF where a section would start
					// means the rest of the chunk is filler, so the reader waits for the next
					// start.
					data.setPosition(data.position - 1);
					if (flag == 0xFF) {
						waitingForStart = true;
						return;
					}
				}
				// The header may be split across chunks, so only the bytes still missing from the
				// first three are read.
				int bytesNeeded = Math.min(data.bytesLeft(), 3 - this.bytesRead);
				data.readBytes(this.bytesRead, bytesNeeded, this.buffer.data);
				this.bytesRead += bytesNeeded;
				if (this.bytesRead == 3) {
					this.buffer.setPosition(0);
					this.buffer.setLimit(3);
					// The first header byte is skipped; only the next two are decoded.
					this.buffer.skipBytes(1);
					int byte0 = this.buffer.readUnsignedByte();
					int byte1 = this.buffer.readUnsignedByte();
					hasCrc = (byte0 & 128) != 0;
					// Takes the low 4 bits of byte0 and all of byte1, then adds the header. For
					// example, byte0 0x80 and byte1 0x1F give hasCrc true and 31 + 3 = 34.
					packetLength = ((byte0 & 15) << 8 | byte1) + 3;
					int capacity = this.buffer.data.length;
					// Grows the buffer to the larger of the section size and double the capacity,
					// capped at 4098; capacity 32 with length 34 becomes 64.
					if (capacity < packetLength) {
						this.buffer.ensureCapacity(
								Math.min(4098,
										Math.max(packetLength, capacity * 2))
						);
					}
				}
			} else {
				// Copies the body up to packetLength, across as many chunks as it takes.
				int bytesNeeded = Math.min(data.bytesLeft(), this.packetLength - this.bytesRead);
				data.readBytes(this.bytesRead, bytesNeeded, this.buffer.data);
				this.bytesRead += bytesNeeded;
				if (this.bytesRead == this.packetLength) {
					if (hasCrc) {
						// A zero result from crc32 over the whole section counts as a pass, and
						// the limit then leaves out the last 4 bytes.
						if (TimeConverter.crc32(0, packetLength, -1, buffer.data) == 0) {
							buffer.setLimit(this.packetLength - 4);
						} else {
							// A failed check drops the section and waits for the next packet
							// start.
							waitingForStart = true;
							return;
						}
					} else {
						buffer.setLimit(packetLength);
					}
					this.buffer.setPosition(0);
					this.output.consume(this.buffer);
					// Resets for the next section, which may begin later in the same chunk.
					this.bytesRead = 0;
				}
			}
		}
	}

	@Override
	public final void seek() {
		this.waitingForStart = true;
	}

	@Override
	public final void createTracks(ProgramInfo programInfo, ExtractorInput extractorInput, SessionContext sessionContext) {
		output.init(programInfo, extractorInput, sessionContext);
		// Starts out waiting, so the first section read comes from a packet start.
		waitingForStart = true;
	}
}
