// Stand-in for net.arna.jcraft.api.stand.StandInfo (JCraft): a stand's display name.
package net.arna.jcraft.api.stand;

import net.minecraft.network.chat.Component;

public record StandInfo(Component name) {
    public static StandInfo of(Component name) { return new StandInfo(name); }
}
