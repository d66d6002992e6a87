package com.example.myjcaddon.common.relic;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Luck &amp; Calamity Manual: using it on the client opens the manual screen.
 * The client set-up assigns {@link #openManualScreen}, so common code never names the screen.
 */
public class LuckCalamityManualItem extends Item {
    public static Runnable openManualScreen;

    public LuckCalamityManualItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.m_5776_() && openManualScreen != null) {
            openManualScreen.run();
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
