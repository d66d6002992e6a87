// Stand-in for net.arna.jcraft.common.attack.moves.shared.MainBarrageAttack (JCraft): a barrage hitting every interval ticks
// after its windup until it ends; the last hit knocks back harder.
package net.arna.jcraft.common.attack.moves.shared;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class MainBarrageAttack<E extends StandEntity<?, ?>> extends AbstractSimpleAttack<MainBarrageAttack<E>, E> {
    private final int interval;
    private final float lastHitKnockback;

    public MainBarrageAttack(int cooldown, int windup, int duration, float moveDistance, float damage, int stun,
                             float hitboxSize, float knockback, float offset, int interval, float lastHitKnockback) {
        super(cooldown, windup, duration, moveDistance, damage, stun, hitboxSize, knockback, offset);
        this.interval = Math.max(1, interval);
        this.lastHitKnockback = lastHitKnockback;
    }

    @Override
    public boolean performsAt(int sinceWindup) { return sinceWindup % interval == 0; }

    private boolean lastHit(E attacker) { return attacker.getMoveStun() < interval; }

    @Override
    protected void processTarget(E attacker, LivingEntity target, Vec3 kb, DamageSource source) {
        Vec3 push = lastHit(attacker) && kb.m_82556_() > 0 ? kb.m_82541_().m_82490_(lastHitKnockback) : kb;
        super.processTarget(attacker, target, push, source);
    }

    @Override
    protected MainBarrageAttack<E> getThis() { return this; }

    @Override
    public MainBarrageAttack<E> copy() {
        return copyExtras(new MainBarrageAttack<>(getCooldown(), getWindup(), getDuration(), getMoveDistance(), getDamage(), getStun(),
                getHitboxSize(), getKnockback(), getOffset(), interval, lastHitKnockback));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MoveType<MainBarrageAttack<E>> getMoveType() { return (MoveType) Type.INSTANCE; }

    public static class Type extends AbstractSimpleAttack.Type<MainBarrageAttack<?>> {
        public static final Type INSTANCE = new Type();

        @Override
        protected App<RecordCodecBuilder.Mu<MainBarrageAttack<?>>, MainBarrageAttack<?>> buildCodec(RecordCodecBuilder.Instance<MainBarrageAttack<?>> instance) {
            return new Reader<>(v -> new MainBarrageAttack<>((int) v[0], (int) v[1], (int) v[2], v[3], v[4], (int) v[5], v[6], v[7], v[8], (int) v[9], v[10]));
        }
    }
}
