// Stand-in for mod.azure.azurelib.animation.impl.AzEntityAnimator (AzureLib): plays the entity's last AzCommand on its controller.
package mod.azure.azurelib.animation.impl;

import mod.azure.azurelib.animation.AzAnimator;
import mod.azure.azurelib.animation.controller.AzAnimationController;
import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import net.minecraft.world.entity.Entity;

public abstract class AzEntityAnimator<T extends Entity> extends AzAnimator<T> {
    @Override
    public void animate(T entity) {
        AzCommand command = AzCommand.lastSent(entity);
        if (command == null) return;
        AzAnimationController<T> controller = getAnimationControllerContainer().get(command.controller);
        if (controller != null) controller.play(command.animation, command.behavior);
    }
}
