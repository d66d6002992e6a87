// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Forge): listener registration and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Listener whose event type is only known to the lambda: it gets every event its parameter type accepts. */
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** Delivers the event to each listener of its type in order; returns true when it was cancelled. */
    boolean post(Event event);
}
