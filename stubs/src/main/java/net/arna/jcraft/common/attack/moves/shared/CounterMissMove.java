// Stand-in for net.arna.jcraft.common.attack.moves.shared.CounterMissMove (JCraft): the recovery a whiffed counter leaves;
// it only occupies the stand for its duration.
package net.arna.jcraft.common.attack.moves.shared;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandEntity;

public class CounterMissMove<E extends StandEntity<?, ?>> extends AbstractMove<CounterMissMove<E>, E> {
    public CounterMissMove(int duration) {
        super(0, duration, duration, 0);
    }

    @Override
    public boolean performsAt(int sinceWindup) { return false; }

    @Override
    protected CounterMissMove<E> getThis() { return this; }

    @Override
    public CounterMissMove<E> copy() { return copyExtras(new CounterMissMove<>(getDuration())); }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MoveType<CounterMissMove<E>> getMoveType() { return (MoveType) Type.INSTANCE; }

    public static class Type extends AbstractMove.Type<CounterMissMove<?>> {
        public static final Type INSTANCE = new Type();

        @Override
        protected App<RecordCodecBuilder.Mu<CounterMissMove<?>>, CounterMissMove<?>> buildCodec(RecordCodecBuilder.Instance<CounterMissMove<?>> instance) {
            return new Reader<>(v -> new CounterMissMove<>((int) v[0]));
        }
    }
}
