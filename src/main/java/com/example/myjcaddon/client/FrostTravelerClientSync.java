/*
 * Holds client-side state for the Frost Traveler stand and turns a disguise type into what is
 * needed to draw it. Per-player disguises and seal timers live in static maps keyed by player
 * UUID, and a single mist value feeds the HUD. Seals expire lazily: startSeal records the current
 * game time and a duration, and isSealing deletes the pair once that span has passed. For
 * rendering, modelFor, textureFor and dummyFor map each disguise type to a model, a texture and a
 * cached placeholder mob. All of them group the disguise types the same way, so a model pairs with
 * its matching baked layer.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.stand.frosttraveler.DisguiseType;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.GhastModel;
import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.ZombieVillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class FrostTravelerClientSync {
    private FrostTravelerClientSync() {}

    /**
     * A missing key means the player has no disguise, and getDisguise then returns null.
     */
    private static final ConcurrentHashMap<UUID, DisguiseType> disguises = new ConcurrentHashMap<>();
    /**
     * One placeholder mob per disguise type, shared by every player with that disguise and rebuilt
     * by dummyFor when the level changes.
     */
    private static final ConcurrentHashMap<DisguiseType, Mob> placeholders = new ConcurrentHashMap<>();
    /**
     * Game time at which each player's seal started, paired with its duration in
     * {@link #sealDurations}. Set via {@link #startSeal(UUID, int)}.
     */
    private static final ConcurrentHashMap<UUID, Long> sealStarts = new ConcurrentHashMap<>();
    /**
     * Duration in ticks for each seal; only startSeal writes it, and it is clamped to at least 1
     * there.
     */
    private static final ConcurrentHashMap<UUID, Integer> sealDurations = new ConcurrentHashMap<>();
    /** Absolute mist accumulator for HUD rendering. */
    private static float localMist = 0.0f;

    /**
     * Overwrites any seal already running for the player, so calling it twice restarts the timer
     * from the current game time.
     */
    public static void startSeal(UUID playerUuid, int ticks) {
        long t = currentGameTime();
        sealStarts.put(playerUuid, t);
        // The clamp means a zero or negative tick count still gives a seal that is active for one
        // tick: with start 500 and duration 1, isSealing is true at time 500 and false at 501.
        sealDurations.put(playerUuid, Math.max(1, ticks));
    }

    public static void clearSeal(UUID playerUuid) {
        sealStarts.remove(playerUuid);
        sealDurations.remove(playerUuid);
    }

    /**
     * Reports whether the seal is still within its duration and deletes both entries once it has
     * run out. Example: start 100 with duration 40 is true up to time 139 and false from time 140
     * on.
     */
    public static boolean isSealing(UUID playerUuid) {
        Long start = sealStarts.get(playerUuid);
        Integer dur = sealDurations.get(playerUuid);
        // Both maps must hold the player; an entry in only one of them counts as not sealing.
        if (start == null || dur == null) return false;
        // With no level loaded this reads 0, so the elapsed time is zero or negative and an
        // existing seal stays active.
        long t = currentGameTime();
        if (t - start >= dur) {
            sealStarts.remove(playerUuid);
            sealDurations.remove(playerUuid);
            return false;
        }
        return true;
    }

    /**
     * Falls back to 0 when no client level exists, for example before a world is joined.
     */
    private static long currentGameTime() {
        return Minecraft.m_91087_().f_91073_ == null ? 0L
                : Minecraft.m_91087_().f_91073_.m_46467_();
    }

    /** Returns the disguise type being rendered for the given player UUID, or null. */
    public static DisguiseType getDisguise(UUID playerUuid) {
        return disguises.get(playerUuid);
    }

    /** Set or update a player's disguise type. */
    public static void setDisguise(UUID playerUuid, DisguiseType type) {
        disguises.put(playerUuid, type);
    }

    /** Remove a player's disguise. */
    public static void removeDisguise(UUID playerUuid) {
        disguises.remove(playerUuid);
    }

    /** Returns the current mist accumulator for the local player's HUD. */
    public static float getLocalMist() {
        return localMist;
    }

    /** Set the mist accumulator. */
    public static void setLocalMist(float mist) {
        localMist = mist;
    }

    // ── Model dispatch ──────────────────────────────────────────────────────

    /**
     * Returns the appropriate {@link EntityModel} for the given disguise type.
     */
    public static EntityModel<?> modelFor(DisguiseType type) {
        // The layer is baked first, so a null type fails in bakeLayer's switch before reaching
        // this one. Each call builds a fresh model instead of caching one.
        ModelPart root = bakeLayer(type);
        return switch (type) {
            // Variants share a model class: HUSK and DROWNED reuse the zombie model and differ
            // only by the texture from textureFor.
            case ZOMBIE, HUSK, DROWNED              -> new ZombieModel(root);
            case ZOMBIE_VILLAGER                    -> new ZombieVillagerModel(root);
            case SKELETON, STRAY                    -> new SkeletonModel(root);
            case PIGLIN, PIGLIN_BRUTE,
                 ZOMBIFIED_PIGLIN                   -> new PiglinModel(root);
            case ENDERMAN                           -> new EndermanModel(root);
            case SLIME                              -> new SlimeModel(root);
            case CREEPER                            -> new CreeperModel(root);
            // Any disguise type not named above falls back to the ghast model, and bakeLayer and
            // textureFor use the same fallback, so model, layer and texture stay consistent.
            default                                 -> new GhastModel(root);
        };
    }

    /** Returns the entity texture for the given disguise type. */
    public static ResourceLocation textureFor(DisguiseType type) {
        // Single-argument resource locations resolve in the default minecraft namespace, so these
        // paths point at vanilla entity textures.
        return switch (type) {
            case ZOMBIE             -> new ResourceLocation("textures/entity/zombie/zombie.png");
            case HUSK               -> new ResourceLocation("textures/entity/zombie/husk.png");
            case DROWNED            -> new ResourceLocation("textures/entity/zombie/drowned.png");
            case ZOMBIE_VILLAGER    -> new ResourceLocation("textures/entity/zombie_villager/zombie_villager.png");
            case SKELETON           -> new ResourceLocation("textures/entity/skeleton/skeleton.png");
            case STRAY              -> new ResourceLocation("textures/entity/skeleton/stray.png");
            case PIGLIN             -> new ResourceLocation("textures/entity/piglin/piglin.png");
            case PIGLIN_BRUTE       -> new ResourceLocation("textures/entity/piglin/piglin_brute.png");
            case ZOMBIFIED_PIGLIN   -> new ResourceLocation("textures/entity/piglin/zombified_piglin.png");
            case ENDERMAN           -> new ResourceLocation("textures/entity/enderman/enderman.png");
            case SLIME              -> new ResourceLocation("textures/entity/slime/slime.png");
            case CREEPER            -> new ResourceLocation("textures/entity/creeper/creeper.png");
            default                 -> new ResourceLocation("textures/entity/ghast/ghast.png");
        };
    }

    /**
     * Bakes the model layer for the given disguise type from the client's entity model set.
     */
    private static ModelPart bakeLayer(DisguiseType type) {
        // The grouping here has to match modelFor, because each model constructor expects the part
        // tree of its own layer.
        var mc = Minecraft.m_91087_();
        return switch (type) {
            case ZOMBIE, HUSK, DROWNED             -> mc.m_167973_().m_171103_(ModelLayers.f_171223_);
            case ZOMBIE_VILLAGER                   -> mc.m_167973_().m_171103_(ModelLayers.f_171228_);
            case SKELETON, STRAY                   -> mc.m_167973_().m_171103_(ModelLayers.f_171236_);
            case PIGLIN, PIGLIN_BRUTE,
                 ZOMBIFIED_PIGLIN                 -> mc.m_167973_().m_171103_(ModelLayers.f_171206_);
            case ENDERMAN                          -> mc.m_167973_().m_171103_(ModelLayers.f_171142_);
            case SLIME                             -> mc.m_167973_().m_171103_(ModelLayers.f_171241_);
            case CREEPER                           -> mc.m_167973_().m_171103_(ModelLayers.f_171285_);
            default                                -> mc.m_167973_().m_171103_(ModelLayers.f_171150_);
        };
    }

    // ── Dummy mob placeholders ──────────────────────────────────────────────

    /**
     * Returns a lightweight {@link Mob} instance of the correct entity type for
     * the disguise, or null when no level is loaded. One dummy is cached per
     * disguise type and recreated when the level changes.
     */
    public static Mob dummyFor(DisguiseType type) {
        var level = currentLevel();
        if (level == null) return null;
        // compute runs atomically for each key, so concurrent callers asking for the same type get
        // one shared dummy.
        return placeholders.compute(type, (t, existing) -> {
            // The level is compared by identity. A dummy created for an earlier level, such as
            // before a world or dimension switch, is discarded and replaced.
            if (existing != null && existing.m_9236_() == level) return existing;
            return createDummy(t, level);
        });
    }

    /**
     * Copies pose/head-rotation fields from the real player onto the dummy so
     * the disguise renders with the player's facing.
     */
    public static void syncPlayerPoseToMob(Player player, Mob dummy) {
        // The dummy is shared per disguise type and is overwritten on every call. When several
        // players use the same disguise, the values from the last player synced are the ones that
        // remain.
        dummy.f_19797_           = player.f_19797_;
        dummy.f_20883_           = player.f_20883_;
        dummy.f_20884_           = player.f_20884_;
        dummy.m_146922_(player.m_146908_());
        dummy.f_20885_           = player.f_20885_;
        dummy.f_20886_           = player.f_20886_;
        dummy.m_146926_(player.m_146909_());
        dummy.f_19860_           = player.f_19860_;
    }

    private static Mob createDummy(DisguiseType type, Level level) {
        return switch (type) {
            // Variant types share a base entity: HUSK and DROWNED become a plain Zombie, STRAY a
            // Skeleton, and PIGLIN_BRUTE and ZOMBIFIED_PIGLIN a Piglin.
            case ZOMBIE, HUSK, DROWNED             -> new Zombie(EntityType.f_20501_, level);
            case ZOMBIE_VILLAGER                   -> new ZombieVillager(EntityType.f_20530_, level);
            case SKELETON, STRAY                   -> new Skeleton(EntityType.f_20524_, level);
            case PIGLIN, PIGLIN_BRUTE,
                 ZOMBIFIED_PIGLIN                 -> new Piglin(EntityType.f_20511_, level);
            case ENDERMAN                          -> new EnderMan(EntityType.f_20566_, level);
            case SLIME                             -> new Slime(EntityType.f_20526_, level);
            case CREEPER                           -> new Creeper(EntityType.f_20558_, level);
            default                                -> new Ghast(EntityType.f_20453_, level);
        };
    }

    /**
     * Null when no world is loaded, which makes dummyFor return null.
     */
    private static Level currentLevel() {
        return Minecraft.m_91087_().f_91073_;
    }
}
