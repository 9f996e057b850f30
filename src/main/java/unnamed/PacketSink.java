package unnamed;

/**
 * Consumes the packets of one stream of a transport stream.
 */
public interface PacketSink {
    void consume(int flags, ByteArrayReader data);

    void seek();

    void createTracks(ProgramInfo programInfo, ExtractorInput input, SessionContext context);
}
