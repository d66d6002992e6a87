/*
 * Runs a two-hit stand move. The first hit deals fixed damage and marks the target with the
 * Parallel World Item effect; a player target also gets a random item flagged ParallelWorld, and
 * its copy and tick are stored in TRACKED. A second hit on a marked target strips the flagged
 * items, drops the tracking and deals true damage with knockback. On each call, tickAll walks
 * TRACKED. While a flagged item is held, it keeps the effect present. Once the item is gone, it
 * pulls a nearby dropped copy back during the first LOCK_DURATION ticks; after that it deletes
 * nearby copies and ends the effect.
 */
package com.example.myjcaddon.common.stand.d4c;

import com.example.myjcaddon.common.register.ModEffects;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.NonNull;

import net.arna.jcraft.api.Attacks;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.enums.BlockableType;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.arna.jcraft.common.entity.stand.D4CEntity;
import net.arna.jcraft.common.util.JParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * D4C: Parallel World Item.
 * 
 * Two-hit system:
 * 
 * PHASE 1 (target not affected):
 * - Deals 2 damage, applies the Parallel World Item effect and gives a player
 * target a tagged item.
 *
 * PHASE 2 (target affected):
 * - Removes the tagged items from the target's inventory.
 * - Deals true damage equal to the move's damage and applies knockback.
 * 
 * TRACKING:
 * - If the tagged item leaves the inventory within 100 ticks, a nearby dropped
 * copy is picked back up; otherwise the effect ends.
 * - After 100 ticks, losing the item destroys nearby dropped copies and ends the effect.
 */
public final class ParallelWorldItemAttack extends AbstractSimpleAttack<ParallelWorldItemAttack, D4CEntity> {

    /**
     * Keyed by the target's UUID. The concurrent map lets processTarget and clearPlayer change
     * entries while tickAll is iterating, without a ConcurrentModificationException.
     */
    private static final Map<UUID, TrackingData> TRACKED = new ConcurrentHashMap<>();

    private static final int LOCK_DURATION = 100; // 5 seconds of recovery window
    /**
     * Long enough that the timer rarely ends the effect. Removal normally comes from the second
     * hit or from tickAll, and tickAll re-applies the effect if it vanishes while the item is
     * still held.
     */
    private static final int EFFECT_DURATION = 72000; // long-lived, removal is tracked manually
    private static final float PHASE1_DAMAGE = 2.0F;

    static final class TrackingData {
        final ItemStack itemSnapshot;
        final int applyTick;
        final int lockUntilTick;

        TrackingData(ItemStack itemSnapshot, int tick) {
            // Stores a copy, so later changes to the live stack, such as removeTaggedItems setting
            // its count to 0, do not reach the snapshot.
            this.itemSnapshot = itemSnapshot.m_41777_();
            this.applyTick = tick;
            // For example, if the flag is applied at tick 1000, lockUntilTick is 1100. tickAll
            // then treats ticks 1000–1099 as the recovery window and tick 1100 onward as expired.
            this.lockUntilTick = tick + LOCK_DURATION;
        }
    }

    private static final Random RNG = new Random();
    private static final Item[] POOL = {
            Items.f_42799_, Items.f_42800_, Items.f_42801_, Items.f_41826_,
            Items.f_41827_, Items.f_41828_, Items.f_271375_, Items.f_220175_,
            Items.f_41866_,
    };

    public ParallelWorldItemAttack(int cooldown, int windup, int duration, float moveDistance,
            float damage, int stun, float hitboxSize, float knockback, float offset) {
        super(cooldown, windup, duration, moveDistance, damage, stun, hitboxSize, knockback, offset);
        withBlockableType(BlockableType.NON_BLOCKABLE);
        withHitSpark(JParticleType.HIT_SPARK_3);
        withLaunch();
    }

    @NonNull
    @Override
    public MoveType<ParallelWorldItemAttack> getMoveType() {
        return Type.INSTANCE;
    }

    @Override
    @NonNull
    public ParallelWorldItemAttack getThis() {
        return this;
    }

    @Override
    @NonNull
    public ParallelWorldItemAttack copy() {
        return copyExtras(new ParallelWorldItemAttack(
                getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), getDamage(), getStun(),
                getHitboxSize(), getKnockback(), getOffset()));
    }

    public static class Type extends AbstractSimpleAttack.Type<ParallelWorldItemAttack> {
        public static final Type INSTANCE = new Type();

        @NotNull
        @Override
        protected App<RecordCodecBuilder.Mu<ParallelWorldItemAttack>, ParallelWorldItemAttack> buildCodec(
                RecordCodecBuilder.Instance<ParallelWorldItemAttack> inst) {
            return attackDefault(inst, ParallelWorldItemAttack::new);
        }
    }

    // ---- Hit Processing (Phase 1 or Phase 2) ----

    @Override
    protected void processTarget(D4CEntity stand, LivingEntity target, Vec3 kbDir, DamageSource source) {
        // The phase depends only on whether the target has the effect right now. Non-player
        // targets also get the effect in phase 1, so a second hit on them runs phase 2 as well.
        if (target.m_21023_(ModEffects.PARALLEL_WORLD_ITEM.get())) {
            // ---- PHASE 2: Return ----
            target.m_21195_(ModEffects.PARALLEL_WORLD_ITEM.get());
            removeTaggedItems(target);
            TRACKED.remove(target.m_20148_());

            // Unlike phase 1's fixed PHASE1_DAMAGE, this uses the move's configured damage,
            // applied as true damage.
            Attacks.trueDamage(super.getDamage(), source, target);
            // Sets the velocity outright to the knockback vector. The flag on the next line makes
            // the server send this motion to clients.
            target.m_20256_(kbDir);
            target.f_19864_ = true;

        } else {
            // ---- PHASE 1: Send ----
            Attacks.damage(stand.getUserOrThrow(), PHASE1_DAMAGE, source, target);

            // An item is created for every target, but only players receive it and get tracked.
            ItemStack item = createParallelWorldItem();
            if (target instanceof Player p) {
                p.m_36356_(item);
            }

            target.m_7292_(new MobEffectInstance(
                    ModEffects.PARALLEL_WORLD_ITEM.get(), EFFECT_DURATION, 0, false, true, true));

            // If the level has no server, the tick falls back to 0, which would put the lock
            // window at ticks 0–99.
            int tick = stand.m_9236_().m_7654_() != null ? stand.m_9236_().m_7654_().m_129921_() : 0;
            // Only players are tracked, because tickAll looks each entry up in the server's player
            // list.
            if (target instanceof Player) TRACKED.put(target.m_20148_(), new TrackingData(item, tick));
        }
    }

    // ---- Parallel Item Creation ----

    public static ItemStack createParallelWorldItem() {
        // Each pool entry is equally likely, since the index is drawn uniformly over the array
        // length.
        Item base = POOL[RNG.nextInt(POOL.length)];
        ItemStack stack = new ItemStack(base);
        // Creates the stack's tag if needed. isParallelWorldItem checks exactly this boolean.
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_("ParallelWorld", true);
        return stack;
    }

    public static boolean isParallelWorldItem(@Nullable ItemStack stack) {
        // Returns false for null, for a stack with no tag, and for a tag without a true
        // ParallelWorld flag.
        return stack != null && stack.m_41782_() && stack.m_41783_().m_128471_("ParallelWorld");
    }

    public static void removeTaggedItems(LivingEntity target) {
        if (target instanceof Player player) {
            // Only the main inventory list and the offhand are scanned, so a flagged stack
            // elsewhere is not cleared. Setting the count to 0 empties the stack in place.
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (isParallelWorldItem(stack))
                    stack.m_41764_(0);
            }
            if (isParallelWorldItem(player.m_21206_())) {
                player.m_21206_().m_41764_(0);
            }
        }
        // Runs for any entity, player or not, so callers need no separate cleanup of TRACKED.
        TRACKED.remove(target.m_20148_());
    }

    /**
     * Checks the same slots that removeTaggedItems clears, so the two agree on whether an item is
     * still held.
     */
    private static boolean hasTaggedItem(Player player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isParallelWorldItem(stack))
                return true;
        }
        return isParallelWorldItem(player.m_21206_());
    }

    // ---- Tick Management ----

    public static void tickAll(MinecraftServer server) {
        int currentTick = server.m_129921_();
        Iterator<Map.Entry<UUID, TrackingData>> it = TRACKED.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            UUID uuid = entry.getKey();
            TrackingData data = entry.getValue();

            // Offline or dead players are skipped but keep their entry, so they are checked again
            // on a later call. Their lock window can expire in the meantime.
            ServerPlayer player = server.m_6846_().m_11259_(uuid);
            if (player == null || player.m_21224_()) {
                continue;
            }

            boolean hasItem = hasTaggedItem(player);

            if (hasItem) {
                // Re-applies the effect if it is missing while the item is still held.
                if (!player.m_21023_(ModEffects.PARALLEL_WORLD_ITEM.get())) {
                    player.m_7292_(new MobEffectInstance(
                            ModEffects.PARALLEL_WORLD_ITEM.get(), EFFECT_DURATION, 0, false, true, true));
                }
            } else {
                // Item is no longer in the inventory
                if (currentTick < data.lockUntilTick) {
                    // Pick it up again for recovery
                    boolean recovered = recoverDroppedItem(player, server);
                    // If no dropped copy is found, the effect and tracking are both dropped. A
                    // flagged item that comes back later is not tracked again.
                    if (!recovered) {
                        // Could not find the item nearby; remove the effect.
                        player.m_21195_(ModEffects.PARALLEL_WORLD_ITEM.get());
                        // Removing through the iterator lets the loop continue safely over the
                        // remaining entries.
                        it.remove();
                    }
                } else {
                    // Lock expired!
                    destroyDroppedItems(player, server);
                    // Ends the effect after the nearby copies have been deleted.
                    player.m_21195_(ModEffects.PARALLEL_WORLD_ITEM.get());
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns true at the first flagged item entity in range, whether or not the pickup succeeded.
     * It matches any stack with the ParallelWorld flag, not the snapshot in TrackingData.
     */
    private static boolean recoverDroppedItem(ServerPlayer player, MinecraftServer server) {
        ServerLevel level = player.m_284548_();
        // Grows the player's bounding box by SEARCH_RADIUS in every direction.
        AABB searchBox = player.m_20191_().m_82400_(SEARCH_RADIUS);
        for (ItemEntity itemEntity : level.m_45976_(ItemEntity.class, searchBox)) {
            ItemStack stack = itemEntity.m_32055_();
            if (isParallelWorldItem(stack)) {
                if (player.m_36356_(stack.m_41777_())) itemEntity.m_146870_(); // with a full inventory it waits on the ground
                return true;
            }
        }
        return false;
    }

    /**
     * A compile-time constant, so its use in the methods above it works. Both searches reach 10
     * blocks around the player's box.
     */
    private static final int SEARCH_RADIUS = 10;

    /**
     * Deletes every flagged item entity in the box, including ones that came from other players'
     * hits.
     */
    private static void destroyDroppedItems(ServerPlayer player, MinecraftServer server) {
        ServerLevel level = player.m_284548_();
        AABB searchBox = player.m_20191_().m_82400_(SEARCH_RADIUS);

        for (ItemEntity itemEntity : level.m_45976_(ItemEntity.class, searchBox)) {
            ItemStack stack = itemEntity.m_32055_();
            if (isParallelWorldItem(stack)) {
                itemEntity.m_146870_();
            }
        }
    }

    /**
     * Drops only the tracking entry; the effect and any flagged items stay where they are.
     */
    public static void clearPlayer(UUID uuid) {
        TRACKED.remove(uuid);
    }
}
