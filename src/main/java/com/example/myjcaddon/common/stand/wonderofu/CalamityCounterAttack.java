package com.example.myjcaddon.common.stand.wonderofu;

import java.util.List;

import com.example.myjcaddon.common.register.EntityTypeRegistry;
import com.example.myjcaddon.common.register.ModSoundRegistry;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import lombok.NonNull;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractCounterAttack;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.common.attack.moves.shared.CounterMissMove;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

/**
 * Counter attack for The Calamity - an expanding ring raises calamity levels while active.
 * A successful counter punishes the target based on its calamity level.
 */
public final class CalamityCounterAttack extends AbstractCounterAttack<CalamityCounterAttack, WonderOfUEntity> {
    
    /**
     * A separate miss move whose duration also sets how long the user is stunned on a whiff.
     */
    private final CounterMissMove<WonderOfUEntity> counterMiss = new CounterMissMove<>(20);
    
    public CalamityCounterAttack(int cooldown, int windup, int duration, float moveDistance) {
        super(cooldown, windup, duration, moveDistance);
    }
    
    @NonNull
    @Override
    public MoveType<CalamityCounterAttack> getMoveType() {
        return Type.INSTANCE;
    }
    
    @Override
    @NonNull
    protected CalamityCounterAttack getThis() {
        return this;
    }
    
    @Override
    public void whiff(@NonNull WonderOfUEntity attacker, @NonNull LivingEntity user) {
        // Counter attack failed - switch to the counter miss move
        attacker.setMove(counterMiss, WonderOfUEntity.State.COUNTER_MISS);
        
        // Stun the user for the counter miss duration
        JCraft.stun(user, counterMiss.getDuration(), 0);
        
        // Play counter miss sound
        if (!attacker.m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) attacker.m_9236_();
            serverLevel.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                ModSoundRegistry.WONDER_OF_U_COUNTER_MISS.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
        }
    }
    
    @Override
    public void activeTick(@NonNull WonderOfUEntity attacker, int moveStun) {
        super.activeTick(attacker, moveStun);
        
        // Ring logic runs on the server only
        if (attacker.m_9236_().f_46443_) {
            return;
        }
        
        // Check for user - must have user for this to work
        if (!attacker.hasUser()) {
            return;
        }
        
        // Calculate counter duration (total duration minus windup time)
        int counterWindow = getDuration() - getWindup();
        
        // If we're in the counter window (AOE ring phase)
        if (moveStun < counterWindow) {
            // AOE ring: progressively larger expanding ring
            float progress = 1.0f - ((float) moveStun / counterWindow);
            // The active window is duration minus windup ticks. As moveStun falls from that window
            // to 0, the radius grows from 0 to 8. Example: a window of 20 with moveStun 15 gives
            // progress 0.25 and a radius of 2 blocks.
            float radius = progress * 8.0f; // radius expands from 0 to 8 blocks
            
            LivingEntity user = attacker.getUserOrThrow();
            ServerLevel serverLevel = (ServerLevel) attacker.m_9236_();
            
            // Spawn expanding particle ring around stand
            int particleCount = (int) (radius * 3.0f) + 8;
            // The particle count grows with the radius, (int)(radius * 3) + 8, so a radius of 2
            // gives 14 points and a radius of 8 gives 32.
            for (int i = 0; i < particleCount; i++) {
                double angle = 2 * Math.PI * i / particleCount;
                double px = attacker.m_20185_() + Math.cos(angle) * radius;
                double pz = attacker.m_20189_() + Math.sin(angle) * radius;
                
                // A couple of particle types - not crazy
                serverLevel.m_8767_(ParticleTypes.f_123771_,
                    px, attacker.m_20186_() + 0.5, pz,
                    1, 0.05, 0.3, 0.05, 0.01);
                serverLevel.m_8767_(ParticleTypes.f_123789_,
                    px, attacker.m_20186_() + 0.2, pz,
                    1, 0.02, 0.1, 0.02, 0.01);
            }
            
            // Raise the calamity level of entities in the ring every 10 ticks
            AABB circleBox = AABB.m_165882_(attacker.m_20182_(), radius * 2 + 2, radius * 2 + 2, radius * 2 + 2);
            // The query cube extends radius + 1 blocks from the stand on each side; the distance
            // check below trims it to a sphere of the current radius.
            List<LivingEntity> entities = serverLevel.m_45976_(LivingEntity.class, circleBox);
            
            for (LivingEntity entity : entities) {
                if (entity == user) continue;
                if (user.m_7307_(entity)) continue; // Skip allies
                
                double distance = entity.m_20270_(attacker);
                // Levels are raised only on ticks where moveStun is a multiple of 10, so an entity
                // gains at most 0.5 per 10 ticks while it is inside the ring.
                if (distance <= radius && moveStun % 10 == 0) {
                    // Level up as ring expands
                    CalamityLevel.addLevel(entity, 0.5f);
                }
            }
        }
    }
    
    @Override
    public void counter(@NonNull WonderOfUEntity attacker, Entity countered, DamageSource counteredDamageSource) {
        super.counter(attacker, countered, counteredDamageSource);
        
        // Buffs and punishment need both a countered entity and a present user; otherwise nothing
        // happens past the base counter.
        if (countered != null && attacker.hasUser()) {
            if (!(countered instanceof LivingEntity)) {
                return;
            }
            LivingEntity target = (LivingEntity) countered;
            LivingEntity user = attacker.getUserOrThrow();
            // The level decides the punishment; levels with no case get only the user buffs. The
            // level is removed afterwards in every case.
            int level = CalamityLevel.getLevel(target);
            ServerLevel serverLevel = (ServerLevel) attacker.m_9236_();
            
            // Buff the user after a successful counter
            user.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
            user.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
            
            // Play special_1 sound - intense!
            serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                ModSoundRegistry.WONDER_OF_U_SPECIAL1.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
            
            // Punishment depends on the target's calamity level
            switch (level) {
                // Level 0 gets the same launch as level 1, so even an unmarked target is punished.
                case 0:
                case 1:
                    // Level 1: Target Launch Upward
                    target.m_5997_(0, 0.4, 0); // Upward push
                    target.f_19864_ = true;
                    target.m_6469_(serverLevel.m_269111_().m_269333_(user), 2.0f);
                    // Apply stun for tracking
                    JCraft.stun(target, 10, 0);  // 10 ticks = 0.5 seconds
                    // Play launch sound
                    serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                        SoundEvents.f_12319_, SoundSource.PLAYERS, 1.0F, 0.8F);
                    break;
                case 2:
                    // Level 2: Chair + Umbrella FAST Rain - LOTS across wide area
                    // First: drop lots of particles across wide area for visual effect
                    for (int i = 0; i < 30; i++) {
                        double rx = target.m_20185_() + (attacker.m_217043_().m_188500_() - 0.5) * 8;
                        double ry = target.m_20186_() + 10 + attacker.m_217043_().m_188500_() * 4;
                        double rz = target.m_20189_() + (attacker.m_217043_().m_188500_() - 0.5) * 8;
                        serverLevel.m_8767_(ParticleTypes.f_123782_,
                            rx, ry, rz,
                            1, 0.5, 0.3, 0.5, 0.02);
                    }
                    // Then: spawn projectiles that follow to target
                    spawnCalamityProjectile(serverLevel, attacker, target, CalamityProjectileEntity.ProjectileType.CHAIR);
                    spawnCalamityProjectile(serverLevel, attacker, target, CalamityProjectileEntity.ProjectileType.UMBRELLA);
                    break;
                case 3:
                    // Level 3: Spawn steel pipe projectile
                    spawnCalamityProjectile(serverLevel, attacker, target, CalamityProjectileEntity.ProjectileType.STEEL_PIPE);
                    break;
                case 4:
                    // Level 4: Spawn car projectile
                    spawnCalamityProjectile(serverLevel, attacker, target, CalamityProjectileEntity.ProjectileType.CAR);
                    break;
                case 5:
                    // Level 5: Spawn airplane door projectile
                    spawnCalamityProjectile(serverLevel, attacker, target, CalamityProjectileEntity.ProjectileType.AIRPLANE_DOOR);
                    break;
            }
            // Reset the target's calamity level
            CalamityLevel.remove(target);
        }
    }
    
    /**
     * Spawn a projectile that will follow and hit the target
     */
    private void spawnCalamityProjectile(ServerLevel serverLevel, WonderOfUEntity attacker, LivingEntity target, CalamityProjectileEntity.ProjectileType type) {
        // If the entity cannot be created, nothing spawns, and the target still loses its level in
        // counter.
        CalamityProjectileEntity projectile = EntityTypeRegistry.CALAMITY_PROJECTILE.get().m_20615_(serverLevel);
        if (projectile == null) return;
        
        projectile.setType(type.getId());
        projectile.setOwner(attacker.m_19879_());
        projectile.setTargetEntity(target.m_19879_());
        // Spawn at the stand - it will follow and hit
        projectile.m_7678_(attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), 0, 0);
        // Spawned at the stand's position with zero rotation; the target is passed by entity id.
        serverLevel.m_7967_(projectile);
    }
    
    @Override
    @NonNull
    public CalamityCounterAttack copy() {
        return copyExtras(new CalamityCounterAttack(getCooldown(), getWindup(), getDuration(), getMoveDistance()));
    }
    
    public static class Type extends AbstractMove.Type<CalamityCounterAttack> {
        public static final Type INSTANCE = new Type();
        
        @Override
        @NotNull
        protected App<RecordCodecBuilder.Mu<CalamityCounterAttack>, CalamityCounterAttack> buildCodec(RecordCodecBuilder.Instance<CalamityCounterAttack> instance) {
            return baseDefault(instance, CalamityCounterAttack::new);
        }
    }
}
