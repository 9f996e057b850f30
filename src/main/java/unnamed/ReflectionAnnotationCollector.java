/*
 * Gathers reflection annotations for fields, methods, constructors and their parameters, merging
 * annotations from an optional mix-in type after the member's own. collectFields walks a type's
 * parent chain recursively, so fields come back parent first. The resolve and build helpers turn
 * raw annotation arrays into AnnotationHolder values through AnnotationHelper, and the create
 * methods use them to fill MethodInfo and ConstructorInfo. MemberHolder objects cache declared
 * annotations and parameter data, so each member is read by reflection only once. When store is
 * null, the create methods build placeholder holders without reading annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReflectionAnnotationCollector
    extends AbstractBackend
{
    /**
     * collectFields casts this to Provider and createConstructorInfo casts it to CreatorInfo, so
     * each method expects the object supplied by the matching constructor.
     */
    public final Object typeContext;

    /**
     * Whether annotations are enabled or not
     */
    public final boolean annotationsEnabled;

    /**
     * Read as a TypeResolver in collectFields; while it is null, no mix-in fields are merged.
     */
    public Object mixinSource;

    /**
     * Leaves mixinSource null, so collectFields built through this constructor merges no mix-in
     * annotations.
     */
    public ReflectionAnnotationCollector(
        ConfigBase store,
        CreatorInfo resolver,
        boolean enabled
    )
    {
        super(store);
        this.typeContext = resolver;
        this.annotationsEnabled = enabled;
    }

    public ReflectionAnnotationCollector(
        ConfigBase store,
        Provider accessor,
        TypeResolver mixinResolver,
        boolean annotationsEnabled
    )
    {
        super(store);
        this.typeContext = accessor;
        // The mix-in resolver is kept only when a store is present; with a null store, mix-ins are
        // ignored.
        this.mixinSource = (store == null) ? null : mixinResolver;
        this.annotationsEnabled = annotationsEnabled;
    }

    /**
     * Recursive: a type whose parent() is null returns null, and each other level first collects
     * its parent's fields and then adds its own. Because the map is a LinkedHashMap keyed by name,
     * a child field named like a parent field replaces the parent's BeanField but keeps the
     * parent's position. For example, parent fields id and name plus child fields id and age give
     * the order id (child's), name, age. The result stays null when no level declares a qualifying
     * field.
     */
    public Map collectFields(
        ValueCollector collector,
        PropertyType type
    )
    {
        Class<?> c;
        PropertyType parentType;

        parentType = type.parent();

        if (parentType == null) {
            return null;
        }

        c = type.rawClass;

        // fields of the parent type come first
        SyncController stateB = new SyncController(
                (Provider) this.typeContext,
                parentType.key(),
                (byte) 1);

        // Parent fields are collected with a new SyncController built from the parent's key as
        // their collector, while this level's own fields use the caller's collector.
        Map<String, BeanField> map = this.collectFields(
                stateB,
                parentType);

        for (Field field : c.getDeclaredFields()) {
            // Enum constants pass although they are static; every other field must be neither
            // synthetic nor static.
            if (field.isEnumConstant()
                    || ((!field.isSynthetic()) && (!Modifier.isStatic(field.getModifiers())))) {

                if (map == null) {
                    map = new LinkedHashMap<>();
                }

                BeanField bean = new BeanField(collector, field);
                // With annotations disabled, the bean keeps whatever annotations the BeanField
                // constructor gave it.
                if (this.annotationsEnabled) {
                    AnnotationHelper helper = EmptyAnnotationHelper.INSTANCE;
                    bean.annotations = this.addAnnotations(helper, field.getDeclaredAnnotations());
                }

                String fieldName = field.getName();
                map.put(fieldName, bean);
            }
        }

        // Mix-in merging runs only when at least one field was collected.
        if (map != null) {

            TypeResolver resolver = (TypeResolver) this.mixinSource;

            if (resolver != null) {

                Class<?> c2 = resolver.resolveMixin(c);

                if (c2 != null) {
                    boolean base = true;
                    // Each type in this list is scanned for fields whose names match already
                    // collected fields.
                    List<Class<?>> types = ClassHierarchy.hierarchyOf(c2, c, base);

                    for (Class<?> mixinType : types) {
                        for (Field field : mixinType.getDeclaredFields()) {
                            if (field.isEnumConstant()
                                    || ((!field.isSynthetic()) && (!Modifier.isStatic(field.getModifiers())))) {

                                String fieldName = field.getName();
                                BeanField bean = map.get(fieldName);

                                // A mix-in field only adds annotations to a field of the same name
                                // already in the map; mix-in fields with no match are ignored.
                                if (bean != null) {

                                    Annotation[] annotationsB = field.getDeclaredAnnotations();
                                    AnnotationHelper setA = bean.annotations;
                                    setA = this.addAnnotations(setA, annotationsB);
                                    bean.annotations = setA;
                                }
                            }
                        }
                    }
                }
            }
        }

        return map;
    }

    /**
     * Returns the member's annotations with the mix-in's added after them, or a fresh placeholder
     * holder when annotations are disabled. Both holders lazily cache their declared annotations,
     * so later calls reuse the stored arrays.
     */
    public AnnotationHolder resolveTypeAnnotations(
        MemberHolder holder,
        MemberHolder mixinHolder
    )
    {
        if (this.annotationsEnabled) {

            Annotation[] annsA = holder.declaredAnnotations;

            if (annsA == null) {
                annsA = holder.member.getDeclaredAnnotations();
                holder.declaredAnnotations = annsA;
            }

            AnnotationHelper setA = this.buildAnnotations(annsA);
            if (mixinHolder != null) {

                Annotation[] annsB = mixinHolder.declaredAnnotations;
                if (annsB == null) {
                    annsB = mixinHolder.member.getDeclaredAnnotations();
                    mixinHolder.declaredAnnotations = annsB;
                }

                setA = this.addAnnotations(setA, annsB);
            }

            return setA.createDefaults();
        }

        return new AnnotationHolder((byte) 1);
    }

    /**
     * Builds one holder per parameter, starting each from the empty helper and adding the
     * parameter's own annotations before those at the same index in mixins. When mixins is
     * non-null it must have at least as many entries as params, or indexing throws
     * ArrayIndexOutOfBoundsException. With annotations disabled, the shared NO_ANNOTATION_HOLDERS
     * array is returned whatever the parameter count.
     */
    public AnnotationHolder[] buildParameterAnnotations(
        Annotation[][] params,
        Annotation[][] mixins
    )
    {
        if (!this.annotationsEnabled) {
            return NO_ANNOTATION_HOLDERS;
        }

        int length = params.length;

        AnnotationHolder[] result = new AnnotationHolder[length];
        int a = 0;

        // Build parameter information, one by one
        while (a < length) {

            AnnotationHelper setA;
            setA = EmptyAnnotationHelper.INSTANCE;
            setA = this.addAnnotations(setA, params[a]);

            if (mixins != null) {
                Annotation chunk[] = mixins[a];
                setA = this.addAnnotations(setA, chunk);
            }

            AnnotationHolder setB = setA.createDefaults();
            result[a] = setB;
            a++;
        }

        return result;
    }

    /**
     * Chooses one of three paths. A null store gives placeholder holders, one per parameter. A
     * method with no parameters gets merged method annotations and the shared empty parameter
     * array. Any other method also merges parameter annotations, index by index, with those of the
     * mix-in method.
     */
    public MethodInfo createMethodInfo(
        Method method,
        ValueCollector collector,
        Method mixin
    )
    {
        int params = method.getParameterCount();

        if (this.store == null) {

            AnnotationHolder typeAnnotations;
            typeAnnotations = new AnnotationHolder((byte) 1);

            AnnotationHolder[] paramAnns;
            paramAnns = NO_ANNOTATION_HOLDERS;

            if (params != 0) {
                paramAnns = new AnnotationHolder[params];
                int a = 0;
                while (a < params) {
                    AnnotationHolder setA = new AnnotationHolder((byte) 1);
                    paramAnns[a] = setA;
                    a++;
                }
            }

            return new MethodInfo(collector, method, typeAnnotations, paramAnns);
        }

        if (params == 0) {
            AnnotationHelper setA = this.buildAnnotations(method.getDeclaredAnnotations());

            // Any mix-ins to consider?
            if (mixin != null) {
                setA = this.addAnnotations(setA, mixin.getDeclaredAnnotations());
            }

            AnnotationHolder typeAnnotations = setA.createDefaults();
            AnnotationHolder[] largeA = NO_ANNOTATION_HOLDERS;

            return new MethodInfo(collector, method, typeAnnotations, largeA);
        }

        AnnotationHelper setB = this.buildAnnotations(method.getDeclaredAnnotations());

        // Any mix-ins to consider?
        if (mixin != null) {
            setB = this.addAnnotations(setB, mixin.getDeclaredAnnotations());
        }

        AnnotationHolder typeAnnotations = setB.createDefaults();

        Annotation[][] paramA = method.getParameterAnnotations();

        // Any mix-ins to consider?
        Annotation[][] paramB = null;
        if (mixin != null) {
            // The mix-in method's parameter annotations are matched by position, so the mix-in
            // needs at least as many parameters as the method.
            paramB = mixin.getParameterAnnotations();
        }

        AnnotationHolder[] paramC;
        paramC = this.buildParameterAnnotations(paramA, paramB);

        return new MethodInfo(collector, method, typeAnnotations, paramC);
    }

    /**
     * Builds ConstructorInfo from a cached holder. A negative holder.paramCount means it is not
     * yet computed and is filled from reflection here. When the parameter count differs from the
     * number of annotation arrays, the array is padded at the front for enum constructors (two
     * slots) and member-class constructors (one slot). Any other mismatch throws
     * IllegalStateException. Mix-in parameter annotations are merged only when the counts match.
     */
    public ConstructorInfo createConstructorInfo(
        MemberHolder holder,
        MemberHolder mixinHolder
    )
    {
        CreatorInfo resolver = (CreatorInfo) this.typeContext;

        int paramCount = holder.paramCount;
        Constructor<?> c = holder.member;
        if (paramCount < 0) {
            // cache the parameter count
            paramCount = c.getParameterCount();
            holder.paramCount = paramCount;
        }

        // Without a store, every parameter gets a placeholder holder and no annotations are read.
        if (this.store == null) {
            AnnotationHolder typeAnnotations;
            typeAnnotations = new AnnotationHolder((byte) 1);

            AnnotationHolder[] paramAnnotations;
            paramAnnotations = NO_ANNOTATION_HOLDERS;

            if (paramCount != 0) {
                paramAnnotations = new AnnotationHolder[paramCount];
                int d;
                for (d = 0; d < paramCount; ++d) {
                    AnnotationHolder setB = new AnnotationHolder((byte) 1);
                    paramAnnotations[d] = setB;
                }
            }
            return new ConstructorInfo(resolver, c, typeAnnotations, paramAnnotations);
        }

        // With no parameters, only constructor-level annotations are resolved.
        if (paramCount == 0) {
            AnnotationHolder typeAnnotationsC = this.resolveTypeAnnotations(holder, mixinHolder);
            return new ConstructorInfo(resolver, c, typeAnnotationsC, NO_ANNOTATION_HOLDERS);
        }

        Annotation[][] params = holder.paramAnnotations;
        if (params == null) {
            params = c.getParameterAnnotations();
            holder.paramAnnotations = params;
        }

        Annotation[][] params2 = null;
        AnnotationHolder[] paramAnnotationsD = null;

        // Example: an enum constructor declaring one parameter reports a count of 3 but has 1
        // annotation array, so 3 == 2 + 1 and that array is copied to index 2 of a new length-3
        // array.
        if (paramCount != params.length) {

            Class<?> d = c.getDeclaringClass();
            Annotation[] noAnnotations = ClassHierarchy.NO_ANNOTATIONS;

            // enum constructors carry two synthetic leading parameters
            if (Enum.class.isAssignableFrom(d) && (paramCount == (2 + params.length))) {
                params2 = new Annotation[2 + params.length][];
                System.arraycopy(params, 0, params2, 2, params.length);
                paramAnnotationsD = this.buildParameterAnnotations(params2, null);
                params = params2;
            }

            // or maybe non-static member-classes
            else if (d.isMemberClass() && (paramCount == (1 + params.length))) {
                // can use synthetic constructor w/o annotations
                params2 = new Annotation[1 + params.length][];
                System.arraycopy(params, 0, params2, 1, params.length);
                // Index 0 gets an empty array, while in the enum branch the two leading slots are
                // left as null entries.
                params2[0] = EMPTY_ANNOTATIONS; // add no-annotations for synthetic param
                paramAnnotationsD = this.buildParameterAnnotations(params2, null);
                params = params2;
            }

            // Still null here means neither padding rule fit, so the counts cannot be reconciled.
            if (paramAnnotationsD == null) {

                int paramCountC = params.length;

                d = c.getDeclaringClass();

                int paramCountB = paramCount;

                String name = d.getName();

                String format = "Internal error: constructor for %s has mismatch: %d parameters; %d sets of annotations";

                Object params3 = paramCountB;
                Object params4 = paramCountC;

                Object[] data = new Object[]{
                    name,
                    params3,
                    params4
                };

                String text = String.format(format, data);

                throw new IllegalStateException(text);
            }
        }
        else {

            Annotation[][] paramA;
            paramA = null;

            if (mixinHolder != null) {
                Constructor<?> e = mixinHolder.member;
                params2 = mixinHolder.paramAnnotations;
                if (params2 == null) {
                    params2 = e.getParameterAnnotations();
                    mixinHolder.paramAnnotations = params2;
                }
                paramA = params2;
            }

            paramAnnotationsD = this.buildParameterAnnotations(params, paramA);
        }

        // Constructor-level annotations are resolved the same way on the padded and the matched
        // paths.
        AnnotationHolder typeAnnotationsC = this.resolveTypeAnnotations(holder, mixinHolder);
        return new ConstructorInfo(resolver, c, typeAnnotationsC, paramAnnotationsD);
    }

}
