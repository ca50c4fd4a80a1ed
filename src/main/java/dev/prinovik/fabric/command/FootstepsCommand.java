/*
 * Registers the client-side "/footsteps" command tree and handles each of its commands against two
 * shared singletons: FootstepsConfig for settings and FootstepsTracker for recorded footprints.
 * Each command leaf calls a private execute method, which fetches the config, changes one setting,
 * saves it, and echoes the new value as a translatable chat message. Commands that change what the
 * tracker records (disabling, switching mode or placement) also clear the tracker, so old
 * footprints recorded under the previous rule are discarded. Handlers return 1 on success and 0
 * after sending an error for input they reject, and the status handler only reads and prints.
 */
package dev.prinovik.fabric.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import dev.prinovik.config.FootprintPlacementMode;
import dev.prinovik.config.FootstepShape;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.config.TrackingMode;
import dev.prinovik.tracking.FootstepsTracker;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;

/**
 * Holds only static members, so the command is used through register and never instantiated.
 */
public class FootstepsCommand {

    // Available suggestions
    private static final String[] COLOR_OPTIONS = { "white", "gray", "red", "green", "blue", "yellow" };
    /**
     * These arrays only feed tab completion and do not limit what is accepted: executeColor also
     * takes "grey", and executeShape takes any FootstepShape constant name plus "realistic".
     */
    private static final String[] SHAPE_OPTIONS = { "square", "circle", "paw", "cross" };

    /**
     * Builds the command tree in a single dispatcher.register call. Numeric arguments carry
     * Brigadier ranges (time 1 to 300 seconds, steps 1 to 500, size 0.05 to 2.0), and Brigadier
     * rejects out-of-range values before any handler runs, which is why the execute methods do no
     * bounds checks of their own. StringArgumentType.word() stops at the first space, so names
     * must be a single token.
     */
    public static void register(
            CommandDispatcher<FabricClientCommandSource> dispatcher,
            CommandBuildContext registryAccess) {
        // The root literal has its own executes, so a bare "/footsteps" prints the same status as
        // "/footsteps status".
        dispatcher.register(LiteralArgumentBuilder.<FabricClientCommandSource>literal("footsteps")
                .executes(ctx -> executeStatus(ctx.getSource()))
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("toggle")
                        .executes(ctx -> executeToggle(ctx.getSource())))
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("mode")
                        .then(RequiredArgumentBuilder.<FabricClientCommandSource, String>argument("mode",
                                StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // Mode suggestions are the lowercase forms of the two modes
                                    // the status output distinguishes; executeMode uppercases the
                                    // text before the enum lookup, so these names resolve.
                                    builder.suggest("time");
                                    builder.suggest("steps");
                                    // Completes the suggestion future right away, because the list
                                    // is fixed and needs no lookup.
                                    return builder.buildFuture();
                                })
                                .executes(ctx -> executeMode(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "mode")))))
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("placement")
                        .then(RequiredArgumentBuilder.<FabricClientCommandSource, String>argument("placement",
                                StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // Only the two canonical placement names are suggested, while
                                    // executePlacement also accepts the aliases it lists.
                                    builder.suggest("ground");
                                    builder.suggest("continuous");
                                    return builder.buildFuture();
                                })
                                .executes(ctx -> executePlacement(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "placement")))))

                // CONFIG Parent Node
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("config")
                        // /footsteps config time set <seconds>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("time")
                                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("set")
                                        .then(RequiredArgumentBuilder
                                                .<FabricClientCommandSource, Integer>argument("seconds",
                                                        IntegerArgumentType.integer(1, 300))
                                                .executes(ctx -> executeDuration(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "seconds"))))))
                        // /footsteps config steps set <count>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("steps")
                                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("set")
                                        .then(RequiredArgumentBuilder
                                                .<FabricClientCommandSource, Integer>argument("count",
                                                        IntegerArgumentType.integer(1, 500))
                                                .executes(ctx -> executeSteps(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "count"))))))
                        // /footsteps config rotation <enabled>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("rotation")
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, Boolean>argument("enabled",
                                        BoolArgumentType.bool())
                                        .executes(ctx -> executeRotation(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled")))))
                        // /footsteps config alternating <enabled>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("alternating")
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, Boolean>argument("enabled",
                                        BoolArgumentType.bool())
                                        .executes(ctx -> executeAlternating(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled")))))
                        // /footsteps config stealth <enabled>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("stealth")
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, Boolean>argument("enabled",
                                        BoolArgumentType.bool())
                                        .executes(ctx -> executeStealth(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled")))))
                        // /footsteps config scuffs <enabled>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("scuffs")
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, Boolean>argument("enabled",
                                        BoolArgumentType.bool())
                                        .executes(ctx -> executeScuffs(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled"))))))

                // APPEARANCE Parent Node
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("appearance")
                        // /footsteps appearance realistic
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("realistic")
                                .executes(ctx -> executeRealisticToggle(ctx.getSource()))
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, Boolean>argument("enabled",
                                        BoolArgumentType.bool())
                                        .executes(ctx -> executeRealistic(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled")))))
                        // /footsteps appearance shape <name>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("shape")
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, String>argument("shape",
                                        StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // Offers every entry of SHAPE_OPTIONS. Adding a shape
                                            // to the enum without adding it here leaves the shape
                                            // usable but not suggested.
                                            for (String option : SHAPE_OPTIONS) {
                                                builder.suggest(option);
                                            }
                                            return builder.buildFuture();
                                        })
                                        .executes(ctx -> executeShape(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "shape")))))
                        // /footsteps appearance color <name>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("color")
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, String>argument("color",
                                        StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // Offers every entry of COLOR_OPTIONS; the accepted
                                            // names are set by the switch in executeColor.
                                            for (String option : COLOR_OPTIONS) {
                                                builder.suggest(option);
                                            }
                                            return builder.buildFuture();
                                        })
                                        .executes(ctx -> executeColor(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "color")))))
                        // /footsteps appearance size <value>
                        .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("size")
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, Float>argument("value",
                                        FloatArgumentType.floatArg(0.05f, 2.0f))
                                        .executes(ctx -> executeSize(ctx.getSource(),
                                                FloatArgumentType.getFloat(ctx, "value"))))))

                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("clear")
                        .executes(ctx -> executeClear(ctx.getSource())))
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("status")
                        .executes(ctx -> executeStatus(ctx.getSource()))));
    }

    /**
     * Flips the enabled flag and saves it before reading it back, so the message and the clear
     * check both see the new state. For example, enabled true becomes false, the chat shows
     * "disabled" in red, and the tracker is emptied.
     */
    private static int executeToggle(FabricClientCommandSource source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.toggle();
        config.save();
        String status = config.isEnabled() ? "enabled" : "disabled";
        ChatFormatting color = config.isEnabled() ? ChatFormatting.GREEN : ChatFormatting.RED;
        source.sendFeedback(
                Component.translatable("text.prinovik.command.toggle", Component.literal(status).withStyle(color)));

        // The tracker is cleared only when turning the feature off, so footprints are not left on
        // screen after disabling; enabling keeps whatever is recorded.
        if (!config.isEnabled()) {
            FootstepsTracker.getInstance().clear();
        }
        return 1;
    }

    /**
     * Resolves the typed mode by uppercasing it and calling TrackingMode.valueOf, so "Steps"
     * becomes STEPS. An unknown name makes valueOf throw IllegalArgumentException, which is turned
     * into an error message and a 0 result before the config is touched.
     */
    private static int executeMode(FabricClientCommandSource source, String modeStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        TrackingMode mode;
        try {
            mode = TrackingMode.valueOf(modeStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            source.sendError(Component.translatable("text.prinovik.command.invalid_mode")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        config.setTrackingMode(mode);
        config.save();
        // Clears the trail after saving, because footprints already recorded were limited by the
        // previous mode's rule.
        FootstepsTracker.getInstance().clear();
        // The feedback shows the enum name lowercased, which matches the suggested words, e.g.
        // TIME is shown as "time".
        source.sendFeedback(Component.translatable("text.prinovik.command.mode",
                Component.literal(mode.name().toLowerCase()).withStyle(ChatFormatting.AQUA)));

        return 1;
    }

    /**
     * Maps the typed placement, case-insensitively, onto one of two enum values through a switch
     * with aliases: "ground", "ground_only" and "groundonly" give GROUND_ONLY, while "continuous",
     * "legacy" and "classic" give CONTINUOUS. Anything else sends an error and returns 0 without
     * changing or saving the config.
     */
    private static int executePlacement(FabricClientCommandSource source, String placementStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        FootprintPlacementMode mode;
        switch (placementStr.toLowerCase()) {
            case "ground":
            case "ground_only":
            case "groundonly":
                mode = FootprintPlacementMode.GROUND_ONLY;
                break;
            case "continuous":
            case "legacy":
            case "classic":
                mode = FootprintPlacementMode.CONTINUOUS;
                break;
            default:
                source.sendError(Component.translatable("text.prinovik.command.invalid_placement")
                        .withStyle(ChatFormatting.RED));
                return 0;
        }

        // As with the mode, the tracker is cleared after saving, so existing footprints placed
        // under the old rule disappear.
        config.setPlacementMode(mode);
        config.save();
        FootstepsTracker.getInstance().clear();
        source.sendFeedback(Component.translatable("text.prinovik.command.placement",
                Component.literal(mode.name().toLowerCase()).withStyle(ChatFormatting.AQUA)));

        return 1;
    }

    /**
     * Stores the time limit used in TIME mode. The argument range already guarantees 1 to 300.
     * Unlike a mode change, it does not clear the tracker, so existing footprints stay.
     */
    private static int executeDuration(FabricClientCommandSource source, int seconds) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMaxDurationSeconds(seconds);
        config.save();
        source.sendFeedback(Component.translatable("text.prinovik.command.duration",
                Component.literal(String.valueOf(seconds)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Stores the step-count limit used outside TIME mode. The range 1 to 500 is enforced by the
     * argument type, and existing footprints are kept.
     */
    private static int executeSteps(FabricClientCommandSource source, int count) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMaxSteps(count);
        config.save();
        source.sendFeedback(Component.translatable("text.prinovik.command.steps",
                Component.literal(String.valueOf(count)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Translates a color name into RGB floats between 0 and 1 and stores them through setColor.
     * Matching is case-insensitive because the name is lowercased first, so "RED" gives (1.0, 0.2,
     * 0.2).
     */
    private static int executeColor(FabricClientCommandSource source, String colorName) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        String normalizedName = colorName.toLowerCase();

        switch (normalizedName) {
            case "white":
                config.setColor(1.0f, 1.0f, 1.0f);
                break;
            case "gray":
            case "grey":
                config.setColor(0.7f, 0.7f, 0.7f);
                // Both spellings store the same color, and the feedback always says "gray": input
                // "GREY" is lowercased to "grey", sets (0.7, 0.7, 0.7) and reports "gray".
                normalizedName = "gray";
                break;
            case "red":
                config.setColor(1.0f, 0.2f, 0.2f);
                break;
            case "green":
                config.setColor(0.2f, 1.0f, 0.2f);
                break;
            case "blue":
                config.setColor(0.2f, 0.4f, 1.0f);
                break;
            case "yellow":
                config.setColor(1.0f, 1.0f, 0.2f);
                break;
            // An unknown name returns 0 before save, so a typo leaves the stored color unchanged.
            default:
                source.sendError(Component.translatable("text.prinovik.command.invalid_color")
                        .withStyle(ChatFormatting.RED));
                return 0;
        }

        // Saving happens only after a switch case has set a color, because the default branch
        // returns first.
        config.save();
        // The outer GREEN style colors the surrounding text, while the color name argument keeps
        // its own AQUA style.
        source.sendFeedback(Component.translatable("text.prinovik.command.color",
                Component.literal(normalizedName).withStyle(ChatFormatting.AQUA))
                .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Stores the marker size, which the argument type has already limited to 0.05 to 2.0. The
     * feedback formats the value with two decimals, so 1.5 is shown as "1.50".
     */
    private static int executeSize(FabricClientCommandSource source, float value) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMarkerSize(value);
        config.save();
        source.sendFeedback(Component.translatable("text.prinovik.command.size",
                Component.literal(String.format("%.2f", value)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Backs the bare "appearance realistic" command. It reads the current flag and stores the
     * inverse, so repeated calls alternate between enabled and disabled, and it reports the new
     * state in green or red.
     */
    private static int executeRealisticToggle(FabricClientCommandSource source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        boolean newState = !config.isRealistic();
        config.setRealistic(newState);
        config.save();

        String status = newState ? "enabled" : "disabled";
        ChatFormatting color = newState ? ChatFormatting.GREEN : ChatFormatting.RED;
        source.sendFeedback(
                Component.translatable("text.prinovik.command.realistic", Component.literal(status).withStyle(color)));
        return 1;
    }

    /**
     * Sets the realistic flag to an explicit value. It is reached both from "appearance realistic
     * <enabled>" and from executeShape when the shape name is "realistic".
     */
    private static int executeRealistic(FabricClientCommandSource source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setRealistic(enabled);
        config.save();

        String status = enabled ? "enabled" : "disabled";
        ChatFormatting color = enabled ? ChatFormatting.GREEN : ChatFormatting.RED;
        source.sendFeedback(
                Component.translatable("text.prinovik.command.realistic", Component.literal(status).withStyle(color)));
        return 1;
    }

    /**
     * Sets the marker shape from a name, with one extra word handled before the enum lookup.
     */
    private static int executeShape(FabricClientCommandSource source, String shapeStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();

        // Special case: "realistic" enables realistic mode instead of setting a shape
        if ("realistic".equalsIgnoreCase(shapeStr)) {
            // Delegates and returns that method's result, so the shape setting itself is left
            // unchanged.
            return executeRealistic(source, true);
        }

        FootstepShape shape;
        try {
            // The uppercased name must match a FootstepShape constant, e.g. "paw" resolves to PAW.
            // A non-matching name throws, which becomes an error message and a 0 result with no
            // save.
            shape = FootstepShape.valueOf(shapeStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            source.sendError(Component.translatable("text.prinovik.command.invalid_shape")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }

        config.setShape(shape);
        config.save();

        source.sendFeedback(Component.translatable("text.prinovik.command.shape",
                Component.literal(shape.name().toLowerCase()).withStyle(ChatFormatting.AQUA))
                .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Empties the tracker only. The config is not changed or saved, so new footprints start
     * recording straight away if the feature is enabled.
     */
    private static int executeClear(FabricClientCommandSource source) {
        FootstepsTracker.getInstance().clear();
        source.sendFeedback(Component.translatable("text.prinovik.command.clear")
                .withStyle(ChatFormatting.YELLOW));
        return 1;
    }

    /**
     * Prints one chat line per setting, read from the config, followed by the tracker's current
     * footprint count. It changes nothing and always returns 1.
     */
    private static int executeStatus(FabricClientCommandSource source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        FootstepsTracker tracker = FootstepsTracker.getInstance();

        String enabledStr = config.isEnabled() ? "Enabled" : "Disabled";
        ChatFormatting enabledColor = config.isEnabled() ? ChatFormatting.GREEN : ChatFormatting.RED;

        source.sendFeedback(Component.translatable("text.prinovik.status.title").withStyle(ChatFormatting.GOLD));
        source.sendFeedback(Component.translatable("text.prinovik.status.status",
                Component.literal(enabledStr).withStyle(enabledColor)));
        source.sendFeedback(Component.translatable("text.prinovik.status.realistic",
                Component.literal(config.isRealistic() ? "Enabled" : "Disabled").withStyle(
                        config.isRealistic()
                                ? ChatFormatting.GREEN
                                : ChatFormatting.RED)));
        source.sendFeedback(Component.translatable("text.prinovik.status.mode", Component.literal(
                config.getTrackingMode().name().toLowerCase()).withStyle(ChatFormatting.AQUA)));
        source.sendFeedback(Component.translatable("text.prinovik.status.placement", Component
                .literal(config.getPlacementMode().name().toLowerCase()).withStyle(ChatFormatting.AQUA)));
        source.sendFeedback(Component.translatable("text.prinovik.status.shape", Component.literal(
                config.getShape().name().toLowerCase()).withStyle(ChatFormatting.AQUA)));

        // Only the limit that applies to the current mode is shown: seconds for TIME, and the step
        // count for any other mode.
        if (config.getTrackingMode() == TrackingMode.TIME) {
            source.sendFeedback(Component.translatable("text.prinovik.status.duration", Component.literal(
                    String.valueOf(config.getMaxDurationSeconds())).withStyle(ChatFormatting.AQUA)));
        } else {
            source.sendFeedback(
                    Component.translatable("text.prinovik.status.steps", Component
                            .literal(String.valueOf(config.getMaxSteps())).withStyle(ChatFormatting.AQUA)));
        }

        // Converts each stored 0–1 color channel to a 0–255 integer by multiplying and truncating,
        // e.g. the gray value 0.7f gives 178 and 0.2f gives 51.
        source.sendFeedback(Component.translatable("text.prinovik.status.color",
                (int) (config.getColorR() * 255), (int) (config.getColorG() * 255), (int) (config.getColorB() * 255))
                .withStyle(ChatFormatting.AQUA));
        // From here on, raw values (float size, opacity, booleans) are passed directly as
        // translation arguments, so the translation text decides how they read.
        source.sendFeedback(Component.translatable("text.prinovik.status.size", config.getMarkerSize())
                .withStyle(ChatFormatting.AQUA));
        // Opacity is shown here although no command in this tree changes it.
        source.sendFeedback(Component.translatable("text.prinovik.status.opacity", config.getMaxOpacity())
                .withStyle(ChatFormatting.AQUA));
        source.sendFeedback(
                Component.translatable("text.prinovik.status.rotation", config.isEnableRotation())
                        .withStyle(ChatFormatting.AQUA));
        source.sendFeedback(Component.translatable("text.prinovik.status.alternating",
                config.isEnableAlternatingFeet()).withStyle(ChatFormatting.AQUA));
        source.sendFeedback(Component
                .translatable("text.prinovik.status.stealth", config.isStealthSneak())
                .withStyle(ChatFormatting.AQUA));
        source.sendFeedback(Component.translatable("text.prinovik.status.scuffs",
                config.isHardSurfaceScuffs()).withStyle(ChatFormatting.AQUA));
        // Reports how many footprints the tracker currently holds, read from getCount at the time
        // of the command.
        source.sendFeedback(Component.translatable("text.prinovik.status.active", tracker.getCount())
                .withStyle(ChatFormatting.YELLOW));

        return 1;
    }

    /**
     * Each of the four boolean config commands follows the same pattern: set, save, then echo the
     * value as "true" or "false" via String.valueOf. None of them clears the tracker.
     */
    private static int executeRotation(FabricClientCommandSource source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setEnableRotation(enabled);
        config.save();
        source.sendFeedback(Component.translatable("text.prinovik.command.rotation",
                Component.literal(String.valueOf(enabled)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Stores whether footprints alternate between feet; the new value takes effect without
     * clearing existing footprints.
     */
    private static int executeAlternating(FabricClientCommandSource source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setEnableAlternatingFeet(enabled);
        config.save();
        source.sendFeedback(Component.translatable("text.prinovik.command.alternating",
                Component.literal(String.valueOf(enabled)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Stores the stealth-sneak flag and echoes it back.
     */
    private static int executeStealth(FabricClientCommandSource source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setStealthSneak(enabled);
        config.save();
        source.sendFeedback(Component.translatable("text.prinovik.command.stealth",
                Component.literal(String.valueOf(enabled)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Stores the hard-surface scuffs flag and echoes it back; it is the last handler reachable
     * from the config branch of the tree.
     */
    private static int executeScuffs(FabricClientCommandSource source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setHardSurfaceScuffs(enabled);
        config.save();
        source.sendFeedback(Component.translatable("text.prinovik.command.scuffs",
                Component.literal(String.valueOf(enabled)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }
}
