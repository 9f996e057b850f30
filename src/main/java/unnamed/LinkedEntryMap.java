package unnamed;

/**
 * A map whose entries are linked in insertion order, from its head.
 */
public class LinkedEntryMap {
    public LinkedEntry head;
}
