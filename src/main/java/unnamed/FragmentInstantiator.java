/*
 * Loads fragment classes by name through a two-level cache and creates fragments through a
 * FragmentManager's factory. The static cache maps each ClassLoader to its own map from class name
 * to Class, so the same name under different loaders stays separate, and the cache is shared by
 * every instance. loadClassSafely wraps loadFragmentClass and turns lookup failures into
 * Fragment.InstantiationException.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentInstantiator {

    /**
     * The outer key is a ClassLoader. Each value is a SimpleArrayMap from class name to the loaded
     * Class.
     */
    public static final SimpleArrayMap classCache = new SimpleArrayMap();
    public final FragmentManager mFragmentManager;

    public FragmentInstantiator(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }


    public static Class<?> loadFragmentClass(ClassLoader classLoader,
            String className)
            throws ClassNotFoundException {
        // Creates the per-loader map on first use, so later names for the same loader reuse it.
        SimpleArrayMap componentCache = (SimpleArrayMap) classCache.get(classLoader);
        if (componentCache == null) {
            componentCache = new SimpleArrayMap();
            classCache.put(classLoader, componentCache);
        }

        Class<?> clazz = (Class<?>) componentCache.get(className);
        if (clazz == null) {
            // Passing false loads the class without running its static initializers. Caching the
            // result means each name costs one Class.forName per loader after a successful lookup.
            clazz = Class.forName(className, false, classLoader);
            componentCache.put(className, clazz);
        }

        return clazz;
    }

    public static Class<?> loadClassSafely(ClassLoader classLoader,
            String className) {
        try {
            return loadFragmentClass(classLoader, className);
        } catch (ClassNotFoundException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + className
                    + ": make sure class name exists", e);
        } catch (ClassCastException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment " + className
                    + ": make sure class is a valid subclass of Fragment", e);
        }
    }

    /**
     * Creates a new fragment of the given class name using the fragment manager's host context.
     *
     * @param className The fragment name.
     * @return A new fragment instance.
     */
    public final Fragment instantiate(String className) {
        // The class loader used is the one that loaded Fragment itself, not the caller's.
        return mFragmentManager.getFragmentFactory().instantiate(Fragment.class.getClassLoader(), className);
    }
}
