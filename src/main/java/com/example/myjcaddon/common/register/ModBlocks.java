/*
 * Registers the mod's single block through a deferred register in the myjcaddon namespace.
 */
package com.example.myjcaddon.common.register;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create("myjcaddon", Registries.f_256747_);

    /**
     * Built from a copy of the vanilla block f_50505_'s properties, with one further builder call;
     * the lambda delays construction until the register resolves it.
     */
    public static final RegistrySupplier<Block> UNLIMITED_VOID_WALL =
            BLOCKS.register("unlimited_void_wall", () ->
                    new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50505_).m_222994_()));
}
