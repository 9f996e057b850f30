package unnamed;

public final class RawValue implements ab2 {
    public String _value;

    @Override // unnamed.ab2
    public final void a(f92 g, cc4 ctxt) {
        Object value = this._value;
        if (value instanceof ab2) {
            ((ab2) value).a(g, ctxt);
        } else {
            g.m0(String.valueOf(value));
        }
    }

    @Override // unnamed.ab2
    public final void b(f92 g, cc4 ctxt, l45 vch) {
        Object value = this._value;
        if (value instanceof ab2) {
            ((ab2) value).b(g, ctxt, vch);
        }
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RawValue) {
            Object value = this._value;
            Object otherValue = ((RawValue) o)._value;
            return value == otherValue || (value != null && value.equals(otherValue));
        }
        return false;
    }

    public final int hashCode() {
        Object obj = this._value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        return "[RawValue of type " + y80.f(this._value) + "]";
    }
}
