package unnamed;

/**
 * An entry of a linked map, with the entries before and after it.
 */
public class LinkedEntry {
    public LinkedEntry previous;
    public LinkedEntry next;
}
