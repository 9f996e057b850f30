package unnamed;

public abstract class WorkerTags {
    /**
     * Tag is built once, when the class is first loaded.
     */
    public static final String TAG = TagUtils.createTag("WorkerFactory");
}
