// Stand-in for net.minecraft.world.level.pathfinder.BlockPathTypes (Minecraft): kinds of path node a mob weighs.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes { DANGER_FIRE, DAMAGE_FIRE, DAMAGE_OTHER }
