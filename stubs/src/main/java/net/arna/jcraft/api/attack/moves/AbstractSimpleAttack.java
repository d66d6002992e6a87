// Stand-in for net.arna.jcraft.api.attack.moves.AbstractSimpleAttack (JCraft): a melee move whose hitbox in front of the
// stand damages, stuns and knocks back every target in it.
package net.arna.jcraft.api.attack.moves;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.Attacks;
import net.arna.jcraft.api.attack.enums.BlockableType;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractSimpleAttack<A extends AbstractSimpleAttack<A, E>, E extends StandEntity<?, ?>> extends AbstractMove<A, E> {
    private final float damage, hitboxSize, knockback, offset;
    private final int stun;
    private BlockableType blockableType = BlockableType.BLOCKABLE;
    private JParticleType hitSpark = JParticleType.HIT_SPARK_1;
    private boolean launch, overrideStun;
    private Supplier<SoundEvent> impactSound;
    private int blockStun;

    protected AbstractSimpleAttack(int cooldown, int windup, int duration, float moveDistance, float damage, int stun,
                                   float hitboxSize, float knockback, float offset) {
        super(cooldown, windup, duration, moveDistance);
        this.damage = damage;
        this.stun = stun;
        this.hitboxSize = hitboxSize;
        this.knockback = knockback;
        this.offset = offset;
    }

    public float getDamage() { return damage; }
    public int getStun() { return stun; }
    public float getHitboxSize() { return hitboxSize; }
    public float getKnockback() { return knockback; }
    public float getOffset() { return offset; }

    public A withBlockableType(BlockableType type) { blockableType = type; return getThis(); }
    public A withHitSpark(JParticleType spark) { hitSpark = spark; return getThis(); }
    public A withLaunch() { launch = true; return getThis(); }
    public A withOverrideStun() { overrideStun = true; return getThis(); }
    public A withBlockStun(int ticks) { blockStun = ticks; return getThis(); }
    public A withImpactSound(Supplier<SoundEvent> sound) { impactSound = sound; return getThis(); }

    @Override
    protected A copyExtras(A copy) {
        AbstractSimpleAttack<A, E> c = super.copyExtras(copy);
        c.blockableType = blockableType;
        c.hitSpark = hitSpark;
        c.launch = launch;
        c.overrideStun = overrideStun;
        c.impactSound = impactSound;
        c.blockStun = blockStun;
        return copy;
    }

    /** Targets: living entities in a box reaching 1 + hitboxSize + moveDistance ahead of the stand (the range selectAttack judges by),
     *  except the stand, its user and the user's stands. */
    @Override
    public Set<LivingEntity> perform(E attacker, LivingEntity user) {
        Level level = attacker.m_9236_();
        Vec3 look = attacker.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        flat = flat.m_82556_() < 1.0E-6 ? new Vec3(0, 0, 1) : flat.m_82541_();
        double reach = 1.0 + hitboxSize + getMoveDistance();
        Vec3 center = attacker.m_20182_().m_82520_(0, 1.0 + offset, 0).m_82549_(flat.m_82490_(reach / 2));
        Set<LivingEntity> targets = new LinkedHashSet<>();
        for (LivingEntity e : level.m_45976_(LivingEntity.class, AABB.m_165882_(center, reach, reach, reach))) {
            if (e == attacker || e == user || e.m_21224_()) continue;
            if (user != null && e instanceof StandEntity<?, ?> s && s.getUser() == user) continue;
            targets.add(e);
        }
        DamageSource source = level.m_269111_().m_269333_(attacker);
        Vec3 kb = flat.m_82490_(knockback).m_82520_(0, launch ? 0.3 + knockback * 0.3 : 0, 0);
        for (LivingEntity target : targets) processTarget(attacker, target, kb, source);
        if (!targets.isEmpty() && impactSound != null)
            level.m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), impactSound.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        return targets;
    }

    /** One target hit: damage, stun, knockback. */
    protected void processTarget(E attacker, LivingEntity target, Vec3 kb, DamageSource source) {
        Attacks.damage(attacker, damage, source, target);
        if (overrideStun) target.m_21195_(JStatusRegistry.DAZED.get());
        JCraft.stun(target, stun, 0);
        if (kb.m_82556_() > 0) {
            target.m_20256_(target.m_20184_().m_82549_(kb));
            target.f_19864_ = true;
        }
    }

    public abstract static class Type<M> extends AbstractMove.Type<M> {
        protected App<RecordCodecBuilder.Mu<M>, M> attackDefault(RecordCodecBuilder.Instance<M> instance, AttackFactory<M> factory) {
            return new Reader<>(v -> factory.create((int) v[0], (int) v[1], (int) v[2], v[3], v[4], (int) v[5], v[6], v[7], v[8]));
        }

        public interface AttackFactory<M> {
            M create(int cooldown, int windup, int duration, float moveDistance, float damage, int stun, float hitboxSize, float knockback, float offset);
        }
    }
}
