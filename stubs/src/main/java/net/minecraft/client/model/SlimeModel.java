// Stand-in for net.minecraft.client.model.SlimeModel (Minecraft): the slime part tree, drawn as baked.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class SlimeModel<T extends Entity> extends HierarchicalModel<T> {
    public SlimeModel(ModelPart root) { super(root); }
}
