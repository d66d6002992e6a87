// Stand-in for net.arna.jcraft.common.item.StandDiscItem (JCraft): a disc holding a stand (jcraft:stand_disc).
package net.arna.jcraft.common.item;

import net.minecraft.world.item.Item;

public class StandDiscItem extends Item {
    public StandDiscItem(Properties properties) { super(properties); }
}
