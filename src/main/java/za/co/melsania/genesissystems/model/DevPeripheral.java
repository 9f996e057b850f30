/*
 * Holds one peripheral device's connection settings as public mutable fields. Equality and hashing
 * rest only on DEVICE_CODE, so records that differ just in host, port or baud rate count as one
 * device in sets and maps.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ErrorReporter;

public class DevPeripheral implements Serializable, Cloneable {
    public int recID;
    public int SEQ;
    public String DEVICE_TYPE = "";
    public String DEVICE_CODE = "";
    public String DEVICE_NAME = "";
    public String COM_TYPE = "";
    public String DEVICE_HOST = "";
    public String DEVICE_PORT = "";
    public String DEVICE_MACID = "";
    public int DEVICE_PRODUCT_ID = 0;
    public int DEVICE_VENDOR_ID = 0;
    public String DEVICE_SERIAL_PATH = "";
    public int DEVICE_BAUD_RATE = 0;

    public DevPeripheral() {
    }

    public DevPeripheral(String device_code, String device_name) {
        this.DEVICE_CODE = device_code;
        this.DEVICE_NAME = device_name;
    }

    @Override
    public DevPeripheral clone() {
        DevPeripheral clone = null;
        try {
            clone = (DevPeripheral) super.clone();
        } catch (CloneNotSupportedException ex) {
            ErrorReporter.report();
        }
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        // Matching on getClass means a subclass instance never equals a DevPeripheral. Two null
        // codes compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        DevPeripheral that = (DevPeripheral) o;
        return Objects.equals(DEVICE_CODE, that.DEVICE_CODE);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(DEVICE_CODE);
    }
}
