package unnamed;

/**
 * The characters of an encoding, named: a value v is written as chars[v].
 */
public final class Alphabet {
    public final String name;
    public final char[] chars;

    public Alphabet(String name, char[] chars) {
        this.name = name;
        this.chars = chars;
    }

    @Override
    public String toString() {
        return name;
    }
}
