package za.co.melsania.genesissystems.model;

import java.io.Serializable;

public class MyPrintJob implements Serializable, Cloneable {
    public String PRINTER_TYPE = "";
    public String PRINT_BODY = "";
    public String JOB_ID = "";
    public String PRINTER_PRODUCT_ID = "";
    public String PRINTER_VENDOR_ID = "";
    public String PRINTER_MACID = "";
    public String PRINTER_HOST = "";
    public String PRINTER_PORT = "";
    public String PRINTER_SERIAL_PATH = "";
    public String PRINTER_CODE = "";
    public String PRINTER_BAUD_RATE = "";
    public String JOB_STATUS = "";
    public String JOB_STATUS_MESSAGE = "";
    public String BRANCH = "";
    public String CO = "";
    public String JOB_TYPE = "";
    public int RECID;
    public String PARAM1 = "";
    public String PARAM2 = "";
    public String PARAM3 = "";
    public int TRIES;
    public int WAIT_TIMEOUT;
    public String DTO = "";

    @Override
    public MyPrintJob clone() {
        try {
            return (MyPrintJob) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
