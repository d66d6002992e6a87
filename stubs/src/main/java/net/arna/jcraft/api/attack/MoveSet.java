// Stand-in for net.arna.jcraft.api.attack.MoveSet (JCraft): a stand type's move map, filled on first use, then given
// the moves of registered move types that the stand-in world's datapacks bind to its keys.
package net.arna.jcraft.api.attack;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MoveSet<E extends StandEntity<?, ?>, S extends Enum<S>> {
    private final Supplier<? extends StandType> standType;
    private final Consumer<MoveMap<E, S>> registrar;
    private final Class<S> stateClass;
    private MoveMap<E, S> moveMap;

    MoveSet(Supplier<? extends StandType> standType, Consumer<MoveMap<E, S>> registrar, Class<S> stateClass) {
        this.standType = standType;
        this.registrar = registrar;
        this.stateClass = stateClass;
    }

    public StandType getStandType() { return standType.get(); }

    public synchronized MoveMap<E, S> getMoveMap() {
        if (moveMap == null) {
            moveMap = new MoveMap<>();
            registrar.accept(moveMap);
            loadData(moveMap);
        }
        return moveMap;
    }

    /** Each data/<stand ns>/movesets/<stand path>/default.json on the classpath (the stand-in world's datapacks): a list of
     *  {"type": a registered move type, "move_class", "state" (optional), "values": the move's numbers in constructor order}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadData(MoveMap<E, S> map) {
        ResourceLocation id = getStandType().getId();
        String path = "data/" + id.m_135827_() + "/movesets/" + id.m_135815_() + "/default.json";
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(path))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        MoveType<?> type = BuiltInRegistries.get(JRegistries.MOVE_TYPE_REGISTRY_KEY).get(new ResourceLocation(o.get("type").getAsString()));
                        if (type == null) {
                            System.out.println("[jcraft] " + path + ": unknown move type " + o.get("type").getAsString());
                            continue;
                        }
                        JsonArray a = o.getAsJsonArray("values");
                        float[] values = new float[a.size()];
                        for (int i = 0; i < values.length; i++) values[i] = a.get(i).getAsFloat();
                        S state = o.has("state") ? Enum.valueOf(stateClass, o.get("state").getAsString().toUpperCase()) : null;
                        map.register(MoveClass.valueOf(o.get("move_class").getAsString().toUpperCase()), (AbstractMove) type.read(values), state);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
