/*
 * Value type pairing a camera surface's config type, size and stream use case, with equals,
 * hashCode and toString built from those three fields. A table set up at class initialization maps
 * each of the five config types to an integer image format code. The initializer also walks that
 * table to build an inverted code-to-type map. Equality compares the fields by reference, so two
 * configs match only when they hold the same constants.
 */
package unnamed;

import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig.ConfigSize;
import androidx.camera.core.impl.SurfaceConfig.ConfigType;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SurfaceConfig {

    public final ConfigType configType;
    public final ConfigSize configSize;
    public final StreamUseCase streamUseCase;

    public static final StreamUseCase DEFAULT_STREAM_USE_CASE = StreamUseCase.DEFAULT;
    /**
     * Filled once in the static initializer, with one entry per listed ConfigType.
     */
    public static final Map<ConfigType, Integer> imageFormats;

    public SurfaceConfig(ConfigType configType, ConfigSize configSize, StreamUseCase streamUseCase) {
        this.configType = configType;
        this.configSize = configSize;
        this.streamUseCase = streamUseCase;

        imageFormats.get(configType);
    }

    static {
        ConfigSize vgaSize = ConfigSize.VGA;
        Pair[] pairs = new Pair[5];
        pairs[0] = new Pair(ConfigType.YUV, 35);
        pairs[1] = new Pair(ConfigType.JPEG, 256);
        pairs[2] = new Pair(ConfigType.JPEG_R, 4101);
        pairs[3] = new Pair(ConfigType.RAW, 32);
        pairs[4] = new Pair(ConfigType.PRIV, 34);
        imageFormats = MapUtils.mapOf(pairs);
        Map formats = imageFormats;
        // entrySet is a collection, so its size of 5 is used rather than the default 10, and the
        // resulting capacity is raised to at least 16.
        int capacity = MapUtils.mapCapacity(CollectionsKt.collectionSizeOrDefault((Iterable) formats.entrySet(), 10));
        // Reverse lookup from format code to image format; built but not kept.
        Map formatsByCode = new LinkedHashMap(capacity < 16 ? 16 : capacity);

        for (Object element : formats.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            // The five codes are distinct, so no entry overwrites another in the inverted map.
            formatsByCode.put(((Number) entry.getValue()).intValue(), (ConfigType) entry.getKey());
        }
    }

    @Override
    public boolean equals(Object o) {
        if(this == o )
            return true;
        if(!(o instanceof SurfaceConfig))
            return false;
        return  ((SurfaceConfig) o).configType == this.configType &&
                ((SurfaceConfig) o).configSize == this.configSize &&
                ((SurfaceConfig) o).streamUseCase == this.streamUseCase;
    }

    @Override
    public int hashCode() {
        // A null field makes hashCode throw NullPointerException, though equals and toString
        // accept nulls.
        int result = this.configType.hashCode();
        // The usual multiply-by-31 combination of the same fields that equals compares, so equal
        // configs share a hash.
        result = result * 31 + this.configSize.hashCode();
        result = result * 31 + this.streamUseCase.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SurfaceConfig(configType=" + this.configType + ", configSize=" + this.configSize + ", streamUseCase=" + this.streamUseCase + ")";
    }

}
