// Stand-in for dev.architectury.networking.simple.SimpleNetworkManager (Architectury): registers a mod's message types.
package dev.architectury.networking.simple;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;

public class SimpleNetworkManager {
    private final String namespace;
    private final Set<String> ids = new HashSet<>();

    private SimpleNetworkManager(String namespace) {
        this.namespace = namespace;
    }

    public static SimpleNetworkManager create(String namespace) {
        return new SimpleNetworkManager(namespace);
    }

    /**
     * This stub only builds the id and checks for duplicates. Architectury also registers a
     * network receiver for the message.
     */
    public MessageType registerS2C(String id, Function<FriendlyByteBuf, ? extends BaseS2CMessage> decoder) {
        if (!ids.add(id)) throw new IllegalArgumentException("Message " + namespace + ":" + id + " registered twice");
        return new MessageType(namespace + ":" + id, decoder);
    }

    public MessageType registerC2S(String id, Function<FriendlyByteBuf, ? extends BaseC2SMessage> decoder) {
        if (!ids.add(id)) throw new IllegalArgumentException("Message " + namespace + ":" + id + " registered twice");
        return new MessageType(namespace + ":" + id, decoder);
    }
}
