/*
 * Stand-in for the device-information library, which no registry reachable here serves: it asks
 * adb, idevice_id and ideviceinfo for the attached devices.
 */
package com.testinium.deviceinformation;

import com.testinium.deviceinformation.device.DeviceType;
import com.testinium.deviceinformation.exception.DeviceNotFoundException;
import com.testinium.deviceinformation.model.Device;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoImpl implements DeviceInfo {
    private final DeviceType deviceType;

    public DeviceInfoImpl(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The first Android device that adb lists, else the first iOS device that idevice_id lists.
     */
    @Override
    public Device getFirstDevice() throws IOException, DeviceNotFoundException {
        for (String line : run("adb", "devices")) {
            String[] columns = line.split("\\s+");
            if (columns.length == 2 && columns[1].equals("device"))
                return new Device(columns[0], first(run("adb", "-s", columns[0], "shell", "getprop", "ro.build.version.release")), "Android");
        }
        String udid = first(run("idevice_id", "-l"));
        if (udid != null)
            return new Device(udid, first(run("ideviceinfo", "-u", udid, "-k", "ProductVersion")),
                    first(run("ideviceinfo", "-u", udid, "-k", "ProductName")));
        throw new DeviceNotFoundException("No " + deviceType + " device is attached.");
    }

    private static String first(List<String> lines) {
        return lines.isEmpty() ? null : lines.get(0).trim();
    }

    /**
     * The output lines of a tool; a tool that is not installed gives none.
     */
    private static List<String> run(String... command) throws IOException {
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException notInstalled) {
            return new ArrayList<>();
        }
        try (InputStream output = process.getInputStream()) {
            List<String> lines = new ArrayList<>(List.of(new String(output.readAllBytes(), StandardCharsets.UTF_8).split("\\R")));
            lines.removeIf(String::isBlank);
            return lines;
        }
    }
}
