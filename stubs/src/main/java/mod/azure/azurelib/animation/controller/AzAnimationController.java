// Stand-in for mod.azure.azurelib.animation.controller.AzAnimationController (AzureLib): a named controller and the animation it plays.
package mod.azure.azurelib.animation.controller;

import mod.azure.azurelib.animation.AzAnimator;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;

public class AzAnimationController<T> {
    public final String name;
    private String animation;
    private AzPlayBehaviors behavior;

    private AzAnimationController(String name) {
        this.name = name;
    }

    public static <T> Builder<T> builder(AzAnimator<T> animator, String name) {
        return new Builder<>(name);
    }

    public void play(String animation, AzPlayBehaviors behavior) {
        this.animation = animation;
        this.behavior = behavior;
    }

    /** "name/animation (behavior)", or "name/-" before anything played. */
    @Override
    public String toString() {
        return animation == null ? name + "/-" : name + "/" + animation + " (" + behavior + ")";
    }

    public static class Builder<T> {
        private final String name;

        private Builder(String name) {
            this.name = name;
        }

        public AzAnimationController<T> build() {
            return new AzAnimationController<>(name);
        }
    }
}
