/*
 * Carries Frost Traveler disguise state between server and clients over one SimpleNetworkManager
 * channel. Server code calls the static send helpers. Each helper builds a message, which write()
 * puts into a buffer. The receiver rebuilds it with the buffer constructor and applies it on the
 * game thread through context.queue. Three message types go to clients and update
 * FrostTravelerClientSync, and the fourth goes to the server and runs
 * DisguiseSystem.handleRightClick for the sender. The types are registered in static initializers,
 * so the class must be loaded, as calling register() does, before any message is sent.
 */
package com.example.myjcaddon.common.stand.frosttraveler;

import com.example.myjcaddon.client.FrostTravelerClientSync;

import dev.architectury.networking.NetworkManager;
import dev.architectury.networking.simple.BaseC2SMessage;
import dev.architectury.networking.simple.BaseS2CMessage;
import dev.architectury.networking.simple.MessageType;
import dev.architectury.networking.simple.SimpleNetworkManager;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class DisguiseNetworking {

    private DisguiseNetworking() {}

    /**
     * Every MessageType below is registered on this channel id; both sides run these same
     * registrations, so ids and their constructors must stay paired identically on client and
     * server.
     */
    private static final SimpleNetworkManager NET = SimpleNetworkManager.create("myjcaddon");

    /**
     * Each S2C type pairs an id with the buffer constructor the client uses to rebuild the
     * message.
     */
    private static final MessageType SET_DISGUISE = NET.registerS2C("set-disguise", SetDisguiseMessage::new);
    private static final MessageType MEAT_MIST    = NET.registerS2C("meat-mist",    MeatMistMessage::new);
    private static final MessageType MIST_SEAL    = NET.registerS2C("mist-seal",    MistSealMessage::new);
    /**
     * The only client-to-server type; its handler runs on the server with the sending player.
     */
    private static final MessageType DISGUISE_SKILL = NET.registerC2S("disguise-skill", DisguiseSkillMessage::new);

    public static void register() {
        // No-op — merely touching this class ensures SET_DISGUISE etc. are
        // registered with the SimpleNetworkManager before any traffic flows.
    }

    public static void broadcastDisguise(ServerLevel level, UUID playerUuid, DisguiseType type) {
        // A null type is sent as ordinal -1, which DisguiseType.byOrdinal turns back into null on
        // the client, so the handler removes the disguise instead of setting one.
        new SetDisguiseMessage(playerUuid, type == null ? -1 : type.ordinal()).sendToLevel(level);
    }

    public static void syncMeatMist(ServerPlayer player, float mist) {
        // Goes to this one player only; the value ends up in FrostTravelerClientSync.setLocalMist.
        new MeatMistMessage(mist).sendTo(player);
    }

    public static void broadcastMistSeal(ServerLevel level, UUID playerUuid, int sealTicks) {
        // A sealTicks of zero or less makes clients clear the seal rather than start one.
        new MistSealMessage(playerUuid, sealTicks).sendToLevel(level);
    }

    /** An empty-hand right-click is seen only by the client: it asks the server for the disguise skill. */
    public static void requestDisguiseSkill() {
        // No payload is sent; the server takes the player from the packet context.
        new DisguiseSkillMessage().sendToServer();
    }

    public static void syncAllDisguises(MinecraftServer server) {
        // Sends one message per online player to every client, so with three players each client
        // gets three messages, each carrying that player's current self-disguise or -1 when there
        // is none; players whose level passes the m_5776_ check are skipped.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (p.m_9236_().m_5776_()) continue;
            DisguiseType t = DisguiseSystem.getSelfDisguise(p);
            new SetDisguiseMessage(p.m_20148_(), t == null ? -1 : t.ordinal()).sendToAll(server);
        }
    }

    // ───────────────────────── Messages ─────────────────────────

    private static class SetDisguiseMessage extends BaseS2CMessage {
        private final UUID playerUuid;
        private final int typeOrdinal;          // -1 = clear

        SetDisguiseMessage(FriendlyByteBuf buf) {
            // Reads in the same order write() writes, UUID first and then the int; changing one
            // side without the other breaks decoding.
            this(buf.m_130259_(), buf.readInt());
        }

        SetDisguiseMessage(UUID playerUuid, int typeOrdinal) {
            this.playerUuid = playerUuid;
            this.typeOrdinal = typeOrdinal;
        }

        @Override public MessageType getType() { return SET_DISGUISE; }

        @Override
        public void write(FriendlyByteBuf buf) {
            buf.m_130077_(playerUuid);
            buf.writeInt(typeOrdinal);
        }

        @Override
        public void handle(NetworkManager.PacketContext context) {
            // Queued so the client-side change happens on the game thread rather than inside the
            // network handler.
            context.queue(() -> {
                // Any ordinal outside the enum's range, including -1, yields null and clears the
                // disguise.
                DisguiseType t = DisguiseType.byOrdinal(typeOrdinal);
                if (t == null) {
                    FrostTravelerClientSync.removeDisguise(playerUuid);
                } else {
                    FrostTravelerClientSync.setDisguise(playerUuid, t);
                }
            });
        }
    }

    private static class MeatMistMessage extends BaseS2CMessage {
        private final float mist;

        MeatMistMessage(FriendlyByteBuf buf) { this(buf.readFloat()); }

        MeatMistMessage(float mist) { this.mist = mist; }

        @Override public MessageType getType() { return MEAT_MIST; }

        @Override
        public void write(FriendlyByteBuf buf) { buf.writeFloat(mist); }

        @Override
        public void handle(NetworkManager.PacketContext context) {
            context.queue(() -> FrostTravelerClientSync.setLocalMist(mist));
        }
    }

    private static class MistSealMessage extends BaseS2CMessage {
        private final UUID playerUuid;
        private final int ticks;

        MistSealMessage(FriendlyByteBuf buf) {
            // Same field order as write(): UUID, then the tick count.
            this(buf.m_130259_(), buf.readInt());
        }

        MistSealMessage(UUID playerUuid, int ticks) {
            this.playerUuid = playerUuid;
            this.ticks = ticks;
        }

        @Override public MessageType getType() { return MIST_SEAL; }

        @Override
        public void write(FriendlyByteBuf buf) {
            buf.m_130077_(playerUuid);
            buf.writeInt(ticks);
        }

        @Override
        public void handle(NetworkManager.PacketContext context) {
            context.queue(() -> {
                // Positive ticks start a seal of that length; zero or negative clears it.
                if (ticks > 0) {
                    FrostTravelerClientSync.startSeal(playerUuid, ticks);
                } else {
                    FrostTravelerClientSync.clearSeal(playerUuid);
                }
            });
        }
    }

    private static class DisguiseSkillMessage extends BaseC2SMessage {
        DisguiseSkillMessage() {}

        /**
         * Empty payload: write() writes nothing and this constructor reads nothing, keeping both
         * sides in step.
         */
        DisguiseSkillMessage(FriendlyByteBuf buf) {}

        @Override public MessageType getType() { return DISGUISE_SKILL; }

        @Override
        public void write(FriendlyByteBuf buf) {}

        @Override
        public void handle(NetworkManager.PacketContext context) {
            // The player is the packet's sender; handleRightClick decides from that player's
            // self-disguise whether anything happens.
            context.queue(() -> DisguiseSystem.handleRightClick(context.getPlayer()));
        }
    }
}
