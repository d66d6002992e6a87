// Stand-in for net.minecraft.sounds.SoundSource (Minecraft): the volume category a sound plays in.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, PLAYERS
}
