// Stand-in for net.minecraft.client.model.SilverfishModel (Minecraft): the silverfish part tree, drawn as baked.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class SilverfishModel<T extends Entity> extends HierarchicalModel<T> {
    public SilverfishModel(ModelPart root) { super(root); }
}
