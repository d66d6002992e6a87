// Stand-in for net.minecraft.client.model.PlayerModel (Minecraft): the humanoid model with sleeves that follow the arms.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_, f_103375_;

    /**
     * The slim flag is ignored here; in Minecraft it picks the narrower arm boxes.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        f_103374_ = root.m_171324_("left_sleeve");
        f_103375_ = root.m_171324_("right_sleeve");
    }

    public static MeshDefinition createMesh() {
        MeshDefinition mesh = HumanoidModel.createMesh();
        for (int side = -1; side <= 1; side += 2) {
            mesh.m_171576_().m_171599_(side < 0 ? "right_sleeve" : "left_sleeve",
                    CubeListBuilder.m_171558_().m_171481_(-2.25f, -2.25f, -2.25f, 4.5f, 12.5f, 4.5f), PartPose.m_171419_(6 * side, 2, 0));
        }
        return mesh;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        follow(f_103374_, f_102812_);
        follow(f_103375_, f_102811_);
    }

    private static void follow(ModelPart sleeve, ModelPart arm) {
        sleeve.f_104203_ = arm.f_104203_;
        sleeve.f_104204_ = arm.f_104204_;
        sleeve.f_104205_ = arm.f_104205_;
    }
}
