// Stand-in for net.arna.jcraft.api.attack.MoveSetManager (JCraft): the move sets, found by stand type.
package net.arna.jcraft.api.attack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;

public final class MoveSetManager {
    private static final List<MoveSet<?, ?>> SETS = new CopyOnWriteArrayList<>();

    private MoveSetManager() {}

    /** Registers a stand type's moves; the registrar runs on first use, after the move fields exist. */
    public static <E extends StandEntity<?, ?>, S extends Enum<S>> MoveSet<E, S> create(Supplier<? extends StandType> standType,
            Consumer<MoveMap<E, S>> registrar, Class<S> stateClass) {
        MoveSet<E, S> set = new MoveSet<>(standType, registrar, stateClass);
        SETS.add(set);
        return set;
    }

    public static MoveSet<?, ?> get(StandType type) {
        for (MoveSet<?, ?> set : SETS) if (set.getStandType() == type) return set;
        return null;
    }
}
