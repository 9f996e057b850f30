package unnamed;

/**
 * The program information of a stream manifest: its title, source and copyright.
 */
public final class ProgramInformation {
    public String title;
    public String source;
    public String copyright;
}
