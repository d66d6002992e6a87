// Stand-in for mod.azure.azurelib.render.entity.AzEntityRenderer (AzureLib): runs the animator and records the geo model, texture,
// scale and playing animations as one part in the buffer; nothing is rasterised.
package mod.azure.azurelib.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.stream.Collectors;
import mod.azure.azurelib.animation.AzAnimator;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class AzEntityRenderer<T extends Entity> extends EntityRenderer<T> {
    private final AzEntityRendererConfig<T> config;
    private final AzAnimator<T> animator;

    public AzEntityRenderer(AzEntityRendererConfig<T> config, EntityRendererProvider.Context context) {
        super(context);
        this.config = config;
        this.animator = config.createAnimator();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return config.texture;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        String animation = "none";
        if (animator != null) {
            animator.animate(entity);
            animation = animator.getAnimationControllerContainer().getAll().stream()
                    .map(Object::toString).collect(Collectors.joining(", "));
        }
        poseStack.m_85836_();
        poseStack.m_85841_(config.scale, config.scale, config.scale);
        buffers.m_6299_(RenderType.entityCutoutNoCull(m_5478_(entity)))
                .part("geo " + config.model + " animation " + animation, 0, poseStack.pose());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }
}
