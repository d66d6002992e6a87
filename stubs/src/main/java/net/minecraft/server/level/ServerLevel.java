// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft): a server-side level belonging to a MinecraftServer.
package net.minecraft.server.level;

import java.util.Random;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Random random = new Random();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
        super(dimension, false, minY, height);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    public Iterable<Entity> m_8583_() { return allEntities(); }

    public Entity m_8791_(UUID id) { return entityByUuid(id); }

    /** Records the burst and shows it on the local client when it shows this level; returns how many players in this level it reaches. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        record(String.format("particle %s x%d at (%.2f, %.2f, %.2f)", particle.m_6012_(), count, x, y, z));
        // Draws the burst straight into the local client's particle engine when that client shows
        // this level; Minecraft's ServerLevel instead sends a particle packet to each player in
        // range.
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        if (client != null && client.m_46472_().equals(m_46472_())) {
            ParticleEngine engine = Minecraft.m_91087_().particleEngine;
            if (count == 0) engine.createParticle(particle, client, x, y, z, dx * speed, dy * speed, dz * speed);
            for (int i = 0; i < count; i++)
                engine.createParticle(particle, client, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                        random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
        int players = 0;
        // Counts every player in the level, however far away, while Minecraft counts only the
        // players the particles were sent to.
        for (Entity e : allEntities()) if (e instanceof ServerPlayer) players++;
        return players;
    }
}
