/*
 * Applies the effects of remains recorded in RemainTracker. tick handles each listed ServerPlayer
 * in turn: it grants HEAD, syncs attribute modifiers, refreshes the regeneration and glow effects,
 * keeps orbiting armor stands in step with held remains, and evolves a plain D4C stand once every
 * remain is held. After that loop it drops stand bookkeeping for players who have left. onMobDeath
 * and onPlayerDeath turn remains into drops or pass them to a killer. modifyDamage and
 * onFabricAllowDamage apply the leg and arm effects to damage. The shared state is floatingStands,
 * headDetached, tickCounter and the inRemainDamage flag.
 */
package com.example.myjcaddon.common.saint;

import com.example.myjcaddon.common.register.ModItems;
import com.example.myjcaddon.common.register.StandTypeRegistry;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

public final class RemainHandler {
    private RemainHandler() {}

    /**
     * These UUIDs are fixed so ensureAttribute can find and remove the same modifier it added on
     * an earlier tick. Torso and spine use separate UUIDs on the same max-health attribute, so
     * their bonuses stack: +10 and +10 give +20.
     */
    private static final UUID LEFT_LEG_SPEED_UUID = UUID.fromString("a1b2c3d4-0001-0001-0001-000000000001");
    private static final UUID TORSO_HEALTH_UUID = UUID.fromString("a1b2c3d4-0001-0001-0001-000000000002");
    private static final UUID SPINE_KNOCKBACK_UUID = UUID.fromString("a1b2c3d4-0001-0001-0001-000000000004");
    private static final UUID SPINE_HEALTH_UUID = UUID.fromString("a1b2c3d4-0001-0001-0001-000000000005");

    /**
     * Maps a player UUID to a map from each held remain to the entity id of its armor stand.
     * Lookups that may cross levels go through findFloatingStand.
     */
    private static final Map<UUID, Map<SacredRemainType, Integer>> floatingStands = new ConcurrentHashMap<>();
    /**
     * Players who took HEAD off. autoGrantHead skips anyone listed here. An entry is cleared when
     * the player holds no remains or dies with remains.
     */
    private static final Set<UUID> headDetached = ConcurrentHashMap.newKeySet();
    /**
     * Counts tick calls. It sets the 40-tick glow cadence and the orbit angle.
     */
    private static int tickCounter = 0;

    // --- Server tick ---

    public static void tick(MinecraftServer server) {
        tickCounter++;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            EnumSet<SacredRemainType> remains = RemainTracker.getAll(player);

            // Reset headDetached when no remains left
            if (remains.isEmpty()) {
                headDetached.remove(player.m_20148_());
            }

            // Auto-grant HEAD once any other remain is held (unless detached)
            autoGrantHead(player, remains);

            // Re-read after potential HEAD grant
            remains = RemainTracker.getAll(player);

            updateAttributes(player, remains);
            applyRegeneration(player, remains);
            applyGlowing(player, remains);
            updateFloatingItems(player, remains);
            // This runs after updateAttributes in the same pass. That is why evolution must strip
            // the modifiers itself, or they would stay until the next tick.
            checkEvolution(player, remains);
        }

        // This runs after the loop, so stands of players no longer listed are removed in the same
        // tick.
        cleanupDisconnectedPlayers(server);
    }

    // --- Remain drops from stand-using mobs ---

    public static void onMobDeath(LivingEntity mob, DamageSource source) {
        // Player deaths go through onPlayerDeath. Only non-player entities with a stand can drop a
        // remain here.
        if (mob instanceof Player) return;
        if (mob.m_9236_().m_5776_()) return;

        StandEntity<?, ?> stand = JUtils.getStand(mob);
        if (stand == null) return;

        // There is a 5% chance per qualifying death. One of the eight droppable types is picked
        // uniformly, so each has a 0.625% chance.
        if (ThreadLocalRandom.current().nextDouble() < 0.05) {
            SacredRemainType[] droppable = getDroppableTypes();
            SacredRemainType type = droppable[ThreadLocalRandom.current().nextInt(droppable.length)];
            Block.m_49840_(mob.m_9236_(), mob.m_20183_(), new ItemStack(getItemForType(type)));
        }
    }

    // --- Player death handling ---

    public static void onPlayerDeath(ServerPlayer player, DamageSource source) {
        EnumSet<SacredRemainType> remains = RemainTracker.getAll(player);
        // A player holding no remains changes nothing here.
        if (remains.isEmpty()) return;

        // Clear state first so attributes reset before respawn
        RemainTracker.clear(player);
        removeAllFloatingStands(player);
        headDetached.remove(player.m_20148_());

        // Clear all remain-related attributes to prevent them persisting into respawn
        ensureAttribute(player, Attributes.f_22279_, LEFT_LEG_SPEED_UUID, 0, AttributeModifier.Operation.MULTIPLY_TOTAL, false);
        ensureAttribute(player, Attributes.f_22276_, TORSO_HEALTH_UUID, 0, AttributeModifier.Operation.ADDITION, false);
        ensureAttribute(player, Attributes.f_22278_, SPINE_KNOCKBACK_UUID, 0, AttributeModifier.Operation.ADDITION, false);
        ensureAttribute(player, Attributes.f_22276_, SPINE_HEALTH_UUID, 0, AttributeModifier.Operation.ADDITION, false);

        // A different ServerPlayer killer gets each type it lacks equipped directly; its modifiers
        // and stands follow on its next tick. Types it already holds drop at its position. Any
        // other death drops every remain at the victim's position.
        if (source.m_7639_() instanceof ServerPlayer killer && killer != player) {
            for (SacredRemainType type : remains) {
                if (!RemainTracker.has(killer, type)) {
                    RemainTracker.equip(killer, type);
                } else {
                    Block.m_49840_(killer.m_9236_(), killer.m_20183_(), new ItemStack(getItemForType(type)));
                }
            }
        } else {
            for (SacredRemainType type : remains) {
                Block.m_49840_(player.m_9236_(), player.m_20183_(), new ItemStack(getItemForType(type)));
            }
        }
    }

    // --- Damage modification ---

    private static final ThreadLocal<Boolean> inRemainDamage = ThreadLocal.withInitial(() -> false);

    /**
     * Returns the damage amount modified by the target's and attacker's remains.
     */
    public static float modifyDamage(LivingEntity target,
                                     DamageSource source,
                                     float amount) {
        // Damage dealt by this class's own extra hits is returned unchanged, marked by
        // inRemainDamage.
        if (inRemainDamage.get()) return amount;

        // Right Leg: take 50% fall damage
        if (source.m_269533_(DamageTypeTags.f_268549_)
                && target instanceof Player player
                && RemainTracker.has(player, SacredRemainType.RIGHT_LEG)) {
            amount *= 0.5f;
        }

        // Attacker bonuses
        Player attacker = null;
        // The attacker is either the player itself or the player behind a stand entity. A stand
        // whose user lookup throws, or whose user is not a player, gives no bonus.
        if (source.m_7639_() instanceof Player p) {
            attacker = p;
        } else if (source.m_7639_() instanceof StandEntity<?, ?> stand) {
            try {
                LivingEntity user = stand.getUserOrThrow();
                if (user instanceof Player up) {
                    attacker = up;
                }
            } catch (Exception ignored) {
            }
        }
        if (attacker != null) {
            // Arm bonuses apply only while JUtils.getStand finds a stand for the attacker.
            StandEntity<?, ?> stand = JUtils.getStand(attacker);
            if (stand != null) {
                EnumSet<SacredRemainType> remains = RemainTracker.getAll(attacker);

                // The flat bonus is applied before the multiplier. For example, 8 damage with both
                // arms gives (8 + 1.5) × 1.25 = 11.875.
                if (remains.contains(SacredRemainType.LEFT_ARM)) {
                    amount += 1.5f;
                }

                if (remains.contains(SacredRemainType.RIGHT_ARM)) {
                    amount *= 1.25f;
                }
            }
        }

        return amount;
    }

    /**
     * Re-applies halved fall damage and returns false to cancel the original;
     * otherwise deals any attacker bonus as a separate hit and lets the original through.
     */
    public static boolean onFabricAllowDamage(LivingEntity entity,
                                              DamageSource source,
                                              float amount) {
        // The flag makes the nested m_6469_ calls below pass straight through instead of being
        // handled again.
        if (inRemainDamage.get()) return true;

        // Right Leg: take 50% fall damage
        if (source.m_269533_(DamageTypeTags.f_268549_)
                && entity instanceof Player player
                && RemainTracker.has(player, SacredRemainType.RIGHT_LEG)) {
            // Half the damage is dealt as a new hit and the original is cancelled, so 10 fall
            // damage becomes one 5-point hit.
            inRemainDamage.set(true);
            entity.f_19802_ = 0;
            entity.m_6469_(source, amount * 0.5f);
            inRemainDamage.set(false);
            return false;
        }

        // Attacker bonuses
        Player attacker = null;
        if (source.m_7639_() instanceof Player p) {
            attacker = p;
        } else if (source.m_7639_() instanceof StandEntity<?, ?> stand) {
            try {
                LivingEntity user = stand.getUserOrThrow();
                if (user instanceof Player up) {
                    attacker = up;
                }
            } catch (Exception ignored) {
            }
        }
        if (attacker != null) {
            StandEntity<?, ?> stand = JUtils.getStand(attacker);
            if (stand != null) {
                EnumSet<SacredRemainType> remains = RemainTracker.getAll(attacker);
                // The bonus is dealt as a separate hit while the original still goes through, and
                // the right-arm share uses the base amount. With 8 damage and both arms, that is
                // 1.5 + 8 × 0.25 = 3.5 extra.
                float bonus = 0f;

                if (remains.contains(SacredRemainType.LEFT_ARM)) {
                    bonus += 1.5f;
                }

                if (remains.contains(SacredRemainType.RIGHT_ARM)) {
                    bonus += amount * 0.25f;
                }

                // The extra hit is dealt only when the bonus is positive and entity.m_6084_()
                // holds.
                if (bonus > 0 && entity.m_6084_()) {
                    inRemainDamage.set(true);
                    entity.f_19802_ = 0;
                    entity.m_6469_(source, bonus);
                    entity.f_19802_ = 0;
                    inRemainDamage.set(false);
                }
            }
        }

        return true;
    }

    // --- Attribute management ---

    private static void updateAttributes(ServerPlayer player, EnumSet<SacredRemainType> remains) {
        // Left Leg: +25% movement speed
        ensureAttribute(player, Attributes.f_22279_, LEFT_LEG_SPEED_UUID, 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL, remains.contains(SacredRemainType.LEFT_LEG));

        // Torso: +10 max health
        ensureAttribute(player, Attributes.f_22276_, TORSO_HEALTH_UUID, 10.0, AttributeModifier.Operation.ADDITION, remains.contains(SacredRemainType.TORSO));

        // Spine: +2 knockback resistance, +10 max health
        ensureAttribute(player, Attributes.f_22278_, SPINE_KNOCKBACK_UUID, 2.0, AttributeModifier.Operation.ADDITION, remains.contains(SacredRemainType.SPINE));
        ensureAttribute(player, Attributes.f_22276_, SPINE_HEALTH_UUID, 10.0, AttributeModifier.Operation.ADDITION, remains.contains(SacredRemainType.SPINE));
    }

    /**
     * For example, holding only LEFT_ARM becomes {LEFT_ARM, HEAD} on this tick. A HEAD removed
     * through detachSaintRemain stays off until the player's set is empty again.
     */
    private static void autoGrantHead(ServerPlayer player, EnumSet<SacredRemainType> remains) {
        if (remains.contains(SacredRemainType.HEAD)) return;
        if (headDetached.contains(player.m_20148_())) return;

        for (SacredRemainType type : SacredRemainType.values()) {
            if (type != SacredRemainType.HEAD && remains.contains(type)) {
                RemainTracker.equip(player, SacredRemainType.HEAD);
                return;
            }
        }
    }

    /**
     * Adds or removes a modifier by uuid, and only when needed, so it can run every tick. When
     * removing, amount is ignored, which is why callers pass 0. A modifier already present keeps
     * its original amount even if a different one is passed.
     */
    private static void ensureAttribute(Player player, Attribute attribute, UUID uuid,
                                        double amount, AttributeModifier.Operation op, boolean shouldHave) {
        AttributeInstance inst = player.m_21051_(attribute);
        // A player without this attribute is left untouched.
        if (inst == null) return;

        AttributeModifier existing = inst.m_22111_(uuid);
        if (shouldHave && existing == null) {
            inst.m_22125_(new AttributeModifier(uuid, "Saint Remain", amount, op));
        } else if (!shouldHave && existing != null) {
            inst.m_22120_(uuid);
        }
    }

    // --- Regeneration (Heart) ---

    private static void applyRegeneration(ServerPlayer player, EnumSet<SacredRemainType> remains) {
        if (!remains.contains(SacredRemainType.HEART)) return;

        // Only (re)apply if missing or expiring — vanilla handles healing naturally
        MobEffectInstance existing = player.m_21124_(MobEffects.f_19605_);
        // The 100-tick effect at amplifier 1 is reapplied only once fewer than 20 ticks remain, so
        // that happens about every 80 ticks.
        if (existing == null || existing.m_19557_() < 20) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1, false, false, true));
        }
    }

    // --- Glowing (Eyes) ---

    private static void applyGlowing(ServerPlayer player, EnumSet<SacredRemainType> remains) {
        if (!remains.contains(SacredRemainType.EYES)) return;
        // Only apply every 2 seconds to avoid blinking — effect lasts 3 seconds
        if (tickCounter % 40 != 0) return;

        // Targets other players inside the player's bounding box grown by 10 on every side,
        // skipping any for which m_5833_ is true.
        AABB box = player.m_20191_().m_82400_(10.0);
        for (Player nearby : player.m_9236_().m_45976_(Player.class, box)) {
            if (nearby == player) continue;
            if (nearby.m_5833_()) continue;
            nearby.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false, false));
        }
    }

    // --- Floating items (invisible armor stands orbiting the player) ---

    private static void updateFloatingItems(ServerPlayer player, EnumSet<SacredRemainType> remains) {
        // A map is created on the first visit, even for a player with no remains.
        Map<SacredRemainType, Integer> stands = floatingStands.computeIfAbsent(player.m_20148_(), k -> new HashMap<>());

        // Remove stands for removed remains
        stands.entrySet().removeIf(entry -> {
            // Stands of remains no longer held are looked up only in the player's current level.
            if (remains.contains(entry.getKey())) return false;
            Entity floatingEntity = player.m_9236_().m_6815_(entry.getValue());
            if (floatingEntity != null) floatingEntity.m_146870_();
            return true;
        });

        int index = 0;
        for (SacredRemainType type : remains) {
            Integer standId = stands.get(type);
            // The stored id is searched across all levels, because the stand may be in a different
            // one from the player.
            Entity entity = standId != null ? findFloatingStand(player.f_8924_, standId) : null;

            // The stand is respawned when the id finds nothing, when m_213877_ is true, or when it
            // is in another level. The old one gets m_146870_ first.
            if (entity == null || entity.m_213877_() || entity.m_9236_() != player.m_9236_()) {
                if (entity != null) entity.m_146870_();
                ArmorStand stand = spawnFloatingStand(player, type);
                // If creation yields null, the map keeps its old id and the check repeats next
                // tick.
                if (stand != null) {
                    stands.put(type, stand.m_19879_());
                    entity = stand;
                }
            }

            if (entity instanceof ArmorStand stand) {
                // Stands are spaced evenly and advance 0.03 rad per tick, a full turn in about 209
                // ticks. With three remains, the second sits at 2π/3 ≈ 2.09 plus tickCounter ×
                // 0.03. The index follows the set's enum order, so a new remain shifts the stands
                // after it.
                double angle = index * (Math.PI * 2 / Math.max(1, remains.size())) + tickCounter * 0.03;
                double radius = 1.5;
                double x = player.m_20185_() + Math.cos(angle) * radius;
                double z = player.m_20189_() + Math.sin(angle) * radius;
                double y = player.m_20186_() + 1.5;
                stand.m_7678_(x, y, z, (float) Math.toDegrees(angle), 0.0f);
            }
            index++;
        }
    }

    /** The player's floating stand in whichever level it is, for the player may have changed dimension. */
    private static Entity findFloatingStand(MinecraftServer server, int entityId) {
        for (ServerLevel level : server.m_129785_()) {
            Entity entity = level.m_6815_(entityId);
            if (entity != null) return entity;
        }
        return null;
    }

    private static ArmorStand spawnFloatingStand(ServerPlayer player, SacredRemainType type) {
        // Returns null if creation fails. Otherwise the stand wears the remain's item in its HEAD
        // slot and is added to the player's level.
        ArmorStand stand = EntityType.f_20529_.m_20615_(player.m_9236_());
        if (stand == null) return null;
        stand.m_6842_(true);
        stand.m_20242_(true);
        stand.m_20225_(true);
        stand.m_20331_(true);
        stand.m_8061_(EquipmentSlot.HEAD, new ItemStack(getItemForType(type)));
        player.m_284548_().m_7967_(stand);
        return stand;
    }

    private static void removeAllFloatingStands(ServerPlayer player) {
        // Removes the player's whole entry and calls m_146870_ on each stand found in the player's
        // current level.
        Map<SacredRemainType, Integer> stands = floatingStands.remove(player.m_20148_());
        if (stands == null) return;
        for (Integer entityId : stands.values()) {
            Entity entity = player.m_9236_().m_6815_(entityId);
            if (entity != null) entity.m_146870_();
        }
    }

    /**
     * Only floating-stand state is dropped for players who are no longer listed. Their entry in
     * RemainTracker and any headDetached mark are kept.
     */
    private static void cleanupDisconnectedPlayers(MinecraftServer server) {
        Set<UUID> onlineUuids = ConcurrentHashMap.newKeySet();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            onlineUuids.add(p.m_20148_());
        }
        // An explicit iterator allows entries to be removed while walking the map.
        Iterator<Map.Entry<UUID, Map<SacredRemainType, Integer>>> it = floatingStands.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Map<SacredRemainType, Integer>> entry = it.next();
            if (!onlineUuids.contains(entry.getKey())) {
                for (Integer entityId : entry.getValue().values()) {
                    Entity entity = findFloatingStand(server, entityId);
                    if (entity != null) entity.m_146870_();
                }
                it.remove();
            }
        }
    }

    // --- Evolution ---

    private static void checkEvolution(ServerPlayer player, EnumSet<SacredRemainType> remains) {
        // Requires all nine types, and the auto-granted HEAD counts toward that.
        if (!RemainTracker.hasAll(player)) return;

        CommonStandComponent standData = JComponentPlatformUtils.getStandComponent(player);
        StandType type = standData.getType();
        if (type == null) return;

        // A Love Train user holding every remain is left as is.
        if (type == StandTypeRegistry.D4C_LOVE_TRAIN.get()) return;

        StandEntity<?, ?> stand = standData.getStand();
        if (stand == null) return;

        // Only a plain D4C stand (not already Love Train) evolves
        String className = stand.getClass().getName();
        // The plain-D4C test is a substring check on the stand entity's class name.
        if (className.contains("D4C") && !className.contains("LoveTrain")) {
            // Destroy the stand
            stand.m_146870_();
            standData.setStand(null);

            // Switch to Love Train
            standData.setType(StandTypeRegistry.D4C_LOVE_TRAIN.get());

            // Summon evolved form
            JCraft.summon(player);

            // Remove floating items and return all remains as items
            removeAllFloatingStands(player);
            // All nine remains are unequipped and returned as items through m_36176_. The next
            // tick then sees an empty set and clears headDetached.
            for (SacredRemainType remainType : SacredRemainType.values()) {
                RemainTracker.unequip(player, remainType);
                player.m_36176_(new ItemStack(getItemForType(remainType)), false);
            }

            // Clear attributes explicitly
            ensureAttribute(player, Attributes.f_22279_, LEFT_LEG_SPEED_UUID, 0, AttributeModifier.Operation.MULTIPLY_TOTAL, false);
            ensureAttribute(player, Attributes.f_22276_, TORSO_HEALTH_UUID, 0, AttributeModifier.Operation.ADDITION, false);
            ensureAttribute(player, Attributes.f_22278_, SPINE_KNOCKBACK_UUID, 0, AttributeModifier.Operation.ADDITION, false);
            ensureAttribute(player, Attributes.f_22276_, SPINE_HEALTH_UUID, 0, AttributeModifier.Operation.ADDITION, false);
        }
    }

    // --- Utility ---

    private static SacredRemainType[] getDroppableTypes() {
        // HEAD is not in this list, so mob deaths never drop it.
        return new SacredRemainType[]{
                SacredRemainType.LEFT_ARM,
                SacredRemainType.RIGHT_ARM,
                SacredRemainType.LEFT_LEG,
                SacredRemainType.RIGHT_LEG,
                SacredRemainType.TORSO,
                SacredRemainType.EYES,
                SacredRemainType.HEART,
                SacredRemainType.SPINE
        };
    }

    /**
     * The switch has no default, so it must name every SacredRemainType constant; a new constant
     * needs a case here.
     */
    public static Item getItemForType(SacredRemainType type) {
        return switch (type) {
            case LEFT_ARM -> ModItems.SAINT_LEFT_ARM.get();
            case RIGHT_ARM -> ModItems.SAINT_RIGHT_ARM.get();
            case LEFT_LEG -> ModItems.SAINT_LEFT_LEG.get();
            case RIGHT_LEG -> ModItems.SAINT_RIGHT_LEG.get();
            case TORSO -> ModItems.SAINT_TORSO.get();
            case HEAD -> ModItems.SAINT_HEAD.get();
            case EYES -> ModItems.SAINT_EYES.get();
            case HEART -> ModItems.SAINT_HEART.get();
            case SPINE -> ModItems.SAINT_SPINE.get();
        };
    }

    /**
     * Applies a single removal right away instead of waiting for the next tick: it unequips the
     * remain, returns its item, refreshes the modifiers and removes its stand. Detaching HEAD
     * marks the player so autoGrantHead does not equip it again.
     */
    public static void detachSaintRemain(ServerPlayer player, SacredRemainType type) {
        // Nothing happens if the remain is not held.
        if (!RemainTracker.has(player, type)) return;

        RemainTracker.unequip(player, type);
        player.m_36176_(new ItemStack(getItemForType(type)), false);
        updateAttributes(player, RemainTracker.getAll(player));
        removeFloatingStand(player, type);

        if (type == SacredRemainType.HEAD) {
            headDetached.add(player.m_20148_());
        }
    }

    private static void removeFloatingStand(ServerPlayer player, SacredRemainType type) {
        Map<SacredRemainType, Integer> stands = floatingStands.get(player.m_20148_());
        if (stands == null) return;
        Integer standId = stands.remove(type);
        if (standId != null) {
            Entity entity = player.m_9236_().m_6815_(standId);
            if (entity != null) entity.m_146870_();
        }
    }
}
