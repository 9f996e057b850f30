/*
 * Wraps another TrackSelection and pairs it with its own TrackGroupHolder. Most calls are
 * forwarded to the delegate unchanged, while c, e, i and o resolve formats and indices against the
 * wrapper's track group instead. equals and hashCode combine the delegate with the track group, so
 * two wrappers match only when both parts match.
 */
package unnamed;

import java.util.List;

public final class TrackSelectionWrapper implements TrackSelection {
    public final TrackSelection delegate;
    public final TrackGroupHolder trackGroup;

    public TrackSelectionWrapper(TrackSelection delegate, TrackGroupHolder trackGroup) {
        this.delegate = delegate;
        this.trackGroup = trackGroup;
    }

    @Override
    public final boolean a(int i, long j) {
        return this.delegate.a(i, j);
    }

    @Override
    public final void b(long j, long j2, long j3, List list, MediaChunkIterator[] iterators) {
        this.delegate.b(j, j2, j3, list, iterators);
    }

    @Override
    public final TrackGroupHolder c() {
        return this.trackGroup;
    }

    @Override
    public final int d() {
        return this.delegate.d();
    }

    @Override
    public final int e(Format2 format) {
        // Looks up the format's position in this wrapper's track group and passes that position to
        // the delegate's v; the delegate never sees the format itself.
        return this.delegate.v(this.trackGroup.indexOf(format));
    }

    @Override
    public final boolean equals(Object p1) {
        if (isSameSelection(p1)) {
            // isSameSelection has already compared the delegates; this adds the track group, so
            // wrappers around one delegate but different groups are unequal.
            return (p1 instanceof TrackSelectionWrapper) && this.trackGroup.equals(((TrackSelectionWrapper) p1).trackGroup);
        }
        return false;
    }

    @Override
    public final void f() {
        this.delegate.f();
    }

    @Override
    public final boolean g(long j, MediaChunk chunk, List list) {
        return this.delegate.g(j, chunk, list);
    }

    @Override
    public final void h(boolean z) {
        this.delegate.h(z);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 × delegate + group, matching the two parts equals
        // compares; e.g. hashes 2 and 5 give 67.
        int i = this.delegate.hashCode() * 31;
        return this.trackGroup.hashCode() + i;
    }

    @Override
    public final Format2 i(int index) {
        // The delegate's k result is used as an index into this wrapper's formats array, so a
        // value outside that array throws ArrayIndexOutOfBoundsException.
        int indexInTrackGroup = this.delegate.k(index);
        return this.trackGroup.formats[indexInTrackGroup];
    }

    @Override
    public final void j() {
        this.delegate.j();
    }

    @Override
    public final int k(int i) {
        return this.delegate.k(i);
    }

    @Override
    public final int l(long j, List list) {
        return this.delegate.l(j, list);
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    @Override
    public final void m() {
        this.delegate.m();
    }

    @Override
    public final int n() {
        return this.delegate.n();
    }

    @Override
    public final Format2 o() {
        // Same lookup as i, but indexed by the delegate's n result.
        int selectedIndex = this.delegate.n();
        return this.trackGroup.formats[selectedIndex];
    }

    @Override
    public final int p() {
        return this.delegate.p();
    }

    @Override
    public final boolean q(int i, long j) {
        return this.delegate.q(i, j);
    }

    @Override
    public final void r(float f) {
        this.delegate.r(f);
    }

    @Override
    public final Object s() {
        return this.delegate.s();
    }

    @Override
    public final void t() {
        this.delegate.t();
    }

    @Override
    public final void u() {
        this.delegate.u();
    }

    @Override
    public final int v(int i) {
        return this.delegate.v(i);
    }

    public final boolean isSameSelection(Object p1) {
        // Identity short-cut; otherwise the other object must be a wrapper whose delegate equals
        // this one's.
        if (this == p1) {
            return true;
        }
        return (p1 instanceof TrackSelectionWrapper) && this.delegate.equals(((TrackSelectionWrapper) p1).delegate);
    }
}
