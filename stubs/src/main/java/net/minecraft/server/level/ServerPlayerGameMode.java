// Stand-in for net.minecraft.server.level.ServerPlayerGameMode (Minecraft): a server player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.f_9245_ = player; }

    public GameType m_9290_() { return gameType; }

    /**
     * Only stores the mode; Minecraft also keeps the previous mode and updates the player's
     * abilities.
     */
    public boolean m_143473_(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        return true;
    }
}
