package com.example.myjcaddon.common.stand.stw;

import com.example.myjcaddon.common.config.WonderOfUConfig;
import com.example.myjcaddon.common.register.ModEffects;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Brain Melt and Meltdown upkeep: victims of Brain Melt are held still, and when Brain Melt
 * runs out they fall into Meltdown, during which stand discs cannot be used.
 */
public final class UnlimitedVoidHelper {
    private UnlimitedVoidHelper() {}

    /** Nothing to register: {@link #tick} runs from the server tick event. */
    public static void register() {
    }

    public static void tick(MinecraftServer server) {
        WonderOfUConfig config = WonderOfUConfig.get();
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (!(entity instanceof LivingEntity living) || !living.m_6084_()) continue;
                MobEffectInstance melt = living.m_21124_(ModEffects.BRAIN_MELT.get());
                if (melt == null) continue;
                if (config.voidFreezeMovement) {
                    // Undo this tick's movement: back to where the tick started, motion stopped.
                    living.m_6021_(living.f_19854_, living.f_19855_, living.f_19856_);
                    living.m_20334_(0.0, 0.0, 0.0);
                    living.f_19864_ = true;
                }
                // Last tick of Brain Melt: Meltdown follows.
                if (melt.m_19557_() <= 1) {
                    living.m_7292_(new MobEffectInstance(ModEffects.MELTDOWN.get(), config.meltdownDuration, 0));
                }
            }
        }
    }

    public static boolean shouldBlockStandDiscUse(Player player) {
        return player.m_21023_(ModEffects.MELTDOWN.get());
    }
}
