/*
 * Holds annotations in a HashMap keyed by annotation class and answers lookups and size from it,
 * with merge combining two holders. The kind byte chosen at construction decides whether a map is
 * allocated and how toString prints, and every reader treats a null map as empty.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;

public final class AnnotationHolder implements AnnotationAccessor {
    public static final EmptyMarker EMPTY = new EmptyMarker((byte) 1);

    public final byte kind;
    public HashMap annotations;

    /**
     * Kind 1 leaves annotations null, while every other kind starts with an empty map.
     */
    public AnnotationHolder(final byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                return;
            case 2:
                annotations = new HashMap();
                return;
            case 3:
                annotations = new HashMap();
                new HashMap();
                return;
            default:
                annotations = new HashMap();
                return;
        }
    }

    /**
     * Keeps the given map itself rather than a copy and marks the holder as kind 1.
     */
    public AnnotationHolder(final HashMap map) {
        this.kind = 1;
        this.annotations = map;
    }

    @Override
    public int size() {
        return annotations == null ? 0 : annotations.size();
    }

    @Override
    public String toString() {
        // Only kind 1 prints the map contents, or "[null]" when there is no map; other kinds use
        // Object.toString.
        switch (kind) {
            case 1:
                return annotations == null ? "[null]" : annotations.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public Annotation getAnnotation(final Class annotationClass) {
        return annotations == null ? null : (Annotation) annotations.get(annotationClass);
    }

    /**
     * When either side is null or has no entries, the other holder is returned as the same
     * instance, so the result can be null or shared with a caller.
     */
    public static AnnotationHolder merge(final AnnotationHolder container1, final AnnotationHolder container2) {
        if (container1 == null || container1.annotations == null || container1.annotations.isEmpty()) {
            return container2;
        }
        else if (container2 == null || container2.annotations == null || container2.annotations.isEmpty()) {
            return container1;
        }

        // Entries of the first container win over those of the second
        final HashMap mergedAnnotations = new HashMap();
        // The second container is loaded first so that the later puts from the first overwrite any
        // matching type. Keys come from each annotation's annotationType(), not from the original
        // keys.
        final Iterator q = container2.annotations.values().iterator();
        while (q.hasNext()) {
            final Annotation annotation = (Annotation) q.next();
            mergedAnnotations.put(annotation.annotationType(), annotation);
        }

        final Iterator i = container1.annotations.values().iterator();
        while (i.hasNext()) {
            final Annotation annotation = (Annotation) i.next();
            mergedAnnotations.put(annotation.annotationType(), annotation);
        }

        return new AnnotationHolder(mergedAnnotations);
    }
}
