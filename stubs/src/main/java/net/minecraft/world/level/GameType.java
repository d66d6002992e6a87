// Stand-in for net.minecraft.world.level.GameType (Minecraft): a player's game mode.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
