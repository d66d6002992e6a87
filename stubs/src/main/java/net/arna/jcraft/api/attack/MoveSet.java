// Stand-in for net.arna.jcraft.api.attack.MoveSet (JCraft): a stand type's move map, filled on first use.
package net.arna.jcraft.api.attack;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;

public final class MoveSet<E extends StandEntity<?, ?>, S extends Enum<S>> {
    private final Supplier<? extends StandType> standType;
    private final Consumer<MoveMap<E, S>> registrar;
    private MoveMap<E, S> moveMap;

    MoveSet(Supplier<? extends StandType> standType, Consumer<MoveMap<E, S>> registrar) {
        this.standType = standType;
        this.registrar = registrar;
    }

    public StandType getStandType() { return standType.get(); }

    public synchronized MoveMap<E, S> getMoveMap() {
        if (moveMap == null) {
            moveMap = new MoveMap<>();
            registrar.accept(moveMap);
        }
        return moveMap;
    }
}
