/*
 * Hands out random relics to villagers. tick scans every loaded level on a 200-tick cycle and
 * passes each villager found to tryGiveRelic, which checks age, profession f_35596_, an empty main
 * hand and a 5.5% roll before placing one of ten relic items. tryGiveRelic checks everything
 * itself, including the entity type and side, so it works for any single entity passed in.
 */
package com.example.myjcaddon.common.relic;

import com.example.myjcaddon.common.register.ModItems;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * 村民遗物管理器
 * 每隔200 ticks扫描所有类型为无业游民的村民，
 * 若主手无物品且随机概率命中，则随机赋予一件遗物。
 */
public final class VillagerRelicHandler {
    private VillagerRelicHandler() {}

    /* ==================== 常量 ==================== */
    private static final double RELIC_CHANCE = 0.055; // 5.5% 赋予概率
    /**
     * Separate from RelicHandler's counter, so the scan cycle does not depend on it.
     */
    private static int tickCounter = 0;

    /* ==================== 核心方法 ==================== */

    /**
     * 每 tick 调用一次，但内部每 200 tick 执行一次实际扫描。
     * @param server Minecraft 服务器实例
     */
    public static void tick(MinecraftServer server) {
        // Because of the post-increment, the first call (counter 0) scans, followed by calls 200,
        // 400 and so on.
        if (tickCounter++ % 200 != 0) return; // 非扫描周期跳过

        for (ServerLevel level : server.m_129785_()) {
            // 创建一个覆盖整个世界水平范围的碰撞箱（Y 限当前维度高度）
            AABB box = new AABB(
                    -3.0E7, level.m_141937_(), -3.0E7,
                    3.0E7, level.m_151558_(), 3.0E7
            );
            // 查找所有村民实体
            List<Villager> villagers = level.m_45976_(Villager.class, box);
            for (Villager villager : villagers) {
                tryGiveRelic(villager);
            }
        }
    }

    /**
     * 尝试给村民赋予一件遗物。
     * 满足以下所有条件时才赋予：
     *   1. 成年且职业为无业游民
     *   2. 主手为空
     *   3. 随机数 < RELIC_CHANCE (5.5%)
     *
     * @param entity 可能为村民的实体，非村民则忽略
     */
    public static void tryGiveRelic(LivingEntity entity) {
        if (!(entity instanceof Villager villager)) return;
        if (entity.m_9236_().m_5776_()) return;

        // 成年且无业游民
        if (villager.m_6162_()) return;
        VillagerData data = villager.m_7141_();
        // The profession is compared by reference against the f_35596_ instance.
        if (data.m_35571_() != VillagerProfession.f_35596_) return;

        // 主手为空
        if (!villager.m_21205_().m_41619_()) return;


        // 随机掷骰
        if (ThreadLocalRandom.current().nextDouble() >= RELIC_CHANCE) return;

        // 随机选择一件遗物
        Item[] relics = getRelicItems();
        // Each of the ten items has a 1 in 10 chance, so an eligible villager gets a particular
        // relic with 0.055 × 0.1 = 0.55% per scan.
        Item relic = relics[ThreadLocalRandom.current().nextInt(relics.length)];
        villager.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(relic));
    }

    /**
     * 返回所有遗物物品数组（用于随机抽取）。
     */
    private static Item[] getRelicItems() {
        // A new array is built on each call, so the item suppliers are read when a relic is given
        // rather than when the class loads.
        return new Item[]{
                ModItems.RAIN_SISTER_FEET.get(),
                ModItems.LIANGZI_STOMACH.get(),
                ModItems.NAILONG_CORPSE.get(),
                ModItems.TAFFI_VOCAL_CORDS.get(),
                ModItems.ZHANG_XUEFENG_HEART.get(),
                ModItems.MA_GUOCHENG_BRAIN.get(),
                ModItems.KOBE_RIGHT_ARM.get(),
                ModItems.HAOCHEN_HAND.get(),
                ModItems.SIX_SEVEN_EARS.get(),
                ModItems.SUN_XIAOCHUAN_SPINE.get()
        };
    }
}
