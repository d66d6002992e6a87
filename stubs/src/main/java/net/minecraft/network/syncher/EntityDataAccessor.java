// Stand-in for net.minecraft.network.syncher.EntityDataAccessor (Minecraft): the key of one synced entity field.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
    final int id;
    final EntityDataSerializer<T> serializer;

    EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    @Override public String toString() { return "#" + id + ":" + serializer; }
}
