/*
 * Value object describing one dependency: a qualified interface, a kind code and a provider flag.
 * Instances come from the qualified constructor or from the Class-based one, which wraps the class
 * with Qualified.unqualified. equals, hashCode and toString all read the same three fields, so
 * instances with equal fields act as one map or set key.
 */
package unnamed;

import com.google.firebase.components.Qualified;

public final class Dependency {
    public final byte type;
    public final Qualified anInterface;
    public final boolean injection;

    public Dependency(Qualified anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = (byte) type;
        this.injection = injection != 0;
    }

    /**
     * Kind 1 with flag 0, which toString renders as required and direct.
     */
    public static Dependency required(Class cls) {
        return new Dependency(1, 0, cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Dependency) {
            Dependency dependency = (Dependency) obj;
            if (this.anInterface.equals(dependency.anInterface) && this.type == dependency.type && this.injection == dependency.injection) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the three fields that equals compares using the 1000003 multiply-xor pattern, so
        // equal instances get equal hashes.
        return ((((this.anInterface.hashCode() ^ 1000003) * 1000003) ^ this.type) * 1000003) ^ (this.injection ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Dependency{anInterface=").append(this.anInterface).append(", type=");
        // Kind 1 prints required, 0 prints optional, and any other value prints set.
        StringBuilder builder1 = builder.append(this.type == 1 ? "required" : this.type == 0 ? "optional" : "set")
                .append(", injection=");
        int injectionKind = this.injection ? 1 : 0;
        String label;
        switch (injectionKind) {
            case 0:
                label = "direct";
                break;
            case 1:
                label = "provider";
                break;
            case 2:
                label = "deferred";
                break;
            default:
                MultiHandler.throwAssertion(BuilderStrings.prefixed(injectionKind, "Unsupported injection: "));
                return null;
        }
        return BuilderStrings.finish(label, "}", builder1);
    }

    public Dependency(int type, int injection, Class cls) {
        this(Qualified.unqualified(cls), type, injection);
    }
}
