/*
 * Adds no behaviour to TypeBinding; it only passes the registry and class on.
 */
package unnamed;

public final class ResolvedTypeBinding extends TypeBinding
{
    public ResolvedTypeBinding(Registry bean,
            Class<?> type)
    {
        super(bean, type);
    }
}
