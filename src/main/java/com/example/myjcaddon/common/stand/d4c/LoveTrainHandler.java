package com.example.myjcaddon.common.stand.d4c;

import com.example.myjcaddon.common.register.ModEffects;
import com.example.myjcaddon.common.register.ModSoundRegistry;

import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * D4C Love Train — the golden barrier's protection.
 *
 * <p>While the user has the Love Train barrier effect, enemies deal the user no damage and no stun:
 * their hits on the user or on the user's stand are cancelled and land on the nearest other creature instead.
 */
public final class LoveTrainHandler {
    private LoveTrainHandler() {}

    /** Radius in which a cancelled hit looks for a creature to land on. */
    private static final double PASS_ON_RADIUS = 8.0;

    public static void tick(MinecraftServer server) {
        MobEffect dazed = JStatusRegistry.DAZED.get();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (hasBarrier(player) && player.m_21023_(dazed)) {
                player.m_21195_(dazed);
            }
        }
        FlagRecallAttack.cleanupExpired(server);
    }

    /** A hit on a stand whose user holds the barrier: cancelled and passed on. */
    public static boolean onStandHurt(StandEntity<?, ?> stand, DamageSource source, float amount) {
        if (stand.m_9236_().m_5776_()) return false;
        LivingEntity user = stand.getUser();
        if (user == null || !hasBarrier(user) || !isEnemyHit(user, source)) return false;
        passOn(stand, user, source, amount);
        return true;
    }

    /** A hit on a barrier holder: cancelled and passed on with the attacker's attack damage (no amount is handed over). */
    public static boolean onPlayerHurt(ServerPlayer player, DamageSource source) {
        if (!hasBarrier(player) || !isEnemyHit(player, source)) return false;
        if (source.m_7639_() instanceof LivingEntity attacker && attacker.m_21051_(Attributes.f_22281_) != null) {
            passOn(player, player, source, (float) attacker.m_21133_(Attributes.f_22281_));
        }
        return true;
    }

    /** Ends the barrier, as a second use of the Love Train ultimate does. */
    public static void deactivateBarrier(ServerPlayer player) {
        player.m_21195_(ModEffects.LOVE_TRAIN_BARRIER.get());
        ServerLevel level = (ServerLevel) player.m_9236_();
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSoundRegistry.D4C_BARRIER_DEACTIVATE.get(), SoundSource.PLAYERS, 1f, 1f);
        level.m_8767_(ParticleTypes.f_123789_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                20, 0.5, 1.0, 0.5, 0.3);
    }

    private static boolean hasBarrier(LivingEntity entity) {
        return entity.m_21023_(ModEffects.LOVE_TRAIN_BARRIER.get());
    }

    /** Hits from another entity count; the user's own and the user's stand's do not. */
    private static boolean isEnemyHit(LivingEntity user, DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker == null || attacker == user) return false;
        return !(attacker instanceof StandEntity<?, ?> stand && stand.getUser() == user);
    }

    /** The hit lands on the nearest living creature around {@code hurt} that is not shielded by it. */
    private static void passOn(Entity hurt, LivingEntity user, DamageSource source, float amount) {
        LivingEntity nearest = null;
        for (LivingEntity e : hurt.m_9236_().m_45976_(LivingEntity.class, hurt.m_20191_().m_82400_(PASS_ON_RADIUS))) {
            if (e == user || e == hurt || !e.m_6084_() || hasBarrier(e)) continue;
            if (e instanceof StandEntity<?, ?> s && s.getUser() == user) continue;
            if (nearest == null || hurt.m_20280_(e) < hurt.m_20280_(nearest)) nearest = e;
        }
        if (nearest != null) {
            nearest.m_6469_(source, amount);
        }
    }
}
