/*
 * Sets up the addon. init registers the content registers (moves, entities, stands, effects,
 * blocks, items, creative tabs, sounds and particles), then entity attributes, then the disguise
 * networking and the unlimited void helper. id builds resource locations in the addon's namespace.
 */
package com.example.myjcaddon;

import com.example.myjcaddon.common.register.EntityTypeRegistry;
import com.example.myjcaddon.common.register.ModBlocks;
import com.example.myjcaddon.common.register.ModEffects;
import com.example.myjcaddon.common.register.ModItems;
import com.example.myjcaddon.common.register.ModParticleTypes;
import com.example.myjcaddon.common.register.ModSoundRegistry;
import com.example.myjcaddon.common.register.MoveTypeRegistry;
import com.example.myjcaddon.common.register.StandTypeRegistry;
import com.example.myjcaddon.common.stand.frosttraveler.DisguiseNetworking;
import com.example.myjcaddon.common.stand.stw.UnlimitedVoidHelper;

import net.minecraft.resources.ResourceLocation;

public final class WonderOfUAddon {
    public static final String MOD_ID = "myjcaddon";

    /**
     * The calls run from top to bottom, so entity attributes are registered only after the entity
     * type register, and the two networking and helper hooks come last.
     */
    public static void init() {
        MoveTypeRegistry.MOVE_TYPES.register();
        EntityTypeRegistry.ENTITY_TYPES.register();
        StandTypeRegistry.STAND_TYPES.register();
        ModEffects.EFFECTS.register();
        ModBlocks.BLOCKS.register();
        ModItems.ITEMS.register();
        ModItems.CREATIVE_TABS.register();
        ModSoundRegistry.SOUNDS.register();
        ModParticleTypes.PARTICLES.register();
        EntityTypeRegistry.registerAttributes();
        DisguiseNetworking.register();
        UnlimitedVoidHelper.register();
    }

    /**
     * Uses MOD_ID as the namespace, so id("car") gives myjcaddon:car.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
    public static final String BASE_CONTROLLER = "base_controller";
}
