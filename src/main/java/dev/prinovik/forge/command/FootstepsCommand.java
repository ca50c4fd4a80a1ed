/*
 * Registers a /footsteps command tree and turns each subcommand into changes to the shared
 * FootstepsConfig singleton, the FootstepsTracker singleton, or both. Brigadier parses the typed
 * arguments and range-checks the numeric ones. The matching execute method then checks any
 * free-text word, applies the setting, calls save() and reports back through sendChat. Mode and
 * placement changes, and disabling, also clear the tracker; appearance and limit changes do not.
 * Each handler returns 1 when it acted and 0 when it rejected its input, and on rejection no
 * setter has run.
 */
package dev.prinovik.forge.command;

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
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/**
 * Command implementation for /footsteps.
 */
public final class FootstepsCommand {
    /**
     * These only feed tab-completion for the color argument. executeColor decides what is
     * accepted, so it also takes "grey", and a word added here without a matching case there would
     * be rejected with the invalid-color message.
     */
    private static final String[] COLOR_OPTIONS = { "white", "gray", "red", "green", "blue", "yellow" };
    /**
     * These are suggestions for the shape argument only. executeShape also accepts "realistic" and
     * checks every other word against the FootstepShape constant names, so this list and that enum
     * have to be kept in step by hand.
     */
    private static final String[] SHAPE_OPTIONS = { "square", "circle", "paw", "cross" };

    /**
     * The class cannot be instantiated; every entry point is static.
     */
    private FootstepsCommand() {
    }

    /**
     * Builds the whole tree in one call, and each branch hands its parsed argument to exactly one
     * execute method.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Bare /footsteps and /footsteps status both run executeStatus. The parser itself bounds
        // the numeric arguments: seconds to 1 through 300, count to 1 through 500 and size to 0.05
        // through 2.0, so the execute methods do no range checks of their own. Word arguments
        // carry suggestions but no parser check, which is why executeMode, executePlacement,
        // executeShape and executeColor each check the word. appearance realistic with no value
        // flips the current state; with a bool it sets that state.
        dispatcher.register(Commands.m_82127_("footsteps")
                .executes(ctx -> executeStatus(ctx.getSource()))
                .then(Commands.m_82127_("toggle")
                        .executes(ctx -> executeToggle(ctx.getSource())))
                .then(Commands.m_82127_("mode")
                        .then(Commands.m_82129_("mode", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(
                                        new String[] { "time", "steps" }, builder))
                                .executes(ctx -> executeMode(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "mode")))))
                .then(Commands.m_82127_("placement")
                        .then(Commands.m_82129_("placement", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(
                                        new String[] { "ground", "continuous" }, builder))
                                .executes(ctx -> executePlacement(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "placement")))))
                .then(Commands.m_82127_("config")
                        .then(Commands.m_82127_("time")
                                .then(Commands.m_82127_("set")
                                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 300))
                                                .executes(ctx -> executeDuration(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "seconds"))))))
                        .then(Commands.m_82127_("steps")
                                .then(Commands.m_82127_("set")
                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 500))
                                                .executes(ctx -> executeSteps(ctx.getSource(),
                                                        IntegerArgumentType.getInteger(ctx, "count"))))))
                        .then(Commands.m_82127_("rotation")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> executeRotation(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled")))))
                        .then(Commands.m_82127_("alternating")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> executeAlternating(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled")))))
                        .then(Commands.m_82127_("stealth")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> executeStealth(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled")))))
                        .then(Commands.m_82127_("scuffs")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> executeScuffs(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled"))))))
                .then(Commands.m_82127_("appearance")
                        .then(Commands.m_82127_("realistic")
                                .executes(ctx -> executeRealisticToggle(ctx.getSource()))
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> executeRealistic(ctx.getSource(),
                                                BoolArgumentType.getBool(ctx, "enabled")))))
                        .then(Commands.m_82127_("shape")
                                .then(Commands.m_82129_("shape", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(
                                                SHAPE_OPTIONS, builder))
                                        .executes(ctx -> executeShape(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "shape")))))
                        .then(Commands.m_82127_("color")
                                .then(Commands.m_82129_("color", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(
                                                COLOR_OPTIONS, builder))
                                        .executes(ctx -> executeColor(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "color")))))
                        .then(Commands.m_82127_("size")
                                .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.05f, 2.0f))
                                        .executes(ctx -> executeSize(ctx.getSource(),
                                                FloatArgumentType.getFloat(ctx, "value"))))))
                .then(Commands.m_82127_("clear")
                        .executes(ctx -> executeClear(ctx.getSource())))
                .then(Commands.m_82127_("status")
                        .executes(ctx -> executeStatus(ctx.getSource()))));
    }

    /**
     * If the client field f_91074_ is set, the message goes through its m_5661_; otherwise it goes
     * to the command source. Every handler sends its output through here, so the target is chosen
     * in one place.
     */
    private static void sendChat(CommandSourceStack source, Component message) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(message, false);
        } else {
            // The source gets a supplier that returns the already-built message, not the message
            // itself.
            source.m_288197_(() -> message, false);
        }
    }

    /**
     * Flips enabled and saves it, then reports the new state with the word coloured green for
     * enabled or red for disabled.
     */
    private static int executeToggle(CommandSourceStack source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.toggle();
        config.save();

        String status = config.isEnabled() ? "enabled" : "disabled";
        ChatFormatting color = config.isEnabled() ? ChatFormatting.GREEN : ChatFormatting.RED;
        sendChat(source, Component.m_237110_("text.prinovik.command.toggle",
                Component.m_237113_(status).m_130940_(color)).m_130940_(ChatFormatting.GREEN));

        // Footprints are cleared only when the new state is disabled, and only after the save and
        // the message. Re-enabling keeps whatever the tracker still holds.
        if (!config.isEnabled()) {
            FootstepsTracker.getInstance().clear();
        }
        return 1;
    }

    /**
     * Accepts a mode word in any case: "Time" is uppercased to "TIME" and looked up with
     * TrackingMode.valueOf.
     */
    private static int executeMode(CommandSourceStack source, String modeStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        TrackingMode mode;
        try {
            mode = TrackingMode.valueOf(modeStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            // An unknown word makes valueOf throw. The catch reports it and returns 0 before any
            // setter runs, so the config and the footprints stay as they were.
            sendChat(source, Component.m_237115_("text.prinovik.command.invalid_mode")
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        config.setTrackingMode(mode);
        config.save();
        // Existing footprints are thrown away after a mode switch, so none recorded under the
        // previous rule remain. The echoed name is the enum constant in lowercase, not the raw
        // input.
        FootstepsTracker.getInstance().clear();

        sendChat(source, Component.m_237110_("text.prinovik.command.mode",
                Component.m_237113_(mode.name().toLowerCase()).m_130940_(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * Maps several spellings to the two placement modes after lowercasing. For example,
     * "Ground_Only" becomes "ground_only" and selects GROUND_ONLY, while "legacy" or "classic"
     * selects CONTINUOUS. Only "ground" and "continuous" are offered as suggestions.
     */
    private static int executePlacement(CommandSourceStack source, String placementStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        String normalized = placementStr.toLowerCase();
        FootprintPlacementMode placementMode;
        switch (normalized) {
            case "ground":
            case "ground_only":
            case "groundonly":
                placementMode = FootprintPlacementMode.GROUND_ONLY;
                break;
            case "continuous":
            case "legacy":
            case "classic":
                placementMode = FootprintPlacementMode.CONTINUOUS;
                break;
            // Any other spelling returns 0 before the config is touched.
            default:
                sendChat(source, Component.m_237115_("text.prinovik.command.invalid_placement")
                        .m_130940_(ChatFormatting.RED));
                return 0;
        }

        config.setPlacementMode(placementMode);
        config.save();
        // As with mode changes, the tracker is emptied so that only footprints placed under the
        // new rule remain.
        FootstepsTracker.getInstance().clear();

        sendChat(source, Component.m_237110_("text.prinovik.command.placement",
                Component.m_237113_(placementMode.name().toLowerCase()).m_130940_(ChatFormatting.AQUA)));
        return 1;
    }

    /**
     * seconds already lies within 1 to 300 from the parser. This method only stores, saves and
     * echoes it, and does not clear footprints.
     */
    private static int executeDuration(CommandSourceStack source, int seconds) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMaxDurationSeconds(seconds);
        config.save();

        sendChat(source, Component.m_237110_("text.prinovik.command.duration",
                Integer.valueOf(seconds)).m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * count already lies within 1 to 500 and is stored and echoed like the duration. executeStatus
     * shows it only when the tracking mode is not TIME.
     */
    private static int executeSteps(CommandSourceStack source, int count) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMaxSteps(count);
        config.save();

        sendChat(source, Component.m_237110_("text.prinovik.command.steps",
                Integer.valueOf(count)).m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Turns a color name into fixed RGB components in the 0 to 1 range, using a switch on the
     * lowercased name.
     */
    private static int executeColor(CommandSourceStack source, String colorName) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        String normalized = colorName.toLowerCase();

        switch (normalized) {
            case "white" -> config.setColor(1.0f, 1.0f, 1.0f);
            // grey is accepted as an alias, and normalized is rewritten so the confirmation always
            // says gray. Every other name is echoed as typed, in lowercase.
            case "gray", "grey" -> {
                config.setColor(0.7f, 0.7f, 0.7f);
                normalized = "gray";
            }
            case "red" -> config.setColor(1.0f, 0.2f, 0.2f);
            case "green" -> config.setColor(0.2f, 1.0f, 0.2f);
            case "blue" -> config.setColor(0.2f, 0.4f, 1.0f);
            case "yellow" -> config.setColor(1.0f, 1.0f, 0.2f);
            // An unknown name returns 0 before save, so the stored color is unchanged.
            default -> {
                sendChat(source, Component.m_237115_("text.prinovik.command.invalid_color")
                        .m_130940_(ChatFormatting.RED));
                return 0;
            }
        }

        // save runs only after a case has set the color, because the default branch has already
        // returned.
        config.save();
        sendChat(source, Component.m_237110_("text.prinovik.command.color",
                Component.m_237113_(normalized).m_130940_(ChatFormatting.AQUA))
                .m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * value arrives already bounded to 0.05 through 2.0 by the parser, so it is stored without
     * further checks.
     */
    private static int executeSize(CommandSourceStack source, float value) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMarkerSize(value);
        config.save();

        sendChat(source, Component.m_237110_("text.prinovik.command.size",
                Float.valueOf(value)).m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Reads the current realistic flag and stores its negation, so false becomes true. The
     * confirmation uses the same key and colours as executeRealistic.
     */
    private static int executeRealisticToggle(CommandSourceStack source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        boolean newState = !config.isRealistic();
        config.setRealistic(newState);
        config.save();

        String status = newState ? "enabled" : "disabled";
        ChatFormatting color = newState ? ChatFormatting.GREEN : ChatFormatting.RED;
        sendChat(source, Component.m_237110_("text.prinovik.command.realistic",
                Component.m_237113_(status).m_130940_(color)).m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Sets realistic to the given value and saves, even when that value is already stored.
     * executeShape also calls this method with true.
     */
    private static int executeRealistic(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setRealistic(enabled);
        config.save();

        String status = enabled ? "enabled" : "disabled";
        ChatFormatting color = enabled ? ChatFormatting.GREEN : ChatFormatting.RED;
        sendChat(source, Component.m_237110_("text.prinovik.command.realistic",
                Component.m_237113_(status).m_130940_(color)).m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * The word realistic, in any case, does not change the shape. It delegates to
     * executeRealistic(source, true) and returns that result, leaving the stored shape as it was.
     */
    private static int executeShape(CommandSourceStack source, String shapeStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();

        if ("realistic".equalsIgnoreCase(shapeStr)) {
            return executeRealistic(source, true);
        }

        // Other words are uppercased, so "paw" becomes "PAW", and must match a FootstepShape
        // constant name exactly. A miss returns 0 with nothing saved.
        FootstepShape shape;
        try {
            shape = FootstepShape.valueOf(shapeStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            sendChat(source, Component.m_237115_("text.prinovik.command.invalid_shape")
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        config.setShape(shape);
        config.save();

        sendChat(source, Component.m_237110_("text.prinovik.command.shape",
                Component.m_237113_(shape.name().toLowerCase()).m_130940_(ChatFormatting.AQUA))
                .m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Only empties the tracker; the config is neither changed nor saved.
     */
    private static int executeClear(CommandSourceStack source) {
        FootstepsTracker.getInstance().clear();
        sendChat(source, Component.m_237115_("text.prinovik.command.clear")
                .m_130940_(ChatFormatting.YELLOW));
        return 1;
    }

    /**
     * Sends the report as separate messages in a fixed order, title first and active count last.
     * Each value is read from the config or the tracker at the moment it is sent.
     */
    private static int executeStatus(CommandSourceStack source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        FootstepsTracker tracker = FootstepsTracker.getInstance();

        // The words here are capitalised, unlike the lowercase enabled/disabled in the toggle and
        // realistic confirmations.
        String enabledStr = config.isEnabled() ? "Enabled" : "Disabled";
        ChatFormatting enabledColor = config.isEnabled() ? ChatFormatting.GREEN : ChatFormatting.RED;

        sendChat(source, Component.m_237115_("text.prinovik.status.title").m_130940_(ChatFormatting.GOLD));
        sendChat(source, Component.m_237110_("text.prinovik.status.status",
                Component.m_237113_(enabledStr).m_130940_(enabledColor)));
        sendChat(source, Component.m_237110_("text.prinovik.status.realistic",
                Component.m_237113_(config.isRealistic() ? "Enabled" : "Disabled")
                        .m_130940_(config.isRealistic() ? ChatFormatting.GREEN : ChatFormatting.RED)));
        sendChat(source, Component.m_237110_("text.prinovik.status.mode",
                Component.m_237113_(config.getTrackingMode().name().toLowerCase()).m_130940_(ChatFormatting.AQUA)));
        sendChat(source, Component.m_237110_("text.prinovik.status.placement",
                Component.m_237113_(config.getPlacementMode().name().toLowerCase()).m_130940_(ChatFormatting.AQUA)));
        sendChat(source, Component.m_237110_("text.prinovik.status.shape",
                Component.m_237113_(config.getShape().name().toLowerCase()).m_130940_(ChatFormatting.AQUA)));

        // Only the limit for the current mode is shown: max duration in TIME mode, max steps in
        // any other mode.
        if (config.getTrackingMode() == TrackingMode.TIME) {
            sendChat(source, Component.m_237110_("text.prinovik.status.duration",
                    String.valueOf(config.getMaxDurationSeconds())).m_130940_(ChatFormatting.AQUA));
        } else {
            sendChat(source, Component.m_237110_("text.prinovik.status.steps",
                    String.valueOf(config.getMaxSteps())).m_130940_(ChatFormatting.AQUA));
        }

        // Color components are scaled to 0 through 255 and truncated. For example, gray's 0.7f
        // times 255 is just under 178.5, so it shows as 178.
        sendChat(source, Component.m_237110_("text.prinovik.status.color",
                (int) (config.getColorR() * 255),
                (int) (config.getColorG() * 255),
                (int) (config.getColorB() * 255)).m_130940_(ChatFormatting.AQUA));
        sendChat(source, Component.m_237110_("text.prinovik.status.size",
                Float.valueOf(config.getMarkerSize())).m_130940_(ChatFormatting.AQUA));
        sendChat(source, Component.m_237110_("text.prinovik.status.opacity",
                Float.valueOf(config.getMaxOpacity())).m_130940_(ChatFormatting.AQUA));
        sendChat(source, Component.m_237110_("text.prinovik.status.rotation",
                Boolean.valueOf(config.isEnableRotation())).m_130940_(ChatFormatting.AQUA));
        sendChat(source, Component.m_237110_("text.prinovik.status.alternating",
                Boolean.valueOf(config.isEnableAlternatingFeet())).m_130940_(ChatFormatting.AQUA));
        sendChat(source, Component.m_237110_("text.prinovik.status.stealth",
                Boolean.valueOf(config.isStealthSneak())).m_130940_(ChatFormatting.AQUA));
        sendChat(source, Component.m_237110_("text.prinovik.status.scuffs",
                Boolean.valueOf(config.isHardSurfaceScuffs())).m_130940_(ChatFormatting.AQUA));
        // The active count comes from the tracker rather than the config.
        sendChat(source, Component.m_237110_("text.prinovik.status.active",
                tracker.getCount()).m_130940_(ChatFormatting.YELLOW));

        return 1;
    }

    /**
     * This method and the three after it follow one pattern: set, save, then echo true or false.
     * None of them clears the tracker.
     */
    private static int executeRotation(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setEnableRotation(enabled);
        config.save();
        sendChat(source, Component.m_237110_("text.prinovik.command.rotation",
                Component.m_237113_(String.valueOf(enabled)).m_130940_(ChatFormatting.AQUA)));
        return 1;
    }

    private static int executeAlternating(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setEnableAlternatingFeet(enabled);
        config.save();
        sendChat(source, Component.m_237110_("text.prinovik.command.alternating",
                Component.m_237113_(String.valueOf(enabled)).m_130940_(ChatFormatting.AQUA)));
        return 1;
    }

    private static int executeStealth(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setStealthSneak(enabled);
        config.save();
        sendChat(source, Component.m_237110_("text.prinovik.command.stealth",
                Component.m_237113_(String.valueOf(enabled)).m_130940_(ChatFormatting.AQUA)));
        return 1;
    }

    private static int executeScuffs(CommandSourceStack source, boolean enabled) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setHardSurfaceScuffs(enabled);
        config.save();
        sendChat(source, Component.m_237110_("text.prinovik.command.scuffs",
                Component.m_237113_(String.valueOf(enabled)).m_130940_(ChatFormatting.AQUA)));
        return 1;
    }
}
