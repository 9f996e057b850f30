/*
 * Describes a streaming presentation as a list of periods plus timing fields in microseconds, and
 * can produce a reduced copy holding only chosen tracks. Period durations are not stored but
 * derived from the start time of the next period, or from the total duration for the last one.
 * copy sorts the requested track keys and walks the periods in order. It rebuilds each period with
 * only the selected tracks, grouped by adaptation set, and drops periods with no selected keys
 * while moving later start times earlier by the dropped time.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DashManifest implements FilterableManifest {

  public final long startTimeUs;

  public final long durationUs;

  public final long minBufferTimeUs;

  public final boolean isDynamic;

  public final long timeShiftBufferDepthUs;

  public final long liveOffsetUs;

  public final long defaultPositionUs;

  public final ManifestLoader loader;

  public final ProgramInformation format;

  public final UtcTiming utcTiming;

  public final long publishTimeUs;

  /** The periods of the presentation. */
  public final List<Period> periods;

  /**
   * The periods list is stored as given, while the stream keys are copied into an immutable list
   * that is empty when null.
   */
  public DashManifest(
      long startTimeUs,
      long durationUs,
      long defaultPositionUs,
      boolean dynamic,
      long timeShiftBufferDepthUs,
      long liveOffsetUs,
      long minBufferTimeUs,
      long publishTimeUs,
      ManifestLoader loader,
      ProgramInformation format,
      UtcTiming utcTiming,
      ArrayList<Period> periods,
      List<StreamKey> streamKeys) {
    this.startTimeUs = startTimeUs;
    this.durationUs = durationUs;
    this.defaultPositionUs = defaultPositionUs;
    this.isDynamic = dynamic;
    this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
    this.liveOffsetUs = liveOffsetUs;
    this.minBufferTimeUs = minBufferTimeUs;
    this.publishTimeUs = publishTimeUs;
    this.loader = loader;
    this.format = format;
    this.utcTiming = utcTiming;
    this.periods = periods;
    this.streamKeys =
        streamKeys == null ? ImmutableList.of() : ImmutableList.copyOf(streamKeys);

    if (streamKeys != null && !streamKeys.isEmpty()) {
      StreamKey last = (StreamKey) IterablesKt.last2(streamKeys);
      Uri uri = last.uri;
    }
  }

  public final Period getPeriod(int index) {
      return periods.get(index);
  }

  // The last period runs until the end of the presentation, if its duration is known
  public final long getPeriodDurationUs(int index) {
    // Example: periods starting at 0 and 10,000,000 with a total of 25,000,000 give 10,000,000 for
    // index 0 and 15,000,000 for index 1. An unknown total (-9223372036854775807) makes the last
    // period unknown too, and an index outside the list throws from periods.get.
    return index == periods.size() - 1
        ? (durationUs == -9223372036854775807L ? -9223372036854775807L : durationUs - periods.get(index).startTime)
        : (periods.get(index + 1).startTime - periods.get(index).startTime);
  }

  public final long getPeriodDurationMs(int index) {
    return TimeConverter.convert(getPeriodDurationUs(index));
  }

  /**
   * Immutable copy of the constructor's stream keys, never null; copy passes it on unchanged.
   */
  public final ImmutableList streamKeys;

  @Override
  public final Object copy(List list) {
      // Works on a copy of the keys so the caller's list is not reordered; the loops below rely on
      // the sort placing keys of the same period and group next to each other in rising period
      // order.
      LinkedList internalPeriods = new LinkedList(list);
      Collections.sort(internalPeriods);
      // Sentinel so that the last selection always ends the inner loops
      internalPeriods.add(new TrackEvent());
      ArrayList<Period> selectedPeriods = new ArrayList<>();
      long timeOffsetUs = 0;
      int periodIndex = 0;
      int nextPeriodIndex;
      while (periodIndex < periods.size()) {
          // A period with no key at the head of the queue is dropped, and its known duration is
          // added to the offset so later kept periods start that much earlier; a kept period adds
          // nothing to the offset.
          if (((TrackEvent) internalPeriods.peek()).periodIndex != periodIndex) {
              long periodDurationUs = getPeriodDurationUs(periodIndex);
              if (periodDurationUs != -9223372036854775807L) {
                  timeOffsetUs += periodDurationUs;
              }
              periodIndex++;
          } else {
              Period period = getPeriod(periodIndex);
              ArrayList<AdaptationSet> selectedAdaptationSets = new ArrayList<>();
              List adaptationSets = period.adaptationSets;
              TrackEvent trackEvent = (TrackEvent) internalPeriods.poll();
              int periodIndexInt = trackEvent.periodIndex;

              while (true) {
                  int type = trackEvent.groupIndex;
                  AdaptationSet adaptationSet = (AdaptationSet) adaptationSets.get(type);
                  List sampleItems = adaptationSet.items;
                  ArrayList<SampleItem> selectedItems = new ArrayList<>();

                  // Collects the selected tracks of one adaptation set, in key order, until the
                  // next key belongs to another group or period; duplicate keys add the same track
                  // twice.
                  do {
                      selectedItems.add((SampleItem) sampleItems.get(trackEvent.trackIndex));
                      trackEvent = (TrackEvent) internalPeriods.poll();
                      nextPeriodIndex = trackEvent.periodIndex;
                  } while (nextPeriodIndex == periodIndexInt && trackEvent.groupIndex == type);

                  selectedAdaptationSets.add(new AdaptationSet(adaptationSet.id, adaptationSet.type, selectedItems, adaptationSet.accessibilityDescriptors, adaptationSet.essentialProperties, adaptationSet.supplementalProperties));
                  // The key that ended the run belongs to a later period (or is the sentinel), so
                  // it is put back at the head for the outer loop; a key for another group of the
                  // same period continues the inner loop instead.
                  if (nextPeriodIndex != periodIndexInt) {
                      internalPeriods.addFirst(trackEvent);
                      // Example: with periods at 0 and 10,000,000 and keys only in period 1,
                      // period 0 is dropped, the offset becomes 10,000,000 and period 1 is rebuilt
                      // with start time 0.
                      selectedPeriods.add(new Period(period.id, period.startTime - timeOffsetUs, selectedAdaptationSets, period.eventStreams));

                      break;
                  }
              }

              periodIndex++;
          }
      }
      long durationUs = this.durationUs;
      // The total shrinks by the dropped time, e.g. 25,000,000 minus 10,000,000 gives 15,000,000;
      // an unknown total stays unknown.
      long selectedDurationUs = durationUs != -9223372036854775807L ? durationUs - timeOffsetUs : -9223372036854775807L;
      return new DashManifest(
              this.startTimeUs, selectedDurationUs, this.defaultPositionUs, this.isDynamic, this.timeShiftBufferDepthUs,
              this.liveOffsetUs, this.minBufferTimeUs, this.publishTimeUs, this.loader, this.format, this.utcTiming,
              selectedPeriods, this.streamKeys);
  }

  }
