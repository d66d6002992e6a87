// Stand-in for net.minecraft.world.entity.monster.Silverfish (Minecraft): a silverfish (plain monster here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Silverfish extends Monster {
    public Silverfish(EntityType<? extends Silverfish> type, Level level) { super(type, level); }
}
