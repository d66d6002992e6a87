/*
 * Runs a mob-based projectile that, on its first tick, places itself relative to a target entity:
 * above it, at a random point to its side, or at the owner's position in charge mode. After that
 * the server steers it toward the target each tick and checks the distance every other tick. A hit
 * deals damage, stuns, cancels the target's moves, knocks it back by projectile type, adds
 * Calamity through CalamityLevel.addLevel, plays impact effects, and starts a short death timer.
 * Type, owner id and target id are synced entity data, so the client can pick trail particles by
 * type. The timers and flags are plain fields that are saved to NBT.
 */
package com.example.myjcaddon.common.stand.wonderofu;

import com.example.myjcaddon.common.register.ModSoundRegistry;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CalamityProjectileEntity extends Mob {
    
    // Synced data
    private static final EntityDataAccessor<Integer> TYPE = SynchedEntityData.m_135353_(CalamityProjectileEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Entity id of the owner, which may be a stand entity. The default of -1 matches no entity, so
     * isOwnerOrAlly and the charge-mode start position find no owner.
     */
    private static final EntityDataAccessor<Integer> OWNER_ID = SynchedEntityData.m_135353_(CalamityProjectileEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Entity id of the target, looked up again on every use. A negative id makes getTargetEntity
     * return null.
     */
    private static final EntityDataAccessor<Integer> TARGET_ENTITY_ID = SynchedEntityData.m_135353_(CalamityProjectileEntity.class, EntityDataSerializers.f_135028_);
    
    // State
    private int deathTimer = -1;
    /**
     * Remaining ticks before the projectile removes itself: 100 normally, 200 once charge mode is
     * enabled. It is decremented before every other check, so it also ends the projectile during
     * the death timer.
     */
    private int lifetime = 100;
    /**
     * Charge mode changes the start position, the steering, the hit range, the damage and stun,
     * the knockback and the amount of Calamity added.
     */
    private boolean chargeMode = false;
    /**
     * Set on the first tick even when the target can't be resolved, so initPosition runs at most
     * once. It is saved so a reloaded projectile is not moved again.
     */
    private boolean initialized = false;
    
    // Constants
    private static final double HIT_RANGE = 2.0;
    private static final double CHARGE_HIT_RANGE = 3.0;
    /**
     * Falling types spawn this many blocks above the target; side types spawn SIDE_DISTANCE blocks
     * away horizontally.
     */
    private static final double FALL_HEIGHT = 15.0;
    private static final double SIDE_DISTANCE = 12.0;
    
    public CalamityProjectileEntity(EntityType<? extends CalamityProjectileEntity> type, Level level) {
        super(type, level);
    }
    
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TYPE, 0);
        this.f_19804_.m_135372_(OWNER_ID, -1);
        this.f_19804_.m_135372_(TARGET_ENTITY_ID, -1);
    }
    
    @Override
    protected PathNavigation m_6037_(Level level) {
        GroundPathNavigation nav = new GroundPathNavigation(this, level);
        nav.m_26477_(true);
        nav.m_148214_(true);
        return nav;
    }
    
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D);
    }
    
    /**
     * Clamps to the enum's id range; for example setType(7) stores 4 (AIRPLANE_DOOR) and
     * setType(-2) stores 0 (CHAIR).
     */
    public void setType(int type) {
        this.f_19804_.m_135381_(TYPE, Math.max(0, Math.min(4, type)));
    }
    
    public int getProjectileTypeId() {
        return this.f_19804_.m_135370_(TYPE);
    }
    
    public ProjectileType getProjectileType() {
        return ProjectileType.byId(getProjectileTypeId());
    }
    
    public void setOwner(int id) {
        this.f_19804_.m_135381_(OWNER_ID, id);
    }
    
    public int getOwnerId() {
        return this.f_19804_.m_135370_(OWNER_ID);
    }
    
    public void setTargetEntity(int id) {
        this.f_19804_.m_135381_(TARGET_ENTITY_ID, id);
    }
    
    public int getTargetEntityId() {
        return this.f_19804_.m_135370_(TARGET_ENTITY_ID);
    }
    
    /**
     * Must be called before the first tick, because initPosition reads chargeMode then. Turning
     * the mode off later leaves lifetime at whatever it already is.
     */
    public void setChargeMode(boolean mode) {
        this.chargeMode = mode;
        if (mode) {
            this.lifetime = 200;
        }
    }
    
    /**
     * Returns null when the id is negative, when no entity has that id in this level, or when the
     * entity is not a LivingEntity.
     */
    private LivingEntity getTargetEntity() {
        int id = getTargetEntityId();
        if (id < 0) return null;
        Entity entity = this.m_9236_().m_6815_(id);
        return entity instanceof LivingEntity ? (LivingEntity) entity : null;
    }
    
    /**
     * Checks if the given entity is the owner or ally of this projectile's owner.
     */
    private boolean isOwnerOrAlly(LivingEntity entity) {
        // Check against projectile owner ID
        if (entity.m_19879_() == getOwnerId()) {
            return true;
        }
        
        // Check against stand's user
        Entity ownerEntity = this.m_9236_().m_6815_(getOwnerId());
        // If the owner id refers to a stand with a user, that user is also excluded. Only the
        // owner id and that user are matched.
        if (ownerEntity instanceof StandEntity<?, ?>) {
            StandEntity<?, ?> stand = (StandEntity<?, ?>) ownerEntity;
            if (stand.hasUser()) {
                LivingEntity standUser = stand.getUserOrThrow();
                if (entity == standUser) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Removal here happens before the death-timer branch, so running out of lifetime wins over
        // a pending death timer.
        lifetime--;
        if (lifetime <= 0) {
            spawnDeathParticles();
            this.m_146870_();
            return;
        }
        
        // After a hit the projectile skips steering and hit checks, and only coasts until the
        // timer reaches zero.
        if (deathTimer > 0) {
            deathTimer--;
            
            if (this.m_9236_().f_46443_) {
                this.m_9236_().m_7106_(ParticleTypes.f_123771_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        0, 0.02, 0);
            }
            
            if (deathTimer == 0) {
                spawnDeathParticles();
                this.m_146870_();
                return;
            }
            
            // Velocity decays by 20% per tick; after three ticks it is 0.8³ ≈ 0.51 of its value.
            this.m_20256_(this.m_20184_().m_82490_(0.8));
            this.f_19864_ = true;
            return;
        }
        
        ProjectileType pType = getProjectileType();
        
        // One-time placement on the first tick that gets past the lifetime and death-timer checks.
        if (!initialized) {
            initialized = true;
            LivingEntity target = getTargetEntity();
            if (target != null) {
                initPosition(target, pType);
            }
        }
        
        if (!m_9236_().f_46443_) {
            LivingEntity target = getTargetEntity();
            
            // Only move and hit if target is valid and not owner/ally
            if (target != null && target.m_6084_() && !isOwnerOrAlly(target)) {
                applyMovement(target, pType);
                
                // Distance is checked only on even tick counts, which halves the checks; a fast
                // charge can therefore cover two ticks of travel between checks.
                if (this.f_19797_ % 2 == 0) {
                    double hitRange = chargeMode ? CHARGE_HIT_RANGE : HIT_RANGE;
                    double dist = this.m_20270_(target);
                    
                    if (dist < hitRange) {
                        onHitTarget(target, pType);
                    }
                }
            } else if (pType.isFalling() && this.m_20096_()) { // If no valid target and falling, destroy on ground impact
                spawnDeathParticles();
                this.m_146870_();
                return; // Entity removed, stop processing
            }
        }
        
        // Trail particles are spawned on the client only, every other tick.
        if (this.m_9236_().f_46443_ && this.f_19797_ % 2 == 0) {
            spawnTrailParticles(pType);
        }
    }
    
    private void initPosition(LivingEntity target, ProjectileType pType) {
        double tx = target.m_20185_();
        double ty = target.m_20186_();
        double tz = target.m_20189_();
        
        // In charge mode the projectile starts at the owner's position, with yaw from atan2(-dx,
        // dz). For example, a target straight along +z gives atan2(0, positive) = 0°. If the owner
        // is missing, it starts on the target itself.
        if (chargeMode) {
            this.m_20242_(true);
            Entity owner = this.m_9236_().m_6815_(getOwnerId());
            if (owner != null) {
                this.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                        (float)Math.toDegrees(Math.atan2(-(tx - owner.m_20185_()), tz - owner.m_20189_())), 0f);
            } else {
                this.m_7678_(tx, ty, tz, 0f, 0f);
            }
            this.m_20256_(Vec3.f_82478_);
            this.f_19864_ = true;
            return;
        }
        
        // Falling types start FALL_HEIGHT above the target and are given a downward speed of 0.6.
        if (pType.isFalling()) {
            this.m_20242_(false);
            this.m_7678_(tx, ty + FALL_HEIGHT, tz, 0f, 0f);
            this.m_20334_(0, -0.6, 0);
        } else {
            this.m_20242_(true);
            // A random angle around the target; for example angle 0 puts the spawn 12 blocks along
            // +x from the target and 1 block above its feet.
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double sx = tx + Math.cos(angle) * SIDE_DISTANCE;
            double sz = tz + Math.sin(angle) * SIDE_DISTANCE;
            float yaw = (float)Math.toDegrees(Math.atan2(-(sx - tx), sz - tz));
            this.m_7678_(sx, ty + 1, sz, yaw, 0f);
            this.m_20256_(Vec3.f_82478_);
        }
        this.f_19864_ = true;
    }
    
    private void applyMovement(LivingEntity target, ProjectileType pType) {
        Vec3 targetPos = target.m_20182_();
        Vec3 currentPos = this.m_20182_();
        
        // Charge steering uses unit horizontal speed 1.5, with vertical speed 30% of the height
        // gap capped at 0.6. For example dy = 1 gives 0.3, dy = 5 gives 0.6 and dy = -1 gives
        // -0.3. When the projectile is directly above or below the target, the horizontal
        // direction stays zero.
        if (chargeMode) {
            Vec3 dir = new Vec3(targetPos.f_82479_ - currentPos.f_82479_, 0, targetPos.f_82481_ - currentPos.f_82481_);
            double len = dir.m_82553_();
            if (len > 0.0001) dir = dir.m_82541_();
            
            double speed = 1.5;
            double dy = targetPos.f_82480_ - currentPos.f_82480_;
            double ySpeed = Math.signum(dy) * Math.min(Math.abs(dy) * 0.3, 0.6);
            
            this.m_20334_(dir.f_82479_ * speed, ySpeed, dir.f_82481_ * speed);
            this.m_146922_((float)Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
            this.f_19864_ = true;
            return;
        }
        
        // Falling types keep only their current vertical speed and have horizontal motion zeroed,
        // so they don't home sideways. They hit only if the target is still within range
        // underneath.
        if (pType.isFalling()) {
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
        } else {
            Vec3 dir = new Vec3(targetPos.f_82479_ - currentPos.f_82479_, 0, targetPos.f_82481_ - currentPos.f_82481_);
            double len = dir.m_82553_();
            if (len > 0.0001) dir = dir.m_82541_();
            
            // Side types move horizontally toward the target at 1.2 for CAR and 0.8 otherwise,
            // with no vertical motion.
            double speed = (pType == ProjectileType.CAR) ? 1.2 : 0.8;
            this.m_20334_(dir.f_82479_ * speed, 0, dir.f_82481_ * speed);
        }
        this.f_19864_ = true;
    }
    
    private void onHitTarget(LivingEntity target, ProjectileType pType) {
        // Guards against a second hit during the death timer.
        if (deathTimer >= 0) return;
        
        if (!m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) m_9236_();
            
            // Charge mode uses a fixed 6 damage and a 40-tick stun whatever the type. Otherwise
            // the values come from the enum, for example CAR gives 5.5 damage and a 30-tick stun.
            float damage = chargeMode ? 6.0f : pType.getDamage();
            int stunDur = chargeMode ? 40 : pType.getStunDuration();
            
            DamageSource source = serverLevel.m_269111_().m_269333_(this);
            target.m_6469_(source, damage);
            JCraft.stun(target, stunDur, 0);
            JUtils.cancelMoves(target);
            
            if (chargeMode) {
                // The push points from the projectile to the target. If the two overlap, +z is
                // used so normalizing a zero vector is avoided.
                Vec3 carDir = target.m_20182_().m_82546_(this.m_20182_());
                if (carDir.m_82556_() > 0.0001) {
                    carDir = carDir.m_82541_();
                } else {
                    carDir = new Vec3(0, 0, 1);
                }
                target.m_5997_(carDir.f_82479_ * 3.5, 0.5, carDir.f_82481_ * 3.5);
            } else {
                switch (pType) {
                    // STEEL_PIPE drives the target downward instead of pushing it sideways.
                    case STEEL_PIPE -> target.m_5997_(0, -0.5, 0);
                    case CAR -> {
                        Vec3 carDir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                        target.m_5997_(carDir.f_82479_ * 2.5, 0.3, carDir.f_82481_ * 2.5);
                    }
                    case AIRPLANE_DOOR -> {
                        Vec3 launchDir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                        target.m_5997_(launchDir.f_82479_ * 3.0, 0.8, launchDir.f_82481_ * 3.0);
                    }
                    // CHAIR and UMBRELLA land here with a light push: 0.6 horizontally and 0.2 up.
                    default -> {
                        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
                        if (dir.m_82556_() > 0.0001) {
                            dir = dir.m_82541_();
                        } else {
                            dir = new Vec3(0, 0, 1);
                        }
                        target.m_5997_(dir.f_82479_ * 0.6, 0.2, dir.f_82481_ * 0.6);
                    }
                }
            }
            
            target.f_19864_ = true;
            // A normal hit adds 0.5 Calamity, so two hits raise the level by one; for example 1.5
            // + 0.5 = 2.0 shows level II. A charge hit adds a full 1.0.
            CalamityLevel.addLevel(target, chargeMode ? 1.0f : 0.5f);
            playImpactEffects(serverLevel, target, pType);
        }
        
        // Runs on both sides: it starts the 10-tick death timer, stops pathing and zeroes
        // velocity.
        deathTimer = 10;
        this.f_21344_.m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.f_19864_ = true;
    }
    
    /**
     * Particles and sounds are chosen by projectile type and centred on the target; charge-mode
     * hits use the current type's set as well.
     */
    private void playImpactEffects(ServerLevel serverLevel, LivingEntity target, ProjectileType pType) {
        double x = target.m_20185_();
        double y = target.m_20186_();
        double z = target.m_20189_();
        
        switch (pType) {
            case STEEL_PIPE -> {
                serverLevel.m_8767_(ParticleTypes.f_123797_, x, y + 1, z, 20, 0.8, 0.5, 0.8, 0.3);
                serverLevel.m_8767_(ParticleTypes.f_123787_, x, y + 1.5, z, 12, 0.5, 0.8, 0.5, 0.05);
                serverLevel.m_6263_(null, x, y, z, ModSoundRegistry.STEEL_PIPE_LAND.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
                serverLevel.m_6263_(null, x, y, z, SoundEvents.f_12064_, SoundSource.PLAYERS, 1.0f, 0.8f);
            }
            case CAR -> {
                serverLevel.m_8767_(ParticleTypes.f_123813_, x, y + 1, z, 5, 0.5, 0.5, 0.5, 0.01);
                serverLevel.m_8767_(ParticleTypes.f_123755_, x, y + 0.5, z, 15, 1.0, 0.3, 1.0, 0.05);
                serverLevel.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 0.8f);
                serverLevel.m_6263_(null, x, y, z, SoundEvents.f_12600_, SoundSource.PLAYERS, 1.0f, 0.5f);
            }
            case AIRPLANE_DOOR -> {
                serverLevel.m_8767_(ParticleTypes.f_123813_, x, y + 1, z, 10, 1.0, 1.0, 1.0, 0.02);
                serverLevel.m_8767_(ParticleTypes.f_123787_, x, y + 2, z, 30, 1.5, 2.0, 1.5, 0.1);
                serverLevel.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 0.4f);
                serverLevel.m_6263_(null, x, y, z, SoundEvents.f_11668_, SoundSource.PLAYERS, 2.0f, 0.3f);
            }
            // CHAIR and UMBRELLA share one effect set.
            case CHAIR, UMBRELLA -> {
                serverLevel.m_8767_(ParticleTypes.f_123748_, x, y + 1, z, 12, 0.8, 0.5, 0.8, 0.1);
                serverLevel.m_8767_(ParticleTypes.f_123782_, x, y + 1.5, z, 15, 1.0, 0.8, 1.0, 0.02);
                serverLevel.m_6263_(null, x, y, z, SoundEvents.f_11988_, SoundSource.PLAYERS, 1.0f, 1.2f);
            }
        }
    }
    
    private void spawnTrailParticles(ProjectileType pType) {
        // Falling trails drift only horizontally; side-type trails drift on all three axes.
        if (pType.isFalling()) {
            this.m_9236_().m_7106_(ParticleTypes.f_123787_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.05, 0,
                    (this.f_19796_.m_188500_() - 0.5) * 0.05);
        } else {
            this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.05,
                    (this.f_19796_.m_188500_() - 0.5) * 0.05,
                    (this.f_19796_.m_188500_() - 0.5) * 0.05);
        }
    }
    
    private void spawnDeathParticles() {
        // Server-only, since it sends particles through ServerLevel; calls made on the client
        // return early.
        if (this.m_9236_().f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        serverLevel.m_8767_(ParticleTypes.f_123771_, this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(), 15, 0.3, 0.2, 0.3, 0.05);
        serverLevel.m_8767_(ParticleTypes.f_123789_, this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(), 8, 0.2, 0.2, 0.2, 0.02);
    }
    
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_5829_() { return false; }
    /**
     * Refuses all incoming damage without running the base handling.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }
    @Override public boolean m_5825_() { return true; }
    @Override protected void m_8099_() { }
    
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The remaining lifetime is stored under the key maxLifetime and read back from that same
        // key in load.
        tag.m_128405_("type", getProjectileTypeId());
        tag.m_128405_("ownerId", getOwnerId());
        tag.m_128405_("targetEntityId", getTargetEntityId());
        tag.m_128405_("deathTimer", deathTimer);
        tag.m_128405_("maxLifetime", lifetime);
        tag.m_128379_("initialized", initialized);
        tag.m_128379_("chargeMode", chargeMode);
    }
    
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loading goes through setType, so a stored type outside 0–4 is clamped again.
        setType(tag.m_128451_("type"));
        setOwner(tag.m_128451_("ownerId"));
        setTargetEntity(tag.m_128451_("targetEntityId"));
        deathTimer = tag.m_128451_("deathTimer");
        lifetime = tag.m_128451_("maxLifetime");
        initialized = tag.m_128471_("initialized");
        chargeMode = tag.m_128471_("chargeMode");
    }
    
    /**
     * Ids must match the values stored in TYPE. Damage and stun ticks apply only outside charge
     * mode.
     */
    public enum ProjectileType {
        CHAIR(0, 2.5f, 15),
        UMBRELLA(1, 2.5f, 15),
        STEEL_PIPE(2, 4.0f, 25),
        CAR(3, 5.5f, 30),
        AIRPLANE_DOOR(4, 7.0f, 40);
        
        private final int id;
        private final float damage;
        private final int stunDuration;
        
        ProjectileType(int id, float damage, int stunDuration) {
            this.id = id;
            this.damage = damage;
            this.stunDuration = stunDuration;
        }
        
        public int getId() { return id; }
        public float getDamage() { return damage; }
        public int getStunDuration() { return stunDuration; }
        /**
         * Only STEEL_PIPE and AIRPLANE_DOOR fall from above; the other three come in from the
         * side.
         */
        public boolean isFalling() { return this == STEEL_PIPE || this == AIRPLANE_DOOR; }
        
        /**
         * Linear search over the five constants; an unmatched id falls back to CHAIR.
         */
        public static ProjectileType byId(int id) {
            for (ProjectileType type : values()) {
                if (type.id == id) return type;
            }
            return CHAIR;
        }
    }
}
