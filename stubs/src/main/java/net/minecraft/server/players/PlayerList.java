// Stand-in for net.minecraft.server.players.PlayerList (Minecraft): the players connected to the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public void add(ServerPlayer player) { if (!players.contains(player)) players.add(player); }

    public void remove(ServerPlayer player) { players.remove(player); }
}
