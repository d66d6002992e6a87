// Stand-in for net.minecraft.server.MinecraftServer (Minecraft): the server with its levels (the first added is the
// overworld), player list, tick count, and the dedicated/port/running state the game sets.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final boolean dedicated;
    public final int port;
    public boolean running = true;
    private int tickCount;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(boolean dedicated, int port) {
        this.dedicated = dedicated;
        this.port = port;
    }

    public ServerLevel addLevel(ResourceKey<Level> dimension, int minY, int height) {
        ServerLevel level = new ServerLevel(this, dimension, minY, height);
        levels.put(dimension, level);
        return level;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public ServerLevel overworld() { return levels.values().iterator().next(); }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public int m_129921_() { return tickCount; }

    public PlayerList m_6846_() { return playerList; }

    public boolean m_6982_() { return dedicated; }

    public int m_7010_() { return port; }

    public void m_7570_(boolean waitForServer) { running = false; }

    /** One server tick (between the START and END tick events): counts it and ticks every level. */
    public void tick() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tickEntities();
    }
}
