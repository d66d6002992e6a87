// Stand-in for net.minecraft.client.particle.ParticleRenderType (Minecraft): names the sheet a particle is drawn on.
package net.minecraft.client.particle;

@FunctionalInterface
public interface ParticleRenderType {
    ParticleRenderType f_107431_ = () -> "PARTICLE_SHEET_TRANSLUCENT";

    String name();
}
