// Stand-in for the game (Minecraft client with integrated server, or a dedicated server): loads the mod as Forge does, plays console lines.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;
import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JDimensionRegistry;
import net.arna.jcraft.api.stand.*;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Game {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(
            ResourceKey.<Level>m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "overworld"));
    private static final String LINES = "/command, tick [n], join NAME [op], leave NAME, as NAME, sneak on|off, hold ITEM [n], offhand ITEM, use, useon X Y Z, "
            + "interact ID, attack ID, drop, hurt ID|me AMOUNT [fall|projectile|magic|generic] [by ID], stand set ID [USER]|summon [USER]|move CLASS|input F S [jump] [sneak] [dash], "
            + "key NAME, screen, click LABEL, hud, render, list, look ID, inv, quit";

    // ---- once per JVM, as Forge loads a mod once per process
    private static String modId;
    private static final List<Class<?>> annotated = new ArrayList<>();
    private static final Set<Class<?>> subscribed = new HashSet<>();
    private static boolean clientReady;
    private static final Map<Object, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private static final List<KeyMapping> modKeys = new ArrayList<>();
    private static Game shared, clientOwner;

    private final MinecraftServer server;
    private final boolean client;
    private final Commands commands = new Commands();
    private final Map<UUID, Integer> permissions = new HashMap<>();
    private final Set<String> copyFailures = new HashSet<>();
    private ServerPlayer acting;
    private Runnable heldInput; // the last remote inputs, sent again each tick
    private boolean halted;

    private Game(boolean dedicated, int port) {
        server = new MinecraftServer(dedicated, port);
        client = !dedicated;
        server.addLevel(OVERWORLD, -64, 384);
        JCraft.auWorld = server.addLevel(JDimensionRegistry.AU_DIMENSION_KEY, -64, 384);
        VanillaCommands.register(commands.getDispatcher(), this);
    }

    /** Loads the mod (once per JVM), starts the server and, unless --dedicated, the client with the player "Player" (permission 4). */
    public static Game launch(String... args) {
        boolean dedicated = false;
        int port = 25565;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dedicated")) dedicated = true;
            else if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
        }
        try {
            loadMod(dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException("could not load the mod", e);
        }
        Game game = new Game(dedicated, port);
        game.start(port);
        return game;
    }

    public static synchronized Game shared() {
        if (shared == null) shared = launch();
        return shared;
    }

    public static void main(String[] args) throws IOException {
        Game game = launch(args);
        if (game.halted) return;
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (echo && !line.isBlank()) System.out.println("> " + line.trim());
            game.run(line);
            if (!game.server.running) {
                System.out.println("the server has stopped");
                return;
            }
        }
    }

    public MinecraftServer server() { return server; }

    public ServerPlayer player() { return acting; }

    public LocalPlayer clientPlayer() { return client ? Minecraft.m_91087_().f_91074_ : null; }

    public ClientLevel clientLevel() { return client ? Minecraft.m_91087_().f_91073_ : null; }

    public boolean halted() { return halted; }

    // ---- mod loading

    private static ClassLoader loader() {
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return l != null ? l : Game.class.getClassLoader();
    }

    private static synchronized void loadMod(Dist dist) throws Exception {
        if (modId == null) {
            for (Class<?> c : List.of(Items.class, Blocks.class, net.minecraft.world.effect.MobEffects.class, EntityType.class,
                    net.minecraft.sounds.SoundEvents.class, net.minecraft.core.particles.ParticleTypes.class, JRegistries.class))
                Class.forName(c.getName(), true, c.getClassLoader());
            URL toml = loader().getResource("META-INF/mods.toml");
            if (toml == null) throw new FileNotFoundException("META-INF/mods.toml is not on the classpath");
            String id = null, section = "";
            for (String line : new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                line = line.trim();
                if (line.startsWith("[")) section = line;
                else if (section.equals("[[mods]]") && line.matches("modId\\s*=\\s*\"[^\"]+\"") && id == null) id = line.replaceAll(".*\"(.+)\"", "$1");
            }
            if (id == null) throw new IllegalStateException("no [[mods]] modId in " + toml);
            scan(toml);
            Class<?> main = null;
            for (Class<?> c : annotated) if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id)) main = c;
            if (main == null) throw new IllegalStateException("no @Mod(\"" + id + "\") class beside " + toml);
            modId = id;
            main.getDeclaredConstructor().newInstance();
            System.out.println("[" + id + "] constructed " + main.getName());
            // Subscribers marked for the dedicated server are registered on every launch, the
            // client included, unlike Forge, which registers them only on a dedicated server.
            subscribe(Dist.DEDICATED_SERVER);
            InputStream lang = loader().getResourceAsStream("assets/" + id + "/lang/en_us.json");
            if (lang != null) Component.setLanguage(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
            StringBuilder sb = new StringBuilder("[" + id + "] registered:");
            Object[][] kinds = {{"entity types", Registries.f_256939_}, {"stand types", JRegistries.STAND_TYPE_REGISTRY_KEY},
                    {"move types", JRegistries.MOVE_TYPE_REGISTRY_KEY}, {"effects", Registries.f_256929_}, {"blocks", Registries.f_256747_},
                    {"items", Registries.f_256913_}, {"creative tabs", Registries.f_279569_}, {"sounds", Registries.f_256840_}, {"particle types", Registries.f_256890_}};
            for (Object[] k : kinds) sb.append(' ').append(ids(registry(k[1]), id).size()).append(' ').append(k[0]).append(',');
            System.out.println(sb.substring(0, sb.length() - 1));
        }
        if (dist == Dist.CLIENT) setUpClient();
    }

    @SuppressWarnings("unchecked")
    private static Registry<Object> registry(Object key) { return BuiltInRegistries.get((ResourceKey<Registry<Object>>) key); }

    private static List<ResourceLocation> ids(Registry<?> registry, String namespace) {
        return registry.keySet().stream().filter(r -> r.m_135827_().equals(namespace)).toList();
    }

    /** Finds the classes beside mods.toml (its directory or jar) that carry @Mod or @Mod.EventBusSubscriber. */
    private static void scan(URL toml) throws Exception {
        Map<String, byte[]> classes = new TreeMap<>();
        if (toml.getProtocol().equals("jar")) {
            String file = toml.getPath().substring(0, toml.getPath().indexOf("!/"));
            try (JarFile jar = new JarFile(Paths.get(new URL(file).toURI()).toFile())) {
                for (JarEntry e : Collections.list(jar.entries()))
                    if (e.getName().endsWith(".class")) classes.put(e.getName(), jar.getInputStream(e).readAllBytes());
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList())
                    classes.put(root.relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
            }
        }
        for (Map.Entry<String, byte[]> e : classes.entrySet()) {
            if (!new String(e.getValue(), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod")) continue;
            Class<?> c = Class.forName(e.getKey().replace('/', '.').replaceAll("\\.class$", ""), false, loader());
            if (c.isAnnotationPresent(Mod.class) || c.isAnnotationPresent(Mod.EventBusSubscriber.class)) annotated.add(c);
        }
    }

    /** Registers the mod's @Mod.EventBusSubscriber classes meant for this side on their bus (each class once). */
    private static void subscribe(Dist dist) {
        for (Class<?> c : annotated) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !(s.modid().isEmpty() || s.modid().equals(modId)) || !Arrays.asList(s.value()).contains(dist) || !subscribed.add(c)) continue;
            s.bus().bus().register(c);
        }
    }

    /** The client's part of loading: client subscribers, then the mod-bus set-up events, their results applied to the client. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setUpClient() {
        if (clientReady) return;
        clientReady = true;
        subscribe(Dist.CLIENT);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        Minecraft mc = Minecraft.m_91087_();
        RegisterKeyMappingsEvent keys = post(bus, new RegisterKeyMappingsEvent());
        modKeys.addAll(keys.keys);
        EntityRenderersEvent.RegisterLayerDefinitions layers = post(bus, new EntityRenderersEvent.RegisterLayerDefinitions());
        // Layer definitions are baked into the model set as soon as the event returns, rather than
        // during a resource reload as in the game.
        layers.layers.forEach((location, definition) -> mc.m_167973_().register(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers rs = post(bus, new EntityRenderersEvent.RegisterRenderers());
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.m_167973_());
        rs.renderers.forEach((type, provider) -> {
            // A provider that throws is only logged here, and its entity type is left without a
            // renderer; in the game a renderer that cannot be created stops the client from
            // loading.
            try {
                renderers.put(type, provider.create(context));
            } catch (RuntimeException e) {
                System.out.println("[" + modId + "] renderer for " + type + " failed: " + e);
            }
        });
        RegisterParticleProvidersEvent particles = post(bus, new RegisterParticleProvidersEvent());
        particles.providers.forEach((type, registration) -> {
            ResourceLocation id = BuiltInRegistries.get(Registries.f_256890_).getKey(type);
            // Each particle provider gets one sprite, named particle/ plus the type's path, for
            // every age; the game instead reads the particle's JSON description for its list of
            // textures.
            TextureAtlasSprite sprite = new TextureAtlasSprite(new ResourceLocation(id.m_135827_(), "particle/" + id.m_135815_()));
            mc.particleEngine.register((ParticleType) type, ((RegisterParticleProvidersEvent.SpriteParticleRegistration) registration).create((age, life) -> sprite));
        });
        post(bus, new FMLClientSetupEvent());
        System.out.println("[" + modId + "] client: " + renderers.size() + " renderers, " + layers.layers.size() + " layers, "
                + particles.providers.size() + " particle providers, keys " + modKeys.stream().map(k -> k.getName() + " (" + (char) k.key + ")").toList());
    }

    private static <E extends Event> E post(IEventBus bus, E event) {
        bus.post(event);
        return event;
    }

    // ---- server start and players

    private void start(int port) {
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        if (!server.running) {
            halted = true;
            System.out.println("the server halted while starting");
            return;
        }
        // Commands are registered here only after ServerStartingEvent; in Forge,
        // RegisterCommandsEvent fires when the server builds its command set, before that event.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        System.out.println(client ? "integrated server started" : "dedicated server started on port " + port);
        if (client) join("Player", 4);
    }

    /** Adds a player at the world spawn (0.5, 0, 0.5) of the overworld; the first one becomes the acting player. */
    public ServerPlayer join(String name, int permission) {
        ServerLevel level = server.overworld();
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        // Every player appears at a fixed 0.5, 0, 0.5, whereas the game places joining players by
        // the level's spawn point.
        p.m_7678_(0.5, 0, 0.5, 0, 0);
        level.m_7967_(p);
        server.m_6846_().add(p);
        permissions.put(p.m_20148_(), permission);
        if (acting == null) acting = p;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        System.out.println(name + " joined the game (#" + p.m_19879_() + ", permission " + permission + ")");
        return p;
    }

    ServerPlayer p() {
        if (acting == null) throw new IllegalArgumentException("no player: join one first");
        return acting;
    }

    /** Runs a command line (without "/") as the player, or as the server console when there is none. */
    public int command(ServerPlayer player, String line) {
        CommandSourceStack source = player == null ? new CommandSourceStack(server, null, 4, "Server")
                : new CommandSourceStack(server, player, permissions.getOrDefault(player.m_20148_(), 0), player.m_36316_().getName());
        return commands.performPrefixedCommand(source, line);
    }

    /** An entity by id in any level, "me", or a player by name. */
    Entity entity(String id) {
        if (id.equals("me") || id.equals("@s")) return p();
        for (ServerLevel l : server.m_129785_()) {
            for (Entity e : l.allEntities())
                if (String.valueOf(e.m_19879_()).equals(id) || e instanceof Player pl && pl.m_36316_().getName().equals(id)) return e;
        }
        throw new IllegalArgumentException("no entity " + id);
    }

    private LivingEntity living(String id) {
        if (entity(id) instanceof LivingEntity l) return l;
        throw new IllegalArgumentException("#" + id + " is not a living entity");
    }

    static Item item(String id) {
        Item item = id.equals("air") || id.equals("none") ? Items.AIR : BuiltInRegistries.get(Registries.f_256913_).get(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    // ---- ticks

    private void serverTick() {
        if (heldInput != null) heldInput.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        server.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    private void clientTick() {
        if (!syncClient()) return;
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.f_91073_.tickEntities();
        mc.particleEngine.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Brings the client up to date with the acting player's level: a copy of each server entity, same id, UUID and type. */
    private boolean syncClient() {
        if (!client || acting == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        Level sl = acting.m_9236_();
        if (clientOwner != this || mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91074_.m_213877_()
                || !mc.f_91073_.m_46472_().equals(sl.m_46472_()) || !mc.f_91074_.m_20148_().equals(acting.m_20148_())) {
            clientOwner = this;
            ServerPlayer p = acting;
            mc.f_91073_ = new ClientLevel(sl.m_46472_(), sl.m_141937_(), sl.m_141928_());
            mc.f_91074_ = new LocalPlayer(mc.f_91073_, p.m_36316_(), new ClientPacketListener(p, line -> command(p, line)));
            mc.f_91074_.m_20234_(p.m_19879_());
            mc.f_91073_.m_7967_(mc.f_91074_);
        }
        ClientLevel cl = mc.f_91073_;
        // The client level is built by reading the server's entities directly rather than from
        // packets as in the game. After each sync, an entity the server has removed or replaced is
        // gone from the client, and the copies carry the server's position, entity data, stand
        // state and whole inventory.
        for (Entity c : cl.allEntities()) {
            Entity s = sl.m_6815_(c.m_19879_());
            if (s == null || s.m_6095_() != c.m_6095_() || !s.m_20148_().equals(c.m_20148_())) c.m_146870_();
        }
        for (Entity s : sl.allEntities()) {
            Entity c = cl.m_6815_(s.m_19879_());
            if (c == null && (c = copyOf(s, cl)) == null) continue;
            mirror(s, c, cl);
        }
        return true;
    }

    private Entity copyOf(Entity s, ClientLevel cl) {
        try {
            Entity c = s instanceof Player p ? new AbstractClientPlayer(cl, p.m_36316_()) {} : s.m_6095_().m_20615_(cl);
            if (c == null) return null;
            c.m_20234_(s.m_19879_());
            c.m_20084_(s.m_20148_());
            cl.m_7967_(c);
            return c;
        } catch (RuntimeException e) {
            if (copyFailures.add(s.m_6095_().toString())) System.out.println("no client copy of " + s.m_6095_() + ": " + e);
            return null;
        }
    }

    private static void mirror(Entity s, Entity c, ClientLevel cl) {
        c.m_7678_(s.m_20185_(), s.m_20186_(), s.m_20189_(), s.m_146908_(), s.m_146909_());
        c.m_20256_(s.m_20184_());
        c.m_5616_(s.m_6080_());
        c.m_20088_().copyFrom(s.m_20088_());
        Entity cv = s.m_20202_() == null ? null : cl.m_6815_(s.m_20202_().m_19879_());
        if (c.m_20202_() != cv) {
            c.m_8127_();
            if (cv != null) c.m_7998_(cv, true);
        }
        if (s instanceof LivingEntity) {
            CommonStandComponent from = JComponentPlatformUtils.getStandComponent(s), to = JComponentPlatformUtils.getStandComponent(c);
            to.setType(from.getType());
            to.setSkin(from.getSkin());
            to.setStand(from.getStand() != null && cl.m_6815_(from.getStand().m_19879_()) instanceof StandEntity<?, ?> st ? st : null);
        }
        if (s instanceof ServerPlayer sp && c instanceof AbstractClientPlayer cp) {
            Inventory a = sp.m_150109_(), b = cp.m_150109_();
            List<List<NonNullList<ItemStack>>> pairs = List.of(List.of(a.f_35974_, b.f_35974_), List.of(a.f_35975_, b.f_35975_), List.of(a.f_35976_, b.f_35976_));
            for (List<NonNullList<ItemStack>> pair : pairs)
                for (int i = 0; i < pair.get(0).size(); i++) pair.get(1).set(i, pair.get(0).get(i).m_41777_());
            b.f_35977_ = a.f_35977_;
            cp.gameMode = sp.f_8941_.m_9290_();
        }
    }

    // ---- console lines

    /** Runs one console line; returns what it printed (it prints too). */
    public String run(String line) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { buf.write(b); old.write(b); }

            @Override public void write(byte[] b, int off, int len) { buf.write(b, off, len); old.write(b, off, len); }
        }, true, StandardCharsets.UTF_8));
        try {
            execute(line.trim());
        } catch (IllegalArgumentException e) {
            System.out.println("error: " + e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            System.out.println("error: missing arguments; lines: " + LINES);
        } catch (RuntimeException | Error e) {
            System.out.println("error: " + e);
            e.printStackTrace();
        } finally {
            printEvents();
            System.out.flush();
            System.setOut(old);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    private void printEvents() {
        List<Level> levels = new ArrayList<>();
        server.m_129785_().forEach(levels::add);
        if (client && Minecraft.m_91087_().f_91073_ != null) levels.add(Minecraft.m_91087_().f_91073_);
        for (Level l : levels) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            l.events.forEach(e -> counts.merge(e, 1, Integer::sum));
            l.events.clear();
            counts.forEach((e, n) -> System.out.println((l.m_5776_() ? "[client] " : "[" + l.m_46472_().m_135782_().m_135815_() + "] ") + e + (n > 1 ? " (x" + n + ")" : "")));
        }
    }

    private void execute(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        if (line.startsWith("/")) {
            command(acting, line.substring(1));
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                // One server tick and then one client tick run in lockstep on the calling thread,
                // whereas the game ticks the integrated server and the client on separate threads
                // at their own pace.
                for (int i = 0; i < n && server.running; i++) {
                    serverTick();
                    clientTick();
                }
                System.out.println("ticked " + n + " (server tick " + server.m_129921_() + ")");
            }
            case "join" -> join(a[1], a.length > 2 && a[2].equals("op") ? 4 : 0);
            case "leave" -> {
                if (!(entity(a[1]) instanceof ServerPlayer p)) throw new IllegalArgumentException(a[1] + " is not a player");
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
                server.m_6846_().remove(p);
                p.m_146870_();
                if (acting == p) acting = server.m_6846_().m_11314_().isEmpty() ? null : server.m_6846_().m_11314_().get(0);
                System.out.println(a[1] + " left the game");
            }
            case "as" -> {
                if (!(entity(a[1]) instanceof ServerPlayer p)) throw new IllegalArgumentException(a[1] + " is not a player");
                acting = p;
                System.out.println("acting as " + a[1]);
            }
            case "sneak" -> {
                p().m_20260_(a[1].equals("on"));
                System.out.println(p().m_36316_().getName() + (p().m_6144_() ? " sneaks" : " stands up"));
            }
            case "hold", "offhand" -> {
                Item item = item(a[1]);
                InteractionHand hand = a[0].equals("hold") ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                p().m_21008_(hand, item == Items.AIR ? ItemStack.f_41583_ : new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1));
                System.out.println((hand == InteractionHand.MAIN_HAND ? "main hand: " : "off hand: ") + p().m_21120_(hand));
            }
            case "use" -> use();
            case "useon" -> useOn(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
            case "interact" -> {
                Entity target = entity(a[1]);
                if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p(), InteractionHand.MAIN_HAND, target)))
                    System.out.println("interaction with " + describe(target) + " cancelled");
                else System.out.println("interacted with " + describe(target) + ": " + target.m_6096_(p(), InteractionHand.MAIN_HAND));
            }
            case "attack" -> {
                Entity target = entity(a[1]);
                p().m_5706_(target);
                System.out.println("attacked " + describe(target));
            }
            case "drop" -> drop();
            case "hurt" -> hurt(a);
            case "stand" -> stand(a);
            case "key" -> key(a[1]);
            case "screen" -> screen();
            case "click" -> click(line.substring(5).trim());
            case "hud" -> hud();
            case "render" -> render();
            case "list" -> {
                for (ServerLevel l : server.m_129785_()) {
                    List<Entity> all = l.allEntities();
                    if (!all.isEmpty()) System.out.println(l.m_46472_().m_135782_() + ":");
                    all.forEach(e -> System.out.println("  " + describe(e)));
                }
            }
            case "look" -> look(entity(a[1]));
            case "inv" -> inv();
            default -> System.out.println("unknown line '" + a[0] + "'; lines: " + LINES);
        }
    }

    private void use() {
        ServerPlayer p = p();
        LocalPlayer lp = syncClient() ? Minecraft.m_91087_().f_91074_ : null;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = p.m_21120_(hand);
            if (stack.m_41619_()) {
                if (lp != null) MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(lp, hand));
                continue;
            }
            if (lp != null) {
                if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(lp, hand))) {
                    System.out.println("use of " + stack + " cancelled on the client");
                    return;
                }
                lp.m_21120_(hand).m_41720_().m_7203_(lp.m_9236_(), lp, hand);
            }
            if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, hand))) {
                System.out.println("use of " + stack + " cancelled");
                return;
            }
            String what = stack.toString();
            InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(p.m_9236_(), p, hand);
            if (r.getObject() != stack) p.m_21008_(hand, r.getObject());
            System.out.println("used " + what + ": " + r.getResult());
            if (r.getResult() != InteractionResult.PASS) return;
        }
    }

    private void useOn(BlockPos pos) {
        ServerPlayer p = p();
        LocalPlayer lp = syncClient() ? Minecraft.m_91087_().f_91074_ : null;
        String block = p.m_9236_().m_8055_(pos) + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
        if (lp != null && MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(lp, InteractionHand.MAIN_HAND, pos))) {
            System.out.println("use on " + block + " cancelled on the client");
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos))) {
            System.out.println("use on " + block + " cancelled; now " + p.m_9236_().m_8055_(pos));
            return;
        }
        ItemStack stack = p.m_21205_();
        String what = stack.m_41619_() ? "empty hand" : stack.toString();
        InteractionResult r = stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(p, InteractionHand.MAIN_HAND, pos));
        System.out.println("used " + what + " on " + block + ": " + r);
    }

    private void drop() {
        ServerPlayer p = p();
        ItemStack stack = p.m_21205_();
        if (stack.m_41619_()) {
            System.out.println("nothing to drop");
            return;
        }
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        ItemEntity thrown = p.m_36176_(stack, true);
        if (thrown == null) {
            p.m_21008_(InteractionHand.MAIN_HAND, stack);
            System.out.println("toss of " + stack + " refused");
        } else System.out.println("dropped " + stack + " as #" + thrown.m_19879_());
    }

    private void hurt(String[] a) {
        LivingEntity target = living(a[1]);
        float amount = Float.parseFloat(a[2]);
        String type = "generic";
        Entity by = null;
        for (int i = 3; i < a.length; i++) {
            if (a[i].equals("by")) by = entity(a[++i]);
            else type = a[i];
        }
        DamageSources ds = target.m_269291_();
        LivingEntity attacker = by instanceof LivingEntity l ? l : null;
        DamageSource source = switch (type) {
            case "fall" -> ds.m_268989_();
            case "magic" -> ds.m_269425_();
            case "projectile" -> ds.m_269299_(by != null ? by : target, attacker);
            case "generic" -> by instanceof Player pl ? ds.m_269075_(pl) : attacker != null ? ds.m_269333_(attacker) : ds.m_269264_();
            default -> throw new IllegalArgumentException("damage type is fall, projectile, magic or generic");
        };
        boolean hurt = target.m_6469_(source, amount);
        System.out.println(describe(target) + (hurt ? " hurt by " : " not hurt by ") + source);
    }

    private void stand(String[] a) {
        ServerPlayer p = p();
        int t = a[1].equals("set") ? 3 : 2; // set and summon may name another entity (a mob) as the user
        LivingEntity user = a.length > t && (a[1].equals("set") || a[1].equals("summon")) ? living(a[t]) : p;
        CommonStandComponent component = JComponentPlatformUtils.getStandComponent(user);
        StandEntity<?, ?> stand = JUtils.getStand(p);
        switch (a[1]) {
            case "set" -> {
                Registry<StandType> types = BuiltInRegistries.get(JRegistries.STAND_TYPE_REGISTRY_KEY);
                StandType type = null;
                for (String id : a[2].contains(":") ? List.of(a[2]) : List.of(modId + ":" + a[2], "jcraft:" + a[2]))
                    if (type == null) type = types.get(new ResourceLocation(id));
                if (type == null) throw new IllegalArgumentException("unknown stand type " + a[2] + "; known: " + types.keySet());
                if (stand != null && stand.getStandType() != type) stand.desummon(); // the old stand leaves with its type
                component.setType(type);
                System.out.println("stand type: " + type);
            }
            case "summon" -> {
                StandEntity<?, ?> s = JCraft.summon(user);
                System.out.println(s == null ? "no stand type set" : "summoned " + describe(s));
            }
            case "move" -> {
                if (stand == null) throw new IllegalArgumentException("no stand summoned");
                boolean started = stand.initMove(MoveClass.valueOf(a[2].toUpperCase(Locale.ROOT)));
                System.out.println(started ? "move started: " + name(stand.getCurrentMove()) : "move " + a[2] + " refused");
            }
            case "input" -> {
                float forward = Float.parseFloat(a[2]), side = Float.parseFloat(a[3]);
                List<String> flags = Arrays.asList(a).subList(4, a.length);
                boolean jump = flags.contains("jump"), sneak = flags.contains("sneak");
                // a client sends the keys it holds every tick, until they change
                heldInput = stand == null ? null : () -> stand.updateRemoteInputs(forward, side, jump, sneak);
                if (heldInput != null) heldInput.run();
                p.jcraft$getJInputStateManager().dashing = flags.contains("dash");
                if (p.m_20202_() != null) { // a rider's movement input steers the vehicle, as the player input packet does
                    p.f_20902_ = forward;
                    p.f_20900_ = -side;
                }
                Options o = Minecraft.m_91087_().f_91066_;
                o.f_92085_.setDown(forward > 0);
                o.f_92087_.setDown(forward < 0);
                o.f_92086_.setDown(side < 0);
                o.f_92088_.setDown(side > 0);
                o.f_92089_.setDown(flags.contains("jump"));
                o.f_92090_.setDown(flags.contains("sneak"));
                o.f_92091_.setDown(flags.contains("dash"));
                System.out.println("inputs " + forward + " " + side + " " + flags + (stand == null ? " (no stand)" : " to " + describe(stand)));
            }
            default -> throw new IllegalArgumentException("stand set ID | summon | move CLASS | input FORWARD SIDE [jump] [sneak] [dash]");
        }
    }

    private static String name(Object o) { return o == null ? "none" : o.getClass().getSimpleName(); }

    // ---- client lines

    private void key(String name) {
        if (!client) throw new IllegalArgumentException("a dedicated server has no keys");
        KeyMapping key = null;
        for (KeyMapping k : KeyMapping.all())
            if (k.getName().equalsIgnoreCase(name) || k.getName().endsWith("." + name)
                    || name.length() == 1 && k.key == Character.toUpperCase(name.charAt(0)) && (key == null || modKeys.contains(k))) key = k;
        if (key == null) throw new IllegalArgumentException("no key " + name);
        System.out.println("pressed " + key.getName());
        // The key is down for just one client tick, with no server tick between press and release;
        // in the game a key stays down for as long as it is held.
        key.setDown(true);
        clientTick();
        key.setDown(false);
    }

    private void screen() {
        Screen s = client ? Minecraft.m_91087_().screen : null;
        if (s == null) {
            System.out.println("no screen open");
            return;
        }
        GuiGraphics g = new GuiGraphics();
        // The screen is drawn with the mouse at 0, 0 and partial tick 1, so no hover state is
        // shown.
        s.m_88315_(g, 0, 0, 1.0F);
        System.out.println("screen: " + s.title.getString());
        g.drawn.forEach(d -> System.out.println("  " + d));
        System.out.println("  buttons: " + s.renderables.stream().filter(r -> r instanceof Button).map(r -> ((Button) r).getMessage().getString()).toList());
    }

    private void click(String label) {
        Screen s = client ? Minecraft.m_91087_().screen : null;
        if (s == null) throw new IllegalArgumentException("no screen open");
        for (Renderable r : List.copyOf(s.renderables)) {
            if (r instanceof Button b && b.getMessage().getString().toLowerCase(Locale.ROOT).contains(label.toLowerCase(Locale.ROOT))) {
                b.onPress();
                screen();
                return;
            }
        }
        throw new IllegalArgumentException("no button '" + label + "'");
    }

    private void hud() {
        if (!client) throw new IllegalArgumentException("a dedicated server has no HUD");
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        System.out.println("hud: " + (g.drawn.isEmpty() ? "nothing drawn" : g.drawn.size() + " drawn"));
        g.drawn.forEach(d -> System.out.println("  " + d));
    }

    @SuppressWarnings("unchecked")
    private void render() {
        if (!syncClient()) throw new IllegalArgumentException("a dedicated server draws nothing");
        Minecraft mc = Minecraft.m_91087_();
        for (Entity e : mc.f_91073_.allEntities()) {
            EntityRenderer<Entity> r = (EntityRenderer<Entity>) renderers.get(e.m_6095_());
            if (r == null) {
                System.out.println("#" + e.m_19879_() + " " + e.m_6095_() + ": no renderer registered by the mod");
                continue;
            }
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            // Every entity is drawn at full brightness with partial tick 1, unlike the game, which
            // uses the light at the entity's position and the current frame's partial tick.
            r.m_7392_(e, e.m_146908_(), 1.0F, new PoseStack(), buffers, 15 << 20 | 15 << 4);
            System.out.println("#" + e.m_19879_() + " " + e.m_6095_() + " by " + name(r) + ", texture " + r.m_5478_(e));
            buffers.drawn.forEach(d -> System.out.println("  " + d));
        }
        mc.particleEngine.particles.forEach(p -> System.out.println("particle " + p));
        if (mc.particleEngine.particles.isEmpty()) System.out.println("no particles");
        hud();
    }

    // ---- looking

    static String describe(Entity e) {
        StringBuilder sb = new StringBuilder(String.format("#%d %s", e.m_19879_(), e.m_6095_()));
        if (e instanceof Player p) sb.append(" \"").append(p.m_36316_().getName()).append('"');
        if (e.m_7770_() != null) sb.append(" named \"").append(e.m_7770_().getString()).append('"');
        sb.append(String.format(" at %.2f, %.2f, %.2f", e.m_20185_(), e.m_20186_(), e.m_20189_()));
        if (e instanceof LivingEntity l) {
            sb.append(String.format(" health %.1f/%.1f", l.m_21223_(), l.m_21233_()));
            if (!l.m_21220_().isEmpty()) sb.append(" effects ").append(l.m_21220_());
        }
        if (e instanceof ItemEntity i) sb.append(" item ").append(i.m_32055_());
        if (e.m_20145_()) sb.append(" invisible");
        if (e instanceof LivingEntity l && !(e instanceof Player) && !l.m_6844_(EquipmentSlot.HEAD).m_41619_()) sb.append(" wearing ").append(l.m_6844_(EquipmentSlot.HEAD));
        if (e instanceof Villager v) sb.append(' ').append(v.m_7141_().m_35571_()).append(v.m_6162_() ? " baby" : "");
        if (e instanceof Mob m && !m.m_21205_().m_41619_()) sb.append(" holding ").append(m.m_21205_());
        if (e.m_213877_()) sb.append(" (removed)");
        return sb.toString();
    }

    private void look(Entity e) {
        System.out.println(describe(e));
        System.out.printf("  class %s, level %s, motion %s, rotation %.1f/%.1f, on ground %s, sneaking %s%n", e.getClass().getName(),
                e.m_9236_().m_46472_().m_135782_(), e.m_20184_(), e.m_146908_(), e.m_146909_(), e.m_20096_(), e.m_6144_());
        if (e.m_20202_() != null || !e.m_20197_().isEmpty()) System.out.println("  riding " + e.m_20202_() + ", passengers " + e.m_20197_());
        if (e instanceof LivingEntity l) {
            l.m_21204_().all().forEach(a -> System.out.println("  attribute " + a));
            for (EquipmentSlot slot : EquipmentSlot.values())
                if (!l.m_6844_(slot).m_41619_()) System.out.println("  " + slot + ": " + l.m_6844_(slot));
            CommonStandComponent c = JComponentPlatformUtils.getStandComponent(l);
            if (c.getType() != null || c.getStand() != null) System.out.println("  stand type " + c.getType() + ", stand " + c.getStand());
        }
        if (e instanceof StandEntity<?, ?> s)
            System.out.println("  user " + s.getUser() + ", state " + s.getState() + ", move " + name(s.getCurrentMove()) + " (" + s.getMoveStun()
                    + " ticks left), remote " + s.isRemote());
        if (AzCommand.lastSent(e) != null) System.out.println("  animation " + AzCommand.lastSent(e));
        if (e instanceof ServerPlayer p) System.out.println("  game mode " + p.f_8941_.m_9290_() + ", permission " + permissions.get(p.m_20148_()));
    }

    private void inv() {
        Inventory inv = p().m_150109_();
        System.out.println("main hand (slot " + inv.f_35977_ + "): " + inv.m_36056_() + "; off hand: " + inv.f_35976_.get(0));
        for (int i = 0; i < inv.f_35974_.size(); i++) if (!inv.f_35974_.get(i).m_41619_()) System.out.println("  slot " + i + ": " + inv.f_35974_.get(i));
        for (int i = 0; i < inv.f_35975_.size(); i++) if (!inv.f_35975_.get(i).m_41619_()) System.out.println("  armor " + i + ": " + inv.f_35975_.get(i));
    }
}
