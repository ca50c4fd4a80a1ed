/*
 * Builds a client-side Brigadier command tree under "footsteps" and routes each leaf to a private
 * execute method. Most of these methods change the FootstepsConfig singleton, call save() and then
 * report the result through sendChat. Changing the tracking mode or placement mode, and toggling
 * the mod off, also clear the FootstepsTracker singleton after the config is saved. The status
 * handler only reads both singletons and prints one chat line per setting. A handler returns 1
 * when it succeeds and 0 when the input is rejected; on a rejection the config is left untouched.
 */
package dev.prinovik.neoforge.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.prinovik.config.FootprintPlacementMode;
import dev.prinovik.config.FootstepShape;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.config.TrackingMode;
import dev.prinovik.tracking.FootstepsTracker;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * Client-side command for configuring the Footsteps mod.
 *
 * Commands:
 * - /footsteps - Show current status
 * - /footsteps toggle - Toggle on/off
 * - /footsteps mode <time|steps> - Switch tracking mode
 * - /footsteps placement <ground|continuous> - Switch placement mode
 * - /footsteps config time set <1-300> - Set time duration
 * - /footsteps config steps set <1-500> - Set step count
 * - /footsteps config rotation <true|false> - Toggle rotation by facing
 * - /footsteps config alternating <true|false> - Toggle alternating feet
 * - /footsteps config stealth <true|false> - Toggle stealth sneak
 * - /footsteps config scuffs <true|false> - Toggle hard surface scuffs
 * - /footsteps appearance realistic [true|false] - Toggle or set realistic footprints
 * - /footsteps appearance shape <square|circle|paw|cross> - Set footprint shape
 * - /footsteps appearance color <name> - Set color
 * - /footsteps appearance size <0.05-2.0> - Set marker size
 * - /footsteps clear - Clear all footsteps
 * - /footsteps status - Show current settings
 */
public final class FootstepsCommand {

    /**
     * Color names offered as tab completions. The argument is a plain word, so this list does not
     * limit what the user can type; executeColor does the real check and also accepts "grey",
     * which is not listed here.
     */
    private static final String[] COLOR_OPTIONS = {"white", "gray", "red", "green", "blue", "yellow"};
    /**
     * Shape names offered as tab completions. executeShape checks the input against the
     * FootstepShape enum and also accepts "realistic", which is not listed here.
     */
    private static final String[] SHAPE_OPTIONS = {"square", "circle", "paw", "cross"};

    /**
     * Holds only static members, so no instances are created.
     */
    private FootstepsCommand() {}

    /**
     * Registers all /footsteps commands.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare command and the "status" literal both run executeStatus. The numeric ranges are
        // enforced by the argument types before any handler runs. For example, "config time set 0"
        // is rejected by Brigadier, so executeDuration only ever receives 1 to 300, and
        // executeSize only receives 0.05 to 2.0.
        dispatcher.register(Commands.literal("footsteps")
            .executes(ctx -> executeStatus(ctx.getSource()))

            .then(Commands.literal("toggle")
                .executes(ctx -> executeToggle(ctx.getSource())))

            .then(Commands.literal("mode")
                .then(Commands.argument("mode", StringArgumentType.word())
                    .suggests((context, builder) ->
                        net.minecraft.commands.SharedSuggestionProvider.suggest(
                            new String[]{"time", "steps"}, builder))
                    .executes(ctx -> executeMode(ctx.getSource(),
                        StringArgumentType.getString(ctx, "mode")))))

            .then(Commands.literal("placement")
                .then(Commands.argument("placement", StringArgumentType.word())
                    .suggests((context, builder) ->
                        net.minecraft.commands.SharedSuggestionProvider.suggest(
                            new String[]{"ground", "continuous"}, builder))
                    .executes(ctx -> executePlacement(ctx.getSource(),
                        StringArgumentType.getString(ctx, "placement")))))

            .then(Commands.literal("config")
                .then(Commands.literal("time")
                    .then(Commands.literal("set")
                        .then(Commands.argument("seconds", IntegerArgumentType.integer(1, 300))
                            .executes(ctx -> executeDuration(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "seconds"))))))
                .then(Commands.literal("steps")
                    .then(Commands.literal("set")
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 500))
                            .executes(ctx -> executeSteps(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "count"))))))
                .then(Commands.literal("rotation")
                    .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(ctx -> executeRotation(ctx.getSource(),
                            BoolArgumentType.getBool(ctx, "enabled")))))
                .then(Commands.literal("alternating")
                    .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(ctx -> executeAlternating(ctx.getSource(),
                            BoolArgumentType.getBool(ctx, "enabled")))))
                .then(Commands.literal("stealth")
                    .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(ctx -> executeStealth(ctx.getSource(),
                            BoolArgumentType.getBool(ctx, "enabled")))))
                .then(Commands.literal("scuffs")
                    .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(ctx -> executeScuffs(ctx.getSource(),
                            BoolArgumentType.getBool(ctx, "enabled")))))
            )

            .then(Commands.literal("appearance")
                .then(Commands.literal("realistic")
                    .executes(ctx -> executeRealisticToggle(ctx.getSource()))
                    .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(ctx -> executeRealistic(ctx.getSource(),
                            BoolArgumentType.getBool(ctx, "enabled")))))
                .then(Commands.literal("shape")
                    .then(Commands.argument("shape", StringArgumentType.word())
                        .suggests((context, builder) ->
                            net.minecraft.commands.SharedSuggestionProvider.suggest(SHAPE_OPTIONS, builder))
                        .executes(ctx -> executeShape(ctx.getSource(),
                            StringArgumentType.getString(ctx, "shape")))))
                .then(Commands.literal("color")
                    .then(Commands.argument("color", StringArgumentType.word())
                        .suggests((context, builder) ->
                            net.minecraft.commands.SharedSuggestionProvider.suggest(COLOR_OPTIONS, builder))
                        .executes(ctx -> executeColor(ctx.getSource(),
                            StringArgumentType.getString(ctx, "color")))))
                .then(Commands.literal("size")
                    .then(Commands.argument("value", FloatArgumentType.floatArg(0.05f, 2.0f))
                        .executes(ctx -> executeSize(ctx.getSource(),
                            FloatArgumentType.getFloat(ctx, "value")))))
            )

            .then(Commands.literal("clear")
                .executes(ctx -> executeClear(ctx.getSource())))

            .then(Commands.literal("status")
                .executes(ctx -> executeStatus(ctx.getSource())))
        );
    }

    /**
     * When a local player exists, the message goes straight into that player's chat as a system
     * message. Otherwise it falls back to the command source with broadcasting to operators turned
     * off. Each call produces one separate chat line.
     */
    private static void sendChat(CommandSourceStack source, Component message) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.sendSystemMessage(message);
        } else {
            source.sendSuccess(() -> message, false);
        }
    }

    /**
     * Flips the enabled flag and saves it before reporting. The reply embeds "enabled" in green or
     * "disabled" in red inside the translated message.
     */
    private static int executeToggle(CommandSourceStack source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.toggle();
        config.save();

        String status = config.isEnabled() ? "enabled" : "disabled";
        ChatFormatting color = config.isEnabled() ? ChatFormatting.GREEN : ChatFormatting.RED;

        sendChat(source, Component.translatable("text.prinovik.command.toggle",
            Component.literal(status).withStyle(color)).withStyle(ChatFormatting.GREEN));

        // Only the switch to disabled wipes the recorded footprints. Turning the mod back on keeps
        // whatever the tracker still holds.
        if (!config.isEnabled()) {
            FootstepsTracker.getInstance().clear();
        }

        return 1;
    }

    /**
     * The word is matched against the TrackingMode enum by upper-casing it, so "Steps" becomes
     * STEPS. An unknown word makes valueOf throw, which is turned into a red error message and a
     * return of 0 before the config is touched.
     */
    private static int executeMode(CommandSourceStack source, String modeStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();

        TrackingMode mode;
        try {
            mode = TrackingMode.valueOf(modeStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            sendChat(source, Component.translatable("text.prinovik.command.invalid_mode")
                .withStyle(ChatFormatting.RED));
            return 0;
        }

        config.setTrackingMode(mode);
        config.save();

        // The tracker is cleared after every successful mode change, even when the chosen mode
        // equals the current one.
        FootstepsTracker.getInstance().clear();

        sendChat(source, Component.translatable("text.prinovik.command.mode",
            Component.literal(mode.name().toLowerCase()).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Accepts aliases case-insensitively: "ground", "ground_only" and "groundonly" select
     * GROUND_ONLY, while "continuous", "legacy" and "classic" select CONTINUOUS. Any other word
     * returns 0 and leaves the config unchanged.
     */
    private static int executePlacement(CommandSourceStack source, String placementStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();

        FootprintPlacementMode placementMode;
        String normalized = placementStr.toLowerCase();
        switch (normalized) {
            case "ground", "ground_only", "groundonly" -> placementMode = FootprintPlacementMode.GROUND_ONLY;
            case "continuous", "legacy", "classic" -> placementMode = FootprintPlacementMode.CONTINUOUS;
            default -> {
                sendChat(source, Component.translatable("text.prinovik.command.invalid_placement")
                    .withStyle(ChatFormatting.RED));
                return 0;
            }
        }

        config.setPlacementMode(placementMode);
        config.save();

        FootstepsTracker.getInstance().clear();

        // The reply shows the enum name rather than the typed word, so "legacy" is reported as
        // "continuous".
        sendChat(source, Component.translatable("text.prinovik.command.placement",
            Component.literal(placementMode.name().toLowerCase()).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Stores the duration exactly as given. Its 1 to 300 range comes from the argument type, and
     * this method does no further check.
     */
    private static int executeDuration(CommandSourceStack source, int seconds) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMaxDurationSeconds(seconds);
        config.save();

        sendChat(source, Component.translatable("text.prinovik.command.duration", seconds)
            .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Stores the step limit exactly as given. Its 1 to 500 range comes from the argument type.
     */
    private static int executeSteps(CommandSourceStack source, int count) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMaxSteps(count);
        config.save();

        sendChat(source, Component.translatable("text.prinovik.command.steps", count)
            .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Maps a preset name to RGB components in the 0 to 1 range and writes them straight into the
     * config. Matching ignores case, so "RED" selects 1.0, 0.2, 0.2.
     */
    private static int executeColor(CommandSourceStack source, String colorName) {
        FootstepsConfig config = FootstepsConfig.getInstance();

        String normalized = colorName.toLowerCase();
        switch (normalized) {
            case "white" -> config.setColor(1.0f, 1.0f, 1.0f);
            // "grey" is stored as the same colour as "gray" and is renamed, so the reply always
            // says "gray".
            case "gray", "grey" -> {
                config.setColor(0.7f, 0.7f, 0.7f);
                normalized = "gray";
            }
            case "red" -> config.setColor(1.0f, 0.2f, 0.2f);
            case "green" -> config.setColor(0.2f, 1.0f, 0.2f);
            case "blue" -> config.setColor(0.2f, 0.4f, 1.0f);
            case "yellow" -> config.setColor(1.0f, 1.0f, 0.2f);
            // An unknown name returns early, so the save and the success message below are only
            // reached for a recognised colour.
            default -> {
                sendChat(source, Component.translatable("text.prinovik.command.invalid_color")
                    .withStyle(ChatFormatting.RED));
                return 0;
            }
        }

        config.save();
        sendChat(source, Component.translatable("text.prinovik.command.color",
            Component.literal(normalized).withStyle(ChatFormatting.AQUA))
            .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Stores the marker size as given. The argument type has already limited it to 0.05 to 2.0.
     */
    private static int executeSize(CommandSourceStack source, float value) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMarkerSize(value);
        config.save();

        sendChat(source, Component.translatable("text.prinovik.command.size", value)
            .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Reads the current realistic flag, inverts it, then saves and reports the new state. This
     * runs when "appearance realistic" is given without a value.
     */
    private static int executeRealisticToggle(CommandSourceStack source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        boolean newState = !config.isRealistic();
        config.setRealistic(newState);
        config.save();

        String status = newState ? "enabled" : "disabled";
        ChatFormatting color = newState ? ChatFormatting.GREEN : ChatFormatting.RED;

        sendChat(source, Component.translatable("text.prinovik.command.realistic",
            Component.literal(status).withStyle(color)).withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Sets the realistic flag explicitly and uses the same message key as the toggle form.
     */
    private static int executeRealistic(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setRealistic(enabled);
        config.save();

        String status = enabled ? "enabled" : "disabled";
        ChatFormatting color = enabled ? ChatFormatting.GREEN : ChatFormatting.RED;

        sendChat(source, Component.translatable("text.prinovik.command.realistic",
            Component.literal(status).withStyle(color)).withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * "realistic", in any letter case, is treated as a request to enable realistic footprints. It
     * goes through executeRealistic and leaves the stored shape unchanged.
     */
    private static int executeShape(CommandSourceStack source, String shapeStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();

        if ("realistic".equalsIgnoreCase(shapeStr)) {
            return executeRealistic(source, true);
        }

        FootstepShape shape;
        try {
            // Other words are matched against FootstepShape by upper-casing them. A word with no
            // enum constant causes a red error message and a return of 0.
            shape = FootstepShape.valueOf(shapeStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            sendChat(source, Component.translatable("text.prinovik.command.invalid_shape")
                .withStyle(ChatFormatting.RED));
            return 0;
        }

        config.setShape(shape);
        config.save();

        sendChat(source, Component.translatable("text.prinovik.command.shape",
            Component.literal(shape.name().toLowerCase()).withStyle(ChatFormatting.AQUA))
            .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Empties only the tracker. The config is neither changed nor saved.
     */
    private static int executeClear(CommandSourceStack source) {
        FootstepsTracker.getInstance().clear();

        sendChat(source, Component.translatable("text.prinovik.command.clear")
            .withStyle(ChatFormatting.YELLOW));
        return 1;
    }

    /**
     * Prints a gold header, then one line per setting. The enabled and realistic values are shown
     * as "Enabled" in green or "Disabled" in red.
     */
    private static int executeStatus(CommandSourceStack source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        FootstepsTracker tracker = FootstepsTracker.getInstance();

        String enabledStr = config.isEnabled() ? "Enabled" : "Disabled";
        ChatFormatting enabledColor = config.isEnabled() ? ChatFormatting.GREEN : ChatFormatting.RED;

        sendChat(source, Component.translatable("text.prinovik.status.title")
            .withStyle(ChatFormatting.GOLD));

        sendChat(source, Component.translatable("text.prinovik.status.status",
            Component.literal(enabledStr).withStyle(enabledColor)));

        sendChat(source, Component.translatable("text.prinovik.status.realistic",
            Component.literal(config.isRealistic() ? "Enabled" : "Disabled")
                .withStyle(config.isRealistic() ? ChatFormatting.GREEN : ChatFormatting.RED)));

        sendChat(source, Component.translatable("text.prinovik.status.mode",
            Component.literal(config.getTrackingMode().name().toLowerCase())
                .withStyle(ChatFormatting.AQUA)));

        sendChat(source, Component.translatable("text.prinovik.status.placement",
            Component.literal(config.getPlacementMode().name().toLowerCase())
                .withStyle(ChatFormatting.AQUA)));

        sendChat(source, Component.translatable("text.prinovik.status.shape",
            Component.literal(config.getShape().name().toLowerCase())
                .withStyle(ChatFormatting.AQUA)));

        // Only the limit that applies to the current tracking mode is shown: seconds for TIME, and
        // the step count for any other mode.
        if (config.getTrackingMode() == TrackingMode.TIME) {
            sendChat(source, Component.translatable("text.prinovik.status.duration",
                String.valueOf(config.getMaxDurationSeconds()))
                .withStyle(ChatFormatting.AQUA));
        } else {
            sendChat(source, Component.translatable("text.prinovik.status.steps",
                String.valueOf(config.getMaxSteps()))
                .withStyle(ChatFormatting.AQUA));
        }

        // The stored 0 to 1 colour components are scaled to 0 to 255 and truncated by the int
        // cast. For example, gray's 0.7 gives 178.49…, which is shown as 178.
        sendChat(source, Component.translatable("text.prinovik.status.color",
            (int)(config.getColorR()*255), (int)(config.getColorG()*255), (int)(config.getColorB()*255))
            .withStyle(ChatFormatting.AQUA));

        sendChat(source, Component.translatable("text.prinovik.status.size",
            config.getMarkerSize())
            .withStyle(ChatFormatting.AQUA));
        sendChat(source, Component.translatable("text.prinovik.status.opacity",
            config.getMaxOpacity())
            .withStyle(ChatFormatting.AQUA));

        // The boolean flags are passed as raw arguments, so they appear as true or false in the
        // translated text.
        sendChat(source, Component.translatable("text.prinovik.status.rotation",
            config.isEnableRotation())
            .withStyle(ChatFormatting.AQUA));
        sendChat(source, Component.translatable("text.prinovik.status.alternating",
            config.isEnableAlternatingFeet())
            .withStyle(ChatFormatting.AQUA));
        sendChat(source, Component.translatable("text.prinovik.status.stealth",
            config.isStealthSneak())
            .withStyle(ChatFormatting.AQUA));
        sendChat(source, Component.translatable("text.prinovik.status.scuffs",
            config.isHardSurfaceScuffs())
            .withStyle(ChatFormatting.AQUA));

        // Reports how many footprints the tracker currently holds.
        sendChat(source, Component.translatable("text.prinovik.status.active",
            tracker.getCount())
            .withStyle(ChatFormatting.YELLOW));

        return 1;
    }

    /**
     * Sets and saves the rotation flag. The reply shows the value as the literal text true or
     * false.
     */
    private static int executeRotation(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setEnableRotation(enabled);
        config.save();

        sendChat(source, Component.translatable("text.prinovik.command.rotation",
            Component.literal(String.valueOf(enabled)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Sets and saves the alternating-feet flag, then echoes the value in aqua.
     */
    private static int executeAlternating(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setEnableAlternatingFeet(enabled);
        config.save();

        sendChat(source, Component.translatable("text.prinovik.command.alternating",
            Component.literal(String.valueOf(enabled)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Sets and saves the stealth-sneak flag, then echoes the value in aqua.
     */
    private static int executeStealth(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setStealthSneak(enabled);
        config.save();

        sendChat(source, Component.translatable("text.prinovik.command.stealth",
            Component.literal(String.valueOf(enabled)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Sets and saves the hard-surface scuffs flag, then echoes the value in aqua.
     */
    private static int executeScuffs(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setHardSurfaceScuffs(enabled);
        config.save();

        sendChat(source, Component.translatable("text.prinovik.command.scuffs",
            Component.literal(String.valueOf(enabled)).withStyle(ChatFormatting.AQUA)));
        return 1;
    }
}
