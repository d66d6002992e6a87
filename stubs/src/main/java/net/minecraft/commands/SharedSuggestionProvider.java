// Stand-in for net.minecraft.commands.SharedSuggestionProvider (Minecraft): a command source's permission check.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
    boolean m_6761_(int level);
}
