package unnamed;

/**
 * Names a media codec.
 */
public class CodecInfo {
    public String name;
}
