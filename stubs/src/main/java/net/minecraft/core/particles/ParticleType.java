// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft): a registered kind of particle.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * overrideLimiter is discarded, unlike Minecraft, which keeps it.
     */
    protected ParticleType(boolean overrideLimiter) {}

    @Override public String toString() {
        Object id = BuiltInRegistries.get(Registries.f_256890_).getKey(this);
        return id != null ? id.toString() : super.toString();
    }
}
