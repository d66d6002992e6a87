/*
 * Implements a counter move for D4C stands. On a whiff it switches the stand to a counter-miss
 * move and stuns the user for that move's duration. Off the client side it also plays a
 * low-pitched sound. When an entity is countered, the parent's counter logic runs first. A living
 * target then takes 7 damage attributed to the user, is knocked down and stunned for 40 ticks, has
 * its moves cancelled and is pushed upward. Impact sounds and two particle bursts at the stand
 * follow. The copy method and the Type codec rebuild the move from its four base timing values.
 */
package com.example.myjcaddon.common.stand.d4c;

import com.example.myjcaddon.common.stand.D4CBaseEntity;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import lombok.NonNull;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractCounterAttack;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.registry.JSoundRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.attack.moves.shared.CounterMissMove;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

/**
 * D4C Annihilation Counter.
 * <p>
 * On a successful counter, damages, knocks down and stuns the countered entity.
 */
public final class AnnihilationCounter extends AbstractCounterAttack<AnnihilationCounter, D4CBaseEntity> {
    /**
     * Each instance owns its own miss move, and the stun applied on a whiff uses this move's
     * duration.
     */
    private final CounterMissMove<D4CBaseEntity> counterMiss = new CounterMissMove<>(20);

    /**
     * Counter damage amount.
     */
    private static final float COUNTER_DAMAGE = 7.0f;

    /**
     * The four timing values go straight to the counter base class. The name and description come
     * from translation keys.
     */
    public AnnihilationCounter(final int cooldown, final int windup, final int duration, final float moveDistance) {
        super(cooldown, windup, duration, moveDistance);
        withInfo(Component.m_237115_("move.myjcaddon.d4c.special3"), Component.m_237115_("move.myjcaddon.d4c.special3.desc"));
    }

    @Override
    public @NonNull MoveType<AnnihilationCounter> getMoveType() {
        return Type.INSTANCE;
    }

    @Override
    public void whiff(@NonNull final D4CBaseEntity attacker, @NonNull final LivingEntity user) {
        attacker.setMove(counterMiss, D4CBaseEntity.State.COUNTER_MISS);
        // The stun length follows counterMiss.getDuration(), so changing the miss move's
        // constructor value also changes this penalty.
        JCraft.stun(user, counterMiss.getDuration(), 0);

        if (!attacker.m_9236_().m_5776_()) {
            // The cast depends on the client-side check just above it.
            final ServerLevel serverLevel = (ServerLevel) attacker.m_9236_();
            serverLevel.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                    SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8f, 0.5f);
        }
    }

    @Override
    public void counter(@NonNull D4CBaseEntity attacker, Entity countered, DamageSource counteredDamageSource) {
        // The parent's counter handling runs before anything here, even when countered is null.
        super.counter(attacker, countered, counteredDamageSource);

        // A null countered entity, or a stand without a user, ends the method here. In that case
        // there is no damage, sound or particles.
        if (countered == null || !attacker.hasUser()) {
            return;
        }

        final LivingEntity user = attacker.getUserOrThrow();
        // No client-side check comes before this cast, so counter requires the stand's level to be
        // a ServerLevel or the cast throws.
        final ServerLevel serverLevel = (ServerLevel) attacker.m_9236_();

        // Deal damage to the attacker.
        if (countered instanceof final LivingEntity target) {
            // Deal counter damage.
            target.m_6469_(serverLevel.m_269111_().m_269333_(user), COUNTER_DAMAGE);
            // Knock down and stun for 40 ticks
            target.m_7292_(new MobEffectInstance(JStatusRegistry.KNOCKDOWN.get(), 40, 0));
            // The stun length matches the 40-tick knockdown effect applied just before it.
            JCraft.stun(target, 40, 0);
            // Cancel any ongoing attacks when hit by Counter
            JUtils.cancelMoves(target);
            // Knockback upward
            target.m_5997_(0.0, 0.5, 0.0);
            // Marks the target so that the new upward velocity is synchronised to clients.
            target.f_19864_ = true;
        }

        // Play sound (heavy impact)
        serverLevel.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                JSoundRegistry.IMPACT_1.get(), SoundSource.PLAYERS, 2.0f, 0.5f);
        // Extra dramatic sound
        serverLevel.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 0.8f);

        // Spawn particles
        serverLevel.m_8767_(ParticleTypes.f_123813_, attacker.m_20185_(), attacker.m_20186_() + 1, attacker.m_20189_(),
                5, 0.5, 0.5, 0.5, 0.0);
        // Both bursts are centred one block above the stand's position. The second uses 30
        // particles with a spread of 1, against 5 particles with a spread of 0.5 for the first.
        serverLevel.m_8767_(ParticleTypes.f_123771_, attacker.m_20185_(), attacker.m_20186_() + 1, attacker.m_20189_(),
                30, 1, 1, 1, 0.5);
    }

    @Override
    protected @NonNull AnnihilationCounter getThis() {
        return this;
    }

    @Override
    public @NonNull AnnihilationCounter copy() {
        // Rebuilds the move from the four constructor values and passes the result through
        // copyExtras. The copy gets a new counterMiss instance rather than sharing this one.
        return copyExtras(new AnnihilationCounter(getCooldown(), getWindup(), getDuration(), getMoveDistance()));
    }

    public static class Type extends AbstractMove.Type<AnnihilationCounter> {
        public static final Type INSTANCE = new Type();

        @Override
        protected @NotNull App<RecordCodecBuilder.Mu<AnnihilationCounter>, AnnihilationCounter> buildCodec(
                RecordCodecBuilder.Instance<AnnihilationCounter> instance) {
            // The codec reuses the base decoding of the four timing fields together with
            // AnnihilationCounter::new, so the constructor's parameter order must match.
            return baseDefault(instance, AnnihilationCounter::new);
        }
    }
}
