package com.example.myjcaddon.common.stand.d4c;

import com.example.myjcaddon.common.register.EntityTypeRegistry;
import com.example.myjcaddon.common.stand.D4CBaseEntity;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.NonNull;

import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.enums.BlockableType;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * SPECIAL1 — D4C: The Flag Recall.
 *
 * Two-press toggle using F (special1):
 *
 * Phase 1 (no flag, or flag expired):
 *   - Places a flag at the user's position (lasts 70 ticks)
 *   - Clears the SPECIAL1 cooldown so the recall can follow right away
 *
 * Phase 2 (flag active, not expired, in the same level):
 *   - Teleports user back to flag position
 *   - Destroys the flag
 *   - Sets SPECIAL1 cooldown to 200 ticks (10 seconds)
 *
 * A flag that expires without being recalled is removed by cleanupExpired(),
 * which also sets the SPECIAL1 cooldown to 200 ticks.
 */
public final class FlagRecallAttack extends AbstractSimpleAttack<FlagRecallAttack, D4CBaseEntity> {

    // ---- Constants ----
    private static final int FLAG_DURATION = 70; // ticks the flag lasts
    private static final int NORMAL_CD = 160;
    /**
     * Used both after a recall and when a flag expires unrecalled in cleanupExpired(). 200 ticks
     * is 10 seconds at 20 ticks per second.
     */
    private static final int RECALL_CD = 200; // F cooldown (full) after a recall

    // ---- Per-player flag storage ----
    private static final Map<UUID, FlagData> FLAGS = new ConcurrentHashMap<>();

    /**
     * One entry per user, fixed at placement. Example: placed at tick 1000 gives expiryTick 1070.
     * A recall works up to tick 1070 inclusive, and cleanupExpired() removes the entry from tick
     * 1071 on.
     */
    static final class FlagData {
        final Vec3 position;
        final int expiryTick; // server tick when flag disappears
        final UUID flagEntityUuid; // Flag entity UUID
        /**
         * A flag from another level counts as absent in handleActivation, so the next press there
         * places a new flag instead of teleporting across levels.
         */
        final ServerLevel level; // level the flag stands in

        FlagData(Vec3 pos, int atTick, UUID entityUuid, ServerLevel level) {
            this.position = pos;
            this.expiryTick = atTick + FLAG_DURATION;
            this.flagEntityUuid = entityUuid;
            this.level = level;
        }
    }

    /**
     * Stats come in through the codec (attackDefault). Each instance is non-blockable and carries
     * the special1 name and description.
     */
    public FlagRecallAttack(int cooldown, int windup, int duration, float moveDistance,
            float damage, int stun, float hitboxSize, float knockback, float offset) {
        super(cooldown, windup, duration, moveDistance, damage, stun, hitboxSize, knockback, offset);
        withBlockableType(BlockableType.NON_BLOCKABLE);
        withInfo(
                Component.m_237115_("move.myjcaddon.d4c.special1"),
                Component.m_237115_("move.myjcaddon.d4c.special1.desc"));
    }

    @NonNull
    @Override
    public MoveType<FlagRecallAttack> getMoveType() {
        return Type.INSTANCE;
    }

    @Override
    protected void processTarget(D4CBaseEntity entity, LivingEntity target, Vec3 kbDir, DamageSource source) {
        // No-op — the action happens in handleActivation.
    }

    // ================================================================
    // Public API
    // ================================================================

    /**
     * Places a flag, or recalls the user to an active flag.
     *
     * Returns true if a recall was performed. Returns false if a new flag was
     * placed or the call happened on the client.
     */
    public static boolean handleActivation(D4CBaseEntity stand, LivingEntity user) {
        // Only the server touches FLAGS and spawns the flag entity. The cast below relies on this
        // check.
        if (stand.m_9236_().m_5776_())
            return false;

        ServerLevel serverLevel = (ServerLevel) stand.m_9236_();
        // The server-wide tick counter, which cleanupExpired() also reads, so both compare expiry
        // against the same clock.
        int currentTick = serverLevel.m_7654_().m_129921_();
        UUID uuid = user.m_20148_();

        // Keyed by the user's UUID, not the stand's, so each user has at most one flag.
        FlagData existing = FLAGS.get(uuid);
        // The expiry check is inclusive (<=), matching the strict > in cleanupExpired(). An
        // expired entry that has not been cleaned up yet falls through to placing a new flag.
        boolean flagExists = existing != null && currentTick <= existing.expiryTick && existing.level == serverLevel;

        if (flagExists) {
            // === Phase 2: Return to flag ===
            Vec3 flagPos = existing.position;
            // The stored position is the user's position at placement, not wherever the flag
            // entity is now.
            user.m_6021_(flagPos.f_82479_, flagPos.f_82480_, flagPos.f_82481_);

            // Destroy the flag entity if one exists
            if (existing.flagEntityUuid != null) {
                // Failures here are swallowed so the teleport, map removal and cooldown still
                // happen. If the entity cannot be found in this level, nothing is removed.
                try {
                    Entity flagEntity = serverLevel.m_8791_(existing.flagEntityUuid);
                    if (flagEntity != null)
                        flagEntity.m_146870_();
                } catch (Exception ignored) {
                }
            }

            // Particle flash
            serverLevel.m_8767_(ParticleTypes.f_123760_,
                    flagPos.f_82479_, flagPos.f_82480_ + 1.0, flagPos.f_82481_,
                    50, 0.5, 1.0, 0.5, 0.5);
            // Read after the teleport, so this burst appears at the user's new position.
            serverLevel.m_8767_(ParticleTypes.f_123789_,
                    user.m_20185_(), user.m_20186_() + 1.0, user.m_20189_(),
                    30, 0.5, 1.0, 0.5, 0.5);

            // Removing the entry keeps cleanupExpired() from applying the cooldown a second time.
            FLAGS.remove(uuid);
            JComponentPlatformUtils.getCooldowns(user).setCooldown(MoveClass.SPECIAL1.getDefaultCooldownType(), RECALL_CD);
            return true; // Performed the recall
        } else {
            // === Phase 1: Place a new flag ===
            UUID flagEntityUuid = null;
            // A failed spawn is logged, but the flag is still recorded with a null entity UUID.
            // The recall then works without a visible flag and skips the entity removal.
            try {
                FlagEntity flag = EntityTypeRegistry.FLAG.get().m_20615_(serverLevel);
                if (flag != null) {
                    flag.m_6034_(user.m_20185_(), user.m_20186_(), user.m_20189_());
                    flag.m_146922_(user.m_146908_()); // sync yaw
                    flag.m_146926_(0f); // pitch locked to 0
                    serverLevel.m_7967_(flag);
                    // Taken after the entity is added, so a recall can look it up in this level.
                    flagEntityUuid = flag.m_20148_();
                }
            } catch (Exception e) {
                System.err.println("[D4C] Flag entity spawn failed: " + e.getMessage());
                e.printStackTrace();
            }

            // Replaces any earlier entry for this user. Expiry is counted from this tick.
            FLAGS.put(uuid, new FlagData(user.m_20182_(), currentTick, flagEntityUuid, serverLevel));

            serverLevel.m_8767_(ParticleTypes.f_123810_,
                    user.m_20185_(), user.m_20186_() + 0.5, user.m_20189_(),
                    15, 0.1, 0.3, 0.1, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123747_,
                    user.m_20185_(), user.m_20186_() + 0.5, user.m_20189_(),
                    3, 0.2, 0.2, 0.2, 0.0);

            // Clear the F cooldown so the player can press F again to recall
            JComponentPlatformUtils.getCooldowns(user).setCooldown(MoveClass.SPECIAL1.getDefaultCooldownType(), 0);
            return false; // Placed the flag
        }
    }

    /**
     * Removes expired flags and sets the F cooldown of their online owners.
     */
    public static void cleanupExpired(MinecraftServer server) {
        // Same tick counter as handleActivation, so the two agree on when a flag is expired.
        int currentTick = server.m_129921_();
        // The ConcurrentHashMap iterator does not throw on concurrent changes. Entries added
        // during the loop may or may not be visited.
        Iterator<Map.Entry<UUID, FlagData>> it = FLAGS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, FlagData> entry = it.next();
            // Strict >, so a flag is still recallable on its expiry tick.
            if (currentTick > entry.getValue().expiryTick) {
                // Flag expired naturally — trigger forced F cooldown
                ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
                // An offline owner gets no cooldown, but the entry is still dropped.
                if (player != null) {
                    JComponentPlatformUtils.getCooldowns(player)
                            .setCooldown(MoveClass.SPECIAL1.getDefaultCooldownType(), RECALL_CD);
                }
                it.remove();
            }
        }
    }

    /** Forgets the flag of the given player. */
    public static void clearPlayer(UUID uuid) {
        // Only the map entry goes. No flag entity is removed and no cooldown is set.
        FLAGS.remove(uuid);
    }

    @Override
    @NonNull
    protected FlagRecallAttack getThis() {
        return this;
    }

    @Override
    @NonNull
    public FlagRecallAttack copy() {
        // The constructor re-applies the blockable type and info, so only the stats need passing.
        return copyExtras(new FlagRecallAttack(
                getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), getDamage(), getStun(),
                getHitboxSize(), getKnockback(), getOffset()));
    }

    // ================================================================
    // Type
    // ================================================================
    public static class Type extends AbstractSimpleAttack.Type<FlagRecallAttack> {
        public static final Type INSTANCE = new Type();

        @NotNull
        @Override
        protected App<RecordCodecBuilder.Mu<FlagRecallAttack>, FlagRecallAttack> buildCodec(
                RecordCodecBuilder.Instance<FlagRecallAttack> inst) {
            // The codec calls the constructor, so its parameter order must match the default
            // attack fields.
            return attackDefault(inst, FlagRecallAttack::new);
        }
    }
}
