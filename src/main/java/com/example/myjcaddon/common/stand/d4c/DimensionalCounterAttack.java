package com.example.myjcaddon.common.stand.d4c;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import lombok.NonNull;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractCounterAttack;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.registry.JDimensionRegistry;
import net.arna.jcraft.api.registry.JSoundRegistry;
import net.arna.jcraft.common.attack.moves.shared.CounterMissMove;
import net.arna.jcraft.common.entity.stand.D4CEntity;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

/**
 * D4C Dimensional Counter Attack.
 * <p>
 * On a successful melee counter, damages and stuns the countered entity and sends it and the user
 * into the AU dimension.
 */
public final class DimensionalCounterAttack extends AbstractCounterAttack<DimensionalCounterAttack, D4CEntity> {
    /**
     * A whiff stuns the user for 10 ticks, half as long as AnnihilationCounter's miss.
     */
    private final CounterMissMove<D4CEntity> counterMiss = new CounterMissMove<>(10);

    /**
     * Duration of the dimension hop in ticks.
     * 300 ticks = 15 seconds
     */
    private static final int HOP_DURATION = 5 * 60;

    public DimensionalCounterAttack(final int cooldown, final int windup, final int duration, final float moveDistance) {
        super(cooldown, windup, duration, moveDistance);
    }

    @Override
    public @NonNull MoveType<DimensionalCounterAttack> getMoveType() {
        return Type.INSTANCE;
    }

    @Override
    public void whiff(@NonNull final D4CEntity attacker, @NonNull final LivingEntity user) {
        attacker.setMove(counterMiss, D4CEntity.State.COUNTER_MISS);
        JCraft.stun(user, counterMiss.getDuration(), 0);
    }

    @Override
    public void counter(@NonNull D4CEntity attacker, Entity countered, DamageSource counteredDamageSource) {
        super.counter(attacker, countered, counteredDamageSource);

        // Check if the damage source is a projectile or magic attack (basically, only melee attacks can be countered).
        boolean isProjectile = counteredDamageSource.m_276093_(DamageTypes.f_268534_);
        boolean isMagic = counteredDamageSource.m_276093_(DamageTypes.f_268515_);

        // super.counter runs first, so projectile or magic hits still use up the counter. They get
        // no damage, hop, sound or particles.
        if (countered == null || !attacker.hasUser() || isProjectile || isMagic) {
            return;
        }

        final LivingEntity user = attacker.getUserOrThrow();
        final ServerLevel serverLevel = (ServerLevel) attacker.m_9236_();

        // Deal damage to the attacker.
        if (countered instanceof final LivingEntity livingEntity) {
            // Deals 3 damage and a 20-tick stun, well below AnnihilationCounter. The dimension hop
            // carries most of the effect.
            livingEntity.m_6469_(livingEntity.m_9236_().m_269111_().m_269333_(user), 3);
            JCraft.stun(livingEntity, 20, 0);
            JUtils.cancelMoves(livingEntity);

            // Send target and user to the AU dimension, unless already there
            if (JCraft.auWorld != null && 
                !serverLevel.m_46472_().equals(JDimensionRegistry.AU_DIMENSION_KEY)) {
                    // Calculate safe Y coordinate based on dimension height difference
                    int heightOffset = JCraft.auWorld.m_141928_() - serverLevel.m_141928_();
                    // Half the height difference between the two dimensions, with integer division
                    // truncating toward zero. Example: AU height 384 and current height 256 give
                    // offset 128, so halfOffset is 64.
                    int halfOffset = heightOffset / 2;
                    // The target's pre-hop Y lowered by halfOffset, but never below five blocks
                    // above the AU minimum build height. Example: with an AU minimum of -64, Y 70
                    // and halfOffset 64 give max(-59, 6) = 6.
                    double auSafeY = Math.max(JCraft.auWorld.m_141937_() + 5, livingEntity.m_20186_() - halfOffset);
                    
                    // Trigger the dimension hop for both target and user
                    JCraft.dimensionHop(livingEntity, halfOffset, HOP_DURATION);
                    // Target and user get the same offset and the same 300-tick duration, so both
                    // hops are configured identically.
                    JCraft.dimensionHop(user, halfOffset, HOP_DURATION);
                    
                    // Move the target up to a safe height to prevent void death
                    if (livingEntity.m_20186_() < JCraft.auWorld.m_141937_()) {
                        // The same auSafeY, derived from the target's Y, is applied to the user
                        // below.
                        livingEntity.m_6034_(livingEntity.m_20185_(), auSafeY, livingEntity.m_20189_());
                    }
                    
                    // Also update user position to prevent void death
                    if (user.m_20186_() < JCraft.auWorld.m_141937_()) {
                        user.m_6034_(user.m_20185_(), auSafeY, user.m_20189_());
                    }
            }
        }

        // Play sound.
        serverLevel.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1, 1);
        // These play even when the hop is skipped, for example when the countered entity is not
        // living or the fight is already in the AU dimension.
        serverLevel.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                JSoundRegistry.D4C_COUNTER.get(), SoundSource.PLAYERS, 1, 1);

        // Spawn particles on the countered entity
        serverLevel.m_8767_(ParticleTypes.f_123760_,
                countered.m_20185_(), countered.m_20186_() + 1, countered.m_20189_(), 50, 0.5, 1, 0.5, 0.5);
        serverLevel.m_8767_(ParticleTypes.f_123789_,
                countered.m_20185_(), countered.m_20186_() + 1, countered.m_20189_(), 30, 0.5, 1, 0.5, 0.5);
    }

    @Override
    protected @NonNull DimensionalCounterAttack getThis() {
        return this;
    }

    @Override
    public @NonNull DimensionalCounterAttack copy() {
        // Only the four constructor values are passed here. Any other configuration must be
        // carried over by copyExtras.
        return copyExtras(new DimensionalCounterAttack(getCooldown(), getWindup(), getDuration(), getMoveDistance()));
    }

    public static class Type extends AbstractMove.Type<DimensionalCounterAttack> {
        public static final Type INSTANCE = new Type();

        @Override
        protected @NotNull App<RecordCodecBuilder.Mu<DimensionalCounterAttack>, DimensionalCounterAttack> buildCodec(
                RecordCodecBuilder.Instance<DimensionalCounterAttack> instance) {
            // The codec decodes through the four-argument constructor, so that parameter list must
            // keep this shape.
            return baseDefault(instance, DimensionalCounterAttack::new);
        }
    }
}
