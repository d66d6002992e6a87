// Stand-in for mod.azure.azurelib.render.item.AzItemRendererConfig (AzureLib): model and texture of an item renderer.
package mod.azure.azurelib.render.item;

import net.minecraft.resources.ResourceLocation;

public class AzItemRendererConfig {
    final ResourceLocation model;
    final ResourceLocation texture;
    final boolean newOffset;

    private AzItemRendererConfig(Builder b) {
        model = b.model;
        texture = b.texture;
        newOffset = b.newOffset;
    }

    public static Builder builder(ResourceLocation model, ResourceLocation texture) {
        return new Builder(model, texture);
    }

    public static class Builder {
        private final ResourceLocation model;
        private final ResourceLocation texture;
        private boolean newOffset;

        private Builder(ResourceLocation model, ResourceLocation texture) {
            this.model = model;
            this.texture = texture;
        }

        public Builder useNewOffset(boolean newOffset) {
            this.newOffset = newOffset;
            return this;
        }

        public AzItemRendererConfig build() {
            return new AzItemRendererConfig(this);
        }
    }
}
