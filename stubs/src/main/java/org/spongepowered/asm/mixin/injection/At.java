// Stand-in for org.spongepowered.asm.mixin.injection.At (Mixin): an injection point such as "HEAD" or "RETURN".
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface At {
    String value();
}
