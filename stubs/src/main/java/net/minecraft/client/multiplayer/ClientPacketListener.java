// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft): the client's link to the server; commands go to the runner the game gives it.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

public class ClientPacketListener {
    private final Consumer<String> commandRunner;

    /** commandRunner runs a command (without "/") on the server as this client's player. */
    public ClientPacketListener(Consumer<String> commandRunner) { this.commandRunner = commandRunner; }

    public void m_246623_(String command) { commandRunner.accept(command); }
}
