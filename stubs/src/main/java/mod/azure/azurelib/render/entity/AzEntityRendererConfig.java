// Stand-in for mod.azure.azurelib.render.entity.AzEntityRendererConfig (AzureLib): model, texture, scale and animator of an entity renderer.
package mod.azure.azurelib.render.entity;

import java.util.function.Supplier;
import mod.azure.azurelib.animation.AzAnimator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class AzEntityRendererConfig<T extends Entity> {
    final ResourceLocation model;
    final ResourceLocation texture;
    final float scale;
    private final Supplier<? extends AzAnimator<?>> animatorProvider;

    private AzEntityRendererConfig(Builder b) {
        model = b.model;
        texture = b.texture;
        scale = b.scale;
        animatorProvider = b.animatorProvider;
    }

    public static Builder builder(ResourceLocation model, ResourceLocation texture) {
        return new Builder(model, texture);
    }

    @SuppressWarnings("unchecked")
    AzAnimator<T> createAnimator() {
        return animatorProvider == null ? null : (AzAnimator<T>) animatorProvider.get();
    }

    public static class Builder {
        private final ResourceLocation model;
        private final ResourceLocation texture;
        private float scale = 1.0f;
        private Supplier<? extends AzAnimator<?>> animatorProvider;

        private Builder(ResourceLocation model, ResourceLocation texture) {
            this.model = model;
            this.texture = texture;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setAnimatorProvider(Supplier<? extends AzAnimator<?>> animatorProvider) {
            this.animatorProvider = animatorProvider;
            return this;
        }

        public <T extends Entity> AzEntityRendererConfig<T> build() {
            return new AzEntityRendererConfig<>(this);
        }
    }
}
