// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft): what a particle is spawned with.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
