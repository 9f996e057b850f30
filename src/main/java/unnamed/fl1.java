package unnamed;

/**
 * The format of an audio track: its channel count (J) and sample MIME type (p).
 */
public final class fl1 {
    public int J = -1;
    public String p;
}
