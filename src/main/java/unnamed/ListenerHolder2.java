package unnamed;

/**
 * The player that renderer outputs report to: player receives metadata, target errors.
 */
public class ListenerHolder2 {
    public PlayerWrapper player;
    public PlayerWrapper target;
}
