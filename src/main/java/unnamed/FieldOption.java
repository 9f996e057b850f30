package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

/**
 * Gives a field number. encoding falls back to IntEncoding.DEFAULT when not set.
 */
public @interface FieldOption {
    int fieldNumber();

    IntEncoding encoding() default IntEncoding.DEFAULT;
}
