// Stand-in for net.arna.jcraft.common.util.CooldownType (JCraft): the cooldown slot a move class uses.
package net.arna.jcraft.common.util;

public enum CooldownType { LIGHT, HEAVY, BARRAGE, SPECIAL1, SPECIAL2, SPECIAL3, ULTIMATE, UTILITY }
