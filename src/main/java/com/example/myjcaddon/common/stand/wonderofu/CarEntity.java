/*
 * Summons a rideable vehicle mob that runs in one of two modes, chosen by setChargeMode after
 * spawning. In driving mode a player boards it by interacting. travel turns the rider's facing and
 * forward input into car movement. Each server tick, while the car moves faster than 0.1
 * horizontally, checkCollisionDamage rams one nearby entity per 20-tick cooldown and calls
 * explodeCar on the third ram. In charge mode tickChargeMode steers straight at the entity given
 * to setTargetEntity, and onChargeHit crashes into it once within range. The synced owner id, and
 * the user of an owning StandEntity, are never damaged by the car; a server-side lifetime
 * countdown ends either mode, and the state round-trips through NBT.
 */
package com.example.myjcaddon.common.stand.wonderofu;

import java.lang.reflect.Field;
import java.util.List;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A car entity that can:
 * - Be ridden and driven by a player, ramming entities it runs into
 * - Automatically move toward and crash into an enemy (charge mode)
 */
public class CarEntity extends Mob {

    /**
     * Owner's entity id, kept in synced entity data so both sides can read it; it stays -1 until
     * setOwner is called.
     */
    private static final EntityDataAccessor<Integer> OWNER_ID =
            SynchedEntityData.m_135353_(CarEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Counts down once per ram in driving mode; starting at 3, the third ram triggers explodeCar.
     */
    private int hitsRemaining = 3;
    /**
     * Ticks left before another ram may land; set to HIT_COOLDOWN_TICKS after each ram and
     * decremented once per driving-mode tick.
     */
    private int hitCooldown = 0;
    private static final int HIT_COOLDOWN_TICKS = 20;
    private static final float COLLISION_DAMAGE = 5.0F;
    /**
     * Amount added on every side of the car's bounding box when searching for ram targets.
     */
    private static final double COLLISION_RANGE = 1.8;

    /**
     * Decremented only on the server; when it reaches 0 the car is removed with no explosion or
     * effects.
     */
    private int lifetime = 600; // 30 seconds max

    // Driving mode
    private static final float CAR_SPEED = 0.2F;

    // Auto-charge mode
    private boolean chargeMode = false;
    /**
     * A value below 0 means no target, which makes getTargetEntity return null and tickChargeMode
     * destroy the car.
     */
    private int targetEntityId = -1; // ID of entity to chase in charge mode
    /**
     * Distance from car to target below which onChargeHit fires.
     */
    private static final double CHARGE_HIT_RANGE = 3.0;
    /**
     * Horizontal velocity per tick, applied along the unit direction to the target.
     */
    private static final double CHARGE_SPEED = 0.5;
    private static final float CHARGE_DAMAGE = 8.0F;

    /**
     * The step height is set by reflection on a field looked up by name; any failure is swallowed,
     * so the car is still built, just with the default step height.
     */
    public CarEntity(EntityType<? extends CarEntity> type, Level level) {
        super(type, level);
        // Allow the Car to step up blocks easily so it doesn't get stuck on 1-block lips
        try {
            Field maxUpStepField = Entity.class.getDeclaredField("maxUpStep");
            maxUpStepField.setAccessible(true);
            maxUpStepField.setFloat(this, 1.1f);
        } catch (Exception ignored) {
        }
        this.m_21530_();
    }

    /**
     * Registers OWNER_ID with default -1; super must run first so the base entity data exists
     * before this entry is added.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OWNER_ID, -1);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10)
                .m_22268_(Attributes.f_22279_, 0.2F)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Writes through synced data, so the owner id reaches the client as well.
     */
    public void setOwner(int ownerId) {
        this.f_19804_.m_135381_(OWNER_ID, ownerId);
    }

    public int getOwnerId() {
        return this.f_19804_.m_135370_(OWNER_ID);
    }

    /**
     * Only the true branch changes anything beyond the flag: lifetime drops to 200 ticks and
     * gravity is turned off. Passing false does not restore either.
     */
    public void setChargeMode(boolean charge) {
        this.chargeMode = charge;
        if (charge) {
            this.lifetime = 200; // 10 seconds to reach target
            this.m_20242_(true); // Hover while charging
        }
    }

    /**
     * Stores only the id; the entity is looked up again on every charge tick.
     */
    public void setTargetEntity(int targetId) {
        this.targetEntityId = targetId;
    }

    /**
     * Resolves the id through the car's own level on each call; a non-living entity, or none,
     * counts as no target.
     */
    private LivingEntity getTargetEntity() {
        if (targetEntityId < 0) return null;
        Entity e = this.m_9236_().m_6815_(targetEntityId);
        return (e instanceof LivingEntity le) ? le : null;
    }

    /**
     * True for the owner itself, or for the user of a StandEntity owner that has one. The ram and
     * blast loops repeat the same test inline.
     */
    private boolean isOwnerOrAlly(LivingEntity entity) {
        if (entity.m_19879_() == getOwnerId()) return true;
        Entity ownerEntity = this.m_9236_().m_6815_(getOwnerId());
        if (ownerEntity instanceof StandEntity<?, ?> stand && stand.hasUser()) {
            LivingEntity user = stand.getUserOrThrow();
            if (entity == user) return true;
        }
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Boarding happens only on the server and never in charge mode, yet CONSUME is returned on
        // both sides so the interaction is not passed on.
        if (!this.m_9236_().f_46443_ && !chargeMode) {
            player.m_7998_(this, true);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * The controlling rider is the passenger from m_146895_ when it is a LivingEntity, otherwise
     * null.
     */
    @Override
    public LivingEntity m_6688_() {
        return this.m_146895_() instanceof LivingEntity livingEntity ? livingEntity : null;
    }

    @Override
    protected boolean m_7341_(Entity entity) {
        return true;
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // A zero input vector leaves only the velocity set each tick by tickChargeMode to move the
        // car.
        if (chargeMode) {
            // During charge mode, ignore all movement input and rely on the set velocity
            super.m_7023_(Vec3.f_82478_);
            return;
        }

        // Takes the player's yaw directly and half of their pitch; for example, a player looking
        // 40 degrees down tilts the car 20 degrees.
        if (this.m_20160_() && this.m_6688_() instanceof Player player) {
            // Align the car with the player's view
            this.m_146922_(player.m_146908_());
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = player.m_146909_() * 0.5f;
            this.m_19915_(this.m_146908_(), this.m_146909_());

            // Use only the player's forward/backward input; sideways input is dropped
            float forward = player.f_20902_;
            // X is zeroed so strafing is dropped, Y passes through, and Z carries the player's
            // forward input.
            travelVector = new Vec3(0, travelVector.f_82480_, forward);

            // Rider-controlled movement speed
            if (forward > 0.0F) {
                // Forward gives 0.2 × 1.8 = 0.36, reverse gives 0.2 × 0.8 = 0.16, and no input
                // sets speed 0 so the car stops rather than coasting.
                this.m_7910_(CAR_SPEED * 1.8F);
            } else if (forward < 0.0F) {
                this.m_7910_(CAR_SPEED * 0.8F);
            } else {
                this.m_7910_(0.0F);
            }
        }
        // Without a player rider the vector arrives here unchanged.
        super.m_7023_(travelVector);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The lifetime check comes first and returns after removal, so a removed car runs none of
        // the logic below.
        if (!this.m_9236_().f_46443_) {
            lifetime--;
            if (lifetime <= 0) {
                this.m_20153_();
                this.m_146870_();
                return;
            }
        }

        // Charge mode returns early, so the cooldown, ramming and exhaust smoke below apply only
        // to driving.
        if (chargeMode) {
            tickChargeMode();
            return;
        }

        // Decrement hit cooldown
        if (hitCooldown > 0) hitCooldown--;

        // Check collision damage while on server
        if (!this.m_9236_().f_46443_ && hitCooldown <= 0) {
            Vec3 motion = this.m_20184_();
            // Only horizontal speed counts. Motion (0.3, -0.5, 0.4) gives 0.5, which rams; pure
            // falling (0, -0.5, 0) gives 0, which does not.
            double speed = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
            if (speed > 0.1) {
                checkCollisionDamage();
            }
        }

        // Client-side movement smoke
        if (this.m_9236_().f_46443_ && this.f_19797_ % 4 == 0 && this.m_20160_()) {
            // Smoke spawns 2 blocks behind the facing direction every 4th tick, and only while
            // ridden.
            Vec3 behind = this.m_20154_().m_82490_(-2.0);
            this.m_9236_().m_7106_(ParticleTypes.f_123755_,
                    this.m_20185_() + behind.f_82479_, this.m_20186_() + 0.3, this.m_20189_() + behind.f_82481_,
                    0.0, 0.05, 0.0);
        }
    }

    private void tickChargeMode() {
        if (!this.m_9236_().f_46443_) {
            // A missing, dead or friendly target ends the charge at once with destroyCar.
            LivingEntity target = getTargetEntity();
            if (target == null || !target.m_6084_() || isOwnerOrAlly(target)) {
                // Target lost or became friendly — destroy the car
                destroyCar();
                return;
            }

            // Bypass vanilla navigation for raw horizontal/vertical chasing
            Vec3 targetPos = target.m_20182_();
            Vec3 myPos = this.m_20182_();
            Vec3 dirToTarget = new Vec3(targetPos.f_82479_ - myPos.f_82479_, 0.0, targetPos.f_82481_ - myPos.f_82481_);
            double distanceToTarget = dirToTarget.m_82553_();
            // Skips normalising a near-zero vector when the target is straight above or below; the
            // direction then stays zero and the car moves only vertically.
            if (distanceToTarget > 0.0001) {
                dirToTarget = dirToTarget.m_82541_();
            }
            
            // Calculate vertical difference to Y coordinate of target and apply directly for Y speed
            double dy = targetPos.f_82480_ - myPos.f_82480_;
            // Vertical speed is 30% of the height gap, capped at 0.6: dy = 1 gives 0.3, and dy =
            // -5 gives -1.5, clipped to -0.6.
            double ySpeed = Math.signum(dy) * Math.min(Math.abs(dy) * 0.3, 0.6);

            // After setting velocity, yaw comes from atan2(-x, z): direction (0, 0, 1) faces 0
            // degrees, and (1, 0, 0) faces -90 degrees.
            this.m_20334_(dirToTarget.f_82479_ * CHARGE_SPEED, ySpeed, dirToTarget.f_82481_ * CHARGE_SPEED);
            
            // Align car model visually to face horizontal direction of the target
            this.m_146922_((float) Math.toDegrees(Math.atan2(-dirToTarget.f_82479_, dirToTarget.f_82481_)));
            this.f_19864_ = true;

            // Check if close enough to crash into the target
            if (this.m_20270_(target) < CHARGE_HIT_RANGE) {
                onChargeHit(target);
            }
        }

        // Client-only trail every other tick, each particle with random motion within ±0.025 per
        // axis.
        if (this.m_9236_().f_46443_ && f_19797_ % 2 == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    (f_19796_.m_188500_() - 0.5) * 0.05, (f_19796_.m_188500_() - 0.5) * 0.05, (f_19796_.m_188500_() - 0.5) * 0.05);
        }
    }

    /**
     * Deals 8 damage, a 20-tick stun and move cancel, knockback, and a CalamityLevel increase.
     * destroyCar then runs on both sides, so a charge lands exactly one hit.
     */
    private void onChargeHit(LivingEntity target) {
        if (!this.m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            DamageSource ds = serverLevel.m_269111_().m_269333_(this);
            target.m_6469_(ds, CHARGE_DAMAGE);
            
            // Charge crash effects
            JCraft.stun(target, 20, 0); // 1 sec stun lock
            JUtils.cancelMoves(target);
            Vec3 knockDir = target.m_20182_().m_82546_(this.m_20182_());
            if (knockDir.m_82556_() > 1.0E-4) {
                knockDir = knockDir.m_82541_();
            } else {
                // Falls back to +Z when the target sits on the car's position, so knockback always
                // has a direction.
                knockDir = new Vec3(0.0, 0.0, 1.0);
            }
            // Only the horizontal direction is scaled, by 3.5; vertical lift is a fixed 0.5.
            target.m_5997_(knockDir.f_82479_ * 3.5, 0.5, knockDir.f_82481_ * 3.5); // Knock the target away
            target.f_19864_ = true;
            CalamityLevel.addLevel(target, 1.0f);

            serverLevel.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 5, 0.5, 0.5, 0.5, 0.01);
            serverLevel.m_8767_(ParticleTypes.f_123755_, target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 15, 1.0, 0.3, 1.0, 0.05);
            serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.8F);
            serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12600_, SoundSource.PLAYERS, 1.0F, 0.5F);
        }
        destroyCar();
    }

    // ============ COLLISION ============

    private void checkCollisionDamage() {
        // Skips the car, owner, rider and owner's stand user. The first remaining entity takes the
        // ram and the loop breaks, so each call lands at most one hit.
        AABB hitBox = this.m_20191_().m_82400_(COLLISION_RANGE);
        List<LivingEntity> nearby = this.m_9236_().m_45976_(LivingEntity.class, hitBox);

        for (LivingEntity entity : nearby) {
            if (entity == this) continue;
            if (entity.m_19879_() == getOwnerId()) continue;
            if (entity == this.m_6688_()) continue;
            Entity ownerEntity = this.m_9236_().m_6815_(getOwnerId());
            if (ownerEntity instanceof StandEntity<?, ?> stand && stand.hasUser()
                    && entity == stand.getUserOrThrow()) continue;

            DamageSource ds = this.m_9236_().m_269111_().m_269333_(this);
            entity.m_6469_(ds, COLLISION_DAMAGE);
            Vec3 dir = entity.m_20182_().m_82546_(this.m_20182_());
            if (dir.m_82556_() > 1.0E-3) {
                dir = dir.m_82541_();
            } else {
                dir = new Vec3(0.0, 0.0, 1.0);
            }
            // Horizontal push of 2.0 along the unit direction, with a fixed 0.9 upward launch.
            entity.m_5997_(dir.f_82479_ * 2.0, 0.9, dir.f_82481_ * 2.0); // Launched upward
            entity.f_19864_ = true;

            this.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 0.7F);
            if (this.m_9236_() instanceof ServerLevel slevel) {
                slevel.m_8767_(ParticleTypes.f_123755_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 8, 0.5, 0.5, 0.5, 0.05);
                slevel.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 6, 0.5, 0.5, 0.5, 0.1);
            }

            // The cooldown is also set on the exploding path, but explodeCar removes the car
            // before it matters.
            hitsRemaining--;
            hitCooldown = HIT_COOLDOWN_TICKS;
            if (hitsRemaining <= 0) {
                explodeCar();
                return;
            }
            break;
        }
    }

    /**
     * Blast damage and push fall off linearly over 4 blocks. At distance 1, damage is 8 × 0.75 =
     * 6, push is 2.25 horizontally and 0.75 up, and at 4 both reach 0. The dist check drops
     * entities in the inflated box's corners beyond the radius.
     */
    private void explodeCar() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 10, 0.5, 0.5, 0.5, 0.01);
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 20, 1.0, 0.5, 1.0, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 15, 0.8, 0.5, 0.8, 0.1);

            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 1.5F, 0.5F);

            // Deal AOE damage
            double radius = 4.0;
            AABB blastBox = this.m_20191_().m_82400_(radius);
            List<LivingEntity> targets = serverLevel.m_45976_(LivingEntity.class, blastBox);
            for (LivingEntity target : targets) {
                if (target == this) continue;
                if (target.m_19879_() == getOwnerId()) continue;
                if (target == this.m_6688_()) continue;
                Entity ownerEntity = this.m_9236_().m_6815_(getOwnerId());
                if (ownerEntity instanceof StandEntity<?, ?> stand && stand.hasUser()
                        && target == stand.getUserOrThrow()) continue;

                double dist = this.m_20270_(target);
                if (dist <= radius) {
                    float damage = (float) (8.0 * (1.0 - (dist / radius)));
                    DamageSource ds = serverLevel.m_269111_().m_269333_(this);
                    target.m_6469_(ds, damage);
                    Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
                    if (dir.m_82556_() > 1.0E-3) {
                        dir = dir.m_82541_();
                    } else {
                        dir = new Vec3(0.0, 0.0, 1.0);
                    }
                    double strength = 1.0 - (dist / radius);
                    target.m_5997_(dir.f_82479_ * strength * 3.0, strength * 1.0, dir.f_82481_ * strength * 3.0);
                    target.f_19864_ = true;
                }
            }
        }
        // Removal runs on every side, even when the level is not a ServerLevel.
        this.m_20153_();
        this.m_146870_();
    }

    /**
     * Smaller smoke and sound than explodeCar, with no damage; used when the charge target is lost
     * and after a charge hit.
     */
    private void destroyCar() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 5, 0.5, 0.5, 0.5, 0.01);
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 15, 1.0, 0.5, 1.0, 0.05);
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 1.2F, 0.5F);
        }
        this.m_20153_();
        this.m_146870_();
    }

    // ============ OVERRIDES ============

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return true; // Player can right-click to ride
    }

    /**
     * Every incoming damage source is refused.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    public boolean m_6052_() {
        return false;
    }

    // ============ NBT ============

    @Override
    public void m_7380_(CompoundTag tag) {
        // hitCooldown is not written, so it starts at 0 after loading.
        super.m_7380_(tag);
        tag.m_128405_("ownerId", getOwnerId());
        tag.m_128405_("hitsRemaining", hitsRemaining);
        tag.m_128405_("lifetime", lifetime);
        tag.m_128379_("chargeMode", chargeMode);
        tag.m_128405_("targetEntityId", targetEntityId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setOwner(tag.m_128451_("ownerId"));
        hitsRemaining = tag.m_128451_("hitsRemaining");
        lifetime = tag.m_128451_("lifetime");
        chargeMode = tag.m_128471_("chargeMode");
        targetEntityId = tag.m_128451_("targetEntityId");
        // setChargeMode is not called on load, so gravity is turned off again here for a saved
        // charging car.
        if (chargeMode) {
            this.m_20242_(true);
        }
    }
}
