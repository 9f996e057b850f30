package unnamed;

/**
 * Implementations supply a Collector and resolve against a fold and a continuation handle.
 */
public interface DataProvider
{
    Collector getData();
    
    Object resolve(ContextFold p0, ContinuationHandle p1);
}
