// Stand-in for net.arna.jcraft.api.attack.MoveMap (JCraft): a stand's moves by key, each with its animation states.
package net.arna.jcraft.api.attack;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandEntity;

public final class MoveMap<E extends StandEntity<?, ?>, S extends Enum<S>> {
    private final Map<MoveClass, Entry<E, S>> entries = new EnumMap<>(MoveClass.class);

    public Entry<E, S> register(MoveClass moveClass, AbstractMove<?, ? super E> move, S state) {
        move.setMoveClass(moveClass);
        Entry<E, S> entry = new Entry<>(move, state);
        entries.put(moveClass, entry);
        return entry;
    }

    public Entry<E, S> get(MoveClass moveClass) { return entries.get(moveClass); }

    public Collection<Entry<E, S>> entries() { return entries.values(); }

    public static final class Entry<E extends StandEntity<?, ?>, S extends Enum<S>> {
        private final AbstractMove<?, ? super E> move;
        private final S state;
        private S crouchingState, followupState;

        Entry(AbstractMove<?, ? super E> move, S state) {
            this.move = move;
            this.state = state;
        }

        public Entry<E, S> withCrouchingVariant(S state) { crouchingState = state; return this; }

        public Entry<E, S> withFollowup(S state) { followupState = state; return this; }

        public AbstractMove<?, ? super E> getMove() { return move; }
        public S getState() { return state; }
        public S getCrouchingState() { return crouchingState; }
        public S getFollowupState() { return followupState; }
    }
}
