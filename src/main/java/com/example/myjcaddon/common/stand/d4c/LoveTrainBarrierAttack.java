/*
 * Gives a D4C stand's user a server-side on/off switch for the Love Train barrier effect.
 * handleActivation removes the effect if the user already has it; otherwise it applies the effect
 * for BARRIER_DURATION ticks. Each branch plays its own sound and particles. processTarget does
 * nothing, so hits from the base attack add nothing of their own. Type builds the codec from the
 * same nine values the constructor takes, and copy passes those values back through the
 * constructor.
 */
package com.example.myjcaddon.common.stand.d4c;

import com.example.myjcaddon.common.register.ModEffects;
import com.example.myjcaddon.common.register.ModParticleTypes;
import com.example.myjcaddon.common.register.ModSoundRegistry;
import com.example.myjcaddon.common.stand.D4CBaseEntity;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import lombok.NonNull;

import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.enums.BlockableType;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * ULTIMATE: D4C Love Train — Parallel World Barrier.
 *
 * <p>Toggles the Love Train barrier effect on the user.
 *
 * <p>Effect duration: 310 ticks.
 */
public final class LoveTrainBarrierAttack
        extends AbstractSimpleAttack<LoveTrainBarrierAttack, D4CBaseEntity> {

    /** 310 ticks of barrier effect duration. */
    public static final int BARRIER_DURATION = 310;

    /**
     * The parameter order must match what attackDefault in Type and the call in copy pass, since
     * both rebuild the move through this constructor.
     */
    public LoveTrainBarrierAttack(int cooldown, int windup, int duration,
                                  float moveDistance, float damage, int stun,
                                  float hitboxSize, float knockback, float offset) {
        super(cooldown, windup, duration, moveDistance, damage, stun, hitboxSize, knockback, offset);
        // Non-blockable, so a guarding target does not stop the move.
        withBlockableType(BlockableType.NON_BLOCKABLE);
        withInfo(
            Component.m_237115_("move.myjcaddon.d4c_love_train.ultimate"),
            Component.m_237115_("move.myjcaddon.d4c_love_train.ultimate.desc")
        );
    }

    @NonNull
    @Override
    public MoveType<LoveTrainBarrierAttack> getMoveType() {
        return Type.INSTANCE;
    }

    @Override
    protected void processTarget(D4CBaseEntity entity, LivingEntity target,
                                 Vec3 kbDir, DamageSource source) {
    }

    /**
     * Activates or toggles the barrier.
     * Applies the LoveTrainBarrier effect to the user.
     */
    public static void handleActivation(D4CBaseEntity stand, LivingEntity user) {
        // Returns on the client, so the effect, sounds and particles are only produced on the
        // server. The ServerLevel cast below relies on this check.
        if (stand.m_9236_().m_5776_()) return;
        ServerLevel serverLevel = (ServerLevel) stand.m_9236_();

        // Check if barrier is already active (toggle behavior)
        if (user.m_21023_(ModEffects.LOVE_TRAIN_BARRIER.get())) {
            // Toggle OFF
            user.m_21195_(ModEffects.LOVE_TRAIN_BARRIER.get());
            // Passing null as the player makes the sound go to every nearby player, the user
            // included.
            serverLevel.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(),
                    ModSoundRegistry.D4C_BARRIER_DEACTIVATE.get(), SoundSource.PLAYERS, 1f, 1f);
            serverLevel.m_8767_(ParticleTypes.f_123789_,
                    user.m_20185_(), user.m_20186_() + 1.0, user.m_20189_(),
                    20, 0.5, 1.0, 0.5, 0.3);
            // This early return keeps an off press from falling through and re-applying the
            // barrier below.
            return;
        }

        // Toggle ON — apply barrier effect
        user.m_7292_(new MobEffectInstance(
                ModEffects.LOVE_TRAIN_BARRIER.get(),
                BARRIER_DURATION, 0, false, true, true));

        // Dramatic activation effects
        serverLevel.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(),
                ModSoundRegistry.D4C_BARRIER.get(), SoundSource.PLAYERS, 1f, 1f);

        // Ring of eight gold light columns around the user, 45° apart
        double ringRadius = 1.0;
        // Eight steps of 45 degrees cover the full circle. For example, i = 2 gives 90 degrees, so
        // cos is 0 and sin is 1, and that column stands one block along +z from the user.
        for (int i = 0; i < 8; i++) {
            double angle = Math.toRadians(i * 45);
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            double px = user.m_20185_() + dx * ringRadius;
            double pz = user.m_20189_() + dz * ringRadius;
            // Each column starts at the user's feet and climbs in 0.3 steps. The heights run 0,
            // 0.3 … 3.3 (12 particles), because the next step, about 3.6, passes 3.5. That makes
            // 96 gold particles in all.
            for (double py = 0; py <= 3.5; py += 0.3) {
                // A count of 1 with zero spread and speed puts each particle exactly at the
                // computed point, not scattered around it.
                serverLevel.m_8767_(ModParticleTypes.GOLD_LIGHT.get(),
                        px, user.m_20186_() + py, pz, 1, 0, 0, 0, 0);
            }
        }

        // Sparkle around the user's body
        serverLevel.m_8767_(ParticleTypes.f_123810_,
                user.m_20185_(), user.m_20186_() + 1.0, user.m_20189_(),
                15, 0.5, 0.5, 0.5, 0.05);
        // This second burst sits at the same chest height as the sparkle above, with a tighter
        // spread.
        serverLevel.m_8767_(ParticleTypes.f_123747_,
                user.m_20185_(), user.m_20186_() + 1.0, user.m_20189_(),
                3, 0.2, 0.2, 0.2, 0.0);
    }

    @Override
    @NonNull
    protected LoveTrainBarrierAttack getThis() { return this; }

    @Override
    @NonNull
    public LoveTrainBarrierAttack copy() {
        // Rebuilds the move from its current settings; copyExtras then carries over whatever the
        // base class keeps beyond these nine values.
        return copyExtras(new LoveTrainBarrierAttack(
                getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), getDamage(), getStun(),
                getHitboxSize(), getKnockback(), getOffset()));
    }

    public static class Type extends AbstractSimpleAttack.Type<LoveTrainBarrierAttack> {
        public static final Type INSTANCE = new Type();

        @NotNull
        @Override
        protected App<RecordCodecBuilder.Mu<LoveTrainBarrierAttack>, LoveTrainBarrierAttack> buildCodec(RecordCodecBuilder.Instance<LoveTrainBarrierAttack> inst) {
            // Decodes the nine standard attack fields straight into the constructor, so saved data
            // and copy build the move the same way.
            return attackDefault(inst, LoveTrainBarrierAttack::new);
        }
    }
}
