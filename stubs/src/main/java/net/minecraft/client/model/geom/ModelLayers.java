// Stand-in for net.minecraft.client.model.geom.ModelLayers (Minecraft): the vanilla model layers the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Only ten layers are defined, each the main layer of a minecraft model; Minecraft's class defines
 * many more.
 */
public class ModelLayers {
    public static final ModelLayerLocation f_171285_ = main("creeper");
    public static final ModelLayerLocation f_171142_ = main("enderman");
    public static final ModelLayerLocation f_171150_ = main("ghast");
    public static final ModelLayerLocation f_171206_ = main("piglin");
    public static final ModelLayerLocation f_171162_ = main("player");
    public static final ModelLayerLocation f_171236_ = main("skeleton");
    public static final ModelLayerLocation f_171241_ = main("slime");
    public static final ModelLayerLocation f_171223_ = main("zombie");
    public static final ModelLayerLocation f_171228_ = main("zombie_villager");
    public static final ModelLayerLocation SILVERFISH = main("silverfish");

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), "main");
    }
}
