// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft): who runs a command; replies go to its player (or stdout) and to replies.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    private final String name;
    public final List<String> replies = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, String name) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    public MinecraftServer m_81377_() { return server; }

    public Entity m_81373_() { return entity; }

    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer player ? player : null; }

    @Override public boolean m_6761_(int level) { return permissionLevel >= level; }

    /**
     * allowLogging is ignored; Minecraft also broadcasts the message to operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { reply(message.get()); }

    /**
     * Failures keep plain styling here; Minecraft colours them red.
     */
    public void m_81352_(Component message) { reply(message); }

    private void reply(Component message) {
        replies.add(message.getString());
        if (entity instanceof Player player) player.m_213846_(message);
        else System.out.println("[" + name + "] " + message.getString());
    }
}
