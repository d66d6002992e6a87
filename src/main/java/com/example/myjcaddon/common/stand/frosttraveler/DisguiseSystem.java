/*
 * Runs two kinds of timed disguise on the server, each in its own map keyed by entity UUID. A
 * mimic disguise changes three display settings of the target and gives it the effect f_19609_. It
 * also spawns a decoy copied from an archetype, which follows the target every tick, and ending it
 * discards the decoy and puts the saved settings back. A self-disguise stores a DisguiseType and
 * tells clients through DisguiseNetworking. While it lasts it keeps the type's effects topped up,
 * scales incoming damage and may unlock a right-click skill. tick() must run once per server tick;
 * it counts both kinds down from DURATION and ends records whose entities are gone or whose time
 * is up.
 */
package com.example.myjcaddon.common.stand.frosttraveler;

import com.example.myjcaddon.common.entity.mimic.MimicEntity;
import com.example.myjcaddon.common.register.EntityTypeRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class DisguiseSystem {

    private DisguiseSystem() {}

    /**
     * Lifetime of either disguise in tick() calls: 20 * 30 = 600. Effects added here last DURATION
     * + 20 = 620, outlasting a full disguise by 20.
     */
    public static final int DURATION = 20 * 30;

    // ── Mimic disguise record ──────────────────────────────────────────
    private static final class MimicRecord {
        /**
         * Saved when the disguise starts: the level used for UUID lookups, the target and decoy
         * ids, the countdown, and the three target settings to put back at the end.
         */
        ServerLevel level;
        UUID disguisedUuid;
        UUID decoyUuid;
        int ticksRemaining;
        boolean prevInvisible;
        boolean prevNameVisible;
        Component prevCustomName;
    }

    /**
     * Keyed by the disguised entity's UUID, so an entity holds at most one mimic disguise;
     * applyDisguise removes the old one before adding.
     */
    private static final ConcurrentHashMap<UUID, MimicRecord> disguises = new ConcurrentHashMap<>();

    // ── Self-disguise record ───────────────────────────────────────────
    private static final class SelfRecord {
        /**
         * The level here is the one the entity was in when the disguise began, and all later
         * lookups use it.
         */
        ServerLevel level;
        UUID disguisedUuid;
        DisguiseType type;
        int ticksRemaining;
    }

    /**
     * Keyed by the disguised entity's UUID; having a key here is what isSelfDisguised,
     * getSelfDisguise and the damage scaling check.
     */
    private static final ConcurrentHashMap<UUID, SelfRecord> selfDisguises = new ConcurrentHashMap<>();

    public static boolean isDisguised(LivingEntity entity) {
        return disguises.containsKey(entity.m_20148_());
    }

    public static boolean isSelfDisguised(LivingEntity entity) {
        return selfDisguises.containsKey(entity.m_20148_());
    }

    public static DisguiseType getSelfDisguise(LivingEntity entity) {
        SelfRecord rec = selfDisguises.get(entity.m_20148_());
        // Null when the entity has no self-disguise, which the damage code treats as no scaling.
        return rec == null ? null : rec.type;
    }

    // ─────────────────────────── Self-Disguise ──────────────────────────

    public static void applySelfDisguise(LivingEntity player, DisguiseType type) {
        if (player == null || type == null) return;
        // Returns when the level passes the m_5776_ check; past this point the level is cast to
        // ServerLevel.
        if (player.m_9236_().m_5776_()) return;

        // Drops any earlier self-disguise and its effects without broadcasting a clear, since the
        // broadcast below overwrites the client's value directly.
        stopSelfDisguiseInternal(player, false);

        SelfRecord rec = new SelfRecord();
        rec.level = (ServerLevel) player.m_9236_();
        rec.disguisedUuid = player.m_20148_();
        rec.type = type;
        rec.ticksRemaining = DURATION;
        selfDisguises.put(player.m_20148_(), rec);

        DisguiseNetworking.broadcastDisguise(rec.level, player.m_20148_(), type);
        // Effects are added once here; tickSelfDisguises then keeps them from running out.
        applySpeedBonus(player, type);
    }

    public static void removeSelfDisguise(LivingEntity player) {
        stopSelfDisguiseInternal(player, true);
    }

    private static void stopSelfDisguiseInternal(LivingEntity player, boolean broadcast) {
        // The record is removed before the level check, so even if that check returns early the
        // entity is no longer self-disguised.
        SelfRecord rec = selfDisguises.remove(player.m_20148_());
        if (rec == null) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        clearSpeedBonus(player);
        // applySelfDisguise passes false because it broadcasts the new type itself.
        if (broadcast) {
            DisguiseNetworking.broadcastDisguise(level, player.m_20148_(), null);
        }
    }

    private static void applySpeedBonus(LivingEntity player, DisguiseType type) {
        // Clearing first matters when switching: going from PIGLIN to SLIME removes f_19596_ and
        // leaves only f_19603_.
        clearSpeedBonus(player);
        // Only the sign of speedBonus is read: PIGLIN's 0.35 and PIGLIN_BRUTE's 0.2 both give the
        // same effect at amplifier 1.
        if (type.speedBonus > 0.0F) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION + 20, 1, false, false, true));
        }
        if (type == DisguiseType.SLIME) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, DURATION + 20, 1, false, false, true));
        }
    }

    private static void clearSpeedBonus(LivingEntity player) {
        MobEffectInstance speed = player.m_21124_(MobEffects.f_19596_);
        // An instance is removed only when m_19571_ and m_19572_ both return false; instances
        // reporting either flag stay on the entity.
        if (speed != null && !speed.m_19571_() && !speed.m_19572_()) {
            player.m_21195_(MobEffects.f_19596_);
        }
        MobEffectInstance jump = player.m_21124_(MobEffects.f_19603_);
        if (jump != null && !jump.m_19571_() && !jump.m_19572_()) {
            player.m_21195_(MobEffects.f_19603_);
        }
    }

    /** Scales incoming damage for self-disguised entities. */
    public static float onHurt(LivingEntity victim, DamageSource source, float amount) {
        // Non-positive amounts pass through unchanged; otherwise onTakeDamage does the scaling.
        if (amount <= 0) return amount;
        return onTakeDamage(victim, source, amount);
    }

    public static float onTakeDamage(LivingEntity victim, DamageSource source, float amount) {
        if (amount <= 0) return amount;
        DisguiseType type = getSelfDisguise(victim);
        if (type == null) return amount;
        // Sources carrying the tag DamageTypeTags.f_268524_ use projectileTakenMul, all others the
        // melee multiplier.
        boolean isProjectile = source.m_269533_(DamageTypeTags.f_268524_);
        // For example a SKELETON disguise turns 10 tagged damage into 10 * 0.3 = 3, and a ZOMBIE
        // disguise turns 8 untagged damage into 8 * 0.5 = 4.
        return amount * (isProjectile ? type.projectileTakenMul : type.meleeTakenMul());
    }

    // ─────────────────────────── Mimic Disguise ─────────────────────────

    public static void applyDisguise(LivingEntity target, LivingEntity archetype) {
        if (target == null || archetype == null) return;
        if (target.m_9236_().m_5776_()) return;
        // An entity cannot serve as its own archetype.
        if (target == archetype) return;

        // Ends any running mimic disguise first, so the settings saved below are the undisguised
        // ones rather than those the old disguise set.
        removeDisguise(target); // overwrite any existing

        ServerLevel level = (ServerLevel) target.m_9236_();

        boolean prevInvisible = target.m_20145_();
        boolean prevNameVisible = target.m_20151_();
        Component prevCustomName = target.m_7770_();

        target.m_6842_(true);
        target.m_20340_(false);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19609_, DURATION + 20, 0, false, false, true));

        Entity decoy = spawnDecoy(level, target, archetype);
        // spawnDecoy returns null when the archetype's type creates no entity; no record is stored
        // then, so nothing would later undo these changes, hence the immediate restore.
        if (decoy == null) {
            // Restore state and bail
            target.m_6842_(prevInvisible);
            target.m_20340_(prevNameVisible);
            target.m_6593_(prevCustomName);
            target.m_21195_(MobEffects.f_19609_);
            return;
        }

        MimicRecord rec = new MimicRecord();
        rec.level = level;
        rec.disguisedUuid = target.m_20148_();
        rec.decoyUuid = decoy.m_20148_();
        rec.ticksRemaining = DURATION;
        rec.prevInvisible = prevInvisible;
        rec.prevNameVisible = prevNameVisible;
        rec.prevCustomName = prevCustomName;
        // Stored only after the decoy is in the level, so every record in the map has a decoy id.
        disguises.put(target.m_20148_(), rec);
    }

    private static Entity spawnDecoy(ServerLevel level, LivingEntity target, LivingEntity archetype) {
        Entity decoy;
        // A player archetype becomes a MimicEntity carrying that player's profile and profile
        // name, instead of a new entity of the player's own type.
        if (archetype instanceof Player archetypePlayer) {
            MimicEntity mimic = new MimicEntity(EntityTypeRegistry.MIMIC.get(), level);
            mimic.setDisguiseProfile(archetypePlayer.m_36316_());
            mimic.m_21557_(true);
            mimic.m_20331_(true);
            mimic.m_20225_(true);
            mimic.m_6593_(Component.m_237113_(archetypePlayer.m_36316_().getName()));
            mimic.m_20340_(true);
            decoy = mimic;
        } else {
            // Any other archetype yields a fresh entity of its own type; a null result aborts the
            // whole disguise.
            Entity created = archetype.m_6095_().m_20615_(level);
            if (created == null) return null;
            // Mobs also get m_21557_ and m_21530_ on top of the flags set on other entities.
            if (created instanceof Mob m) {
                m.m_21557_(true);
                m.m_20242_(true);
                m.m_20331_(true);
                m.m_20225_(true);
                m.m_21530_();
            } else {
                created.m_20331_(true);
                created.m_20225_(true);
                created.m_20242_(true);
            }
            created.m_6593_(archetypeDisplayName(archetype));
            created.m_20340_(true);
            // Equipment is copied only when the created entity is living, since only then can it
            // hold slots.
            if (created instanceof LivingEntity livingCreated) {
                copyEquipment(archetype, livingCreated);
            }
            decoy = created;
        }

        // Starts at the target's position and facing; tickDecoys keeps it there afterwards.
        decoy.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        decoy.m_146922_(target.m_146908_());
        if (decoy instanceof LivingEntity livingDecoy) {
            livingDecoy.f_20885_ = target.m_6080_();
        }

        // Added to the level only after all settings are in place.
        level.m_7967_(decoy);
        return decoy;
    }

    private static Component archetypeDisplayName(LivingEntity archetype) {
        Component name = archetype.m_7770_();
        // Falls back to m_7755_ when the archetype has no custom name.
        return name != null ? name : archetype.m_7755_();
    }

    private static void copyEquipment(LivingEntity source, LivingEntity dest) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Only ARMOR and HAND slot types are copied, each stack passing through m_41777_
            // before it is set on the decoy.
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR || slot.m_20743_() == EquipmentSlot.Type.HAND) {
                dest.m_8061_(slot, source.m_6844_(slot).m_41777_());
            }
        }
        // The decoy also takes the archetype's m_21223_ value through m_21153_.
        dest.m_21153_(source.m_21223_());
    }

    public static void removeDisguise(LivingEntity target) {
        MimicRecord rec = disguises.remove(target.m_20148_());
        if (rec == null) return;

        // The decoy is looked up by UUID in the record's level, which may differ from the target's
        // current level; a decoy that isn't found is skipped.
        Entity decoy = rec.level.m_8791_(rec.decoyUuid);
        if (decoy != null) {
            decoy.m_146870_();
        }

        // Record and decoy are already gone when this returns; target settings are restored only
        // past the m_5776_ check.
        if (target.m_9236_().m_5776_()) return;

        target.m_6842_(rec.prevInvisible);
        target.m_20340_(rec.prevNameVisible);
        target.m_6593_(rec.prevCustomName);
        target.m_21195_(MobEffects.f_19609_);
    }

    public static void tick(MinecraftServer server) {
        // Mimic records are processed before self-disguise records; the two maps don't affect each
        // other.
        tickDecoys(server);
        tickSelfDisguises(server);
    }

    private static void tickDecoys(MinecraftServer server) {
        // Expired ids are collected first and removed in a second pass, so this loop only reads
        // and updates records.
        Set<UUID> expired = new HashSet<>();
        for (MimicRecord rec : disguises.values()) {
            ServerLevel level = rec.level;
            if (level == null) continue;
            Entity targetEntity = level.m_8791_(rec.disguisedUuid);
            Entity decoy = level.m_8791_(rec.decoyUuid);
            // A target or decoy that can't be found or fails m_6084_ ends the disguise at once,
            // without waiting for the countdown.
            if (targetEntity == null || !targetEntity.m_6084_()
                    || decoy == null || !decoy.m_6084_()) {
                expired.add(rec.disguisedUuid);
                continue;
            }
            // Decrement comes before the check, so a record starting at 600 expires on the 600th
            // tick.
            rec.ticksRemaining--;
            if (rec.ticksRemaining <= 0) {
                expired.add(rec.disguisedUuid);
                continue;
            }
            // The decoy is moved and turned to match the target every tick; for living pairs both
            // f_20885_ and f_20883_ are copied too.
            decoy.m_6034_(targetEntity.m_20185_(), targetEntity.m_20186_(), targetEntity.m_20189_());
            decoy.m_146922_(targetEntity.m_146908_());
            if (targetEntity instanceof LivingEntity targetLiving && decoy instanceof LivingEntity decoyLiving) {
                decoyLiving.f_20885_ = targetLiving.m_6080_();
                decoyLiving.f_20883_ = targetLiving.f_20883_;
            }
        }
        for (UUID uuid : expired) {
            MimicRecord rec = disguises.remove(uuid);
            if (rec == null) continue;
            // Target and decoy are looked up again here, so a target already missing gets no
            // restore while its decoy is still discarded if found.
            Entity targetEntity = rec.level.m_8791_(uuid);
            Entity decoy = rec.level.m_8791_(rec.decoyUuid);
            if (decoy != null) decoy.m_146870_();
            if (targetEntity instanceof LivingEntity living) {
                living.m_6842_(rec.prevInvisible);
                living.m_20340_(rec.prevNameVisible);
                living.m_21195_(MobEffects.f_19609_);
            }
        }
    }

    private static void tickSelfDisguises(MinecraftServer server) {
        Set<UUID> expired = new HashSet<>();
        for (SelfRecord rec : selfDisguises.values()) {
            ServerLevel level = rec.level;
            if (level == null) continue;
            Entity targetEntity = level.m_8791_(rec.disguisedUuid);
            // Only a Player keeps a self-disguise alive; any other entity, a missing one or a
            // player failing m_6084_ ends it.
            if (!(targetEntity instanceof Player player) || !player.m_6084_()) {
                expired.add(rec.disguisedUuid);
                continue;
            }
            rec.ticksRemaining--;
            if (rec.ticksRemaining <= 0) {
                expired.add(rec.disguisedUuid);
                continue;
            }
            // A missing effect, or one whose m_19557_ is under 60, is given again at 620, so it
            // does not lapse while the disguise runs.
            if (rec.type.speedBonus > 0.0F) {
                MobEffectInstance speed = player.m_21124_(MobEffects.f_19596_);
                if (speed == null || speed.m_19557_() < 60) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION + 20, 1, false, false, true));
                }
            }
            if (rec.type == DisguiseType.SLIME) {
                MobEffectInstance jump = player.m_21124_(MobEffects.f_19603_);
                if (jump == null || jump.m_19557_() < 60) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, DURATION + 20, 1, false, false, true));
                }
            }
        }
        for (UUID uuid : expired) {
            SelfRecord rec = selfDisguises.remove(uuid);
            if (rec == null) continue;
            Entity targetEntity = rec.level.m_8791_(uuid);
            if (targetEntity instanceof LivingEntity living) {
                // Effects are cleared only when the entity is still found, but the clear is
                // broadcast either way so clients drop the disguise even when the entity is gone.
                clearSpeedBonus(living);
            }
            DisguiseNetworking.broadcastDisguise(rec.level, uuid, null);
        }
    }

    public static void removeAll(LivingEntity entity) {
        // Ends both kinds; each call returns early when its map has no entry for the entity.
        removeDisguise(entity);
        removeSelfDisguise(entity);
    }

    // ═════════════════════════ Signature Skills ═════════════════════════
    /**
     * Activates the current self-disguise's Signature Skill (if any).
     */
    public static boolean handleRightClick(Player player) {
        // Returns false without acting on the m_5776_ side or with no self-disguise; true only
        // after ENDERMAN or CREEPER ran their skill.
        if (player == null || player.m_9236_().m_5776_()) return false;
        DisguiseType type = getSelfDisguise(player);
        if (type == null) return false;
        switch (type) {
            case ENDERMAN -> { endermanDash(player); return true; }
            case CREEPER  -> { creeperExplosion(player); return true; }
            default -> { return false; }
        }
    }

    /** Enderman — Teleport Dash (up to 8 blocks forward). */
    private static void endermanDash(Player player) {
        double maxDist = 8.0;
        // Casts an 8-block ray through m_19907_; on a hit the distance stops one block short of
        // the hit point measured from m_146892_, clamped to 0..8. A hit 5.5 away gives 4.5, and
        // one 0.6 away gives 0.
        HitResult hr = player.m_19907_(maxDist, 0.0F, false);
        double dist = maxDist;
        if (hr != null && hr.m_6662_() != HitResult.Type.MISS) {
            double hit = hr.m_82450_().m_82554_(player.m_146892_()) - 1.0;
            dist = Math.min(dist, Math.max(hit, 0.0));
        }
        // Only the x and z of m_20154_ are scaled by dist and y stays the player's, so the move is
        // horizontal and shrinks as those two components do.
        Vec3 look = player.m_20154_();
        Vec3 dest = new Vec3(
                player.m_20185_() + look.f_82479_ * dist,
                player.m_20186_(),
                player.m_20189_() + look.f_82481_ * dist);
        // Particles and sound play only when m_20984_ returns true, at the position read after
        // that call.
        boolean ok = player.m_20984_(dest.f_82479_, dest.f_82480_, dest.f_82481_, true);
        if (ok && player.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 40, 0.5, 1.0, 0.5, 0.05);
            sl.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 20, 0.2, 0.5, 0.2, 0.02);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11852_,
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    /** Creeper — Explosion: self-damage + self-disguise breaks. */
    private static void creeperExplosion(Player player) {
        // The cast relies on handleRightClick having returned early on the m_5776_ side.
        ServerLevel level = (ServerLevel) player.m_9236_();
        // Power 3.0, fire flag false, ExplosionInteraction.MOB, with the player passed as the
        // source entity; 4.0 self-damage follows and the self-disguise is then removed with a
        // broadcast clear.
        level.m_255391_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                3.0F, false, Level.ExplosionInteraction.MOB);
        // Self damage
        player.m_6469_(player.m_9236_().m_269111_().m_269036_(player, player), 4.0F);
        // Break self-disguise
        removeSelfDisguise(player);
        // Client feedback
        if (player instanceof ServerPlayer sp) {
            // Only ServerPlayer instances get the message, sent through m_5661_ with true.
            sp.m_5661_(
                    Component.m_237115_("message.myjcaddon.frost_traveler.disguise_broken"),
                    true);
        }
    }
}
