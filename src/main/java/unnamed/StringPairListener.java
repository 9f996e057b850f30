/*
 * Callback that receives two strings, plus a shared TaggedHandler instance built with tag 3.
 */
package unnamed;

public interface StringPairListener {
    TaggedHandler INSTANCE = new TaggedHandler((byte) 3);

    void onPair(String first, String second);
}
