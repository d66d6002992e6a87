/*
 * Runs every offhand relic effect from one pass per server tick plus attack hooks called from
 * outside. tick walks each online player, works out which relic is in the offhand, and then
 * refreshes effects, runs the heart countdown, the ears and brain pulses and the damage reactions,
 * and records the health ring buffer. modifyDamage, onAttackHit and onFabricAllowDamage add the
 * attack-side effects of the heart and the Kobe arm. All state sits in static maps keyed by player
 * UUID, shared by the tick pass, the hooks, getRecentDamage and detachOffhandRelic. A single
 * tickCounter spaces the periodic pulses.
 */
package com.example.myjcaddon.common.relic;

import com.example.myjcaddon.common.register.ModItems;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RelicHandler {
    private RelicHandler() {}

    /**
     * 丢出副手遗物并清除心与血量缓冲区的状态
     */
    public static void detachOffhandRelic(ServerPlayer player) {
        ItemStack offhand = player.m_21206_();
        if (offhand.m_41619_()) return;
        // A copy is dropped before the slot is set to the empty stack, so the thrown stack is not
        // affected by clearing the slot.
        player.m_36176_(offhand.m_41777_(), false);
        player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        UUID uuid = player.m_20148_();
        // Clearing the heart timer, the buffer and the index means a relic equipped later starts a
        // fresh 600-tick countdown, and getRecentDamage returns 0 until new samples exist.
        heartTimers.remove(uuid);
        healthBuffer.remove(uuid);
        bufferIndex.remove(uuid);
        ensureSpeedAttribute(player, false);
    }


    // ============= 常量与状态 =============
    private static final Map<UUID, Float> previousHealth = new ConcurrentHashMap<>();
    /**
     * Players listed here have their next handleDamageModifiers pass only record health, so the
     * extra hit the corpse just dealt is not amplified, healed or reflected again.
     */
    private static final Set<UUID> skipNextDamageCheck = ConcurrentHashMap.newKeySet();  // 防止递归伤害
    /**
     * Shared by all players, so the 20- and 40-tick pulses fire on the same ticks for everyone.
     */
    private static int tickCounter = 0;
    // ============= 常量 =============
    private static final UUID HEART_SPEED_UUID = UUID.fromString("b1b2c3d4-0002-0002-0002-000000000001");

    // ============= 核心 Tick 事件 =============
    public static void tick(MinecraftServer server) {
        // Incremented once before the player loop, so every player sees the same value this tick.
        tickCounter++;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ItemStack offhand = player.m_21206_();
            // Every flag tests only the offhand, and the slot holds one stack, so at most one flag
            // is true. Relics in the main hand do nothing here.
            boolean hasFeet = offhand.m_150930_(ModItems.RAIN_SISTER_FEET.get());
            boolean hasStomach = offhand.m_150930_(ModItems.LIANGZI_STOMACH.get());
            boolean hasCorpse = offhand.m_150930_(ModItems.NAILONG_CORPSE.get());
            boolean hasVocalCords = offhand.m_150930_(ModItems.TAFFI_VOCAL_CORDS.get());
            boolean hasHeart = offhand.m_150930_(ModItems.ZHANG_XUEFENG_HEART.get());
            boolean hasBrain = offhand.m_150930_(ModItems.MA_GUOCHENG_BRAIN.get());
            boolean hasEars = offhand.m_150930_(ModItems.SIX_SEVEN_EARS.get());
            boolean hasSpine = offhand.m_150930_(ModItems.SUN_XIAOCHUAN_SPINE.get());

            // 各种遗物效果
            if (hasFeet) {
                // applyEffect grants 100 ticks but renews only when fewer than 20 remain, so these
                // effects never lapse while the relic is held.
                applyEffect(player, MobEffects.f_19604_, 100, 0);
                applyEffect(player, MobEffects.f_19606_, 100, 0);
            }
            if (hasStomach) {
                applyEffect(player, MobEffects.f_19597_, 100, 0);
                applyEffect(player, MobEffects.f_19613_, 100, 0);
                applyEffect(player, MobEffects.f_19606_, 100, 0);
            }
            if (hasCorpse) {
                applyEffect(player, MobEffects.f_19605_, 100, 3);
            }
            // This runs for every player, not only stomach or corpse holders, so previousHealth
            // keeps tracking health and the spine branch inside can react.
            handleDamageModifiers(player, hasStomach, hasCorpse);
            // Every 40 ticks, about every two seconds.
            if (hasVocalCords && tickCounter % 40 == 0) {
                damageNearbyPlayers(player);
            }
            handleEars(player, hasEars);
            if (hasSpine) {
                applyEffect(player, MobEffects.f_19597_, 100, 1);
            }

            // Called even without the heart so the timer and the speed modifier are removed on the
            // first tick after the heart leaves the offhand.
            handleHeart(player, hasHeart);
            handleBrain(player, hasBrain);

            // This is recorded last, after this tick's relic damage and healing, so each sample is
            // the health the tick ended with.
            updateHealthBuffer(player);
        }
    }

    /**
     * 攻击命中处理（肚子击退 + 科比自伤）
     */
    public static void onAttackHit(LivingEntity target, LivingEntity attacker) {
        // Only player attackers are affected; a mob holding a relic gets none of these effects.
        if (attacker instanceof Player player) {
            ItemStack offhand = player.m_21206_();
            // 肚子：击退
            if (offhand.m_150930_(ModItems.LIANGZI_STOMACH.get())) {
                // Direction from attacker to target with the vertical part zeroed, so the push is
                // horizontal; for a target 3 blocks east this gives (3, 0, 0).
                Vec3 knockbackDir = target.m_20182_().m_82546_(attacker.m_20182_()).m_82542_(1.0, 0.0, 1.0);
                double length = knockbackDir.m_82553_();
                // A target at the same horizontal spot gives length 0, and no push is applied
                // because there is no direction.
                if (length > 0) {
                    knockbackDir = knockbackDir.m_82541_();
                    // After normalising, the push is 0.8 along the horizontal direction plus a
                    // fixed 0.15 upward.
                    target.m_5997_(knockbackDir.f_82479_ * 0.8, 0.15, knockbackDir.f_82481_ * 0.8);
                    target.f_19864_ = true;
                }
            }
            // 科比：自伤 + 减速
            if (offhand.m_150930_(ModItems.KOBE_RIGHT_ARM.get())) {
                // Every hit costs the holder 2 damage and a 20-tick effect at amplifier 3.
                player.m_6469_(player.m_269291_().m_269264_(), 2.0f);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 3, false, false, true));
            }
        }
    }

    /**
     * 伤害修改（心激活时三倍，科比两倍）
     */
    public static float modifyDamage(LivingEntity target, LivingEntity attacker, float amount) {
        if (attacker instanceof Player player) {
            ItemStack offhand = player.m_21206_();
            // Only one offhand item exists, so at most one multiplier applies: 5 damage becomes 15
            // with an active heart or 10 with the Kobe arm.
            if (offhand.m_150930_(ModItems.ZHANG_XUEFENG_HEART.get()) && isHeartActive(player)) {
                amount *= 3.0f;
            }
            if (offhand.m_150930_(ModItems.KOBE_RIGHT_ARM.get())) {
                amount *= 2.0f;
            }
        }
        return amount;
    }

    /**
     * Per-thread reentry guard. The bonus hits dealt inside onFabricAllowDamage raise the same
     * event again, and this flag makes those nested calls return at once instead of adding a bonus
     * to the bonus.
     */
    private static final ThreadLocal<Boolean> inRelicDamage = ThreadLocal.withInitial(() -> false);


    /**
     * 处理 AllowDamage 事件 — 心与科比对目标追加额外伤害。
     * 追加伤害时临时重置 invulnerableTime，并用 inRelicDamage 避免递归。
     */
    public static boolean onFabricAllowDamage(LivingEntity entity, DamageSource source, float amount) {
        // The method always returns true, so the original hit is never blocked here; the bonus
        // lands as a separate hit with the same source.
        if (inRelicDamage.get()) return true;
        if (source.m_7639_() instanceof Player attacker) {
            ItemStack offhand = attacker.m_21206_();
            if (offhand.m_150930_(ModItems.ZHANG_XUEFENG_HEART.get()) && isHeartActive(attacker)) {
                // The bonus is twice the hit, so the total is three times: 4 damage plus 8 extra
                // makes 12.
                float bonus = amount * 2.0f;
                if (bonus > 0 && entity.m_6084_()) {
                    inRelicDamage.set(true);
                    // The counter is zeroed before the bonus hit so earlier frames do not absorb
                    // it. It is zeroed again afterwards so the bonus hit's own frames do not
                    // shield the target from what follows.
                    entity.f_19802_ = 0;
                    entity.m_6469_(source, bonus);
                    entity.f_19802_ = 0;
                    inRelicDamage.set(false);
                }
            }
            if (offhand.m_150930_(ModItems.KOBE_RIGHT_ARM.get())) {
                // The Kobe bonus equals the original hit, which doubles it. The attacker then pays
                // the same 2 damage and slowing effect as in onAttackHit.
                float kobeBonus = amount;
                if (kobeBonus > 0 && entity.m_6084_()) {
                    inRelicDamage.set(true);
                    entity.f_19802_ = 0;
                    entity.m_6469_(source, kobeBonus);
                    entity.f_19802_ = 0;
                    inRelicDamage.set(false);
                }
                attacker.m_6469_(attacker.m_269291_().m_269264_(), 2.0f);
                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 3, false, false, true));
            }
        }
        return true;
    }

    /** 供手部遗物（HaochenHandItem）获取最近伤害（从缓冲区计算） */
    public static float getRecentDamage(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        // idx is the slot written next, which once the ring is full holds the oldest of the 20
        // samples, from 20 ticks ago. Before the ring fills, unwritten slots are 0, so the result
        // clamps to 0.
        float[] buffer = healthBuffer.get(uuid);
        Integer idx = bufferIndex.get(uuid);
        if (buffer == null || idx == null) return 0;
        float oldHealth = buffer[idx];                  // 20 tick 前的生命值
        // This is a net change, so healing inside the window offsets damage. For example, 18 then
        // and 11 now returns 7, and a rise in health returns 0.
        return Math.max(0, oldHealth - player.m_21223_()); // 伤害 = 旧 - 当前
    }

    // ============= 心 =============
    private static final Map<UUID, Integer> heartTimers = new ConcurrentHashMap<>();
    private static final int HEART_DURATION = 600;  // 600 tick = 30秒

    private static boolean isHeartActive(Player player) {
        // It checks whether an entry exists, not its value, so the heart counts as active for the
        // whole countdown, including the tick the timer reads 0.
        return heartTimers.containsKey(player.m_20148_());
    }

    private static void handleHeart(ServerPlayer player, boolean hasHeart) {
        UUID uuid = player.m_20148_();
        if (!hasHeart) {
            heartTimers.remove(uuid);
            ensureSpeedAttribute(player, false);
            return;
        }

        // The countdown starts only when no entry exists. Removing the heart deletes the entry, so
        // equipping it again restarts at 600.
        if (!heartTimers.containsKey(uuid)) {
            heartTimers.put(uuid, HEART_DURATION);  // 启动计时
        }
        int timer = heartTimers.get(uuid);
        // After 600 decrements the timer reads 0. The next tick kills the holder and drops the
        // entry, so a heart still held starts a new 600 on the tick after.
        if (timer <= 0) {
            player.m_6074_();  // 强制死亡
            heartTimers.remove(uuid);
            ensureSpeedAttribute(player, false);
            return;
        }
        heartTimers.put(uuid, timer - 1);
        // ensureSpeedAttribute adds the modifier only when it is missing, so calling it every tick
        // does not stack it.
        ensureSpeedAttribute(player, true);  // 只要心在副手，速度就应该有（属性不会自动消失，始终需要维护）
    }

    // ============= 耳 =============
    private static void handleEars(ServerPlayer player, boolean hasEars) {
        if (!hasEars) return;
        // The holder's effect is renewed each tick. Every 40 ticks, every other living entity,
        // mobs included, within 20 blocks of the holder's box gets a 60-tick effect.
        applyEffect(player, MobEffects.f_19610_, 100, 0);
        if (tickCounter % 40 == 0) {
            AABB box = player.m_20191_().m_82400_(20.0);
            for (LivingEntity entity : player.m_9236_().m_45976_(LivingEntity.class, box)) {
                if (entity == player) continue;
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false, false));
            }
        }
    }

    // ============= 脑 =============
    private static void handleBrain(ServerPlayer player, boolean hasBrain) {
        if (!hasBrain) return;
        if (tickCounter % 20 == 0) {
            AABB box = player.m_20191_().m_82400_(10.0);
            for (Player nearby : player.m_9236_().m_45976_(Player.class, box)) {
                // Skips the holder and any player for whom m_5833_ is true.
                if (nearby != player && !nearby.m_5833_()) {
                    nearby.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false, false));
                }
            }
        }
        // The drain needs health above 1, so this step alone never reaches 0: 1.5 drops to 0.5 and
        // then the drain stops.
        if (tickCounter % 20 == 0 && player.m_21223_() > 1.0f) {
            player.m_6469_(player.m_269291_().m_269264_(), 1.0f);
        }
    }

    // ============= 血量缓冲区（供手部遗物获取伤害） =============
    private static final Map<UUID, float[]> healthBuffer = new ConcurrentHashMap<>();
    /**
     * Next slot to write for each player; together with healthBuffer it forms a 20-slot ring.
     */
    private static final Map<UUID, Integer> bufferIndex = new ConcurrentHashMap<>();

    private static void updateHealthBuffer(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        float[] buffer = healthBuffer.computeIfAbsent(uuid, k -> new float[20]); // 保存最近20 tick（约1秒）的血量
        int idx = bufferIndex.computeIfAbsent(uuid, k -> 0);
        buffer[idx] = player.m_21223_();
        // Advancing modulo 20 wraps 19 back to 0, so the stored index always points at the oldest
        // sample.
        bufferIndex.put(uuid, (idx + 1) % 20);
    }

    // ============= 辅助方法 =============
    private static void ensureSpeedAttribute(ServerPlayer player, boolean shouldHave) {
        AttributeInstance inst = player.m_21051_(Attributes.f_22279_);
        if (inst == null) return;
        // The modifier is looked up by a fixed UUID, so repeated calls find the same one instead
        // of adding copies.
        AttributeModifier existing = inst.m_22111_(HEART_SPEED_UUID);
        if (shouldHave && existing == null) {
            // MULTIPLY_TOTAL with 2.0 multiplies the attribute's final value by 1 + 2.0, making it
            // three times as large.
            inst.m_22125_(new AttributeModifier(
                    HEART_SPEED_UUID,
                    "Nian Zhang Shi",
                    2.0,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        } else if (!shouldHave && existing != null) {
            inst.m_22120_(HEART_SPEED_UUID);
        }
    }

    private static void applyEffect(ServerPlayer player, MobEffect effect, int duration, int amplifier) {
        MobEffectInstance existing = player.m_21124_(effect);
        // The effect is reapplied only when missing or under 20 ticks, so a 100-tick effect is
        // renewed about every 80 ticks. A differing effect with 20 or more ticks left is kept.
        if (existing == null || existing.m_19557_() < 20) {
            player.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false, true));
        }
    }

    private static void handleDamageModifiers(ServerPlayer player, boolean hasStomach, boolean hasCorpse) {
        UUID uuid = player.m_20148_();
        // Set after the corpse's extra hit, so the next pass stores only the new health.
        if (skipNextDamageCheck.contains(uuid)) {
            skipNextDamageCheck.remove(uuid);
            previousHealth.put(uuid, player.m_21223_());
            return;
        }
        // With no stored value, the health from m_21233_ serves as the previous value, so on the
        // first tick any gap to current health counts as damage.
        float prevHealth = previousHealth.getOrDefault(uuid, player.m_21233_());
        float currentHealth = player.m_21223_();
        // This measures net loss between ticks, not single hits: several hits in one tick combine,
        // and healing in the same tick hides part of the loss.
        if (currentHealth < prevHealth) {
            float damageTaken = prevHealth - currentHealth;
            if (hasCorpse) {
                // Losing 4 health in a tick triggers 2 more damage to the holder.
                float extraDamage = damageTaken * 0.5f;
                if (extraDamage > 0 && player.m_21223_() > 0) {
                    skipNextDamageCheck.add(uuid);
                    player.f_19802_ = 0;
                    player.m_6469_(player.m_269291_().m_269264_(), extraDamage);
                }
            }
            if (hasStomach) {
                DamageSource lastSource = player.m_21225_();
                // The stomach heals back 90% of the tick's loss only when the last damage source
                // carries the tag f_268524_.
                if (lastSource != null && lastSource.m_269533_(DamageTypeTags.f_268524_)) {
                    player.m_5634_(damageTaken * 0.9f);
                }
            }
            // The spine is read from the offhand here because it is not passed in. Half the tick's
            // loss goes back to the living entity named by the last source, so losing 6 sends 3.
            boolean hasSpine = player.m_21206_().m_150930_(ModItems.SUN_XIAOCHUAN_SPINE.get());
            if (hasSpine) {
                DamageSource lastSource = player.m_21225_();
                if (lastSource != null) {
                    Entity attacker = lastSource.m_7639_();
                    if (attacker instanceof LivingEntity livingAttacker) {
                        float reflectDamage = damageTaken * 0.5f;
                        if (reflectDamage > 0 && livingAttacker.m_6084_()) {
                            // 重置攻击者无敌帧，确保伤害能造成
                            livingAttacker.f_19802_ = 0;
                            livingAttacker.m_6469_(player.m_269291_().m_269374_(player), reflectDamage);
                        }
                    }
                }
            }
        }
        // Health is read after the corpse hit and the stomach heal, so neither is counted as a
        // change next tick.
        previousHealth.put(uuid, player.m_21223_());

    }


    private static void damageNearbyPlayers(ServerPlayer caster) {
        Vec3 center = caster.m_20182_();
        // A 6-block cube centred on the caster's position, reaching 3 blocks each way, unlike the
        // inflated bounding boxes used by the ears and brain.
        AABB box = new AABB(
                center.f_82479_ - 3.0, center.f_82480_ - 3.0, center.f_82481_ - 3.0,
                center.f_82479_ + 3.0, center.f_82480_ + 3.0, center.f_82481_ + 3.0
        );
        List<Player> nearby = caster.m_9236_().m_45976_(Player.class, box);
        for (Player target : nearby) {
            // Skips the caster and any player for whom m_5833_ or m_7500_ is true.
            if (target == caster || target.m_5833_() || target.m_7500_()) continue;
            target.m_6469_(caster.m_269291_().m_269425_(), 2.0f);
        }
    }
}
