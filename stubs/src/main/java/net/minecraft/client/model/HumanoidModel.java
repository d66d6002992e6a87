// Stand-in for net.minecraft.client.model.HumanoidModel (Minecraft): head, body, arms and legs; head follows the look, arms swing with walking.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;
    public final ModelPart f_102808_, f_102809_, f_102811_, f_102812_;

    public HumanoidModel(ModelPart root) {
        this.root = root;
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
    }

    /** Head 8x8x8 (and the hat layer over it) on a 8x12x4 body, 4x12x4 arms and legs (pixels). */
    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -8, -4, 8, 8, 8), PartPose.ZERO);
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171481_(-4.5f, -8.5f, -4.5f, 9, 9, 9), PartPose.ZERO);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-4, 0, -2, 8, 12, 4), PartPose.ZERO);
        for (int side = -1; side <= 1; side += 2) {
            String name = side < 0 ? "right_" : "left_";
            // Arms pivot at x = ±6 with centred boxes, where Minecraft pivots at ±5 with offset
            // boxes; the extent matches but the rotation centres differ.
            root.m_171599_(name + "arm", CubeListBuilder.m_171558_().m_171481_(-2, -2, -2, 4, 12, 4), PartPose.m_171419_(6 * side, 2, 0));
            root.m_171599_(name + "leg", CubeListBuilder.m_171558_().m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(2 * side, 12, 0));
        }
        return mesh;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102808_.f_104204_ = (float) Math.toRadians(netHeadYaw);
        f_102808_.f_104203_ = (float) Math.toRadians(headPitch);
        float swing = (float) Math.cos(limbSwing * 0.6f) * limbSwingAmount;
        // Only the arms swing, in opposite directions; Minecraft's HumanoidModel also swings the
        // legs and applies crouch and attack poses.
        f_102811_.f_104203_ = swing;
        f_102812_.f_104203_ = -swing;
        f_102811_.f_104204_ = f_102811_.f_104205_ = f_102812_.f_104204_ = f_102812_.f_104205_ = 0;
        f_102809_.m_104315_(f_102808_);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }
}
