// Stand-in for mod.azure.azurelib.render.item.AzItemRenderer (AzureLib): records the geo model and texture as one part in the buffer.
package mod.azure.azurelib.render.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class AzItemRenderer {
    private final AzItemRendererConfig config;

    public AzItemRenderer(AzItemRendererConfig config) {
        this.config = config;
    }

    /**
     * This stub ignores packedLight, unlike AzureLib, which lights the rendered model with it.
     */
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource source, int packedLight) {
        record("hand", context, poseStack, source);
    }

    public void renderByGui(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource source, int packedLight) {
        record("gui", context, poseStack, source);
    }

    private void record(String where, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource source) {
        String offset = config.newOffset ? " new_offset" : "";
        source.m_6299_(RenderType.entityCutoutNoCull(config.texture))
                .part("geo " + config.model + " " + where + " " + context + offset, 0, poseStack.pose());
    }
}
