/*
 * Heals the server-side user by twice the net health lost over about the last second, as read from
 * RelicHandler's health buffer, then puts the item on a 200-tick cooldown. Client-side calls and
 * non-ServerPlayer users return at once, and a use during the cooldown is refused before any
 * healing.
 */
package com.example.myjcaddon.common.relic;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HaochenHandItem extends Item {

    public HaochenHandItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The health buffer is only filled for ServerPlayer instances during the server tick, so
        // there is nothing to read on the client.
        if (level.m_5776_() || !(player instanceof ServerPlayer)) {
            return InteractionResultHolder.m_19090_(player.m_21120_(hand));
        }

        ServerPlayer serverPlayer = (ServerPlayer) player;
        ItemCooldowns cooldowns = player.m_36335_();

        if (cooldowns.m_41519_(this)) {
            return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        }

        float recentDamage = RelicHandler.getRecentDamage(serverPlayer);
        if (recentDamage > 0) {
            // For example, going from 18 to 15 health in the window heals 6.
            float healAmount = recentDamage * 2.0f;
            player.m_5634_(healAmount);  // 治疗
        }

        // The cooldown is set even when recentDamage is 0, so a use with nothing to heal still
        // costs the 200 ticks.
        cooldowns.m_41524_(this, 200);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
