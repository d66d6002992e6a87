package com.example.myjcaddon.common.saint;

/**
 * The Saint's Corpse parts. The order matters: {@code /remain detach} takes the first equipped
 * part in this order.
 */
public enum SacredRemainType {
    LEFT_ARM,
    RIGHT_ARM,
    LEFT_LEG,
    RIGHT_LEG,
    TORSO,
    HEAD,
    EYES,
    HEART,
    SPINE
}
