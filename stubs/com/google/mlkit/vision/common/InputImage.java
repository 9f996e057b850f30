/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common), which Maven Central does not
 * serve: one camera frame as its luminance bytes, size and rotation, for the barcode scanner stand-in.
 */
package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = ImageFormat.NV21;

    private final ByteBuffer bytes;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(ByteBuffer bytes, int width, int height, int rotationDegrees) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    /** The first width * height bytes are the luminance plane (NV21 and YV12 both start so). */
    public static InputImage fromByteArray(byte[] byteArray, int width, int height, int rotationDegrees, int format) {
        return new InputImage(ByteBuffer.wrap(byteArray), width, height, rotationDegrees);
    }

    public ByteBuffer getByteBuffer() {
        return bytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
