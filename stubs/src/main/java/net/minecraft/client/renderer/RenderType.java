// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft): names how a texture is drawn; no GPU state.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public final String name;
    public final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /**
     * Makes a new object on each call; Minecraft's returns one cached instance per texture.
     */
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    public static RenderType text(ResourceLocation font) { return new RenderType("text", font); }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}
