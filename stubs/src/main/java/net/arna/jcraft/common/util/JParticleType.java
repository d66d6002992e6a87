// Stand-in for net.arna.jcraft.common.util.JParticleType (JCraft): the hit spark an attack shows.
package net.arna.jcraft.common.util;

public enum JParticleType { HIT_SPARK_1, HIT_SPARK_2, HIT_SPARK_3 }
