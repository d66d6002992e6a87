// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft): vanilla particle types, registered as minecraft:<name>.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these types exist here; Minecraft defines many more.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = register("flame");
    public static final SimpleParticleType f_123747_ = register("flash");
    public static final SimpleParticleType f_123748_ = register("happy_villager");
    public static final SimpleParticleType f_123755_ = register("large_smoke");
    public static final SimpleParticleType f_123760_ = register("portal");
    public static final SimpleParticleType f_123769_ = register("splash");
    public static final SimpleParticleType f_123771_ = register("witch");
    public static final SimpleParticleType f_123782_ = register("falling_nectar");
    public static final SimpleParticleType f_123787_ = register("falling_obsidian_tear");
    public static final SimpleParticleType f_123789_ = register("reverse_portal");
    public static final SimpleParticleType f_123796_ = register("cloud");
    public static final SimpleParticleType f_123797_ = register("crit");
    public static final SimpleParticleType f_123810_ = register("end_rod");
    /**
     * Registered with overrideLimiter false like the rest; Minecraft registers explosion with
     * true.
     */
    public static final SimpleParticleType f_123813_ = register("explosion");

    private ParticleTypes() {}

    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        BuiltInRegistries.get(Registries.f_256890_).register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
