/*
 * Puts five alternative props (chair, umbrella, steel pipe, car and airplane door) under one root,
 * so a single baked layer serves every calamity projectile. createBodyLayer calls the five build
 * methods to add each prop as a named child of the root on a 32 by 32 texture. The constructor
 * then looks those children up by the same names. Each frame, m_6973_ hides all five, shows the
 * one matching the entity's type id and sets that prop's rotation fields from its age and speed.
 * m_7695_ then draws from the root, so only the visible prop appears.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.stand.wonderofu.CalamityProjectileEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Calamity Projectile Entity 几何模型。
 *
 * 按 typeId 切换显示的子部件：
 *   0 椅子 → 仅显示 chair
 *   1 雨伞 → 仅显示 umbrella
 *   2 钢管 → 仅显示 steel_pipe
 *   3 汽车 → 仅显示 car
 *   4 飞机门 → 仅显示 airplane_door
 *
 * 动画（由 setupAnim 驱动）：
 *   椅子、汽车的晃动幅度随速度增大，速度越小晃动越轻
 */
public class CalamityProjectileModel extends EntityModel<CalamityProjectileEntity> {

    /**
     * These ids are compared with getProjectileTypeId here and in CalamityProjectileRenderer,
     * which uses them to pick the texture and the scale. Any other id falls back to the chair in
     * both places.
     */
    public static final int TYPE_CHAIR = 0;
    public static final int TYPE_UMBRELLA = 1;
    public static final int TYPE_STEEL_PIPE = 2;
    public static final int TYPE_CAR = 3;
    public static final int TYPE_AIRPLANE_DOOR = 4;

    /**
     * The root is kept so that m_7695_ can draw the whole tree in one call. The five fields below
     * are its children and are toggled and rotated every frame.
     */
    private final ModelPart root;

    private final ModelPart chair;
    private final ModelPart umbrella;
    private final ModelPart steelPipe;
    private final ModelPart car;
    private final ModelPart airplaneDoor;

    public CalamityProjectileModel(ModelPart root) {
        this.root = root;
        // Each lookup string has to match exactly the name that the matching build method gives
        // its group.
        this.chair = root.m_171324_("chair");
        this.umbrella = root.m_171324_("umbrella");
        this.steelPipe = root.m_171324_("steel_pipe");
        this.car = root.m_171324_("car");
        this.airplaneDoor = root.m_171324_("airplane_door");
    }

    /**
     * 创建完整的 LayerDefinition（含所有物体部件），用于模型烘焙。
     * 所有子模型都定义在这一个 mesh 中，运行时通过 visible 控制只渲染一个。
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        buildChair(root);
        buildUmbrella(root);
        buildSteelPipe(root);
        buildCar(root);
        buildAirplaneDoor(root);
        // All five props share this one 32 by 32 texture size, so each prop's texture has to fit
        // the offsets laid out in the build methods.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    // ==================== 椅子 — 座椅+靠背+4条腿 ====================
    private static void buildChair(PartDefinition root) {
        // The group itself has no cubes and sits at the origin; it only serves as the pivot that
        // m_6973_ rotates, and all its children move with it. The back rest uses pivot z -4 with
        // box z -1..1, so it covers z -5..-3 and rises from y 1, just above the seat's top face.
        PartDefinition chair = root.m_171599_("chair",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));

        // 坐垫 8×2×8
        chair.m_171599_("seat",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-4f, -1f, -4f, 8f, 2f, 8f),
                PartPose.m_171419_(0f, 0f, 0f));

        // 靠背 8×8×2，放在后方
        chair.m_171599_("back",
                CubeListBuilder.m_171558_().m_171514_(0, 10)
                        .m_171481_(-4f, 1f, -1f, 8f, 8f, 2f),
                PartPose.m_171419_(0f, 0f, -4f));

        // 4条腿（2×6×2），从座椅四角伸出
        // FL: 前左, FR: 前右, BL: 后左, BR: 后右
        chair.m_171599_("leg_fl",
                CubeListBuilder.m_171558_().m_171514_(20, 10)
                        .m_171481_(-1f, -6f, -1f, 2f, 6f, 2f),
                PartPose.m_171419_(-3f, -1f, -3f));

        // Each leg box runs from -1 to 1 around its pivot. A pivot at x 3 therefore covers x 2..4,
        // flush with the seat's edge at 4. Pivot y -1 with box y -6..0 places the leg at y -7..-1,
        // starting at the seat's lower face.
        chair.m_171599_("leg_fr",
                CubeListBuilder.m_171558_().m_171514_(20, 10)
                        .m_171481_(-1f, -6f, -1f, 2f, 6f, 2f),
                PartPose.m_171419_(3f, -1f, -3f));

        chair.m_171599_("leg_bl",
                CubeListBuilder.m_171558_().m_171514_(20, 10)
                        .m_171481_(-1f, -6f, -1f, 2f, 6f, 2f),
                PartPose.m_171419_(-3f, -1f, 3f));

        // The back legs use z 3 against the front legs' -3, so the four legs sit mirrored at the
        // seat's corners.
        chair.m_171599_("leg_br",
                CubeListBuilder.m_171558_().m_171514_(20, 10)
                        .m_171481_(-1f, -6f, -1f, 2f, 6f, 2f),
                PartPose.m_171419_(3f, -1f, 3f));
    }

    // ==================== 雨伞 — 伞面+四片伞缘+伞柄 ====================
    private static void buildUmbrella(PartDefinition root) {
        // The canopy top sits at y 3 with box y -1..1, so it spans y 2..4. The four edge panels
        // sit at its rim and tilt by ±0.5 rad. The handle (pivot -3, height 6) spans y -3..3, and
        // handle_tip covers y -4..-3 directly below it.
        PartDefinition umbrella = root.m_171599_("umbrella",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));

        // 伞面顶部
        umbrella.m_171599_("canopy_top",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-4f, -1f, -4f, 8f, 2f, 8f),
                PartPose.m_171419_(0f, 3f, 0f));

        // 伞缘四片 — 倾斜形成弧度
        // N片
        umbrella.m_171599_("panel_n",
                CubeListBuilder.m_171558_().m_171514_(0, 10)
                        .m_171481_(-3f, 0f, -1f, 6f, 2f, 2f),
                PartPose.m_171423_(0f, 2f, 4f, 0.5f, 0f, 0f));
        // S片
        umbrella.m_171599_("panel_s",
                CubeListBuilder.m_171558_().m_171514_(0, 10)
                        .m_171481_(-3f, 0f, -1f, 6f, 2f, 2f),
                PartPose.m_171423_(0f, 2f, -4f, -0.5f, 0f, 0f));
        // E片
        umbrella.m_171599_("panel_e",
                CubeListBuilder.m_171558_().m_171514_(0, 10)
                        .m_171481_(-1f, 0f, -3f, 2f, 2f, 6f),
                PartPose.m_171423_(4f, 2f, 0f, 0f, 0f, -0.5f));
        // W片
        umbrella.m_171599_("panel_w",
                CubeListBuilder.m_171558_().m_171514_(0, 10)
                        .m_171481_(-1f, 0f, -3f, 2f, 2f, 6f),
                PartPose.m_171423_(-4f, 2f, 0f, 0f, 0f, 0.5f));

        // 伞柄
        umbrella.m_171599_("handle",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.5f, 0f, -0.5f, 1f, 6f, 1f),
                PartPose.m_171419_(0f, -3f, 0f));

        // 伞柄末端
        umbrella.m_171599_("handle_tip",
                CubeListBuilder.m_171558_().m_171514_(8, 16)
                        .m_171481_(-1f, 0f, -1f, 2f, 1f, 2f),
                PartPose.m_171419_(0f, -4f, 0f));
    }

    // ==================== 钢管 — 细长单根 ====================
    private static void buildSteelPipe(PartDefinition root) {
        // The body runs along z from -6 to 6. cap_front is offset by -6 with box z -1..0, so it
        // covers z -7..-6 just past the front end. cap_back mirrors this at z 6..7. The caps are 3
        // units wide against the body's 2, so they stand out by 0.5 on every side.
        PartDefinition pipe = root.m_171599_("steel_pipe",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));

        // 主体 2×2×12（细长）
        pipe.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-1f, -1f, -6f, 2f, 2f, 12f),
                PartPose.m_171419_(0f, 0f, 0f));

        // 两端（前后各一个管帽）
        pipe.m_171599_("cap_front",
                CubeListBuilder.m_171558_().m_171514_(0, 14)
                        .m_171481_(-1.5f, -1.5f, -1f, 3f, 3f, 1f),
                PartPose.m_171419_(0f, 0f, -6f));

        pipe.m_171599_("cap_back",
                CubeListBuilder.m_171558_().m_171514_(0, 14)
                        .m_171481_(-1.5f, -1.5f, 0f, 3f, 3f, 1f),
                PartPose.m_171419_(0f, 0f, 6f));
    }

    // ==================== 汽车 — 车身+车顶+4个轮子 ====================
    private static void buildCar(PartDefinition root) {
        // The body spans x -5..5, y -2..2 and z -3..3. The roof uses pivot y 2 with box y 0..3, so
        // it covers y 2..5 and rests on the body's y 2 face.
        PartDefinition car = root.m_171599_("car",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));

        // 车身 10(长)×4(高)×6(宽)
        car.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-5f, -2f, -3f, 10f, 4f, 6f),
                PartPose.m_171419_(0f, 0f, 0f));

        // 车顶 8×3×6
        car.m_171599_("roof",
                CubeListBuilder.m_171558_().m_171514_(0, 10)
                        .m_171481_(-4f, 0f, -3f, 8f, 3f, 6f),
                PartPose.m_171419_(0f, 2f, 0f));

        // 轮子 4×4×2 ×4
        car.m_171599_("wheel_fl",
                CubeListBuilder.m_171558_().m_171514_(0, 19)
                        .m_171481_(-2f, -2f, -1f, 4f, 4f, 2f),
                PartPose.m_171419_(-5f, -2f, -3f));

        // The wheel pivots at x ±5, y -2, z ±3 coincide with the body's four lower corners. Each
        // 4×4×2 wheel is centred on its pivot, so it straddles a corner, half inside the body.
        car.m_171599_("wheel_fr",
                CubeListBuilder.m_171558_().m_171514_(0, 19)
                        .m_171481_(-2f, -2f, -1f, 4f, 4f, 2f),
                PartPose.m_171419_(5f, -2f, -3f));

        car.m_171599_("wheel_bl",
                CubeListBuilder.m_171558_().m_171514_(0, 19)
                        .m_171481_(-2f, -2f, -1f, 4f, 4f, 2f),
                PartPose.m_171419_(-5f, -2f, 3f));

        car.m_171599_("wheel_br",
                CubeListBuilder.m_171558_().m_171514_(0, 19)
                        .m_171481_(-2f, -2f, -1f, 4f, 4f, 2f),
                PartPose.m_171419_(5f, -2f, 3f));
    }

    // ==================== 飞机门 — 竖立门板 ====================
    private static void buildAirplaneDoor(PartDefinition root) {
        // The panel spans x -5..5, y -7..7 and z -0.5..0.5, centred on the group pivot.
        PartDefinition door = root.m_171599_("airplane_door",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));

        // 门板 10×14×1（宽10、高14、厚1）
        door.m_171599_("panel",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-5f, -7f, -0.5f, 10f, 14f, 1f),
                PartPose.m_171419_(0f, 0f, 0f));

        // 门窗
        door.m_171599_("window",
                CubeListBuilder.m_171558_().m_171514_(0, 15)
                        .m_171481_(-2f, -2f, 0f, 4f, 4f, 1f),
                PartPose.m_171419_(0f, 2f, 0.5f));

        // 铆钉条（上、下各一条）
        door.m_171599_("rivet_top",
                CubeListBuilder.m_171558_().m_171514_(0, 20)
                        .m_171481_(-4f, 0f, 0f, 8f, 1f, 1f),
                PartPose.m_171419_(0f, -6f, 0.5f));

        // The window and both rivet strips are offset to z 0.5 with boxes z 0..1, so they sit
        // proud of one face at z 0.5..1.5. The rivets cover y -6..-5 and 6..7, inside the panel's
        // y -7..7 span.
        door.m_171599_("rivet_bottom",
                CubeListBuilder.m_171558_().m_171514_(0, 20)
                        .m_171481_(-4f, 0f, 0f, 8f, 1f, 1f),
                PartPose.m_171419_(0f, 6f, 0.5f));
    }

    // ==================== Frame Callback — 动画 ====================

    /**
     * 第一步：隐藏全部子部件
     * 第二步：显示当前 typeId 对应的子部件
     * 第三步：驱动该部件的动画（部分按速度缩放）
     */
    @Override
    public void m_6973_(CalamityProjectileEntity entity,
                          float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {

        // 全部隐藏
        chair.f_104207_ = false;
        // All five parts are cleared first because the renderer keeps one model instance for every
        // projectile. Without this, a part made visible for an earlier entity would still be shown
        // when the next entity is drawn.
        umbrella.f_104207_ = false;
        steelPipe.f_104207_ = false;
        car.f_104207_ = false;
        airplaneDoor.f_104207_ = false;

        int type = entity.getProjectileTypeId();
        // 取实体当前速度大小
        float speed = (float) entity.m_20184_().m_82553_();

        // Only the chosen part's rotation fields are written in this switch.
        switch (type) {
            case TYPE_CHAIR: {
                chair.f_104207_ = true;
                // 晃动幅度随速度增大，最大 ±0.1rad
                float shake = clamp01(speed * 0.6f);
                // shake = clamp01(speed × 0.6) grows linearly and saturates at a speed of about
                // 1.67. For example, a speed of 0.5 gives shake 0.3, so this swing peaks at 0.1 ×
                // 0.3 = 0.03 rad and the next two at 0.018 and 0.036 rad. A chair at rest (speed
                // 0) does not move. The frequencies 0.3, 0.4 and 0.5 differ, so the three motions
                // drift out of phase.
                chair.f_104204_ = (float) Math.sin(ageInTicks * 0.3f) * 0.1f * shake;
                chair.f_104203_ = (float) Math.cos(ageInTicks * 0.4f) * 0.06f * shake;
                // 侧向摇摆
                chair.f_104205_ = (float) Math.sin(ageInTicks * 0.5f) * 0.12f * shake;
                break;
            }
            case TYPE_UMBRELLA: {
                umbrella.f_104207_ = true;
                // f_104204_ grows without limit with age, giving a steady spin of 0.25 rad per
                // tick, about one full turn every 25 ticks. The other two fields wobble at a fixed
                // ±0.15 and ±0.1 rad, whatever the speed.
                umbrella.f_104204_ = ageInTicks * 0.25f;              // 旋转掉落
                umbrella.f_104203_ = (float) Math.sin(ageInTicks * 0.3f) * 0.15f;   // 翻滚感
                umbrella.f_104205_ = (float) Math.cos(ageInTicks * 0.3f) * 0.1f;
                break;
            }
            case TYPE_STEEL_PIPE: {
                steelPipe.f_104207_ = true;
                steelPipe.f_104203_ = 0f;                             // 躺平
                // f_104203_ is set back to 0 every frame, while f_104204_ spins at 0.5 rad per
                // tick, about one turn every 12.6 ticks.
                steelPipe.f_104204_ = ageInTicks * 0.5f;              // 高速自转
                break;
            }
            case TYPE_CAR: {
                car.f_104207_ = true;
                float shake = clamp01(speed * 0.6f);
                // Uses the same clamp01(speed × 0.6) factor as the chair, but with smaller
                // amplitudes: 0.05 and 0.04 rad at full shake. Only two rotation fields are set,
                // and a car at rest holds still.
                car.f_104203_ = (float) Math.sin(ageInTicks * 0.6f) * 0.05f * shake;
                car.f_104205_ = (float) Math.sin(ageInTicks * 0.4f) * 0.04f * shake;
                break;
            }
            case TYPE_AIRPLANE_DOOR: {
                airplaneDoor.f_104207_ = true;
                // The door's motion does not depend on speed. f_104203_ swings ±0.3 rad with a
                // period of about 31 ticks (2π / 0.2), while f_104205_ turns continuously at 0.4
                // rad per tick.
                airplaneDoor.f_104203_ = (float) Math.sin(ageInTicks * 0.2f) * 0.3f; // 竖立+轻微摆动
                airplaneDoor.f_104205_ = ageInTicks * 0.4f;           // 翻转
                break;
            }
            default: {
                // Unknown ids show the chair without updating its rotation fields. This matches
                // the chair texture that CalamityProjectileRenderer picks for unknown ids.
                chair.f_104207_ = true;    // 默认显示椅子
                break;
            }
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                               int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Draws the whole tree from the root. The visibility flags set in m_6973_ leave only one
        // prop on screen, and the light, overlay and colour arguments pass unchanged to every
        // part.
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    private static float clamp01(float v) {
        // Limits v to 0..1: 1.2 becomes 1, -0.3 becomes 0, and 0.45 stays 0.45. Speed is a length,
        // so only the upper bound is reached here.
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
