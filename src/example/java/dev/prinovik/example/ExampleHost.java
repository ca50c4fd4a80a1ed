/*
 * Runs the mod outside a real game. It builds a flat world of block strips, starts the mod through
 * one loader's metadata, entry point and event buses, and then turns each text line into a
 * command, key press, tick, player change or rendered frame. start builds the world and then calls
 * the chosen loader's setup, which fills the shared hooks commands, tick and frame; run relies on
 * them, so start must finish first. Everything printed goes into the out list, which run copies
 * and empties, so each call returns only its own output. Rendering collects vertices through
 * quadSink and paints them top-down into a PNG.
 */
package dev.prinovik.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Example host: plays the game's and one loader's part, so the mod can be tried from standard
 * input in the stand-in world. Not part of the mod.
 */
public final class ExampleHost {
    /** Surface strips along x, top block last; each is STRIP blocks wide and spans z -8..7. */
    private static final Block[][] STRIPS = {{Blocks.GRASS_BLOCK}, {Blocks.SAND}, {Blocks.GRAVEL},
        {Blocks.DIRT, Blocks.SNOW}, {Blocks.DIRT}, {Blocks.MUD}, {Blocks.STONE}, {Blocks.GRASS_BLOCK, Blocks.SHORT_GRASS}};
    /**
     * Width of each strip along x: strip i covers x from i*4 to i*4+3, so strip 6, the stone
     * strip, covers x 24..27.
     */
    private static final int STRIP = 4;
    /**
     * Layer 0 of every strip sits at this y and each further layer one higher; standAt searches 8
     * blocks above and below it.
     */
    private static final int GROUND_Y = 63;
    /**
     * One fixed tint for grass block and short grass, so their colour never depends on position.
     */
    private static final int GRASS_TINT = 0x79C05A;
    /**
     * Captures the quoted value after modId = in a TOML metadata text; construct uses only the
     * first match.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    /**
     * Half the width of the PNG in blocks; with PNG_SCALE pixels per block the image is 2*6*40 =
     * 480 pixels square.
     */
    private static final double PNG_RADIUS = 6;
    private static final int PNG_SCALE = 40;

    private final Minecraft mc = Minecraft.getInstance();
    private final ClientLevel level = new ClientLevel(Identifier.parse("minecraft:overworld"));
    /**
     * Chat sent to the player lands in out with a [chat] prefix.
     */
    private final LocalPlayer player = new LocalPlayer(message -> say("[chat] ", message));
    /**
     * Lines printed since the last run call; run hands them back and empties the list.
     */
    private final List<String> out = new ArrayList<>();
    /**
     * Each entry is x, y, z in camera space followed by r, g, b, a, as quadSink writes them; every
     * four consecutive entries form one quad.
     */
    private final List<float[]> vertices = new ArrayList<>();
    /**
     * Set by the air input; while true, standAt never marks the player as on the ground.
     */
    private boolean airborne;
    /**
     * Set only by the chosen loader's start method, along with frame and commands; run and render
     * call them.
     */
    private Runnable tick;
    private Frame frame;
    private CommandLine<?> commands;

    /** Draws one frame of the level through the loader's render hook. */
    private interface Frame {
        void draw(PoseStack pose, Camera camera, SubmitNodeCollector collector);
    }

    /** The client command dispatcher the mod registered into, with the source it runs as. */
    private record CommandLine<S>(CommandDispatcher<S> dispatcher, S source) {
        /**
         * Input has no leading slash; a parse or execution error reaches run as
         * CommandSyntaxException.
         */
        int execute(String input) throws CommandSyntaxException {
            return dispatcher.execute(input, source);
        }

        String complete(String input) {
            // Parses the partial input, blocks on the suggestion future with join and joins the
            // suggestion texts with single spaces, in the order the dispatcher returns them.
            return dispatcher.getCompletionSuggestions(dispatcher.parse(input, source)).join().getList().stream()
                    .map(s -> s.getText()).collect(Collectors.joining(" "));
        }
    }

    /**
     * Only start creates a host, so the hooks are always filled before run can be called.
     */
    private ExampleHost() {
    }

    /** Builds the world, joins it and starts the mod as the named loader would. */
    public static ExampleHost start(String loader) throws Exception {
        // The world is built and the player placed before the mod starts, so the mod's
        // initializers already see a level and a player.
        ExampleHost host = new ExampleHost();
        host.buildWorld();
        // Any name other than the three loaders throws before a mod is started.
        switch (loader) {
            case "fabric" -> host.startFabric();
            case "neoforge" -> host.startNeoForge();
            case "forge" -> host.startForge();
            default -> throw new IllegalArgumentException("loader must be fabric, neoforge or forge: " + loader);
        }
        // Lists every key mapping, translated through the language the loader start just loaded;
        // these lines wait in out until the first run call, which main and the tests make with an
        // empty line.
        Language lang = Language.getInstance();
        for (KeyMapping key : host.mc.keyMappings) {
            host.out.add("key: " + lang.getOrDefault(key.getName()) + " [" + lang.getOrDefault(key.getCategory()) + "]");
        }
        return host;
    }

    /**
     * For strip i, layer k is placed over x i*4..i*4+3 and z -8..7 at y 63+k; names are pushed to
     * the front, so the printed line names the top block first.
     */
    private void buildWorld() {
        out.add("World: strips along x, " + STRIP + " blocks each, z -8..7, ground at y " + GROUND_Y + ":");
        for (int i = 0; i < STRIPS.length; i++) {
            List<String> names = new ArrayList<>();
            for (int layer = 0; layer < STRIPS[i].length; layer++) {
                names.add(0, STRIPS[i][layer].name);
                for (int x = i * STRIP; x < (i + 1) * STRIP; x++) {
                    for (int z = -8; z < 8; z++) {
                        level.setBlock(new BlockPos(x, GROUND_Y + layer, z), STRIPS[i][layer].defaultBlockState());
                    }
                }
            }
            out.add(String.format("  x %2d..%2d  %s", i * STRIP, (i + 1) * STRIP - 1, String.join(" over ", names)));
        }
        // Registered before setLevel, so the tint is already in place when the player joins.
        mc.getBlockColors().register((state, world, pos) -> GRASS_TINT, Blocks.GRASS_BLOCK, Blocks.SHORT_GRASS);
        mc.setLevel(level, player);
        // x 1.5, z 0.5 lies in strip 0, the grass strip.
        standAt(1.5, 0.5);
        out.add("Player at x 1.5, z 0.5 on " + level.getBlockState(new BlockPos(1, GROUND_Y, 0)).getBlock().name
                + " in " + level.dimension().identifier());
    }

    private void startFabric() throws Exception {
        // Reads fabric.mod.json, loads the language under its id, then builds each class listed
        // under entrypoints.client with its no-argument constructor and calls onInitializeClient.
        JsonObject meta = JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject();
        Language.getInstance().load(meta.get("id").getAsString());
        for (JsonElement entrypoint : meta.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance())
                    .onInitializeClient();
        }
        // The registration callback fires only after every initializer has run, so the mod's
        // listener is already registered when the dispatcher is filled.
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext());
        // Command feedback and errors go into out, marked [chat] and [error].
        commands = new CommandLine<>(dispatcher, new FabricClientCommandSource() {
            @Override
            public void sendFeedback(Component message) {
                say("[chat] ", message);
            }

            @Override
            public void sendError(Component message) {
                say("[error] ", message);
            }
        });
        // Fabric ticks fire only the end-of-tick event.
        tick = () -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        frame = (pose, camera, collector) -> LevelRenderEvents.END_MAIN.invoker()
                .endMain(new LevelRenderContext(pose, new GameRenderer(camera), collector));
    }

    private void startNeoForge() throws Exception {
        // A fresh mod bus is handed to the mod's constructor; key mappings are posted on that bus,
        // while commands, ticks and geometry go through the game-wide NeoForge bus.
        IEventBus modBus = BusBuilder.builder().build();
        construct("META-INF/neoforge.mods.toml", "dev.prinovik.neoforge.PrinoVikNeoForge", modBus);
        modBus.post(new RegisterKeyMappingsEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        commands = new CommandLine<>(dispatcher, new CommandSourceStack(message -> say("[chat] ", message)));
        tick = () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        frame = (pose, camera, collector) -> {
            // The render state carries only the camera position.
            LevelRenderState state = new LevelRenderState();
            state.cameraRenderState.pos = camera.getPosition();
            NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, pose, collector));
        };
    }

    private void startForge() throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        // The mod bus is opened through the loading context before the mod is built, so the mod
        // finds it there instead of receiving it; passing null to construct selects the Forge
        // annotation and the no-argument constructor.
        FMLJavaModLoadingContext.open(modBus);
        construct("META-INF/mods.toml", "dev.prinovik.forge.PrinoVikForge", null);
        modBus.post(new net.minecraftforge.client.event.RegisterKeyMappingsEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RegisterClientCommandsEvent(dispatcher));
        commands = new CommandLine<>(dispatcher, new CommandSourceStack(message -> say("[chat] ", message)));
        tick = () -> {
            // Each Forge tick posts a START event and then an END event.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        };
        frame = (pose, camera, collector) -> {
            // Every render type's buffer is redirected to quadSink, then one event is posted for
            // each stage in declaration order.
            mc.renderBuffers().setBufferSource(type -> quadSink());
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, camera));
            }
        };
    }

    /** Builds the @Mod class whose id the metadata file names; NeoForge hands it the mod bus. */
    private void construct(String metadata, String modClass, IEventBus modBus) throws Exception {
        // Throws IllegalStateException when the metadata has no modId, or when the class's @Mod
        // value differs from it; only on a match is the language loaded and the mod built.
        Matcher id = MOD_ID.matcher(resource(metadata));
        if (!id.find()) throw new IllegalStateException("no modId in " + metadata);
        Class<?> main = Class.forName(modClass);
        // A non-null mod bus selects the NeoForge annotation and the constructor that takes the
        // bus.
        String annotated = modBus != null ? main.getAnnotation(net.neoforged.fml.common.Mod.class).value()
                : main.getAnnotation(net.minecraftforge.fml.common.Mod.class).value();
        if (!annotated.equals(id.group(1))) throw new IllegalStateException(modClass + " is not mod " + id.group(1));
        Language.getInstance().load(annotated);
        if (modBus != null) {
            main.getConstructor(IEventBus.class).newInstance(modBus);
        } else {
            main.getConstructor().newInstance();
        }
    }

    /**
     * Looks the name up from the classpath root and decodes it as UTF-8; an absent resource
     * becomes an IOException.
     */
    private static String resource(String name) throws IOException {
        try (var stream = ExampleHost.class.getResourceAsStream("/" + name)) {
            if (stream == null) throw new IOException("missing resource " + name);
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void say(String prefix, Component message) {
        out.add(prefix + message.getString());
    }

    /** Runs one input line and returns what it printed. */
    public List<String> run(String line) throws IOException {
        // Lines starting with a slash run as commands and lines starting with "complete /" ask for
        // suggestions; anything else is dispatched on its first word. Only CommandSyntaxException
        // is caught, and its message goes into out with an [error] prefix.
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                commands.execute(line.substring(1));
            } else if (line.startsWith("complete /")) {
                out.add("suggestions: " + commands.complete(line.substring("complete /".length())));
            } else switch (words[0]) {
                case "key" -> {
                    // Clicks the B key and runs one tick, so the mod sees the press in its tick
                    // handler.
                    KeyMapping.click(GLFW.GLFW_KEY_B);
                    tick.run();
                }
                case "tick" -> ticks(Integer.parseInt(words[1]));
                case "walk" -> {
                    // walk dx dz n moves the player n times by dx, dz, with one tick after each
                    // move; walk 0.5 0 6 covers 3 blocks along x in 6 ticks.
                    for (int i = Integer.parseInt(words[3]); i > 0; i--) {
                        standAt(player.getX() + Double.parseDouble(words[1]), player.getZ() + Double.parseDouble(words[2]));
                        tick.run();
                    }
                }
                case "yaw" -> player.setYRot(Float.parseFloat(words[1]));
                case "sneak" -> player.setShiftKeyDown(on(words[1]));
                case "sprint" -> player.setSprinting(on(words[1]));
                case "water" -> player.setInWater(on(words[1]));
                case "air" -> {
                    // Sets the on-ground flag directly as well, since standAt runs only when the
                    // player walks.
                    airborne = on(words[1]);
                    player.setOnGround(!airborne);
                }
                case "dim" -> level.setDimension(Identifier.parse(words[1]));
                case "render" -> render(words[1]);
                // An empty line or quit prints nothing; main stops on quit before calling run.
                case "", "quit" -> { }
                default -> out.add("unknown input: " + line);
            }
        } catch (CommandSyntaxException e) {
            out.add("[error] " + e.getMessage());
        }
        // Copies the output before clearing, so the caller keeps its lines after out is emptied.
        List<String> printed = new ArrayList<>(out);
        out.clear();
        return printed;
    }

    private static boolean on(String word) {
        // Any word other than on counts as off.
        return word.equals("on");
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick.run();
        }
    }

    /** Puts the player's feet on the highest block with a collision shape at x, z. */
    private void standAt(double x, double z) {
        // Scans down from y 71 to y 55 and stops at the first block with a non-empty collision
        // shape; the feet go to that block's y plus the shape's top. If nothing is found, y stays
        // unchanged and the player is marked off the ground.
        double y = player.getY();
        boolean ground = false;
        for (int by = GROUND_Y + 8; by >= GROUND_Y - 8 && !ground; by--) {
            VoxelShape shape = level.getBlockState(BlockPos.containing(x, by, z)).getCollisionShape(level, null);
            if (!shape.isEmpty()) {
                y = by + shape.maxY;
                ground = true;
            }
        }
        player.setPos(x, y, z);
        // On the ground only when a surface was found and the air switch is off.
        player.setOnGround(ground && !airborne);
    }

    /** Draws one frame from the player's eyes and writes a top-down PNG of its quads around the player. */
    private void render(String file) throws IOException {
        // Clears earlier vertices, places the camera 1.62 above the feet and lets the collector
        // render each geometry into quadSink with the pose's last entry; the quad count is the
        // number of vertices divided by four.
        vertices.clear();
        Vec3 eyes = player.position().add(0, 1.62, 0);
        frame.draw(new PoseStack(), new Camera(eyes),
                (pose, type, geometry) -> geometry.render(pose.last(), quadSink()));
        out.add("frame: " + vertices.size() / 4 + " quads");

        int size = (int) (2 * PNG_RADIUS * PNG_SCALE);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x303030));
        g.fillRect(0, 0, size, size);
        // The loop condition drops a trailing group of fewer than four vertices.
        for (int q = 0; q + 3 < vertices.size(); q += 4) {
            Polygon polygon = new Polygon();
            for (float[] v : vertices.subList(q, q + 4)) {
                // Vertices are relative to the eyes, so adding the eye position and subtracting
                // the player's gives an offset from the player; a vertex 1 block east of the
                // player lands at pixel x (1 + 6) * 40 = 280, and z maps to pixel rows in the same
                // way.
                polygon.addPoint((int) Math.round((v[0] + eyes.x - player.getX() + PNG_RADIUS) * PNG_SCALE),
                        (int) Math.round((v[2] + eyes.z - player.getZ() + PNG_RADIUS) * PNG_SCALE));
            }
            // The whole quad takes the colour of its first vertex, with channels cast from float
            // back to int.
            float[] c = vertices.get(q);
            g.setColor(new Color((int) c[3], (int) c[4], (int) c[5], (int) c[6]));
            g.fillPolygon(polygon);
        }
        g.dispose();
        ImageIO.write(image, "png", new File(file));
    }

    /** Takes the frame's vertices, in camera space, with their colours. */
    private VertexConsumer quadSink() {
        // addVertex only stores the transformed position in the shared vector, and setColor
        // appends it with its colour, so a vertex is recorded only when setColor follows its
        // addVertex.
        return new VertexConsumer() {
            private final Vector3f position = new Vector3f();

            @Override
            public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                pose.transformPosition(x, y, z, position);
                return this;
            }

            @Override
            public VertexConsumer setColor(int r, int g, int b, int a) {
                vertices.add(new float[] {position.x, position.y, position.z, r, g, b, a});
                return this;
            }
        };
    }

    public static void main(String[] args) throws Exception {
        // Defaults to Fabric; the empty first run prints the world, player and key lines gathered
        // during start.
        ExampleHost host = start(args.length > 0 ? args[0] : "fabric");
        host.run("").forEach(System.out::println);
        // With no console, such as piped input, each input line is echoed so the transcript shows
        // what was typed.
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (echo) System.out.println("> " + line);
            host.run(line).forEach(System.out::println);
        }
    }
}
