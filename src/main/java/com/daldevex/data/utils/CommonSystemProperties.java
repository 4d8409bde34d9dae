package com.daldevex.data.utils;

import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Facts about this machine: operating system, architecture, host name, network address and a
 * hardware signature that identifies the machine to the licence service.
 */
public class CommonSystemProperties {

    /** The operating system name in lower case, e.g. "windows 10" or "linux". */
    public static String getOperationSystem() {
        return System.getProperty("os.name").toLowerCase();
    }

    /** "arm" on ARM processors; on Intel and AMD ones "x86" in a 32-bit JVM, "x64" in a 64-bit one. */
    public static String getChipArchitectureType() {
        String arch = System.getProperty("os.arch").toLowerCase();
        return arch.contains("arm") || arch.contains("aarch") ? "arm" : arch.contains("64") ? "x64" : "x86";
    }

    public static boolean is64Bit() {
        return System.getProperty("os.arch").contains("64");
    }

    /** The name of this machine on the network, or "localhost" when it cannot be found. */
    public static String getHostnameForDevice() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "localhost";
        }
    }

    /** The hardware addresses of the network interfaces, sorted, as hex, e.g. "a1b2c3d4e5f6". */
    private static List<String> hardwareAddresses() {
        List<String> macs = new ArrayList<String>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0 && !ni.isLoopback() && !ni.isVirtual()) {
                    macs.add(ObjectHexUtils.encodeBinToHex(mac));
                }
            }
        } catch (SocketException e) {
            System.out.println("Cannot list network interfaces: " + e);
        }
        Collections.sort(macs);
        return macs;
    }

    /** The hardware address of the first network interface, or "" when there is none. */
    public static String getWifiMACAddress() {
        List<String> macs = hardwareAddresses();
        return macs.isEmpty() ? "" : macs.get(0);
    }

    /** The system facts sent with account requests, joined by ";". */
    public static String getAllRequired() {
        return System.getProperty("os.name") + ";" + System.getProperty("os.version") + ";"
                + System.getProperty("os.arch") + ";" + Runtime.getRuntime().availableProcessors() + ";"
                + System.getProperty("java.version") + ";" + System.getProperty("user.name");
    }

    /**
     * A SHA-256 signature of this machine's hardware: operating system, architecture, number of
     * processors and network hardware addresses. It stays the same across restarts.
     */
    public static String getSystemSignature() {
        return ObjectHexUtils.stringHashSHA256(System.getProperty("os.name") + "|" + System.getProperty("os.arch")
                + "|" + Runtime.getRuntime().availableProcessors() + "|" + String.join(",", hardwareAddresses()));
    }

    /** True only when the signature given is this machine's own. */
    public static boolean isSimilarHardware(String signature) {
        return getSystemSignature().equals(signature);
    }
}
