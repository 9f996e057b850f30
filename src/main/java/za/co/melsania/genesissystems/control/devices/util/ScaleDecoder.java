package za.co.melsania.genesissystems.control.devices.util;

/** Decodes one kind of USB HID scale report into a ScaleReading. */
public interface ScaleDecoder {
    /** True when the report has this decoder's layout. */
    boolean matches(byte[] data);

    ScaleReading decode(byte[] data);
}
