/*
 * Computes the combined wildcard namespace coverage of XML Schema particles. unionWildcards walks
 * a particle tree recursively. A type-5 leaf contributes its own namespace set. Types 1, 2 and 3
 * merge their children's sets into one QNameSetBuilder, and any other type contributes an empty
 * set. getWildcard derives the same kind of result from a MapBuilder's kind and namespace set, and
 * both methods return a WildcardInfo pairing a QNameSet with a boolean flag.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.namespace.QName;

public abstract class ParticleSchemaTypes {

    static {
        // Builds an unmodifiable map over the schema particle names all 1, choice 2, sequence 3,
        // element 4, any 5 and group 100. OpcodeFunction 25 and 26 take the key and value from
        // each entry. Collectors.toMap throws IllegalStateException if two entries produce equal
        // keys.
        Collections.unmodifiableMap((Map) Stream.of(
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "all"), 1),
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "sequence"), 3),
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "choice"), 2),
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "element"), 4),
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "any"), 5),
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "group"), 100)
                ).collect(Collectors.toMap(
                        new OpcodeFunction((byte) 25),
                        new OpcodeFunction((byte) 26)
                ))
        );

        // Same construction for attribute 100, attributeGroup 101 and anyAttribute 102, using
        // OpcodeFunction 27 and 28.
        Collections.unmodifiableMap((Map) Stream.of(
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "attribute"), 100),
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "attributeGroup"), 101),
                new QNameCodeEntry(new QName("http://www.w3.org/2001/XMLSchema", "anyAttribute"), 102)
                ).collect(Collectors.toMap(
                        new OpcodeFunction((byte) 27),
                        new OpcodeFunction((byte) 28)
                ))
        );
    }

    public static WildcardInfo getWildcard(MapBuilder j) {
        // Kind 0 gives an empty set with the flag false, and kind 3 an empty set with the flag
        // true. Any other kind gives the builder's own namespace set, or an empty one when that is
        // null, with the flag true.
        switch (j.kind) {
            case 0:
                return new WildcardInfo(QNameSet.EMPTY, false);
            case 3:
                return new WildcardInfo(QNameSet.EMPTY, true);
            default:
                QNameSet namespace = (QNameSet) j.namespaceSet;
                if (namespace == null) {
                    namespace = QNameSet.EMPTY;
                }
                return new WildcardInfo(namespace, true);
        }
    }

    public static WildcardInfo unionWildcards(Particle a) {
        if (a == null)
            return new WildcardInfo(QNameSet.EMPTY, false);

        int particleType = a.particleType;
        // Only types 1, 2 and 3 have children to merge; a type other than 5 contributes an empty
        // set with the flag false.
        if (particleType != 1 && particleType != 2 && particleType != 3) {
            if (particleType != 5) {
                return new WildcardInfo(QNameSet.EMPTY, false);
            }
            // With wildcardProcess 3 the leaf still sets the flag but contributes an empty
            // namespace set.
            QNameSet namespace = a.wildcardProcess == 3 ? QNameSet.EMPTY : a.wildcardSet;
            return new WildcardInfo(namespace, true);
        }

        // OR of the children's flags; a node with no children, or a null children array, yields an
        // empty set with the flag false.
        boolean maybeEmpty = false;

        QNameSetBuilder source = new QNameSetBuilder();
        source.inverted = false;
        source.namespaces = new HashSet<>();
        source.includedNames = new HashSet<>();
        source.excludedNames = new HashSet<>();

        for (int i = 0, length = a.children == null ? 0 : a.children.length; i < length; ++i) {
            WildcardInfo decentralized = unionWildcards(a.children[i]);
            QNameSet curNamespace = decentralized.namespaces;
            HashSet<String> sourceNsList = source.namespaces;

            // The child is read as a namespace list plus per-name exceptions. curNCNames1 is
            // whichever of the two list views is non-null. The test curNCNames1.contains(ns) ^
            // curNegation is true when ns is listed and the child is not negated, or ns is
            // unlisted and the child is negated.
            boolean curNegation = curNamespace.inverted;
            Set<String> curNCNames = curNegation ? null : curNamespace.namespaces;
            Set<String> curNCNameSet = curNegation ? Collections.unmodifiableSet(curNamespace.namespaces) : null;

            // allowedNames holds the names the child includes one by one and disallowedNames those
            // it leaves out one by one. The negation flag decides which stored set plays which
            // role.
            Set<QName> disallowedNames = Collections.unmodifiableSet(curNegation ? curNamespace.includedNames : curNamespace.excludedNames);
            Set<QName> allowedNames = Collections.unmodifiableSet(curNegation ? curNamespace.excludedNames : curNamespace.includedNames);

            Set<String> curNCNames1 = curNegation ? curNCNameSet : curNCNames;

            // In the inverted state, stored namespaces that pass the child test above are removed
            // and the stored name sets are adjusted to match.
            if (source.inverted) {  // negation
                for (Iterator<QName> it0 = source.excludedNames.iterator(); it0.hasNext(); ) {
                    QName candidate = it0.next();
                    if (curNCNames1.contains(QNameSetBuilder.namespaceOf(candidate)) ^ curNegation) {
                        if (!allowedNames.contains(candidate))
                            it0.remove();
                    } else if (disallowedNames.contains(candidate)) {
                        it0.remove();
                    }
                }

                for (QName disallowed : disallowedNames) {
                    if (sourceNsList.contains(QNameSetBuilder.namespaceOf(disallowed))) {
                        source.includedNames.add(disallowed);
                    }
                }
                for (QName allowed : allowedNames) {
                    if (sourceNsList.contains(QNameSetBuilder.namespaceOf(allowed)) &&
                            !source.includedNames.contains(allowed)) {
                        source.excludedNames.add(allowed);
                    }
                }

                if (curNegation) {
                    QNameSetBuilder.pruneNames(sourceNsList, curNCNameSet, source.includedNames);
                } else {
                    Iterator<QName> it1 = source.includedNames.iterator();
                    while (it1.hasNext()) {
                        QName qName = it1.next();
                        String name = QNameSetBuilder.namespaceOf(qName);
                        if (sourceNsList.contains(name) && curNCNames.contains(name)) {
                            it1.remove();
                        }
                    }
                }

                Iterator<String> it2 = sourceNsList.iterator();
                while (it2.hasNext()) {
                    // Example: stored {a, b} with a non-negated child {a} keeps {b}; with a
                    // negated child {a} it keeps {a}.
                    if (curNCNames1.contains(it2.next()) ^ curNegation) {
                        it2.remove();
                    }
                }

            } else {
                Iterator<QName> it = source.includedNames.iterator();
                while (it.hasNext()) {
                    QName candidate = it.next();
                    if (curNCNames1.contains(QNameSetBuilder.namespaceOf(candidate)) ^ curNegation
                            && !allowedNames.contains(candidate)) {
                        it.remove();
                    }
                }

                for (QName allowed : allowedNames) {
                    if (!sourceNsList.contains(QNameSetBuilder.namespaceOf(allowed)) && !source.excludedNames.contains(allowed))
                        source.includedNames.add(allowed);
                }
                // Names the child leaves out become exclusions only outside the builder's
                // namespaces; inside them, any matching individual inclusion is dropped instead.
                for (QName disallowed : disallowedNames) {
                    if (!sourceNsList.contains(QNameSetBuilder.namespaceOf(disallowed)))
                        source.excludedNames.add(disallowed);
                    else
                        source.includedNames.remove(disallowed);
                }

                // A non-negated child adds all its namespaces, after pruneNames has been applied
                // to the exclusions.
                if (!curNegation) {
                    QNameSetBuilder.pruneNames(curNCNames, sourceNsList, source.excludedNames);
                    sourceNsList.addAll(curNCNames);
                } else {
                    Iterator<QName> it2 = source.excludedNames.iterator();
                    while (it2.hasNext()) {
                        QName qName = it2.next();
                        String name = QNameSetBuilder.namespaceOf(qName);
                        if (!curNCNameSet.contains(name) && !sourceNsList.contains(name))
                            it2.remove();
                    }

                    Iterator<String> it3 = sourceNsList.iterator();
                    while (it3.hasNext()) {
                        if (!curNCNameSet.contains(it3.next()))
                            it3.remove();
                    }

                    // After the pruning above, the stored list is a subset of curNCNameSet, so
                    // toggling leaves curNCNameSet minus the old list. Example: builder {a, b}
                    // with negated child {a, c} is pruned to {a}, toggled to {c}, and then becomes
                    // inverted.
                    for (String ns : curNCNameSet) {
                        if (!sourceNsList.contains(ns))
                            sourceNsList.add(ns);
                        else
                            sourceNsList.remove(ns);
                    }
                    // included and excluded names swap roles when the set is inverted
                    Set<QName> swapTmp = source.includedNames;
                    source.includedNames = source.excludedNames;
                    source.excludedNames = swapTmp;
                    source.inverted ^= true;
                }
            }
            maybeEmpty = maybeEmpty | decentralized.hasWildcard;
        }

        // When inverted, the stored namespaces go in the first QNameSet.create slot and the two
        // name sets are passed in swapped order; otherwise the namespaces go in the second slot.
        Set<String> ncNames = source.inverted ? Collections.unmodifiableSet(source.namespaces) : null,
            disallowedNamespaces = !source.inverted ? source.namespaces : null;
        QNameSet resultSet = QNameSet.create(ncNames, disallowedNamespaces,
                Collections.unmodifiableSet(source.inverted ? source.excludedNames : source.includedNames),
                Collections.unmodifiableSet(source.inverted ? source.includedNames : source.excludedNames));

        return new WildcardInfo(resultSet, maybeEmpty);
    }

}
