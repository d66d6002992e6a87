// Stand-in for net.arna.jcraft.api.attack.moves.AbstractMove (JCraft): a stand move's timings, variants, sound and info;
// its stand runs it (windup, then perform, then the rest of its duration).
package net.arna.jcraft.api.attack.moves;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.StandAnimationState;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractMove<A extends AbstractMove<A, E>, E extends StandEntity<?, ?>> {
    private final int cooldown, windup, duration;
    private final float moveDistance;
    private MoveClass moveClass;
    private boolean crouchingVariant;
    private AbstractMove<?, ? super E> crouching, followup;
    private Supplier<SoundEvent> sound;
    private StandAnimationState<?> anim;
    private Component name, description;

    protected AbstractMove(int cooldown, int windup, int duration, float moveDistance) {
        this.cooldown = cooldown;
        this.windup = windup;
        this.duration = duration;
        this.moveDistance = moveDistance;
    }

    public int getCooldown() { return cooldown; }
    public int getWindup() { return windup; }
    public int getDuration() { return duration; }
    public float getMoveDistance() { return moveDistance; }
    public MoveClass getMoveClass() { return moveClass; }
    public boolean isCrouchingVariant() { return crouchingVariant; }
    public boolean isCounter() { return false; }
    public AbstractMove<?, ? super E> getCrouchingVariant() { return crouching; }
    public AbstractMove<?, ? super E> getFollowup() { return followup; }
    public StandAnimationState<?> getAnim() { return anim; }

    /** Set when a move map binds the move (and its variants) to a key. */
    public void setMoveClass(MoveClass moveClass) {
        if (this.moveClass == moveClass) return;
        this.moveClass = moveClass;
        if (crouching != null) crouching.setMoveClass(moveClass);
        if (followup != null) followup.setMoveClass(moveClass);
    }

    public A withInfo(Component name, Component description) {
        this.name = name;
        this.description = description;
        return getThis();
    }

    public A withCrouchingVariant(AbstractMove<?, ? super E> move) {
        crouching = move;
        move.crouchingVariant = true;
        return getThis();
    }

    public A withFollowup(AbstractMove<?, ? super E> move) {
        followup = move;
        return getThis();
    }

    public A withSound(Supplier<SoundEvent> sound) {
        this.sound = sound;
        return getThis();
    }

    public A withAnim(StandAnimationState<?> anim) {
        this.anim = anim;
        return getThis();
    }

    protected abstract A getThis();

    public abstract A copy();

    public abstract MoveType<A> getMoveType();

    protected A copyExtras(A copy) {
        AbstractMove<A, E> c = copy;
        c.moveClass = moveClass;
        c.crouchingVariant = crouchingVariant;
        c.crouching = crouching;
        c.followup = followup;
        c.sound = sound;
        c.anim = anim;
        c.name = name;
        c.description = description;
        return copy;
    }

    /** The stand starts this move: its sound plays. */
    public void onInitiate(E attacker) {
        if (sound != null && !attacker.m_9236_().m_5776_())
            attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), sound.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Each tick of the move, after its move stun went down. */
    public void activeTick(E attacker, int moveStun) {}

    /** Whether the move hits this many ticks after its windup ended. */
    public boolean performsAt(int sinceWindup) { return sinceWindup == 0; }

    /** Hits and returns the targets; a plain move has no hitbox. */
    public Set<LivingEntity> perform(E attacker, LivingEntity user) { return new LinkedHashSet<>(); }

    public abstract static class Type<M> implements MoveType<M> {
        protected abstract App<RecordCodecBuilder.Mu<M>, M> buildCodec(RecordCodecBuilder.Instance<M> instance);

        protected App<RecordCodecBuilder.Mu<M>, M> baseDefault(RecordCodecBuilder.Instance<M> instance, BaseFactory<M> factory) {
            return new Reader<>(v -> factory.create((int) v[0], (int) v[1], (int) v[2], v[3]));
        }

        /** Builds a move from its numbers in constructor order. */
        @Override
        public M read(float... values) {
            return ((Reader<M>) buildCodec(RecordCodecBuilder.instance())).reader().apply(values);
        }

        /** The stand-in codec: makes the move from its numbers. */
        public record Reader<M>(Function<float[], M> reader) implements App<RecordCodecBuilder.Mu<M>, M> {}

        public interface BaseFactory<M> {
            M create(int cooldown, int windup, int duration, float moveDistance);
        }
    }
}
