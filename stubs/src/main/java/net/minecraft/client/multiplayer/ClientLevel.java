// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft): the client's copy of a dimension (client side), holding the entity copies it draws; its particles go to the particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, int minY, int height) { super(dimension, true, minY, height); }

    public Iterable<Entity> m_104735_() { return allEntities(); }

    /** Records the particle and spawns it through the client's particle engine. */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        super.m_7106_(particle, x, y, z, dx, dy, dz);
        Minecraft.m_91087_().particleEngine.createParticle(particle, this, x, y, z, dx, dy, dz);
    }
}
