// Stand-in for net.minecraft.ChatFormatting (Minecraft): chat colours and styles a component may carry.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, DARK_GRAY, GRAY, GREEN, AQUA, RED, GOLD, YELLOW, WHITE, BOLD, ITALIC
}
