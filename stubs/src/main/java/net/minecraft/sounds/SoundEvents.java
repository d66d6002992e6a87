// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft): vanilla sounds, registered under their minecraft: ids.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11668_ = register("block.anvil.land");
    public static final SoundEvent f_11692_ = register("entity.bee.sting");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11988_ = register("block.grass.break");
    public static final SoundEvent f_12018_ = register("entity.item.break");
    public static final SoundEvent f_12064_ = register("block.metal.hit");
    public static final SoundEvent f_12319_ = register("entity.player.big_fall");
    public static final SoundEvent f_12421_ = register("entity.silverfish.hurt");
    public static final SoundEvent f_12541_ = register("weather.rain");
    public static final SoundEvent f_12600_ = register("entity.zombie.attack_iron_door");

    private SoundEvents() {}

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return BuiltInRegistries.get(Registries.f_256840_).register(id, SoundEvent.m_262824_(id));
    }
}
