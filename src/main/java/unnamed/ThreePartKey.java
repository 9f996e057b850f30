/*
 * Value key of three strings compared and hashed field by field. All three must be non-null, or
 * equals and hashCode throw NullPointerException.
 */
package unnamed;

public final class ThreePartKey {
    public final String first;
    public final String second;
    public final String third;

    public ThreePartKey(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ThreePartKey that = (ThreePartKey) o;
            return this.first.equals(that.first) && this.second.equals(that.second) && this.third.equals(that.third);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses base 32 plus the fixed terms 2000 and 2026. For "a", "b", "c" the running values
        // are 97, 3202, 102563, 3282016 and finally 105026538.
        int result = this.first.hashCode();
        result = 32 * result + this.second.hashCode();
        result = 32 * result + this.third.hashCode();
        result = 32 * result + 2000;
        result = 32 * result + 2026;
        return result;
    }
}
