// Stand-in for org.spongepowered.asm.mixin.Mixin (Mixin): names the classes a mixin targets; nothing is woven here.
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Mixin {
    Class<?>[] value();
}
