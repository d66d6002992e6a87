// Stand-in for dev.architectury.networking.NetworkManager (Architectury): the context a received packet is handled in.
package dev.architectury.networking;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class NetworkManager {
    /** Handling context on the receiving side; queued work runs on the receiver's game thread (here: at once). */
    @FunctionalInterface
    public interface PacketContext {
        void queue(Runnable work);

        /** The receiving client's player; a server-side context gives the sender. */
        default Player getPlayer() { return Minecraft.m_91087_().f_91074_; }
    }
}
