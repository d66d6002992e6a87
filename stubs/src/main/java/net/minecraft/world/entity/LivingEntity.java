// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft): health (max from MAX_HEALTH), hurt with invulnerability ticks
// and the Forge hurt/death events, effects that tick and expire, attributes, equipment, travel from input.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.FLOAT);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public int f_20916_;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private float speed;
    private float lastHurt;
    @Nullable private DamageSource lastDamageSource;
    private int lastDamageStamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_);
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH, 1.0F); }

    @Override protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", m_21223_()); }

    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health")); }

    // ---- tick and travel ----

    @Override public void m_8119_() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (!m_9236_().m_5776_()) tickEffects();
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
        double dx = m_20185_() - f_19854_, dz = m_20189_() - f_19856_;
        f_267362_.update((float) Math.min(Math.sqrt(dx * dx + dz * dz) * 4.0, 1.0), 0.4F);
    }

    @Override protected void travelTick() { m_7023_(new Vec3(f_20900_, f_20901_, f_20902_)); }

    /** Input (strafe, up, forward) pushes along the body's yaw at the current speed, then motion applies. */
    public void m_7023_(Vec3 input) {
        double len = input.m_82556_();
        if (len > 1.0E-7) {
            Vec3 in = (len > 1.0 ? input.m_82541_() : input).m_82490_(m_20096_() ? speed : 0.02F);
            double s = Math.sin(Math.toRadians(m_146908_())), c = Math.cos(Math.toRadians(m_146908_()));
            m_20256_(m_20184_().m_82520_(in.f_82479_ * c - in.f_82481_ * s, 0, in.f_82481_ * c + in.f_82479_ * s));
        }
        applyMotion(0.08, 0.91);
    }

    @Override protected void onLanding(float distance) {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        float damage = (float) Math.ceil(distance - 3.0F - (jump == null ? 0 : jump.m_19564_() + 1));
        if (damage > 0) m_6469_(m_269291_().m_268989_(), damage);
    }

    public float m_6113_() { return speed; }

    public void m_7910_(float speed) { this.speed = speed; }

    @Override public float m_6080_() { return f_20885_; }

    @Override public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }

    public RandomSource m_217043_() { return f_19796_; }

    public boolean m_6162_() { return false; }

    /** Drops straight down from the spot to the first non-air block and goes there, if the spot itself is free. */
    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        Level level = m_9236_();
        double ty = y;
        while (ty > level.m_141937_() && level.m_8055_(BlockPos.m_274561_(x, ty - 1, z)).isAir()) ty--;
        if (ty <= level.m_141937_() || !level.m_8055_(BlockPos.m_274561_(x, ty, z)).isAir()) return false;
        m_6021_(x, ty, z);
        return true;
    }

    // ---- health, hurt and death ----

    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH); }

    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH, Math.max(0.0F, Math.min(health, m_21233_()))); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public void m_5634_(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }

    public boolean m_21224_() { return m_21223_() <= 0.0F; }

    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    /** Within the invulnerability window only the excess over the last hit lands; LivingHurtEvent may change or cancel it. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // No Forge LivingAttackEvent is posted before this, unlike the real Forge method, and
        // there is no shield blocking or knockback.
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        boolean partial = f_19802_ > 10;
        if (partial && amount <= lastHurt) return false;
        float applied = partial ? amount - lastHurt : amount;
        lastHurt = amount;
        if (!partial) {
            f_19802_ = 20;
            f_20916_ = 10;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, applied);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float damage = event.getAmount();
        // Only the one effect scaling below lowers the hit here; the real class also applies
        // armor, enchantment protection and absorption.
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) damage *= Math.max(0.0F, 1.0F - 0.2F * (resistance.m_19564_() + 1));
        lastDamageSource = source;
        lastDamageStamp = f_19797_;
        if (damage > 0.0F) m_21153_(m_21223_() - damage);
        if (m_21224_()) die(source);
        return true;
    }

    private void die(DamageSource source) {
        if (m_213877_() || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Non-players are removed at once here; the real class keeps the body for a death
        // animation of about 20 ticks and drops loot and experience before removing it.
        if (!(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    @Nullable public DamageSource m_21225_() { return f_19797_ - lastDamageStamp > 40 ? null : lastDamageSource; }

    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    // ---- attributes ----

    public AttributeMap m_21204_() { return attributes; }

    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        return instance != null ? instance.m_22135_() : attribute.m_22082_();
    }

    // ---- effects ----

    private void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values()))
            if (activeEffects.get(instance.m_19544_()) == instance && !instance.tick(this)) {
                activeEffects.remove(instance.m_19544_());
                effectRemoved(instance.m_19544_());
            }
    }

    /**
     * Every effect is accepted here; the real check refuses some effects for undead mobs and lets
     * Forge's applicable-effect event decide.
     */
    public boolean m_7301_(MobEffectInstance instance) { return true; }

    public boolean m_7292_(MobEffectInstance instance) {
        if (!m_7301_(instance)) return false;
        MobEffectInstance current = activeEffects.get(instance.m_19544_());
        if (current != null) return current.m_19558_(instance);
        activeEffects.put(instance.m_19544_(), instance);
        if (instance.m_19544_() == MobEffects.f_19609_) m_6842_(true);
        return true;
    }

    private void effectRemoved(MobEffect effect) { if (effect == MobEffects.f_19609_) m_6842_(false); }

    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    public boolean m_21195_(MobEffect effect) {
        if (activeEffects.remove(effect) == null) return false;
        effectRemoved(effect);
        return true;
    }

    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }

    public boolean m_21219_() {
        if (activeEffects.isEmpty()) return false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) m_21195_(effect);
        return true;
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
}
