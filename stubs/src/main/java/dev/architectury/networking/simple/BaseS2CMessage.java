// Stand-in for dev.architectury.networking.simple.BaseS2CMessage (Architectury): server-to-client message, written to a real
// FriendlyByteBuf and decoded again for the client-side handler of the player's client (the local client, if it shows that player), recorded there.
package dev.architectury.networking.simple;

import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public abstract class BaseS2CMessage {
    public abstract MessageType getType();

    public abstract void write(FriendlyByteBuf buf);

    public abstract void handle(NetworkManager.PacketContext context);

    /**
     * Unlike Architectury, this stub throws IllegalStateException when the decoder leaves bytes
     * unread, and it runs the handler at once instead of queueing it on the client thread.
     */
    public void sendTo(ServerPlayer player) {
        Minecraft client = Minecraft.m_91087_();
        if (client == null || client.f_91074_ == null || !client.f_91074_.m_20148_().equals(player.m_20148_())) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        write(buf);
        BaseS2CMessage received = (BaseS2CMessage) getType().decoder.apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Message " + getType() + " left " + buf.readableBytes() + " bytes unread");
        client.f_91073_.record("received " + getType() + " (" + buf.writerIndex() + " bytes)");
        received.handle(Runnable::run);
    }

    public void sendToAll(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) sendTo(player);
    }

    public void sendToLevel(ServerLevel level) {
        for (Entity e : level.m_8583_()) {
            if (e instanceof ServerPlayer player) sendTo(player);
        }
    }
}
