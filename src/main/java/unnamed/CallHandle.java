package unnamed;

/**
 * A unit of work that can run directly or be started with a priority and callback.
 */
public interface CallHandle {

    /**
     * Type of call
     *
     * @return Class
     */
    Class getType();

    void execute();

    void start(Priority2 priority, Callback callback);

    void cancel();

    Response getResponse();
}
