package com.example.myjcaddon.common.stand.wonderofu;

import com.example.myjcaddon.common.register.StandTypeRegistry;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Handles stand switch detection for Calamity system.
 *
 * Behavior:
 * - When a player switches to a different stand: that player's own Calamity is removed
 * - When switching from Wonder of U: clear all Calamity levels
 */
public class CalamityStandSwitchHandler {

    /**
     * Keyed by player UUID. Entries are only removed when a player's stand type is null.
     */
    private static final Map<UUID, StandType> previousStandType = new ConcurrentHashMap<>();
    private static int tickCounter = 0;


    /**
     * Main handler: Detects stand switches and manages Calamity.
     * Internally throttled to once every 20 calls.
     */
    public static void checkStandSwitch(MinecraftServer server) {
        tickCounter++;
        // At one call per tick, this is about once a second. A switch made and undone within one
        // window goes unnoticed.
        if (tickCounter % 20 != 0) return; // ~1 second

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            CommonStandComponent standData = JComponentPlatformUtils.getStandComponent(player);
            StandType currentStandType = standData.getType();
            StandType previousType = previousStandType.get(player.m_20148_());

            // When a tracked player switches to a different stand, remove their Calamity.
            if (previousType != null && previousType != currentStandType) {
                // A player's first observation has no previous type, so it never triggers removal.
                CalamityLevel.remove(player);
            }

            // Leaving Wonder of U clears Calamity for every tracked entity, not only for this
            // player.
            if (previousType == StandTypeRegistry.WONDER_OF_U.get()
                    && currentStandType != StandTypeRegistry.WONDER_OF_U.get()) {
                // Player just switched AWAY from Wonder of U:
                // Clear all Calamity
                CalamityLevel.clearAll(server);
            }

            // Update tracking
            if (currentStandType != null) {
                previousStandType.put(player.m_20148_(), currentStandType);
            } else {
                // Dropping the entry means the next non-null type is not treated as a switch.
                previousStandType.remove(player.m_20148_());
            }
        }
    }

}
