// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (DataFixerUpper): holds the value a record builder yields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;

/**
 * This stub makes no codec, unlike DataFixerUpper: point only stores a value, and build returns
 * it.
 */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final F value;

    private RecordCodecBuilder(F value) { this.value = value; }

    public static <O> Instance<O> instance() { return new Instance<>(); }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> app) { return (RecordCodecBuilder<O, F>) app; }

    public F build() { return value; }

    public static final class Mu<O> implements K1 {
    }

    public static final class Instance<O> {
        public <A> App<Mu<O>, A> point(A value) { return new RecordCodecBuilder<>(value); }
    }
}
