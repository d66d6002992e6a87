package com.example.myjcaddon.common.stand.wonderofu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Bug entity - slow homing attack.
 * Searches for targets (prioritizing two special players).
 * Weighted random targeting - of the two special players, the one with lower HP gets higher weight.
 * Spawns Silverfish every 1.5 seconds while flying.
 * Disappears some time after a hit; the hit target gets a calamity level.
 */
public class CalamityBugEntity extends Mob {
    
    /**
     * Synced to clients as well as the server. Set once per bug in onHitTarget and never cleared,
     * so a bug hits at most one target.
     */
    private static final EntityDataAccessor<Boolean> HAS_HIT = 
        SynchedEntityData.m_135353_(CalamityBugEntity.class, EntityDataSerializers.f_135035_);
    
    /**
     * Entity id of the stand or living owner; -1 means no owner, and getOwnerLiving then returns
     * null.
     */
    private int ownerId = -1;
    /**
     * Kept as a UUID and resolved each tick through the server level, so the bug holds no entity
     * reference. On the client getTargetEntity always yields null.
     */
    private UUID targetUUID = null;  // Target UUID instead of Entity reference
    private boolean targetSelected = false;
    private Vec3 forwardDir = null;
    /**
     * 30 ticks is 1.5 seconds at 20 ticks per second. Starting at 30 means the first Silverfish
     * appears 1.5 seconds after spawn, not on the first tick.
     */
    private int silverfishTimer = 30;  // Spawn silverfish every 1.5 seconds
    private int lastTargetHurtTimestamp = 0;
    /**
     * -1 while flying. onHitTarget sets it to 100, and the tick discards the bug when it counts
     * down to 0.
     */
    private int deathTimer = -1;
    
    // Lifespan - discarded when expired
    private int lifetime = 300;  // 15 seconds max
    
    // Slow flying speed
    private static final double MOVE_SPEED = 0.6;
    /**
     * Half-width added to every side of the bug's box, so the search covers a cube of about 64
     * blocks, not a sphere.
     */
    private static final double SEARCH_RANGE = 32.0;
    private static final float HIT_DAMAGE = 1.2f;
    
    // Priority targets
    private static final String SPECIAL_PLAYER_1 = "ExamplePlayerOne";
    private static final String SPECIAL_PLAYER_2 = "ExamplePlayerTwo";
    /**
     * Each special player starts at 80 against 25 for any other candidate, so a lone special
     * player is picked over one other entity 80 times in 105.
     */
    private static final double SPECIAL_BASE_WEIGHT = 80.0;
    private static final double NORMAL_WEIGHT = 25.0;
    
    /**
     * Zero path cost for fire and damaging block types, so navigation does not steer around them.
     */
    public CalamityBugEntity(EntityType<? extends CalamityBugEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 0);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, 0);
        this.m_21441_(BlockPathTypes.DAMAGE_OTHER, 0);
    }
    
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_HIT, false);
    }
    
    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_26443_(true);
        nav.m_7008_(true);
        return nav;
    }
    
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 1.0)
            .m_22268_(Attributes.f_22279_, 0.6)
            .m_22268_(Attributes.f_22280_, 0.6);
    }
    
    @Override
    protected void m_8099_() {
        // No goals - we control movement directly
    }
    
    public void setOwner(int entityId) {
        this.ownerId = entityId;
    }
    
    public LivingEntity getOwnerLiving() {
        if (ownerId < 0) return null;
        Entity ownerEntity = this.m_9236_().m_6815_(ownerId);
        
        // If owner is a stand, get its user
        if (ownerEntity instanceof StandEntity<?, ?> stand && stand.hasUser()) {
            return stand.getUserOrThrow();
        }
        
        // If owner is LivingEntity, return it directly
        if (ownerEntity instanceof LivingEntity living) {
            return living;
        }
        
        return null;
    }
    
    public boolean hasHit() {
        return this.f_19804_.m_135370_(HAS_HIT);
    }
    
    private boolean isOwnerOrAlly(LivingEntity entity) {
        // Check if entity is the owner
        if (entity.m_19879_() == this.ownerId) return true;
        
        // Check if entity is the user of the owner stand
        Entity ownerEntity = this.m_9236_().m_6815_(this.ownerId);
        if (ownerEntity instanceof LivingEntity ownerLiving) {
            // If owner is the stand, check if entity is its user
            if (ownerLiving instanceof StandEntity<?, ?> stand && stand.hasUser()) {
                LivingEntity standUser = stand.getUserOrThrow();
                if (entity == standUser) return true;
            }
        }
        
        return false;
    }
    
    private LivingEntity getTargetEntity() {
        if (targetUUID == null) return null;
        // Look the target up by UUID in this server level
        Entity e = null;
        if (this.m_9236_() instanceof ServerLevel sl) {
            e = sl.m_8791_(targetUUID);
        }
        if (e instanceof LivingEntity le && le.m_6084_()) {
            return le;
        }
        return null;
    }
    
    private void selectTarget() {
        AABB searchBox = this.m_20191_().m_82400_(SEARCH_RANGE);
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, searchBox);
        
        // Separate special players and normal entities
        LivingEntity funnyGG = null;
        // If two players share a special name, the last one in the list is kept and the earlier
        // one drops out of the candidates entirely.
        LivingEntity amission = null;
        List<LivingEntity> others = new ArrayList<>();
        
        for (LivingEntity entity : entities) {
            if (entity == this) continue;
            if (isOwnerOrAlly(entity)) continue;
            if (entity instanceof CalamityBugEntity) continue;
            if (!entity.m_6084_()) continue;
            
            // Get player name for special check
            String name = "";
            if (entity instanceof Player player) {
                name = player.m_36316_().getName();
            }
            
            if (name.equals(SPECIAL_PLAYER_1)) {
                funnyGG = entity;
            } else if (name.equals(SPECIAL_PLAYER_2)) {
                amission = entity;
            } else {
                others.add(entity);
            }
        }
        
        // Calculate dynamic weights based on health
        // Lower health percentage = higher weight (more focused targeting)
        double funnyWeight = SPECIAL_BASE_WEIGHT;
        double amissionWeight = SPECIAL_BASE_WEIGHT;
        
        // Weights shift only when both special players are in range; a lone one keeps the base 80.
        if (funnyGG != null && amission != null) {
            // The max with 1 guards a zero max health. While health stays within max, both ratios
            // lie in 0..1, so the transfer is at most 80 and no weight goes negative.
            float funnyRatio = funnyGG.m_21223_() / Math.max(funnyGG.m_21233_(), 1f);
            float amissionRatio = amission.m_21223_() / Math.max(amission.m_21233_(), 1f);
            
            // THE LOWER THE HP, THE HIGHER THE WEIGHT
            // THE HIGHER THE HP, THE LOWER THE WEIGHT
            // More focused targeting on lower HP players
            
            if (funnyRatio < amissionRatio) {
                // First special player has lower HP, shift weight to them
                double transfer = (amissionRatio - funnyRatio) * SPECIAL_BASE_WEIGHT;
                // Example: the first player at 0.25 of max health and the second at 0.75 give a
                // transfer of 0.5 * 80 = 40, so the weights become 120 and 40. The total stays
                // 160, whichever player gains.
                amissionWeight = SPECIAL_BASE_WEIGHT - transfer;
                funnyWeight = SPECIAL_BASE_WEIGHT + transfer;
            } else if (amissionRatio < funnyRatio) {
                // Second special player has lower HP, shift weight to them
                double transfer = (funnyRatio - amissionRatio) * SPECIAL_BASE_WEIGHT;
                funnyWeight = SPECIAL_BASE_WEIGHT - transfer;
                amissionWeight = SPECIAL_BASE_WEIGHT + transfer;
            }
            // If equal, both keep base weight
        }
        
        // Build weighted list
        List<LivingEntity> candidates = new ArrayList<>();
        List<Double> weights = new ArrayList<>();
        
        if (funnyGG != null) {
            candidates.add(funnyGG);
            weights.add(funnyWeight);
        }
        if (amission != null) {
            candidates.add(amission);
            weights.add(amissionWeight);
        }
        for (LivingEntity o : others) {
            candidates.add(o);
            weights.add(NORMAL_WEIGHT);
        }
        
        // With no candidate the target stays null, and the bug flies straight along its initial
        // direction for its whole life.
        if (candidates.isEmpty()) {
            targetUUID = null;
            return;
        }
        
        // Weighted random selection
        double totalWeight = 0;
        for (double w : weights) totalWeight += w;
        
        // The roll lies in [0, total). Example: weights 120, 40, 25 give a total of 185, and a
        // roll of 150 falls in the second band, 120 to 160.
        double roll = this.f_19796_.m_188500_() * totalWeight;
        double cumulative = 0;
        
        // Candidates and weights are filled in the same order, so index i pairs an entity with its
        // own weight.
        for (int i = 0; i < candidates.size(); i++) {
            cumulative += weights.get(i);
            if (roll < cumulative) {
                targetUUID = candidates.get(i).m_20148_();
                return;
            }
        }
        
        // Fallback to last candidate
        targetUUID = candidates.get(candidates.size() - 1).m_20148_();
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Lifespan countdown - auto-discard when expired
        lifetime--;
        // The lifetime countdown runs even during the death sequence, so the bug is discarded
        // after 300 ticks however the hit went.
        if (lifetime <= 0) {
            spawnDeathParticles();
            this.m_146870_();  // Consume and disappear
            return;
        }
        
        // Death sequence after hit
        if (deathTimer > 0) {
            // The bug stays alive for 100 ticks after its hit, slowing by a factor of 0.8 each
            // tick, and then bursts into particles.
            deathTimer--;
            
            if (this.m_9236_().f_46443_) {
                // Dying effect - random twitching particles
                this.m_9236_().m_7106_(ParticleTypes.f_123771_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    0, 0.02, 0);
            }
            
            // Death timer expired - actually disappear
            if (deathTimer == 0) {
                spawnDeathParticles();
                this.m_146870_();
                return;
            }
            
            // Slow down while dying
            this.m_20256_(this.m_20184_().m_82490_(0.8));
            this.f_19864_ = true;
            return;
        }
        
        // Server side: move and attack only until hit
        if (!this.m_9236_().f_46443_ && !this.hasHit()) {
            // Select target if not selected (keep fixed once selected)
            if (!targetSelected) {
                // The flag is set before selecting, so selection runs once even when it finds
                // nothing. The target is never re-picked after it dies or leaves.
                targetSelected = true;
                selectTarget();
                
                // Store initial velocity as forward direction
                Vec3 initVel = this.m_20184_();
                // A squared length above 0.001 (a speed above about 0.03) counts as a real launch
                // direction; otherwise the look direction is used. From here on, forwardDir is
                // non-null, which the velocity line below relies on.
                if (initVel.m_82556_() > 0.001) {
                    forwardDir = initVel.m_82541_();
                } else {
                    forwardDir = this.m_20154_().m_82541_();
                }
            }
            
            // Get target entity by UUID
            LivingEntity targetEntity = getTargetEntity();
            
            // Steer straight towards the target
            if (targetEntity != null && targetEntity.m_6084_()) {
                // Aims at half the target's eye height, roughly its body centre, not at its feet.
                Vec3 toTarget = targetEntity.m_20182_()
                    .m_82520_(0, targetEntity.m_20192_() * 0.5, 0)
                    .m_82546_(this.m_20182_());
                double dist = toTarget.m_82553_();
                // Skips the turn when nearly on top of the target, so a near-zero vector is not
                // normalised.
                if (dist > 0.1) {
                    forwardDir = toTarget.m_82541_();
                }
            }
            
            // ALWAYS move in forward direction (forwardDir) - bug flies forward
            this.m_20334_(forwardDir.f_82479_ * MOVE_SPEED, forwardDir.f_82480_ * MOVE_SPEED, forwardDir.f_82481_ * MOVE_SPEED);
            this.f_19864_ = true;
            
            // Rotate to face forward direction
            float yaw = (float) Math.toDegrees(Math.atan2(-forwardDir.f_82479_, forwardDir.f_82481_));
            // atan2(-x, z) follows the game's yaw convention: heading +Z gives 0 degrees and
            // heading -X gives 90.
            this.m_146922_(yaw);
            this.m_5616_(this.m_146908_());
            
            // Spawn Silverfish every 1.5 seconds
            silverfishTimer--;
            // Resets to 30 rather than adding 30, so a missed tick does not cause a burst of
            // spawns.
            if (silverfishTimer <= 0) {
                silverfishTimer = 30;  // Reset timer
                Silverfish fish = EntityType.f_20523_.m_20615_(this.m_9236_());
                if (fish != null) {
                    fish.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0);
                    this.m_9236_().m_7967_(fish);
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_12421_, SoundSource.HOSTILE, 0.5F, 1.5F);
                }
            }
            
            // Check for collision with ANY nearby entity
            if (this.f_19797_ % 2 == 0) {
                // Checked every other tick in a box enlarged by 1 block. At 0.6 blocks per tick,
                // the bug moves 1.2 blocks between checks, so the margin roughly covers the gap.
                AABB hitBox = this.m_20191_().m_82400_(1.0);
                for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, hitBox)) {
                    if (entity == this) continue;
                    if (isOwnerOrAlly(entity)) continue;
                    if (entity instanceof CalamityBugEntity) continue;
                    if (entity instanceof Silverfish) continue;  // Don't hit silverfish
                    
                    // Silverfish are skipped above so the bug's own spawns cannot use up its
                    // single hit.
                    onHitTarget(entity);
                    // Only the first valid entity found is hit; the rest of the box is ignored.
                    break;
                }
            }
        }
        
        // Trail particles - tornado style
        if (this.m_9236_().f_46443_ && this.f_19797_ % 3 == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123789_,
                this.m_20185_(),
                this.m_20186_() + 0.05,
                this.m_20189_(),
                (this.f_19796_.m_188500_() - 0.5) * 0.03,
                0.01,
                (this.f_19796_.m_188500_() - 0.5) * 0.03);
        }
    }
    
    private void onHitTarget(LivingEntity target) {
        // Guards against a second hit from the same bug.
        if (this.hasHit()) return;
        
        // Mark as hit and start death sequence
        this.f_19804_.m_135381_(HAS_HIT, true);
        
        // The death sequence below starts on either side, but damage, effects and the calamity
        // level are applied only on the server.
        if (!this.m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            
            // Deal damage with this bug as the attacker
            DamageSource source = serverLevel.m_269111_().m_269333_(this);
            // The bug itself is the attacker, so the damage is credited to the bug and not to the
            // owner.
            target.m_6469_(source, HIT_DAMAGE);
            
            // Apply effects
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1));
            
            // Level up the target
            CalamityLevel.addLevel(target, 1.0f);
            
            // Play hit sound
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11692_, SoundSource.HOSTILE, 1.0F, 1.5F);
            
            // Spawn hit particles
            serverLevel.m_8767_(ParticleTypes.f_123771_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                15, 0.5, 0.5, 0.5, 0.05);
        }
        
        // Start death sequence - after hitting, wait 5 seconds before "dying"
        deathTimer = 100;  // 5 seconds (20 ticks/second * 5)
        // Stops navigation and zeroes the velocity, so the bug hangs near the hit point while it
        // dies.
        this.f_21344_.m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.f_19864_ = true;
    }
    
    private void spawnDeathParticles() {
        if (this.m_9236_().f_46443_) return;
        
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        
        // Spawn disappear particles - smaller burst
        serverLevel.m_8767_(ParticleTypes.f_123771_,
            this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
            20, 0.3, 0.2, 0.3, 0.05);
        
        // Second, smaller particle burst
        serverLevel.m_8767_(ParticleTypes.f_123789_,
            this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
            10, 0.2, 0.2, 0.2, 0.02);
    }
    
    @Override
    public boolean m_6094_() {
        return false;
    }
    
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;  // Bug cannot be damaged
    }
    
    @Override
    public boolean m_5829_() {
        return false;
    }
    
    @Override
    public boolean m_5825_() {
        return true;
    }
    
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The target is stored as a UUID because entity ids such as ownerId are not kept across
        // reloads, while UUIDs are.
        tag.m_128405_("ownerId", ownerId);
        tag.m_128405_("deathTimer", deathTimer);
        // Saves the remaining ticks, not the starting 300, so a reloaded bug continues its
        // countdown.
        tag.m_128405_("maxLifetime", lifetime);
        tag.m_128379_("targetSelected", targetSelected);
        tag.m_128405_("lastTargetHurtTs", lastTargetHurtTimestamp);
        tag.m_128405_("silverfishTimer", silverfishTimer);
        // Store forward direction
        if (forwardDir != null) {
            tag.m_128350_("forwardX", (float) forwardDir.f_82479_);
            tag.m_128350_("forwardY", (float) forwardDir.f_82480_);
            tag.m_128350_("forwardZ", (float) forwardDir.f_82481_);
        }
        if (targetUUID != null) {
            tag.m_128362_("targetUUID", targetUUID);
        }
    }
    
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing int key reads back as 0.
        ownerId = tag.m_128451_("ownerId");
        deathTimer = tag.m_128451_("deathTimer");
        lifetime = tag.m_128451_("maxLifetime");
        targetSelected = tag.m_128471_("targetSelected");
        lastTargetHurtTimestamp = tag.m_128451_("lastTargetHurtTs");
        silverfishTimer = tag.m_128451_("silverfishTimer");
        // Restore forward direction
        if (tag.m_128441_("forwardX")) {
            // Only forwardX is checked; Y and Z are always written together with it.
            forwardDir = new Vec3(tag.m_128457_("forwardX"), tag.m_128457_("forwardY"), tag.m_128457_("forwardZ"));
        }
        if (tag.m_128403_("targetUUID")) {
            targetUUID = tag.m_128342_("targetUUID");
        }
    }
}
