// Stand-in for net.minecraft.world.entity.EntitySelector (Minecraft): common entity predicates.
package net.minecraft.world.entity;

import java.util.function.Predicate;
import net.minecraft.world.entity.player.Player;

public final class EntitySelector {
    public static final Predicate<Entity> f_20403_ = e -> e.m_6084_() && e instanceof LivingEntity;
    public static final Predicate<Entity> f_20406_ = e -> !(e instanceof Player p) || !(p.m_5833_() || p.m_7500_());

    private EntitySelector() {}
}
