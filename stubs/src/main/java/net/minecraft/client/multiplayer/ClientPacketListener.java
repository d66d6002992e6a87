// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft): the client's link to the server; commands go to the runner the game gives it.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;
    private final Consumer<String> commandRunner;

    /** serverPlayer is this client's player on the server; commandRunner runs a command (without "/") there as that player. */
    public ClientPacketListener(ServerPlayer serverPlayer, Consumer<String> commandRunner) {
        this.serverPlayer = serverPlayer;
        this.commandRunner = commandRunner;
    }

    /** The player that packets from this client come from, on the server. */
    public ServerPlayer serverPlayer() { return serverPlayer; }

    /**
     * Runs at once; Minecraft sends a packet to the server.
     */
    public void m_246623_(String command) { commandRunner.accept(command); }
}
