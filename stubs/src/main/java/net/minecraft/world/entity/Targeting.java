// Stand-in for net.minecraft.world.entity.Targeting (Minecraft): something that has a target.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public interface Targeting {
    @Nullable LivingEntity m_5448_();
}
