package unnamed;

/**
 * Receives the whole sections a section reader assembles.
 */
public interface PacketOutput {
    void init(ProgramInfo programInfo, ExtractorInput input, SessionContext context);

    void consume(ByteArrayReader section);
}
