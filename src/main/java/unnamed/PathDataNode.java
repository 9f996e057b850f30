package unnamed;

/**
 * One command of a vector path: its type letter and its parameters.
 */
public final class PathDataNode {
    public char type;
    public float[] params;

    public PathDataNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathDataNode(PathDataNode node) {
        this.type = node.type;
        this.params = node.params.clone();
    }
}
