// Stand-in for net.minecraft.client.model.ZombieVillagerModel (Minecraft): the humanoid model for zombie villagers.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieVillagerModel<T extends Zombie> extends HumanoidModel<T> {
    public ZombieVillagerModel(ModelPart root) { super(root); }
}
