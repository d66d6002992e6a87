package com.example.myjcaddon.common.stand.frosttraveler;

import com.example.myjcaddon.common.register.ModItems;
import com.example.myjcaddon.common.register.StandTypeRegistry;
import com.example.myjcaddon.common.stand.FrostTravelerEntity;

import java.util.UUID;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Right-click: if the player has no active Stand, summon a Frost Traveler and set it as the player's Stand.
 * If a Frost Traveler is already the player's Stand, desummon it. Both give the player an owned canister.
 */
public class FrostTravelerSprayItem extends Item {

    public FrostTravelerSprayItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Client-side calls return here with no changes, so owner tagging, summoning and the
        // canister grant run only once, on the server.
        if (level.m_5776_()) return InteractionResultHolder.m_19098_(stack);
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResultHolder.m_19098_(stack);

        // Owner check
        if (stack.m_41782_() && stack.m_41783_().m_128441_("owner")) {
            UUID owner = stack.m_41783_().m_128342_("owner");
            if (!owner.equals(player.m_20148_())) {
                serverPlayer.m_5661_(Component.m_237115_("message.myjcaddon.spray.not_yours"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
        } else {
            // An untagged canister is claimed by its first user. After that, only that player gets
            // past the owner check above.
            stack.m_41784_().m_128362_("owner", player.m_20148_());
        }

        CommonStandComponent comp = JComponentPlatformUtils.getStandComponent(player);
        StandEntity<?, ?> currentStand = comp.getStand();

        // Case 1: no active Stand — summon a new Frost Traveler and set it as the player's Stand
        if (currentStand == null || !currentStand.m_6084_()) {
            // The cast assumes FROST_TRAVELER always creates a FrostTravelerEntity. Any other
            // class would throw ClassCastException here.
            FrostTravelerEntity traveler = (FrostTravelerEntity) StandTypeRegistry.FROST_TRAVELER.get().createEntity(level);
            traveler.setUser(player);
            traveler.setSkin(comp.getSkin()); // inherit user's skin
            traveler.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            level.m_7967_(traveler);

            comp.setStand(traveler);
            // The used stack stays in hand untouched. Summoning and recalling each add one more
            // canister, tagged with this player.
            giveOneCanister(serverPlayer);

            serverPlayer.m_5661_(Component.m_237115_("message.myjcaddon.spray.borrowed"), true);
            serverPlayer.m_36335_().m_41524_(this, 20);
            return InteractionResultHolder.m_19090_(stack);
        }

        // Case 2: currentStand is something else — tell the user
        if (!(currentStand instanceof FrostTravelerEntity)) {
            serverPlayer.m_5661_(Component.m_237115_("message.myjcaddon.spray.stand_active"), true);
            return InteractionResultHolder.m_19090_(stack);
        }

        // Case 3: a Frost Traveler is already in the slot — desummon it + give refill
        currentStand.desummon();
        comp.setStand(null);
        giveOneCanister(serverPlayer);
        serverPlayer.m_5661_(Component.m_237115_("message.myjcaddon.spray.recalled"), true);

        return InteractionResultHolder.m_19090_(stack);
    }

    private static void giveOneCanister(ServerPlayer owner) {
        ItemStack refill = new ItemStack(ModItems.FROST_TRAVELER_SPRAY.get());
        // Refills are tagged with the receiver at creation, so they never go through first-use
        // claiming.
        refill.m_41784_().m_128362_("owner", owner.m_20148_());
        owner.m_150109_().m_36054_(refill);
    }
}
