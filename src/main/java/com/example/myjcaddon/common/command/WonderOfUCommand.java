/*
 * Registers the /jcwon command tree, which lets a command source view and change the
 * WonderOfUConfig settings at runtime: difficulty, AI level, and per-skill cooldowns for two skill
 * sets, wou and d4c. Each handler reads its arguments and either writes into the shared object
 * from WonderOfUConfig.get() or calls a WonderOfUConfig method. It then saves where needed and
 * replies to the source. Handlers return 1 on success; only the two cooldown setters can return 0,
 * for an unknown skill name.
 */
package com.example.myjcaddon.common.command;

import com.example.myjcaddon.common.config.WonderOfUConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class WonderOfUCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate m_6761_(2) gates the whole tree, since every branch hangs off
        // this root. Despite their deeper indentation, the ai, wou and d4c branches are chained on
        // the jcwon root just like difficulty, reload and info. All six are therefore sibling
        // subcommands, for example /jcwon wou barrage 40.
        dispatcher.register(
            Commands.m_82127_("jcwon")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("difficulty")
                    .then(Commands.m_82127_("upper")
                        .executes(ctx -> setDifficulty(ctx, "upper"))
                    )
                    .then(Commands.m_82127_("middle")
                        .executes(ctx -> setDifficulty(ctx, "middle"))
                    )
                    .then(Commands.m_82127_("lower")
                        .executes(ctx -> setDifficulty(ctx, "lower"))
                    )
                )
                .then(Commands.m_82127_("reload")
                    .executes(WonderOfUCommand::reload)
                )
                .then(Commands.m_82127_("info")
                    .executes(WonderOfUCommand::showInfo)
                )
                    .then(Commands.m_82127_("ai")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 100))
                            .executes(WonderOfUCommand::setAILevel)
                        )
                    )
                    .then(Commands.m_82127_("wou")
                        .then(Commands.m_82129_("skill", StringArgumentType.string())
                            .then(Commands.m_82129_("value", IntegerArgumentType.integer(0))
                                .executes(WonderOfUCommand::setWouCd)
                            )
                        )
                    )
                    .then(Commands.m_82127_("d4c")
                        .then(Commands.m_82129_("skill", StringArgumentType.string())
                            .then(Commands.m_82129_("value", IntegerArgumentType.integer(0))
                                .executes(WonderOfUCommand::setD4cCd)
                            )
                        )
                    )
        );
    }

    /**
     * diff is passed through unchecked; only upper, middle and lower can reach it, because each is
     * a fixed literal branch. The saved claim in the reply depends on
     * WonderOfUConfig.setDifficulty persisting the value.
     */
    private static int setDifficulty(CommandContext<CommandSourceStack> ctx, String diff) {
        WonderOfUConfig.setDifficulty(diff);
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("AI强度已设置为: " + diff + " (已保存)"),
            false
        );
        return 1;
    }

    private static int reload(CommandContext<CommandSourceStack> ctx) {
        WonderOfUConfig.reload();
        // The reply is sent after reload() returns, with no check of its outcome.
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("配置文件已重新加载"),
            false
        );
        return 1;
    }

    private static int setAILevel(CommandContext<CommandSourceStack> ctx) {
        // IntegerArgumentType.integer(1, 100) already rejects values outside 1 to 100 during
        // parsing, so no range check is needed here.
        int value = IntegerArgumentType.getInteger(ctx, "value");
        WonderOfUConfig.get().baseAILevel = value;
        // The field is written on the shared config object first and then saved, so save has to
        // follow the assignment to persist it.
        WonderOfUConfig.save();
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("奇迹AI等级已设置为 " + value + " (已保存)"),
            false
        );
        return 1;
    }

    private static int setWouCd(CommandContext<CommandSourceStack> ctx) {
        String skill = StringArgumentType.getString(ctx, "skill");
        int value = IntegerArgumentType.getInteger(ctx, "value");
        WonderOfUConfig cfg = WonderOfUConfig.get();
        String label;
        // Skill names match case-insensitively through toLowerCase(), so Barrage and BARRAGE both
        // hit barrage. An unknown name returns 0 before any field is set or save runs. label is
        // assigned once on every non-returning path, which keeps it effectively final for the
        // reply lambda.
        switch (skill.toLowerCase()) {
            case "light": cfg.lightCd = value; label = "普攻"; break;
            case "heavy": cfg.heavyCd = value; label = "重击"; break;
            case "barrage": cfg.barrageCd = value; label = "连打"; break;
            case "special1": cfg.special1Cd = value; label = "一技能"; break;
            case "special2": cfg.special2Cd = value; label = "二技能"; break;
            case "special3": cfg.special3Cd = value; label = "三技能"; break;
            case "ultimate": cfg.ultimateCd = value; label = "大招"; break;
            case "utility": cfg.utilityCd = value; label = "辅助"; break;
            default:
                ctx.getSource().m_81352_(Component.m_237113_("未知技能: " + skill + " (可用: light/heavy/barrage/special1/special2/special3/ultimate/utility)"));
                return 0;
        }
        WonderOfUConfig.save();
        // Cooldowns are stored in ticks and shown in seconds at 20 ticks per second, so a value of
        // 30 prints 1.5; the parser already keeps value at 0 or above.
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("奇迹于你 " + label + " CD已设置为 " + value + " ticks (" + (value / 20.0) + "秒)"),
            false
        );
        return 1;
    }

    /**
     * Same shape as setWouCd but writes the d4c-prefixed fields. The skill names accepted here,
     * the names listed in its error message, and the lines showInfo prints for them all have to
     * stay in step.
     */
    private static int setD4cCd(CommandContext<CommandSourceStack> ctx) {
        String skill = StringArgumentType.getString(ctx, "skill");
        int value = IntegerArgumentType.getInteger(ctx, "value");
        WonderOfUConfig cfg = WonderOfUConfig.get();
        String label;
        switch (skill.toLowerCase()) {
            case "light": cfg.d4cLightCd = value; label = "普攻"; break;
            case "heavy": cfg.d4cHeavyCd = value; label = "重击"; break;
            case "barrage": cfg.d4cBarrageCd = value; label = "连打"; break;
            case "special1": cfg.d4cSpecial1Cd = value; label = "一技能(插旗)"; break;
            case "special2": cfg.d4cSpecial2Cd = value; label = "二技能"; break;
            case "special3": cfg.d4cSpecial3Cd = value; label = "三技能"; break;
            case "ultimate": cfg.d4cUltimateCd = value; label = "大招(黄金壁垒)"; break;
            case "utility": cfg.d4cUtilityCd = value; label = "辅助"; break;
            default:
                ctx.getSource().m_81352_(Component.m_237113_("未知技能: " + skill + " (可用: light/heavy/barrage/special1/special2/special3/ultimate/utility)"));
                return 0;
        }
        WonderOfUConfig.save();
        ctx.getSource().m_288197_(
            () -> Component.m_237113_("爱之列车 " + label + " CD已设置为 " + value + " ticks (" + (value / 20.0) + "秒)"),
            false
        );
        return 1;
    }

    /**
     * Builds one multi-line Component from the current config fields: general AI settings first,
     * then a block of wou cooldowns and a block of d4c cooldowns, then a usage line.
     */
    private static int showInfo(CommandContext<CommandSourceStack> ctx) {
        WonderOfUConfig cfg = WonderOfUConfig.get();
        ctx.getSource().m_288197_(
            () -> Component.m_237113_(
                "=== 奇迹于你配置 ===\n" +
                "AI强度: " + cfg.difficulty + " | AI等级: " + cfg.baseAILevel + "\n" +
                "搜索范围: " + cfg.searchRange + " | 攻击距离: " + cfg.attackRange + "\n" +
                "移动速度: " + cfg.moveSpeed + " | 攻击间隔: " + cfg.attackCooldown + "t\n" +
                "--- 奇迹于你 技能CD ---\n" +
                "普攻: " + cfg.lightCd + " | 重击: " + cfg.heavyCd + "\n" +
                "连打: " + cfg.barrageCd + " | 一技能: " + cfg.special1Cd + "\n" +
                "二技能: " + cfg.special2Cd + " | 三技能: " + cfg.special3Cd + "\n" +
                "大招: " + cfg.ultimateCd + " | 辅助: " + cfg.utilityCd + "\n" +
                "--- 爱之列车 技能CD ---\n" +
                "普攻: " + cfg.d4cLightCd + " | 重击: " + cfg.d4cHeavyCd + "\n" +
                "连打: " + cfg.d4cBarrageCd + " | 一技能: " + cfg.d4cSpecial1Cd + "\n" +
                "二技能: " + cfg.d4cSpecial2Cd + " | 三技能: " + cfg.d4cSpecial3Cd + "\n" +
                "大招: " + cfg.d4cUltimateCd + " | 辅助: " + cfg.d4cUtilityCd + "\n" +
                "用法: /jcwon ai <1-100> | /jcwon wou <skill> <value> | /jcwon d4c <skill> <value>"
            ),
            false
        );
        return 1;
    }
}
