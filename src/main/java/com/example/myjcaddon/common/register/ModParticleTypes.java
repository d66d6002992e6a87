/*
 * Registers the addon's four simple particle types under the "myjcaddon" namespace through an
 * Architectury deferred register. Each type is created lazily inside its supplier, and other code
 * reaches it through the RegistrySupplier fields.
 */
package com.example.myjcaddon.common.register;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create("myjcaddon", Registries.f_256890_);

    public static final RegistrySupplier<SimpleParticleType> GOLD_LIGHT =
            PARTICLES.register("gold_light", () -> new SimpleParticleType(false) {});
    public static final RegistrySupplier<SimpleParticleType> FROST_FOG =
            PARTICLES.register("frost_fog", () -> new SimpleParticleType(false) {});

    public static final RegistrySupplier<SimpleParticleType> UNLIMITED_VOID =
            PARTICLES.register("unlimited_void", () -> new SimpleParticleType(false) {});

    /**
     * The field name differs from the registry path: the path "unlimited_void_hole", not
     * VOID_HOLE, is the one used for lookups and resource files.
     */
    public static final RegistrySupplier<SimpleParticleType> VOID_HOLE =
            PARTICLES.register("unlimited_void_hole", () -> new SimpleParticleType(false) {});
}
