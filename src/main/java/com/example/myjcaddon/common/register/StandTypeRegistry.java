/*
 * Registers the addon's stand types in JCraft's stand registry. Each one pairs a WonderOfUAddon.id
 * location with the matching entity-type entry from EntityTypeRegistry, and the whole StandType is
 * built lazily inside its supplier.
 */
package com.example.myjcaddon.common.register;

import com.example.myjcaddon.WonderOfUAddon;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandType;

public class StandTypeRegistry {
    public static final DeferredRegister<StandType> STAND_TYPES = DeferredRegister.create("myjcaddon", JRegistries.STAND_TYPE_REGISTRY_KEY);

    /**
     * The entity-type field is passed as is, without calling get(), so this line does not itself
     * resolve the entity type when the stand type is built.
     */
    public static final RegistrySupplier<StandType> EXAMPLE_STAND = STAND_TYPES.register("example_stand", () -> StandType.of(WonderOfUAddon.id("example_stand"), EntityTypeRegistry.EXAMPLE_STAND));

    public static final RegistrySupplier<StandType> WONDER_OF_U = STAND_TYPES.register("wonder_of_u", () -> StandType.of(WonderOfUAddon.id("wonder_of_u"), EntityTypeRegistry.WONDER_OF_U));

    public static final RegistrySupplier<StandType> D4C_LOVE_TRAIN = STAND_TYPES.register("d4c_love_train", () -> StandType.of(WonderOfUAddon.id("d4c_love_train"), EntityTypeRegistry.D4C_LOVE_TRAIN));
    public static final RegistrySupplier<StandType> FROST_TRAVELER = STAND_TYPES.register("frost_traveler", () -> StandType.of(WonderOfUAddon.id("frost_traveler"), EntityTypeRegistry.FROST_TRAVELER));
}
