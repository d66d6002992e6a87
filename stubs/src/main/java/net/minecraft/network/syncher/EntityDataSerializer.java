// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (Minecraft): names the value type of a synced entity field.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
    final String name;

    EntityDataSerializer(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
