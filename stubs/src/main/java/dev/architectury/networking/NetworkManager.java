// Stand-in for dev.architectury.networking.NetworkManager (Architectury): the context a received packet is handled in.
package dev.architectury.networking;

public class NetworkManager {
    /** Handling context on the receiving side; queued work runs on the receiver's game thread (here: at once). */
    @FunctionalInterface
    public interface PacketContext {
        void queue(Runnable work);
    }
}
