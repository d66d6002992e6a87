// Stand-in for net.minecraft.client.model.geom.LayerDefinitions (Minecraft): plain meshes for the vanilla layers the mod bakes.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class LayerDefinitions {
    /**
     * Only the layers put here are defined, some sharing one definition object; Minecraft's
     * version returns an immutable map with an entry for every vanilla layer.
     */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        LayerDefinition humanoid = LayerDefinition.m_171565_(HumanoidModel.createMesh(), 64, 64);
        LayerDefinition player = LayerDefinition.m_171565_(PlayerModel.createMesh(), 64, 64);
        for (ModelLayerLocation l : new ModelLayerLocation[] {ModelLayers.f_171223_, ModelLayers.f_171228_, ModelLayers.f_171236_, ModelLayers.f_171142_}) {
            roots.put(l, humanoid);
        }
        roots.put(ModelLayers.f_171162_, player);
        roots.put(ModelLayers.f_171206_, player);
        roots.put(ModelLayers.f_171285_, creeper());
        roots.put(ModelLayers.f_171241_, chain("cube", 1, 8, 8, 8));
        roots.put(ModelLayers.f_171150_, ghast());
        roots.put(ModelLayers.SILVERFISH, chain("segment", 7, 3, 3, 2));
        return roots;
    }

    /**
     * Boxes here are centred on the part's pivot with no texture offsets, so the meshes in this
     * class do not match Minecraft's geometry or UV layout.
     */
    private static CubeListBuilder box(float w, float h, float d) {
        return CubeListBuilder.m_171558_().m_171481_(-w / 2, -h / 2, -d / 2, w, h, d);
    }

    private static LayerDefinition creeper() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", box(8, 8, 8), PartPose.m_171419_(0, 2, 0));
        root.m_171599_("body", box(8, 12, 4), PartPose.m_171419_(0, 12, 0));
        String[] legs = {"right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg"};
        for (int i = 0; i < 4; i++) {
            root.m_171599_(legs[i], box(4, 6, 4), PartPose.m_171419_(i % 2 == 0 ? -2 : 2, 21, i < 2 ? 4 : -4));
        }
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private static LayerDefinition ghast() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("body", box(16, 16, 16), PartPose.m_171419_(0, 16, 0));
        for (int i = 0; i < 9; i++) {
            root.m_171599_("tentacle" + i, box(2, 9, 2), PartPose.m_171419_((i % 3 - 1) * 5, 28, (i / 3 - 1) * 5));
        }
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /** Parts in a row along z, each the given size (slime: one cube, silverfish: segments). */
    private static LayerDefinition chain(String name, int count, float w, float h, float d) {
        MeshDefinition mesh = new MeshDefinition();
        for (int i = 0; i < count; i++) {
            mesh.m_171576_().m_171599_(count == 1 ? name : name + i, box(w, h, d), PartPose.m_171419_(0, 24 - h / 2, (i - count / 2) * d));
        }
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
}
