// Stand-in for net.minecraftforge.eventbus.api.SubscribeEvent (Forge): marks listener methods found by IEventBus.register.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {}
