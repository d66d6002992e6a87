/*
 * Adds the addon's attack move types to the registry that the JCraft API exposes through
 * JRegistries.MOVE_TYPE_REGISTRY_KEY, keyed under the "myjcaddon" namespace. Each supplier hands
 * back the move class's own static Type.INSTANCE instead of building a new object, so the
 * registered value is the same object the move classes refer to. Moves come from two stands: one
 * Wonder of U counter and five D4C moves.
 */
package com.example.myjcaddon.common.register;

import com.example.myjcaddon.common.stand.d4c.AnnihilationCounter;
import com.example.myjcaddon.common.stand.d4c.DimensionalCounterAttack;
import com.example.myjcaddon.common.stand.d4c.FlagRecallAttack;
import com.example.myjcaddon.common.stand.d4c.LoveTrainBarrierAttack;
import com.example.myjcaddon.common.stand.d4c.ParallelWorldItemAttack;
import com.example.myjcaddon.common.stand.wonderofu.CalamityCounterAttack;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.MoveType;

public class MoveTypeRegistry {
    public static final DeferredRegister<MoveType<?>> MOVE_TYPES =
            DeferredRegister.create("myjcaddon", JRegistries.MOVE_TYPE_REGISTRY_KEY);
    /**
     * Returning the shared INSTANCE means this supplier can be called more than once without
     * creating duplicate types; the registry name is the only thing defined here.
     */
    public static final RegistrySupplier<MoveType<?>> CALAMITY_COUNTER =
            MOVE_TYPES.register("calamity_counter", () -> CalamityCounterAttack.Type.INSTANCE);
    public static final RegistrySupplier<MoveType<?>> PARALLEL_WORLD_ITEM_ATTACK =
            MOVE_TYPES.register("parallel_world_item_attack", () -> ParallelWorldItemAttack.Type.INSTANCE);

    public static final RegistrySupplier<MoveType<?>> DIMENSIONAL_COUNTER_ATTACK =
            MOVE_TYPES.register("dimensional_counter_attack", () -> DimensionalCounterAttack.Type.INSTANCE);
    public static final RegistrySupplier<MoveType<?>> FLAG_RECALL_ATTACK =
            MOVE_TYPES.register("flag_recall_attack", () -> FlagRecallAttack.Type.INSTANCE);
    public static final RegistrySupplier<MoveType<?>> ANNIHILATION_COUNTER =
            MOVE_TYPES.register("annihilation_counter", () -> AnnihilationCounter.Type.INSTANCE);
    public static final RegistrySupplier<MoveType<?>> LOVE_TRAIN_BARRIER_ATTACK =
            MOVE_TYPES.register("love_train_barrier_attack", () -> LoveTrainBarrierAttack.Type.INSTANCE);
}
