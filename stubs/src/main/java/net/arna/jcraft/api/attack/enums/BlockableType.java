// Stand-in for net.arna.jcraft.api.attack.enums.BlockableType (JCraft): whether a hit can be blocked.
package net.arna.jcraft.api.attack.enums;

public enum BlockableType { BLOCKABLE, NON_BLOCKABLE }
