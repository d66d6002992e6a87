// Stand-in for net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer (JCraft): renders a stand by its type's model
// and texture (AzureLib stand-in: printed, not drawn).
package net.arna.jcraft.client.renderer.entity.stands;

import mod.azure.azurelib.render.entity.AzEntityRenderer;
import mod.azure.azurelib.render.entity.AzEntityRendererConfig;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class StandEntityRenderer<T extends StandEntity<?, ?>> extends AzEntityRenderer<T> {
    public StandEntityRenderer(EntityRendererProvider.Context context, StandType type) {
        super(AzEntityRendererConfig.builder(
                new ResourceLocation(type.getId().m_135827_(), "geo/" + type.getId().m_135815_() + ".geo.json"),
                new ResourceLocation(type.getId().m_135827_(), "textures/entity/stands/" + type.getId().m_135815_() + ".png")).<T>build(), context);
    }
}
