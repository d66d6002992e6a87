// Stand-in for dev.architectury.networking.simple.BaseC2SMessage (Architectury): client-to-server message, written to a real
// FriendlyByteBuf and decoded again for the server-side handler, with the client's player on the server as the sender, recorded in its level.
package dev.architectury.networking.simple;

import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public abstract class BaseC2SMessage {
    public abstract MessageType getType();

    public abstract void write(FriendlyByteBuf buf);

    public abstract void handle(NetworkManager.PacketContext context);

    public void sendToServer() {
        Minecraft client = Minecraft.m_91087_();
        if (client == null || client.f_91074_ == null) return;
        ServerPlayer sender = client.f_91074_.f_108617_.serverPlayer();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        write(buf);
        BaseC2SMessage received = (BaseC2SMessage) getType().decoder.apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Message " + getType() + " left " + buf.readableBytes() + " bytes unread");
        sender.m_9236_().record("received " + getType() + " (" + buf.writerIndex() + " bytes) from " + sender.m_36316_().getName());
        received.handle(new NetworkManager.PacketContext() {
            // Queued work runs at once on this thread; Architectury defers it to the server
            // thread.
            @Override public void queue(Runnable work) { work.run(); }

            @Override public Player getPlayer() { return sender; }
        });
    }
}
