// Stand-in for Minecraft's vanilla commands: give, effect, summon (with plain SNBT), gamemode, kill, tp, setblock and particle (permission 2), on the game's dispatcher.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

final class VanillaCommands {
    private interface Body {
        void run(CommandSourceStack source, String[] args);
    }

    private final Game game;

    private VanillaCommands(Game game) { this.game = game; }

    static void register(CommandDispatcher<CommandSourceStack> d, Game game) {
        VanillaCommands v = new VanillaCommands(game);
        add(d, "give", v::give);
        add(d, "effect", v::effect);
        add(d, "summon", v::summon);
        add(d, "gamemode", v::gamemode);
        add(d, "kill", v::kill);
        add(d, "tp", v::tp);
        add(d, "setblock", v::setblock);
        add(d, "particle", v::particle);
    }

    /** name [arguments...]: the arguments are read here, word by word; errors go to the source. */
    private static void add(CommandDispatcher<CommandSourceStack> d, String name, Body body) {
        // Each command takes one greedy string split on spaces here, so the dispatcher neither
        // checks nor suggests arguments, unlike vanilla's typed argument nodes.
        d.register(Commands.m_82127_(name).requires(s -> s.m_6761_(2))
                .executes(c -> call(body, c.getSource(), ""))
                .then(Commands.m_82129_("args", StringArgumentType.greedyString())
                        .executes(c -> call(body, c.getSource(), StringArgumentType.getString(c, "args")))));
    }

    private static int call(Body body, CommandSourceStack source, String args) {
        try {
            body.run(source, args.isBlank() ? new String[0] : args.trim().split("\\s+"));
            return 1;
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            source.m_81352_(Component.m_237113_(e instanceof IndexOutOfBoundsException ? "Incomplete command" : e.getMessage()));
            return 0;
        }
    }

    private static void ok(CommandSourceStack source, String text) { source.m_288197_(() -> Component.m_237113_(text), true); }

    // ---- targets and positions

    private List<Entity> targets(CommandSourceStack source, String token) {
        List<Entity> out = new ArrayList<>();
        // Only bare @s, @p, @a and @e; @r and bracketed filters such as [type=...] are not read
        // and go to the default lookup.
        switch (token) {
            case "@s" -> { if (source.m_81373_() != null) out.add(source.m_81373_()); }
            case "@p" -> {
                Player near = null;
                for (ServerPlayer p : source.m_81377_().m_6846_().m_11314_())
                    if (near == null || source.m_81373_() != null && p.m_20280_(source.m_81373_()) < near.m_20280_(source.m_81373_())) near = p;
                if (near != null) out.add(near);
            }
            case "@a" -> out.addAll(source.m_81377_().m_6846_().m_11314_());
            case "@e" -> source.m_81377_().m_129785_().forEach(l -> out.addAll(l.allEntities()));
            default -> out.add(game.entity(token));
        }
        if (out.isEmpty()) throw new IllegalArgumentException("No entity was found");
        return out;
    }

    private List<LivingEntity> living(CommandSourceStack source, String token) {
        List<LivingEntity> out = new ArrayList<>();
        for (Entity e : targets(source, token)) if (e instanceof LivingEntity l) out.add(l);
        if (out.isEmpty()) throw new IllegalArgumentException("No living entity was found");
        return out;
    }

    private static String names(List<? extends Entity> entities) {
        return entities.size() == 1 ? name(entities.get(0)) : entities.size() + " entities";
    }

    /** The entity's name; its type id where the name is an untranslated vanilla key. */
    private static String name(Entity e) {
        String name = e.m_7755_().getString();
        return name.equals(e.m_6095_().m_20675_()) ? e.m_6095_().toString() : name;
    }

    private static Vec3 origin(CommandSourceStack source) {
        // The entity's position, or a fixed (0.5, 0, 0.5) without one, rather than the source's
        // own position used by vanilla.
        return source.m_81373_() == null ? new Vec3(0.5, 0, 0.5) : source.m_81373_().m_20182_();
    }

    /** Three coordinates from a[from], each absolute or "~[offset]" from the source's position. */
    private static double[] coords(CommandSourceStack source, String[] a, int from) {
        Vec3 o = origin(source);
        double[] base = {o.f_82479_, o.f_82480_, o.f_82481_}, out = new double[3];
        for (int i = 0; i < 3; i++) {
            String s = a[from + i];
            // Only absolute and ~ values; vanilla's ^ local coordinates reach Double.parseDouble
            // and fail.
            out[i] = s.startsWith("~") ? base[i] + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
        }
        return out;
    }

    private static Level level(CommandSourceStack source) {
        return source.m_81373_() != null ? source.m_81373_().m_9236_() : source.m_81377_().overworld();
    }

    private static <T> T lookup(Registry<T> registry, String id, String what) {
        T value = registry.get(new ResourceLocation(id));
        if (value == null) throw new IllegalArgumentException("Unknown " + what + " '" + id + "'");
        return value;
    }

    // ---- the commands

    private void give(CommandSourceStack source, String[] a) {
        List<Entity> to = targets(source, a[0]);
        Item item = Game.item(a[1]);
        int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
        for (Entity e : to) {
            if (!(e instanceof Player p)) continue;
            ItemStack stack = new ItemStack(item, count);
            if (!p.m_36356_(stack) || !stack.m_41619_()) p.m_36176_(stack, false);
        }
        ok(source, "Gave " + count + " [" + item + "] to " + names(to));
    }

    private void effect(CommandSourceStack source, String[] a) {
        List<LivingEntity> to = living(source, a[1]);
        MobEffect effect = a.length > 2 ? lookup(BuiltInRegistries.get(Registries.f_256929_), a[2], "effect") : null;
        switch (a[0]) {
            case "give" -> {
                if (effect == null) throw new IllegalArgumentException("effect give <targets> <effect> [seconds] [amplifier]");
                int seconds = a.length > 3 ? Integer.parseInt(a[3]) : 30, amplifier = a.length > 4 ? Integer.parseInt(a[4]) : 0;
                for (LivingEntity l : to) l.m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier));
                ok(source, "Applied effect " + effect + " to " + names(to));
            }
            case "clear" -> {
                for (LivingEntity l : to) {
                    if (effect != null) l.m_21195_(effect);
                    else l.m_21219_();
                }
                ok(source, "Removed " + (effect == null ? "every effect" : "effect " + effect) + " from " + names(to));
            }
            default -> throw new IllegalArgumentException("effect give|clear <targets> ...");
        }
    }

    private void summon(CommandSourceStack source, String[] a) {
        EntityType<?> type = lookup(BuiltInRegistries.get(Registries.f_256939_), a[0], "entity type");
        Level level = level(source);
        Entity e = type.m_20615_(level);
        if (e == null) throw new IllegalArgumentException("Unable to summon entity");
        double[] at = a.length >= 4 ? coords(source, a, 1) : coords(source, new String[] {"~", "~", "~"}, 0);
        e.m_7678_(at[0], at[1], at[2], 0, 0);
        if (a.length > 4) e.m_20258_(compound(String.join(" ", Arrays.copyOfRange(a, 4, a.length)), new int[1]));
        level.m_7967_(e);
        ok(source, "Summoned new " + name(e) + " #" + e.m_19879_());
    }

    /** Plain SNBT from s[at]: {key:value,...} with compounds, quoted or bare strings, and whole or decimal numbers (suffix b/s/L/f/d). */
    private static CompoundTag compound(String s, int[] at) {
        CompoundTag tag = new CompoundTag();
        if (next(s, at) != '{') throw new IllegalArgumentException("Expected '{' at " + at[0] + " in " + s);
        for (at[0]++; next(s, at) != '}'; ) {
            String key = word(s, at);
            if (next(s, at) != ':') throw new IllegalArgumentException("Expected ':' at " + at[0] + " in " + s);
            at[0]++;
            boolean quoted = next(s, at) == '"';
            String v = quoted || next(s, at) == '{' ? null : word(s, at);
            if (v == null && !quoted) tag.m_128365_(key, compound(s, at));
            else if (quoted) tag.m_128359_(key, word(s, at));
            else if (v.matches("-?\\d+[bsL]?")) tag.m_128405_(key, Integer.parseInt(v.replaceAll("[bsL]$", "")));
            else if (v.matches("-?[\\d.]+[fd]?")) tag.m_128350_(key, Float.parseFloat(v));
            else tag.m_128359_(key, v);
            if (next(s, at) == ',') at[0]++;
        }
        at[0]++;
        return tag;
    }

    private static char next(String s, int[] at) {
        while (at[0] < s.length() && s.charAt(at[0]) == ' ') at[0]++;
        if (at[0] >= s.length()) throw new IllegalArgumentException("Unterminated NBT: " + s);
        return s.charAt(at[0]);
    }

    private static String word(String s, int[] at) {
        int start = at[0];
        if (next(s, at) == '"') {
            // No backslash escapes or single-quoted strings, both of which vanilla SNBT accepts.
            int end = s.indexOf('"', at[0] + 1);
            if (end < 0) throw new IllegalArgumentException("Unterminated string in " + s);
            at[0] = end + 1;
            return s.substring(start + 1, end);
        }
        while (at[0] < s.length() && ",:{} ".indexOf(s.charAt(at[0])) < 0) at[0]++;
        return s.substring(start, at[0]);
    }

    private void gamemode(CommandSourceStack source, String[] a) {
        GameType mode = GameType.valueOf(a[0].toUpperCase(Locale.ROOT));
        List<Entity> to = targets(source, a.length > 1 ? a[1] : "@s");
        for (Entity e : to) if (e instanceof ServerPlayer p) p.m_143403_(mode);
        String name = mode.name().charAt(0) + mode.name().substring(1).toLowerCase(Locale.ROOT) + " Mode";
        ok(source, a.length > 1 ? "Set " + names(to) + "'s game mode to " + name : "Set own game mode to " + name);
    }

    private void kill(CommandSourceStack source, String[] a) {
        List<Entity> to = targets(source, a.length > 0 ? a[0] : "@s");
        for (Entity e : to) {
            if (e instanceof LivingEntity l) l.m_6074_();
            else e.m_146870_();
        }
        ok(source, "Killed " + names(to));
    }

    private void tp(CommandSourceStack source, String[] a) {
        // Rotation and facing words, which vanilla accepts, are not read; a fifth word and any
        // after it are ignored.
        List<Entity> who = a.length == 1 || a.length == 3 ? targets(source, "@s") : targets(source, a[0]);
        Entity dest = a.length <= 2 ? targets(source, a[a.length - 1]).get(0) : null;
        double[] at = dest != null ? new double[] {dest.m_20185_(), dest.m_20186_(), dest.m_20189_()} : coords(source, a, a.length == 3 ? 0 : 1);
        for (Entity e : who) {
            if (dest != null && dest.m_9236_() != e.m_9236_() && dest.m_9236_() instanceof ServerLevel to) to.m_7967_(e);
            e.m_6021_(at[0], at[1], at[2]);
        }
        ok(source, String.format("Teleported %s to %.2f, %.2f, %.2f", names(who), at[0], at[1], at[2]));
    }

    private void setblock(CommandSourceStack source, String[] a) {
        double[] at = coords(source, a, 0);
        BlockPos pos = BlockPos.m_274561_(at[0], at[1], at[2]);
        // A bare id only: vanilla's [state] and {nbt} parts and the replace, keep and destroy
        // modes are not read.
        Block block = lookup(BuiltInRegistries.get(Registries.f_256747_), a[3], "block");
        if (!level(source).setBlock(pos, block.defaultBlockState())) throw new IllegalArgumentException("Could not set the block");
        ok(source, "Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
    }

    /** particle NAME [x y z [dx dy dz speed [count]]]: a burst sent from the level to the players in it (options-free types only). */
    private void particle(CommandSourceStack source, String[] a) {
        // Types needing options, such as dust with its colour, are refused, where vanilla parses
        // those options after the name.
        if (!(lookup(BuiltInRegistries.get(Registries.f_256890_), a[0], "particle type") instanceof ParticleOptions options))
            throw new IllegalArgumentException("Particle type '" + a[0] + "' needs options");
        double[] at = a.length >= 4 ? coords(source, a, 1) : coords(source, new String[] {"~", "~", "~"}, 0);
        double[] d = new double[4];
        for (int i = 0; i < 4 && a.length > 4 + i; i++) d[i] = Double.parseDouble(a[4 + i]);
        // The force or normal mode and the viewer list that vanilla accepts after the count are
        // not read.
        int count = a.length > 8 ? Integer.parseInt(a[8]) : 0;
        if (!(level(source) instanceof ServerLevel level)) throw new IllegalArgumentException("No server level");
        level.m_8767_(options, at[0], at[1], at[2], count, d[0], d[1], d[2], d[3]);
        ok(source, "Displaying particle " + a[0]);
    }
}
