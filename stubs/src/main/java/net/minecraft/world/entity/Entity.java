// Stand-in for net.minecraft.world.entity.Entity (Minecraft): id/UUID, position and box, motion applied each tick (gravity,
// landing on non-air blocks, fall distance), rotation, riding, removal and synced flags.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class Entity implements Nameable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_FLAGS = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.OPTIONAL_COMPONENT);
    private static final EntityDataAccessor<Boolean> DATA_NAME_VISIBLE = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final int FLAG_SHIFT = 1;
    private static final int FLAG_INVISIBLE = 5;

    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public int f_19802_;
    public boolean f_19864_;
    public boolean f_19812_;
    public float f_19859_;
    public float f_19860_;
    public float f_19789_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb;
    private boolean onGround;
    private boolean invulnerable;
    @Nullable private RemovalReason removalReason;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(DATA_FLAGS, (byte) 0);
        f_19804_.m_135372_(DATA_CUSTOM_NAME, Optional.empty());
        f_19804_.m_135372_(DATA_NAME_VISIBLE, false);
        f_19804_.m_135372_(DATA_SILENT, false);
        f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /** Reads saved data into this entity (as /summon's NBT does). */
    public void m_20258_(CompoundTag tag) { m_7378_(tag); }

    // ---- identity and level ----

    public EntityType<?> m_6095_() { return type; }

    public int m_19879_() { return id; }

    public void m_20234_(int id) { this.id = id; }

    public UUID m_20148_() { return uuid; }

    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public Level m_9236_() { return level; }

    public SynchedEntityData m_20088_() { return f_19804_; }

    /** Dimension hops: the level this entity now lives in. */
    public void setLevelInternal(Level level) { this.level = level; }

    public DamageSources m_269291_() { return level.m_269111_(); }

    // ---- tick and motion ----

    public void m_8119_() {
        f_19797_++;
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (f_19802_ > 0) f_19802_--;
        if (vehicle != null) {
            if (vehicle.m_213877_()) m_8127_();
            else m_6034_(vehicle.x, vehicle.y + vehicle.type.height * 0.75, vehicle.z);
        }
        // The base tick moves the entity itself here; Minecraft's base Entity tick does no
        // movement, which living entities and items do in their own code.
        if (vehicle == null) travelTick();
    }

    /** This tick's own movement when not riding. */
    protected void travelTick() { applyMotion(0.04, 0.98); }

    /** Moves by the motion, lands on a non-air block below, then gravity (unless disabled) and drag. */
    protected void applyMotion(double gravity, double drag) {
        Vec3 d = deltaMovement;
        double nx = x + d.f_82479_, ny = y + d.f_82480_, nz = z + d.f_82481_;
        boolean landed = false;
        // Only the block under the centre is checked, any non-air block counts as a full cube, and
        // only downward; Minecraft collides the whole box against block shapes on every axis.
        if (d.f_82480_ <= 0 && level != null) {
            int bx = (int) Math.floor(nx), bz = (int) Math.floor(nz);
            for (int by = (int) Math.floor(y - 1.0E-3); by >= (int) Math.floor(ny - 1.0E-3) && !landed; by--) {
                if (!level.m_8055_(new BlockPos(bx, by, bz)).isAir()) {
                    ny = by + 1;
                    landed = true;
                }
            }
        }
        m_6034_(nx, ny, nz);
        if (landed) {
            if (f_19789_ > 0) onLanding(f_19789_);
            f_19789_ = 0;
        } else if (d.f_82480_ < 0) {
            f_19789_ -= (float) d.f_82480_;
        }
        onGround = landed;
        double vy = landed ? 0 : d.f_82480_;
        if (!m_20068_()) vy -= gravity;
        // Ground drag ignores the block below here, while Minecraft uses that block's friction, so
        // ice slides farther.
        double h = onGround ? drag * 0.6 : drag;
        deltaMovement = new Vec3(d.f_82479_ * h, vy * 0.98, d.f_82481_ * h);
    }

    /** Called on touching ground after a fall of the given distance. */
    protected void onLanding(float distance) {}

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public void m_5997_(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.m_82520_(dx, dy, dz);
        f_19812_ = true;
    }

    public boolean m_20096_() { return onGround; }

    public void m_183634_() { f_19789_ = 0; }

    // ---- position and rotation ----

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double hw = type.width / 2.0;
        bb = new AABB(x - hw, y, z - hw, x + hw, y + type.height, z + hw);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        // Only the previous rotation is reset here; Minecraft's moveTo also resets the previous
        // position.
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public AABB m_20191_() { return bb; }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = xRot; }

    protected void m_19915_(float yRot, float xRot) {
        m_146922_(yRot % 360.0F);
        m_146926_(xRot % 360.0F);
    }

    public float m_6080_() { return 0.0F; }

    public void m_5616_(float yHeadRot) {}

    public float m_20192_() { return type.height * 0.85F; }

    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }

    public Vec3 m_20154_() {
        double yr = Math.toRadians(yRot), xr = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yr) * Math.cos(xr), -Math.sin(xr), Math.cos(yr) * Math.cos(xr));
    }

    /** The first non-air block along the look direction within the distance, else a miss at its end. */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        Vec3 from = m_146892_(), look = m_20154_();
        // Samples points 0.1 apart, counts any non-air block as a hit and ignores partialTicks and
        // fluids; Minecraft clips the exact ray against block shapes and includes fluids when
        // asked.
        for (double d = 0; d <= distance; d += 0.1) {
            Vec3 p = from.m_82549_(look.m_82490_(d));
            if (!level.m_8055_(BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_)).isAir()) return new HitResult(p, HitResult.Type.BLOCK);
        }
        return new HitResult(from.m_82549_(look.m_82490_(distance)), HitResult.Type.MISS);
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- riding ----

    public boolean m_7998_(Entity vehicle, boolean force) {
        for (Entity e = vehicle; e != null; e = e.vehicle) if (e == this) return false;
        // The vehicle is never asked whether it takes the rider; Minecraft also requires the
        // vehicle to accept the passenger unless forced.
        if (vehicle == this.vehicle || (!force && !m_7341_(vehicle))) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        m_6034_(vehicle.x, vehicle.y + vehicle.type.height * 0.75, vehicle.z);
        return true;
    }

    /**
     * Ignores the boarding cooldown, which Minecraft also requires to have run out.
     */
    protected boolean m_7341_(Entity vehicle) { return !m_6144_(); }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void m_20153_() { for (Entity p : new ArrayList<>(passengers)) p.m_8127_(); }

    @Nullable public Entity m_20202_() { return vehicle; }

    public List<Entity> m_20197_() { return List.copyOf(passengers); }

    @Nullable public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }

    public boolean m_20160_() { return !passengers.isEmpty(); }

    @Nullable public LivingEntity m_6688_() { return null; }

    // ---- removal ----

    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        m_20153_();
        // Leaves the vehicle for every reason, CHANGED_DIMENSION included; Minecraft dismounts
        // only for reasons that destroy the entity.
        m_8127_();
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public boolean m_213877_() { return removalReason != null; }

    @Nullable public RemovalReason m_146911_() { return removalReason; }

    public boolean m_6084_() { return !m_213877_(); }

    // ---- damage and interaction ----

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_20147_() { return invulnerable; }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean m_6673_(DamageSource source) {
        // Minecraft also lets a creative player's damage through the invulnerable flag and makes
        // fire-immune entities ignore fire damage; neither happens here.
        return m_213877_() || (m_20147_() && !source.m_269533_(DamageTypeTags.BYPASSES_INVULNERABILITY));
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {}

    public void m_213846_(Component message) {}

    public boolean m_5825_() { return type.m_20672_(); }

    public boolean m_5829_() { return false; }

    public boolean m_6094_() { return false; }

    public boolean m_5833_() { return false; }

    public boolean m_7307_(Entity other) { return false; }

    // ---- synced flags and names ----

    private boolean flag(int bit) { return (f_19804_.m_135370_(DATA_FLAGS) & (1 << bit)) != 0; }

    private void setFlag(int bit, boolean on) {
        byte b = f_19804_.m_135370_(DATA_FLAGS);
        f_19804_.m_135381_(DATA_FLAGS, (byte) (on ? b | (1 << bit) : b & ~(1 << bit)));
    }

    public boolean m_6144_() { return flag(FLAG_SHIFT); }

    public void m_20260_(boolean sneaking) { setFlag(FLAG_SHIFT, sneaking); }

    public boolean m_20145_() { return flag(FLAG_INVISIBLE); }

    public void m_6842_(boolean invisible) { setFlag(FLAG_INVISIBLE, invisible); }

    public boolean m_20067_() { return f_19804_.m_135370_(DATA_SILENT); }

    public void m_20225_(boolean silent) { f_19804_.m_135381_(DATA_SILENT, silent); }

    public boolean m_20068_() { return f_19804_.m_135370_(DATA_NO_GRAVITY); }

    public void m_20242_(boolean noGravity) { f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity); }

    @Nullable @Override public Component m_7770_() { return f_19804_.m_135370_(DATA_CUSTOM_NAME).orElse(null); }

    public void m_6593_(@Nullable Component name) { f_19804_.m_135381_(DATA_CUSTOM_NAME, Optional.ofNullable(name)); }

    public boolean m_8077_() { return m_7770_() != null; }

    public boolean m_20151_() { return f_19804_.m_135370_(DATA_NAME_VISIBLE); }

    public void m_20340_(boolean visible) { f_19804_.m_135381_(DATA_NAME_VISIBLE, visible); }

    public boolean m_6052_() { return m_20151_() && m_8077_(); }

    @Override public Component m_7755_() {
        Component custom = m_7770_();
        return custom != null ? custom : type.m_20676_();
    }

    @Override public String toString() {
        return String.format("%s[%s #%d, %.2f, %.2f, %.2f%s]", getClass().getSimpleName(), type, id, x, y, z, m_213877_() ? ", removed" : "");
    }
}
