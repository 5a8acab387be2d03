/*
 * Device values for ad requests; getIP walks the network interfaces and returns the first IPv4
 * address of one that is up and not loopback.
 */
package com.taltator.addapptr.http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Device values sent with ad requests.
 */
public final class AdRequestParams {
    private AdRequestParams() {
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or null.
     */
    public static String getIP() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when no interface is found, which gives null here.
            if (networkInterfaces == null) {
                return null;
            }
            for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped, so an interface with only IPv6 gives nothing.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure while listing interfaces is treated like finding no address.
            return null;
        }
        return null;
    }
}
