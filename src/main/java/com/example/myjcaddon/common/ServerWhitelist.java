/*
 * Decides whether this server may keep running by matching its own port and the machine's network
 * addresses against a fixed host:port list. If nothing matches, it prints a notice and calls
 * m_7570_(false) on the server. checkAndShutdown does the matching using the address strings
 * gathered by getLocalIps, and it does nothing when server.m_6982_() is false.
 */
package com.example.myjcaddon.common;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public final class ServerWhitelist {

    /**
     * Each entry must be exactly host:port; an entry with extra colons fails the split check and
     * is skipped.
     */
    private static final Set<String> ALLOWED = Set.of(
            "203.0.113.10:25565",
            "203.0.113.10:25566",
            "mc.host.example:24477"
    );

    private ServerWhitelist() {}

    public static void checkAndShutdown(MinecraftServer server) {
        if (!server.m_6982_()) return;

        int port = server.m_7010_();
        Set<String> localIps = getLocalIps();

        for (String entry : ALLOWED) {
            String[] parts = entry.split(":");
            if (parts.length != 2) continue;
            String host = parts[0];
            int entryPort;
            try {
                entryPort = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                continue;
            }
            if (entryPort != port) continue;

            // A literal IP entry matches directly; otherwise the host is resolved, and a lookup
            // failure just moves on to the next entry.
            if (localIps.contains(host)) return;

            try {
                InetAddress[] resolved = InetAddress.getAllByName(host);
                for (InetAddress addr : resolved) {
                    if (localIps.contains(addr.getHostAddress())) return;
                }
            } catch (Exception ignored) {}
        }

        System.out.println("[WonderOfU] 服务器地址不在白名单中，正在关闭服务器...");
        server.m_7570_(false);
    }

    private static Set<String> getLocalIps() {
        Set<String> ips = new HashSet<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    ips.add(addr.getHostAddress());
                }
            }
        } catch (Exception ignored) {}
        // If enumerating interfaces throws, the set comes back empty or partial, and then no
        // literal host can match.
        return ips;
    }
}
