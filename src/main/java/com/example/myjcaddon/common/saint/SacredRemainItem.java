/*
 * Equips this item's remain type when player.m_6144_() is true, whether the item is used on a
 * block or used plainly. Both paths record the type in RemainTracker and consume one item, at most
 * once per held type.
 */
package com.example.myjcaddon.common.saint;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SacredRemainItem extends Item {
    private final SacredRemainType remainType;

    public SacredRemainItem(SacredRemainType remainType, Properties properties) {
        super(properties);
        this.remainType = remainType;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player == null || !player.m_6144_()) return InteractionResult.PASS;

        // The change happens only when m_5776_ is false. A type already held is neither equipped
        // again nor consumed, yet SUCCESS is still returned.
        if (!context.m_43725_().m_5776_() && !RemainTracker.has(player, remainType)) {
            RemainTracker.equip(player, remainType);
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (player.m_6144_()) {
            if (!level.m_5776_() && !RemainTracker.has(player, remainType)) {
                RemainTracker.equip(player, remainType);
                player.m_21120_(hand).m_41774_(1);
            }
            return InteractionResultHolder.m_19090_(player.m_21120_(hand));
        }
        // When m_6144_ is false, the base Item behavior applies.
        return super.m_7203_(level, player, hand);
    }
}
