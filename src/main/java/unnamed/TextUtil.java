package unnamed;

public final class TextUtil {
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
