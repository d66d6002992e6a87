// Stand-in for dev.architectury.networking.simple.MessageType (Architectury): a registered message id and its decoder.
package dev.architectury.networking.simple;

import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;

public final class MessageType {
    private final String id;
    final Function<FriendlyByteBuf, ?> decoder;

    MessageType(String id, Function<FriendlyByteBuf, ?> decoder) {
        this.id = id;
        this.decoder = decoder;
    }

    @Override
    public String toString() {
        return id;
    }
}
