// Stand-in for mod.azure.azurelib.animation.dispatch.command.AzCommand (AzureLib): an animation order; sending it records it
// as the entity's current command (by UUID, so the server entity and its client copy share it).
package mod.azure.azurelib.animation.dispatch.command;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;
import net.minecraft.world.entity.Entity;

public final class AzCommand {
    private static final Map<UUID, AzCommand> SENT = new ConcurrentHashMap<>();

    public final String controller;
    public final String animation;
    public final AzPlayBehaviors behavior;

    private AzCommand(String controller, String animation, AzPlayBehaviors behavior) {
        this.controller = controller;
        this.animation = animation;
        this.behavior = behavior;
    }

    public static AzCommand create(String controller, String animation, AzPlayBehaviors behavior) {
        return new AzCommand(controller, animation, behavior);
    }

    public void sendForEntity(Entity entity) {
        SENT.put(entity.m_20148_(), this);
    }

    /** The last command sent for the entity, or null. */
    public static AzCommand lastSent(Entity entity) {
        return SENT.get(entity.m_20148_());
    }

    @Override
    public String toString() {
        return controller + "/" + animation + " (" + behavior + ")";
    }
}
