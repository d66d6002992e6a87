package com.example.myjcaddon.common.command;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myjcaddon.common.config.WonderOfUConfig;
import com.example.myjcaddon.forge.WonderOfUForge;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;

class WonderOfUCommandTest {

    @Test
    void jcwonInfoAnswersWithTheConfigValues() throws Exception {
        new WonderOfUForge();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack source = new CommandSourceStack(null, null, 4, "Server");

        dispatcher.execute("jcwon info", source);

        WonderOfUConfig cfg = WonderOfUConfig.get();
        String reply = String.join("\n", source.replies);
        assertTrue(reply.contains("AI等级: " + cfg.baseAILevel), reply);
        assertTrue(reply.contains("大招: " + cfg.d4cUltimateCd), reply);
    }
}
