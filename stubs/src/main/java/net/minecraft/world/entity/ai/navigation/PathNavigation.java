// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft): a mob's path settings; no path finding here.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected boolean canFloat;
    protected boolean canOpenDoors;
    protected boolean canPassDoors = true;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; }

    /** Stops the current path: there is none to follow, so the mob's own motion is left as it is. */
    public void m_26573_() {}
}
