package unnamed;

/**
 * A track selector as its audio filter sees it: whether the renderer is known to be
 * spatialisation-capable (j), the device spatialiser (h) and the audio attributes in use (i).
 */
public final class gv0 {
    public Boolean j;
    public gj4 h;
    public Object i;
}
