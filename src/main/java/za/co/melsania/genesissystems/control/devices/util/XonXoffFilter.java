/*
 * Removes XON (0x11) and XOFF (0x13) flow-control bytes from incoming data and records the last
 * one seen, so getXON reports whether the sender last signalled resume or pause; this flag carries
 * over between calls.
 */
package za.co.melsania.genesissystems.control.devices.util;

public class XonXoffFilter
    {
        private boolean xon = true;

        public byte[] filter(byte[] bytes)
        {
            // Counting first sizes the output exactly, and with no control bytes the input array
            // itself is returned. For example {0x41, 0x13, 0x42} gives {0x41, 0x42} and sets xon
            // false.
            int nControlChars = 0;
            for (byte b : bytes)
                if (b == 0x11 || b == 0x13)
                    nControlChars++;
            if (nControlChars == 0)
                return bytes;
            byte[] dataBytes = new byte[bytes.length - nControlChars];
            int iData = 0;
            for (int iSource = 0; iSource < bytes.length; iSource++)
            {
                byte b = bytes[iSource];
                if(b == 0x11)
                    xon = true;
                else if(b == 0x13)
                    xon = false;
                else
                {
                    dataBytes[iData] = b;
                    iData++;
                }
            }
            return dataBytes;
        }

        public boolean getXON()
        {
            return xon;
        }
    }
