// Stand-in for net.arna.jcraft.api.registry.JStatusRegistry (JCraft): JCraft's status effects (dazed = stunned, knockdown),
// registered when this class loads.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class JStatusRegistry {
    public static final Supplier<MobEffect> DAZED = register("daze", 0xFFE066);
    public static final Supplier<MobEffect> KNOCKDOWN = register("knockdown", 0x8B5A2B);

    private JStatusRegistry() {}

    private static Supplier<MobEffect> register(String name, int color) {
        MobEffect effect = BuiltInRegistries.get(Registries.f_256929_).register(new ResourceLocation("jcraft", name),
                new MobEffect(MobEffectCategory.HARMFUL, color) {});
        return () -> effect;
    }
}
