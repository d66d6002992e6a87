// Stand-in for net.arna.jcraft.api.stand.SummonData (JCraft): the sound a stand makes when summoned.
package net.arna.jcraft.api.stand;

import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;

public record SummonData(Supplier<SoundEvent> sound) {
    public static SummonData of(Supplier<SoundEvent> sound) { return new SummonData(sound); }
}
