/*
 * Lets a disc hold the player's D4C Love Train stand and give it back. Whether it is empty or full
 * is kept as a boolean under SEALED_TAG on the stack, so the sealed state travels with the item.
 * An empty disc takes the stand only when the player's stand type has the Love Train id. A full
 * disc gives it back only when the player has no stand type. Either way the same stack is returned
 * through m_19090_.
 */
package com.example.myjcaddon.common.saint;

import com.example.myjcaddon.common.register.StandTypeRegistry;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A disc that seals the user's D4C Love Train into itself, and releases it back when used again.
 */
public class LoveTrainDiscItem extends Item {

    private static final String SEALED_TAG = "SealedLoveTrain";

    public LoveTrainDiscItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.m_5776_()) return super.m_7203_(level, player, hand);

        ItemStack stack = player.m_21120_(hand);
        CommonStandComponent standData = JComponentPlatformUtils.getStandComponent(player);
        StandType currentType = standData.getType();

        // The flag decides the direction: an unset flag means seal, a set flag means release.
        if (!stack.m_41784_().m_128471_(SEALED_TAG)) {
            // seal the user's Love Train into the disc
            if (currentType == null || !currentType.getId().equals(StandTypeRegistry.D4C_LOVE_TRAIN.get().getId())) return super.m_7203_(level, player, hand);

            // The active stand entity gets m_146870_ and is detached before the type is cleared,
            // so no entity of the sealed stand is left behind.
            StandEntity<?, ?> stand = standData.getStand();
            if (stand != null) {
                stand.m_146870_();
                standData.setStand(null);
            }
            standData.setType(null);

            stack.m_41784_().m_128379_(SEALED_TAG, true);

            return InteractionResultHolder.m_19090_(stack);
        }

        // release the sealed Love Train back to the user
        if (currentType != null) return super.m_7203_(level, player, hand);
        // Reaching here needs a null stand type, so releasing never overwrites another stand; a
        // refused release keeps the disc full.
        standData.setType(StandTypeRegistry.D4C_LOVE_TRAIN.get());
        JCraft.summon(player);

        stack.m_41784_().m_128379_(SEALED_TAG, false);
        return InteractionResultHolder.m_19090_(stack);
    }
}
