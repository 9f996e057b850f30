package unnamed;

/**
 * A frame of ID3 metadata: its id, and for comment-like frames the domain and description.
 */
public abstract class MetadataFrame implements MetadataEntry {
    public final String id;
    public String domain;
    public String description;

    public MetadataFrame(String id) {
        this.id = id;
    }
}
