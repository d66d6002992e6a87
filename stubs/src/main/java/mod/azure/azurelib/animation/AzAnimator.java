// Stand-in for mod.azure.azurelib.animation.AzAnimator (AzureLib): holds the controllers a subclass registers; no keyframes are evaluated.
package mod.azure.azurelib.animation;

import mod.azure.azurelib.animation.controller.AzAnimationControllerContainer;
import net.minecraft.resources.ResourceLocation;

public abstract class AzAnimator<T> {
    private AzAnimationControllerContainer<T> container;

    public abstract void registerControllers(AzAnimationControllerContainer<T> container);

    public abstract ResourceLocation getAnimationLocation(T animatable);

    public AzAnimationControllerContainer<T> getAnimationControllerContainer() {
        if (container == null) {
            container = new AzAnimationControllerContainer<>();
            registerControllers(container);
        }
        return container;
    }

    /** Brings the controllers up to date with what was ordered for the animatable. */
    public abstract void animate(T animatable);
}
