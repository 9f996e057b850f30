package unnamed;

/**
 * A width and height in pixels, such as a camera preview size.
 */
public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** This size scaled, keeping its aspect ratio, to fit inside into. */
    public Dimensions scaleFit(Dimensions into) {
        if (width * into.height >= into.width * height) {
            return new Dimensions(into.width, height * into.width / width);
        }
        return new Dimensions(width * into.height / height, into.height);
    }

    /** This size scaled, keeping its aspect ratio, to cover into (the excess is cropped). */
    public Dimensions scaleCrop(Dimensions into) {
        if (width * into.height <= into.width * height) {
            return new Dimensions(into.width, height * into.width / width);
        }
        return new Dimensions(width * into.height / height, into.height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
