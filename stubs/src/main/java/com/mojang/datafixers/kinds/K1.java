// Stand-in for com.mojang.datafixers.kinds.K1 (DataFixerUpper): marker for a type constructor.
package com.mojang.datafixers.kinds;

public interface K1 {
}
