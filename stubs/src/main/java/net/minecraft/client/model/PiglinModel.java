// Stand-in for net.minecraft.client.model.PiglinModel (Minecraft): the player-shaped model for piglins.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

public class PiglinModel<T extends Mob> extends PlayerModel<T> {
    public PiglinModel(ModelPart root) { super(root, false); }
}
