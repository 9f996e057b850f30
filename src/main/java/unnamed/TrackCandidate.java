/*
 * Rates one format in a track group against selection parameters and orders candidates by that
 * rating. The constructor derives language, role, flag and label scores from the format and the
 * parameters, and collapses eligibility into a score of 0 or 1. compareTo then ranks two
 * candidates by checking those values in a fixed order and stops at the first difference.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

public final class TrackCandidate extends TrackCandidateBase implements Comparable {
    public final boolean withinRendererCapabilities;
    public final boolean isDefault;
    public final boolean isForced;
    public final int languageIndex;
    public final int languageScore;
    public final int roleScore;
    public final boolean hasRoleFlags;
    public final int bitrateRank;
    public final int labelScore;
    public final int score;

    public TrackCandidate(int i, TrackGroupHolder trackGroup, int i2, SelectionParameters parameters, int i3, String str, String str2) {
        super(i, trackGroup, i2);
        int i4 = 0;
        int roleMatch;
        ImmutableList s;
        int i6;
        int roleFlags;
        this.withinRendererCapabilities = BaseRenderer.isFormatSupported(i3, false);
        Format2 m = this.format;
        int i7 = parameters.ignoredSelectionFlags;
        ImmutableList immutableList = parameters.preferredLanguages;
        int i8 = m.selectionFlags;
        // Ignored flags are masked off first: flags 3 with ignored 2 leave 1, so the track counts
        // as default but not forced.
        int i9 = i8 & (~i7);
        this.isDefault = (i9 & 1) != 0;
        this.isForced = (i9 & 2) != 0;
        // An explicit language replaces the preferred list, and an empty list becomes one empty
        // entry so the loop below still scores once.
        if (str2 != null) {
            s = ImmutableList.of(str2);
        } else if (immutableList.isEmpty()) {
            s = ImmutableList.of("");
        } else {
            s = immutableList;
        }
        // Index of the first language that matches, or Integer.MAX_VALUE when none does.
        int i10 = Integer.MAX_VALUE;
        int i12 = 0;
        // Stops at the first language that scores above 0. For example, with list [x, y] where
        // only y scores 3, languageIndex is 1 and languageScore is 3; with no match the score
        // stays 0.
        while (true) {
            if (i12 >= s.size()) {
                i6 = 0;
                break;
            }
            i6 = TrackScoring.languageScore(this.format, (String) s.get(i12), false);
            if (i6 > 0) {
                i10 = i12;
                break;
            }
            i12++;
        }
        this.languageIndex = i10;
        this.languageScore = i6;
        if (str2 != null) {
            roleFlags = 1088;
        } else {
            roleFlags = 0;
        }
        int i13 = this.format.roleFlags;
        FormatOrdering ordering = TrackScoring.DEFAULT_ORDERING;
        // An exact, nonzero role match scores Integer.MAX_VALUE; otherwise the score is the count
        // of shared bits. For example, 0x40 against 1088 (0x440) gives 1, and with no explicit
        // language the required mask is 0, so the score is 0.
        if (i13 != 0 && i13 == roleFlags) {
            roleMatch = Integer.MAX_VALUE;
        } else {
            roleMatch = Integer.bitCount(i13 & roleFlags);
        }
        this.roleScore = roleMatch;
        Format2 m2 = this.format;
        this.hasRoleFlags = (m2.roleFlags & 0x440) != 0;
        this.bitrateRank = TrackScoring.matchScore(m2, parameters.preferredFlags);
        // A label that normalizes to null is scored with the third argument set to true.
        boolean undetermined = TrackScoring.normalizeLanguage(str) == null;
        this.labelScore = TrackScoring.languageScore(this.format, str, undetermined);
        // The value is 0 only when all of these hold: no language matched, the track is not
        // default, and it is not forced with a positive label score. When no languages are
        // preferred, the role score must also be 0 and bitrateRank Integer.MAX_VALUE.
        int eligible = this.languageScore <= 0
                && (!immutableList.isEmpty() || this.roleScore <= 0)
                && (!immutableList.isEmpty() || this.bitrateRank == Integer.MAX_VALUE)
                && !this.isDefault
                && (!this.isForced || this.labelScore <= 0) ? 0 : 1;
        // 1 when the track may be selected, else 0.
        this.score = BaseRenderer.isFormatSupported(i3, parameters.exceedRendererCapabilities) && eligible != 0 ? 1 : i4;
    }

    @Override
    public final int getScore() {
        return this.score;
    }

    @Override
    public final boolean isDuplicate(TrackCandidateBase candidate) {
        // No two candidates count as duplicates, but the cast still throws for a candidate of
        // another subclass.
        TrackCandidate audioTrackScore = (TrackCandidate) candidate;
        return false;
    }

    public final int compareCandidate(TrackCandidate other) {
        boolean z = this.withinRendererCapabilities;
        boolean z2 = other.withinRendererCapabilities;
        // A positive result means this candidate compares greater. Renderer support wins first,
        // then a lower language index, a higher language score, and a higher role score.
        ComparisonChain a = ComparisonChain.start().compareFalseFirst(z, z2);
        Integer num = this.languageIndex;
        Integer num2 = other.languageIndex;
        Ordering natural = Ordering.natural();
        Ordering reversed = Ordering.natural().reverse();
        int otherLanguageScore = other.languageScore;
        int ownLanguageScore = this.languageScore;
        ComparisonChain a2 = a.compare(num, num2, reversed).compare(ownLanguageScore, otherLanguageScore);
        int otherRoleScore = other.roleScore;
        int ownRoleScore = this.roleScore;
        // After that come a lower bitrate rank, default before non-default, forced status, and
        // finally label score. Forced ranks lower when this candidate matched a language and
        // higher when it did not; that choice uses this candidate's score, not the other's.
        ComparisonChain c = a2.compare(ownRoleScore, otherRoleScore)
                .compare(this.bitrateRank, other.bitrateRank, reversed)
                .compareFalseFirst(this.isDefault, other.isDefault)
                .compare(this.isForced, other.isForced, ownLanguageScore != 0 ? reversed : natural)
                .compare(this.labelScore, other.labelScore);
        // When this candidate's role score is 0, a last tie-break ranks a candidate with role
        // flags below one without them.
        return (ownRoleScore == 0 ? c.compareTrueFirst(this.hasRoleFlags, other.hasRoleFlags) : c).result();
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return compareCandidate((TrackCandidate) obj);
    }
}
