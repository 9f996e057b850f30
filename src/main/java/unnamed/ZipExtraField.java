package unnamed;

import java.util.zip.ZipException;

/**
 * An extra field of a zip entry: its header id, its local and central lengths and data, and its
 * parsing from local file data.
 */
public interface ZipExtraField {
    ZipShort a();

    ZipShort b();

    byte[] c();

    void d(int offset, int length, byte[] buffer) throws ZipException;

    byte[] e();

    ZipShort f();
}
