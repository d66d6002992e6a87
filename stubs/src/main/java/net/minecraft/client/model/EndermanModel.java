// Stand-in for net.minecraft.client.model.EndermanModel (Minecraft): the humanoid model for endermen.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class EndermanModel<T extends LivingEntity> extends HumanoidModel<T> {
    public EndermanModel(ModelPart root) { super(root); }
}
