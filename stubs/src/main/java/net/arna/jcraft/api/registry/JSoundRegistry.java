// Stand-in for net.arna.jcraft.api.registry.JSoundRegistry (JCraft): JCraft's sounds, registered when this class loads.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class JSoundRegistry {
    public static final Supplier<SoundEvent> IMPACT_1 = register("impact_1");
    public static final Supplier<SoundEvent> SC_POKE = register("sc_poke");
    public static final Supplier<SoundEvent> SC_BARRAGE = register("sc_barrage");
    public static final Supplier<SoundEvent> D4C_COUNTER = register("d4c_counter");

    private JSoundRegistry() {}

    private static Supplier<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation("jcraft", name);
        SoundEvent sound = BuiltInRegistries.get(Registries.f_256840_).register(id, SoundEvent.m_262824_(id));
        return () -> sound;
    }
}
