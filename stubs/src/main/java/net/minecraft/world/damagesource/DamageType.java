// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft): a kind of damage, named by its message id.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
