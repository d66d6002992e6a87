// Stand-in for net.minecraft.world.Nameable (Minecraft): something with a display name and an optional custom name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component m_7755_();

    default Component m_7770_() { return null; }
}
