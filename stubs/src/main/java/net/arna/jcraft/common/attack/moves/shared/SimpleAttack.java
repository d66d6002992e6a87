// Stand-in for net.arna.jcraft.common.attack.moves.shared.SimpleAttack (JCraft): the plain melee attack.
package net.arna.jcraft.common.attack.moves.shared;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.arna.jcraft.api.stand.StandEntity;

public class SimpleAttack<E extends StandEntity<?, ?>> extends AbstractSimpleAttack<SimpleAttack<E>, E> {
    /** Hitbox of a light attack. */
    private static final float LIGHT_HITBOX = 1.5F;

    public SimpleAttack(int cooldown, int windup, int duration, float moveDistance, float damage, int stun,
                        float hitboxSize, float knockback, float offset) {
        super(cooldown, windup, duration, moveDistance, damage, stun, hitboxSize, knockback, offset);
    }

    /** A light attack: no cooldown, the light hitbox. */
    public static <E extends StandEntity<?, ?>> SimpleAttack<E> lightAttack(int windup, int duration, float moveDistance,
                                                                         float damage, int stun, float knockback, float offset) {
        return new SimpleAttack<>(0, windup, duration, moveDistance, damage, stun, LIGHT_HITBOX, knockback, offset);
    }

    @Override
    protected SimpleAttack<E> getThis() { return this; }

    @Override
    public SimpleAttack<E> copy() {
        return copyExtras(new SimpleAttack<>(getCooldown(), getWindup(), getDuration(), getMoveDistance(), getDamage(), getStun(),
                getHitboxSize(), getKnockback(), getOffset()));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MoveType<SimpleAttack<E>> getMoveType() { return (MoveType) Type.INSTANCE; }

    public static class Type extends AbstractSimpleAttack.Type<SimpleAttack<?>> {
        public static final Type INSTANCE = new Type();

        @Override
        protected App<RecordCodecBuilder.Mu<SimpleAttack<?>>, SimpleAttack<?>> buildCodec(RecordCodecBuilder.Instance<SimpleAttack<?>> instance) {
            return attackDefault(instance, SimpleAttack::new);
        }
    }
}
