// Stand-in for net.arna.jcraft.api.attack.enums.MoveClass (JCraft): the stand key a move is bound to.
package net.arna.jcraft.api.attack.enums;

import net.arna.jcraft.common.util.CooldownType;

public enum MoveClass {
    LIGHT, HEAVY, BARRAGE, SPECIAL1, SPECIAL2, SPECIAL3, ULTIMATE, UTILITY;

    public CooldownType getDefaultCooldownType() { return CooldownType.valueOf(name()); }
}
