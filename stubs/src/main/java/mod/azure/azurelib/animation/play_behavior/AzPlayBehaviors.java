// Stand-in for mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors (AzureLib): how an animation plays out.
package mod.azure.azurelib.animation.play_behavior;

public enum AzPlayBehaviors { LOOP, PLAY_ONCE, HOLD_ON_LAST_FRAME }
