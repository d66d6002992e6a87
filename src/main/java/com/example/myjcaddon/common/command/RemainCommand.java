/*
 * Registers /remain detach, which removes equipped remains from the calling player one at a time.
 * With no argument, detachNext takes the first type in RemainTracker's set, and only once that set
 * is empty a joke relic in the m_21206_ slot. With a type argument, detachRemain targets that one
 * type or the word offhand. RemainHandler and RelicHandler do the detaching; this class picks the
 * target and reports the result.
 */
package com.example.myjcaddon.common.command;

import com.example.myjcaddon.common.register.ModItems;
import com.example.myjcaddon.common.relic.RelicHandler;
import com.example.myjcaddon.common.saint.RemainHandler;
import com.example.myjcaddon.common.saint.RemainTracker;
import com.example.myjcaddon.common.saint.SacredRemainType;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.EnumSet;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public class RemainCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("remain")
                .then(Commands.m_82127_("detach")
                    .executes(RemainCommand::detachNext)
                    .then(Commands.m_82129_("type", StringArgumentType.string())
                        .executes(RemainCommand::detachRemain)
                    )
                )
        );
    }

    private static int detachNext(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().m_230896_();
        // When the source has no player the command returns 0 without any message.
        if (player == null) return 0;

        EnumSet<SacredRemainType> remains = RemainTracker.getAll(player);
        boolean hasOffhand = !player.m_21206_().m_41619_();
        boolean isJokeRelic = isJokeRelic(player.m_21206_().m_41720_());

        // Counts tracked types plus one for an offhand joke relic; two tracked types and a joke
        // relic give 3, and only zero changes the flow.
        int total = remains.size() + (hasOffhand && isJokeRelic ? 1 : 0);
        if (total == 0) {
            ctx.getSource().m_81352_(Component.m_237113_("§c没有装备的遗体"));
            return 0;
        }

        // 每次只脱离一个
        if (!remains.isEmpty()) {
            // EnumSet iterates in the enum's declaration order, so repeated calls walk the
            // equipped types in that order, one per call.
            SacredRemainType type = remains.iterator().next();
            RemainHandler.detachSaintRemain(player, type);

            String name = getTypeName(type);
            ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a已脱离: " + name + " §7(蹲下+K继续脱离下一个)"),
                false
            );
        } else if (hasOffhand && isJokeRelic) {
            // The display name is read before detaching, so the message still has it if the detach
            // clears that slot.
            String itemName = player.m_21206_().m_41786_().getString();
            RelicHandler.detachOffhandRelic(player);

            ctx.getSource().m_288197_(
                () -> Component.m_237113_("§a已脱离: " + itemName),
                false
            );
        }
        return 1;
    }

    private static int detachRemain(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().m_230896_();
        if (player == null) return 0;

        String type = StringArgumentType.getString(ctx, "type").toLowerCase(Locale.ROOT);

        // offhand is checked before the enum lookup and goes straight to detachOffhandRelic,
        // returning 1 without checking what the slot holds.
        if (type.equals("offhand")) {
            RelicHandler.detachOffhandRelic(player);
            ctx.getSource().m_288197_(() -> Component.m_237113_("§a已脱离: 副手遗体"), false);
            return 1;
        }

        try {
            // The argument was lowercased for the offhand match, so it is uppercased again for
            // valueOf; left_arm and Left_Arm both become LEFT_ARM.
            SacredRemainType remainType = SacredRemainType.valueOf(type.toUpperCase(Locale.ROOT));

            if (!RemainTracker.has(player, remainType)) {
                ctx.getSource().m_81352_(Component.m_237113_("§c未装备此遗体"));
                return 0;
            }

            RemainHandler.detachSaintRemain(player, remainType);
            ctx.getSource().m_288197_(() -> Component.m_237113_("§a已脱离: " + getTypeName(remainType)), false);
            return 1;
        } catch (IllegalArgumentException e) {
            ctx.getSource().m_81352_(Component.m_237113_("§c未知遗体类型: " + type));
            return 0;
        }
    }

    /**
     * A switch expression over the enum without default must be exhaustive, so a new
     * SacredRemainType constant fails compilation until it gets a name here.
     */
    private static String getTypeName(SacredRemainType type) {
        return switch (type) {
            case LEFT_ARM -> "圣人遗体·左臂";
            case RIGHT_ARM -> "圣人遗体·右臂";
            case LEFT_LEG -> "圣人遗体·左腿";
            case RIGHT_LEG -> "圣人遗体·右腿";
            case TORSO -> "圣人遗体·躯干";
            case HEAD -> "圣人遗体·头部";
            case EYES -> "圣人遗体·眼睛";
            case HEART -> "圣人遗体·心脏";
            case SPINE -> "圣人遗体·脊椎";
        };
    }

    /**
     * Compares by identity against the registered items, looking each one up through get() on
     * every call.
     */
    private static boolean isJokeRelic(Item item) {
        return item == ModItems.RAIN_SISTER_FEET.get()
            || item == ModItems.LIANGZI_STOMACH.get()
            || item == ModItems.NAILONG_CORPSE.get()
            || item == ModItems.TAFFI_VOCAL_CORDS.get()
            || item == ModItems.ZHANG_XUEFENG_HEART.get()
            || item == ModItems.MA_GUOCHENG_BRAIN.get()
            || item == ModItems.KOBE_RIGHT_ARM.get()
            || item == ModItems.HAOCHEN_HAND.get()
            || item == ModItems.SIX_SEVEN_EARS.get()
            || item == ModItems.SUN_XIAOCHUAN_SPINE.get();
    }
}
