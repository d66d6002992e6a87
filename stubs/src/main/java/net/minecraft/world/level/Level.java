// Stand-in for net.minecraft.world.level.Level (Minecraft): a dimension holding entities (by id and UUID), blocks by
// position (stone below y=0, air above, unless set), game time, and a record of the sounds, particles and events played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int height;
    private final Map<Integer, Entity> byId = new LinkedHashMap<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    /** Sounds, particles, explosions and level events played here, in order; the game prints and clears them. */
    public final List<String> events = new ArrayList<>();
    private long gameTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide, int minY, int height) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.minY = minY;
        this.height = height;
    }

    public boolean m_5776_() { return f_46443_; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    /**
     * Null even for a server-side level, where Minecraft's server level returns its server.
     */
    public MinecraftServer m_7654_() { return null; }

    public DamageSources m_269111_() { return damageSources; }

    public long m_46467_() { return gameTime; }

    public int m_141928_() { return height; }

    public int m_141937_() { return minY; }

    public int m_151558_() { return minY + height; }

    // ---- entities

    private boolean live(Entity e) { return e != null && !e.m_213877_() && e.m_9236_() == this; }

    /** Adds an entity; one that still belongs to another level is moved here from it (dimension hops). */
    public boolean m_7967_(Entity e) {
        Level old = e.m_9236_();
        if (old != this) {
            if (old != null) old.forget(e);
            e.setLevelInternal(this);
        }
        byId.put(e.m_19879_(), e);
        byUuid.put(e.m_20148_(), e);
        // Always true, even when the id or UUID is already taken, where Minecraft refuses an
        // entity with a duplicate UUID.
        return true;
    }

    private void forget(Entity e) {
        byId.remove(e.m_19879_(), e);
        byUuid.remove(e.m_20148_(), e);
    }

    public Entity m_6815_(int id) {
        Entity e = byId.get(id);
        return live(e) ? e : null;
    }

    public Entity entityByUuid(UUID id) {
        Entity e = byUuid.get(id);
        return live(e) ? e : null;
    }

    public List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : byId.values()) if (live(e)) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !e.m_5833_());
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (!type.isInstance(e) || !box.intersects(e.m_20191_())) continue;
            T t = type.cast(e);
            if (filter.test(t)) out.add(t);
        }
        return out;
    }

    /** One game tick: advances the game time, ticks every live entity, then drops removed ones. */
    public void tickEntities() {
        gameTime++;
        for (Entity e : allEntities()) if (live(e)) e.m_8119_();
        byId.values().removeIf(e -> !live(e));
        byUuid.values().removeIf(e -> !live(e));
    }

    // ---- blocks

    /** The flat world: a stone floor below y=0, air above, where nothing was set. */
    private static BlockState plain(BlockPos pos) { return (pos.m_123342_() < 0 ? Blocks.STONE : Blocks.AIR).defaultBlockState(); }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, plain(pos)); }

    public boolean setBlock(BlockPos pos, BlockState state) {
        // No build-height check: positions below minY or at or above minY + height are still
        // stored, where Minecraft's setBlock returns false for them.
        if (m_8055_(pos) == state) return false;
        if (state == plain(pos)) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState()); }

    // ---- effects

    public void record(String event) { events.add(event); }

    private static String at(double x, double y, double z) { return String.format(" at (%.2f, %.2f, %.2f)", x, y, z); }

    public void m_5898_(Player player, int type, BlockPos pos, int data) { record("level event " + type + " at " + pos); }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Object id = BuiltInRegistries.get((ResourceKey) Registries.f_256840_).getKey(sound);
        // Player, volume and pitch are ignored; in Minecraft the given player is left out of those
        // who hear the sound.
        record("sound " + (id != null ? id : sound) + " " + source + at(x, y, z));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        record("particle " + particle.m_6012_() + at(x, y, z));
    }

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // fire and interaction are ignored and no block is broken, unlike Minecraft, whose
        // explosion can break blocks and start fires according to them.
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        record("explosion radius " + radius + at(x, y, z));
        explosion.explode();
        return explosion;
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
