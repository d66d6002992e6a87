/*
 * Registers six status effects in a deferred register, each created from a constructor reference
 * of its effect class. The effects are exposed as suppliers for lookups elsewhere.
 */
package com.example.myjcaddon.common.register;

import com.example.myjcaddon.common.stand.d4c.LoveTrainBarrierEffect;
import com.example.myjcaddon.common.stand.d4c.ParallelWorldItemEffect;
import com.example.myjcaddon.common.stand.frosttraveler.MeatMistEffect;
import com.example.myjcaddon.common.stand.stw.BrainMeltEffect;
import com.example.myjcaddon.common.stand.stw.MeltdownEffect;
import com.example.myjcaddon.common.stand.wonderofu.CalamityLevel;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;

public class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create("myjcaddon", Registries.f_256929_);

    /**
     * The effect class behind the calamity id is CalamityLevel, whose name does not match the id.
     */
    public static final RegistrySupplier<MobEffect> CALAMITY =
            EFFECTS.register("calamity", CalamityLevel::new);

    public static final RegistrySupplier<MobEffect> PARALLEL_WORLD_ITEM =
            EFFECTS.register("parallel_world_item", ParallelWorldItemEffect::new);

    public static final RegistrySupplier<MobEffect> LOVE_TRAIN_BARRIER =
            EFFECTS.register("love_train_barrier", LoveTrainBarrierEffect::new);

    public static final RegistrySupplier<MobEffect> MEAT_MIST =
            EFFECTS.register("meat_mist", MeatMistEffect::new);

    public static final RegistrySupplier<MobEffect> BRAIN_MELT =
            EFFECTS.register("brain_melt", BrainMeltEffect::new);

    /**
     * The id is stw_meltdown rather than meltdown, so anything naming this effect by id must use
     * that exact string; brain_melt carries no such prefix.
     */
    public static final RegistrySupplier<MobEffect> MELTDOWN =
            EFFECTS.register("stw_meltdown", MeltdownEffect::new);
}
