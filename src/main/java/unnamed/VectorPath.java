package unnamed;

public abstract class VectorPath extends BasePath {
    public PathDataNode[] pathData = null;

    public int flags = 0;
    public String pathName;

    public VectorPath() {
    }

    /**
     * The source's pathData must not be null, because its length is read before any copying.
     */
    public VectorPath(VectorPath vectorPath) {
        this.pathName = vectorPath.pathName;
        this.flags = vectorPath.flags;
        PathDataNode[] sourceNodes = vectorPath.pathData;
        PathDataNode[] copiedNodes = new PathDataNode[sourceNodes.length];
        for (int i = 0; i < sourceNodes.length; i++) {
            copiedNodes[i] = new PathDataNode(sourceNodes[i]);
        }
        this.pathData = copiedNodes;
    }

    /**
     * Returns the live array, so changes made through it alter this path.
     */
    public PathDataNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathDataNode[] nodes) {
        PathDataNode[] newNodes;
        // The existing nodes are reused only when every node matches in type and parameter count
        boolean canUpdateInPlace = this.pathData != null && nodes != null && this.pathData.length == nodes.length;
        if (canUpdateInPlace) {
            for (int i = 0; i < this.pathData.length; i++) {
                if (this.pathData[i].type != nodes[i].type || this.pathData[i].params.length != nodes[i].params.length) {
                    canUpdateInPlace = false;
                    break;
                }
            }
        }
        // When pathData is null or the lengths differ, a new array is built; nodes itself must not
        // be null here, since its length is read.
        if (!canUpdateInPlace) {
            newNodes = new PathDataNode[nodes.length];
            for (int i2 = 0; i2 < nodes.length; i2++) {
                newNodes[i2] = new PathDataNode(nodes[i2]);
            }
        } else {
            // Example: current nodes with types a and b of 2 parameters each and new nodes with
            // the same shapes are updated in place; if the second new node had 6 parameters, fresh
            // copies would be built instead.
            newNodes = this.pathData;
            for (int i3 = 0; i3 < nodes.length; i3++) {
                newNodes[i3].type = nodes[i3].type;
                for (int i4 = 0; i4 < nodes[i3].params.length; i4++) {
                    newNodes[i3].params[i4] = nodes[i3].params[i4];
                }
            }
        }
        this.pathData = newNodes;
    }
}
