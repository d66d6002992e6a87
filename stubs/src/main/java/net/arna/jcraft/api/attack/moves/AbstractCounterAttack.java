// Stand-in for net.arna.jcraft.api.attack.moves.AbstractCounterAttack (JCraft): after its windup, a hit on the stand or its
// user calls counter(...) and cancels the hit; a window that ends unhit calls whiff(...).
package net.arna.jcraft.api.attack.moves;

import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractCounterAttack<A extends AbstractCounterAttack<A, E>, E extends StandEntity<?, ?>> extends AbstractMove<A, E> {
    protected AbstractCounterAttack(int cooldown, int windup, int duration, float moveDistance) {
        super(cooldown, windup, duration, moveDistance);
    }

    @Override
    public boolean isCounter() { return true; }

    /** Whether a hit now lands in the counter window (after the windup, before the move ends). */
    public boolean inWindow(int moveStun) { return moveStun < getDuration() - getWindup(); }

    /** The counter landed: the counter move ends here (subclasses add the punishment). */
    public void counter(E attacker, Entity countered, DamageSource counteredDamageSource) {
        attacker.cancelMove();
    }

    public abstract void whiff(E attacker, LivingEntity user);
}
