// Stand-in for net.minecraft.client.resources.SkinManager (Minecraft): no skin downloads; a profile gets the default skin its UUID picks.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public ResourceLocation m_240306_(GameProfile profile) {
        String skin = (profile.getId().hashCode() & 1) == 0 ? "steve" : "alex";
        return new ResourceLocation("textures/entity/player/wide/" + skin + ".png");
    }
}
