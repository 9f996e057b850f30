/*
 * Mutable holder of media format attributes whose public fields are set directly. setFrameRate is
 * the only setter and the only place input is checked. The no-argument constructor seeds defaults:
 * -1 for most numeric fields, Long.MAX_VALUE for subsampleOffsetUs, an empty label list, 1.0 pixel
 * aspect ratio and replacementMode 1. The int constructor skips all of that.
 */
package unnamed;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.util.Assertions;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class FormatBuilder
{
    public int rotationDegrees;
    public boolean encrypted;
    public byte[] initData;
    public ColorInfo colorInfo;
    public int encoderDelay;
    public int encoderPadding;
    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    public String codecs;
    public TimedEntryList metadata;
    public String containerMimeType;
    public String sampleMimeType;
    public String description;
    public List initializationData;
    public DrmInitData drmInitData;
    public boolean hasPrerollSamples;
    public ImmutableList labels;
    public float scale;
    public int bitrate;
    public int peakBitrate;
    public int maxInputSize;
    public int maxSamples;
    public long subsampleOffsetUs;
    public int width;
    public int height;
    public int colorRange;
    public int colorTransfer;
    public int temporalLayers;
    public float frameRate;
    public float pixelAspectRatio;
    public int stereoMode;
    public int spatialLayers;
    public int channelCount;
    public int sampleRate;
    public int pcmEncoding;
    public int audioSessionId;
    public int bitDepth;
    public int replacementMode;
    public int tileColumns;
    public int tileRows;
    public int cryptoType;
    public int flags;
    
    /**
     * Most numeric attributes start at -1, the one non-positive value setFrameRate accepts. flags
     * and cryptoType start at 0 and replacementMode at 1, so those fields cannot be checked
     * against -1.
     */
    public FormatBuilder() {
        this.labels = ImmutableList.of();
        this.scale = -1.0f;
        this.bitrate = -1;
        this.peakBitrate = -1;
        this.maxInputSize = -1;
        this.maxSamples = -1;
        this.subsampleOffsetUs = Long.MAX_VALUE;
        this.width = -1;
        this.height = -1;
        this.colorRange = -1;
        this.colorTransfer = -1;
        this.temporalLayers = -1;
        this.frameRate = -1.0f;
        // Pixel aspect ratio defaults to 1.0 rather than -1, which is a square-pixel ratio.
        this.pixelAspectRatio = 1.0f;
        this.stereoMode = -1;
        this.spatialLayers = -1;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.pcmEncoding = -1;
        this.audioSessionId = -1;
        this.bitDepth = -1;
        this.replacementMode = 1;
        this.tileColumns = -1;
        this.tileRows = -1;
        this.cryptoType = 0;
        this.flags = 0;
    }
    
    public final void setFrameRate(float frameRate) {
        // Accepts exactly -1 or any positive rate: 30f and -1f pass. 0f, -2f and NaN make
        // checkArgument throw IllegalArgumentException before the field changes.
        Assertions.checkArgument(frameRate == -1.0f || frameRate > 0.0f);
        this.frameRate = frameRate;
    }

    // Leaves every field at its Java default.
    public FormatBuilder(int i) {}
}
