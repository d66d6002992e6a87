// Stand-in for net.arna.jcraft.common.util.StandAnimationState (JCraft): a stand state that can play its animation.
package net.arna.jcraft.common.util;

public interface StandAnimationState<E> {
    void playAnimation(E attacker);
}
