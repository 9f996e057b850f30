package za.co.melsania.genesissystems.control.serialports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the serial device files: the kernel's tty drivers of type "serial" (/proc/tty/drivers)
 * give the /dev name prefixes, and every /dev file under such a prefix is a port.
 */
public class SerialPortFinder {

    public List<File> getAllDevices() throws IOException {
        List<File> devices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns: driver name (may hold spaces), /dev prefix, major, minor range, type.
                String[] cols = line.trim().split(" +");
                if (cols.length < 5 || !cols[cols.length - 1].equals("serial")) continue;
                File prefix = new File(cols[cols.length - 4]);
                File[] files = prefix.getParentFile() == null ? null : prefix.getParentFile().listFiles();
                if (files == null) continue;
                for (File file : files) {
                    if (file.getName().startsWith(prefix.getName()) && !devices.contains(file)) devices.add(file);
                }
            }
        }
        return devices;
    }
}
