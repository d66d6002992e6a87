// Stand-in for net.arna.jcraft.api.attack.MoveType (JCraft): a registered kind of move that can be read back from its numbers.
package net.arna.jcraft.api.attack;

public interface MoveType<M> {
    M read(float... values);
}
