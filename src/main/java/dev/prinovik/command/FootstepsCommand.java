/*
 * Builds the client-side /footsteps command tree with Brigadier and routes each branch to a static
 * handler working on the shared config and tracker singletons. Setting handlers follow one order:
 * turn the argument into a value, apply it to the config, save, then echo the value back through
 * sendFeedback. Changes of mode or placement also empty the tracker. Numeric ranges are enforced
 * by the argument types before a handler runs, so only the word arguments are checked by hand.
 * Those checks send an error and return 0, leaving the config unchanged.
 */
package dev.prinovik.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.prinovik.config.FootprintPlacementMode;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.config.TrackingMode;
import dev.prinovik.tracking.FootstepsTracker;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

/**
 * Client-side command handler for the Footsteps Trail mod.
 * Uses Fabric's client command API.
 */
public class FootstepsCommand {
    
    // Available colors for autocompletion
    private static final String[] COLOR_OPTIONS = {"white", "gray", "red", "green", "blue", "yellow"};
    
    /**
     * The root literal has its own executes call as well as its children, so a bare /footsteps
     * prints the same report as /footsteps status.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher, 
                                 class_7157 registryAccess) {
        dispatcher.register(ClientCommandManager.literal("footsteps")
            // /footsteps toggle - toggle the mod on/off
            .then(ClientCommandManager.literal("toggle")
                .executes(context -> executeToggle(context.getSource())))
            
            // /footsteps mode <time|steps>
            .then(ClientCommandManager.literal("mode")
                .then(ClientCommandManager.argument("mode", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Suggestions are only hints: any single word is accepted by the parser
                        // and reaches executeMode, which rejects names that are not TrackingMode
                        // constants.
                        builder.suggest("time");
                        builder.suggest("steps");
                        return builder.buildFuture();
                    })
                    .executes(context -> executeMode(context.getSource(), 
                            StringArgumentType.getString(context, "mode")))))
            
            .then(ClientCommandManager.literal("placement")
                .then(ClientCommandManager.argument("placement", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Only the two main spellings are offered; executePlacement also accepts
                        // aliases such as ground_only, groundonly, legacy and classic.
                        builder.suggest("ground");
                        builder.suggest("continuous");
                        return builder.buildFuture();
                    })
                    .executes(context -> executePlacement(context.getSource(),
                            StringArgumentType.getString(context, "placement")))))
            
            // /footsteps config ... - alternative way to configure settings
            .then(ClientCommandManager.literal("config")
                // /footsteps config time set <seconds>
                .then(ClientCommandManager.literal("time")
                    .then(ClientCommandManager.literal("set")
                        .then(ClientCommandManager.argument("seconds", IntegerArgumentType.integer(1, 300))
                            .executes(context -> executeDuration(context.getSource(), 
                                    IntegerArgumentType.getInteger(context, "seconds"))))))
                // /footsteps config steps set <count>
                .then(ClientCommandManager.literal("steps")
                    .then(ClientCommandManager.literal("set")
                        .then(ClientCommandManager.argument("count", IntegerArgumentType.integer(1, 500))
                            .executes(context -> executeSteps(context.getSource(), 
                                    IntegerArgumentType.getInteger(context, "count")))))))
            
            // /footsteps color <white|gray|red|green|blue|yellow>
            .then(ClientCommandManager.literal("color")
                .then(ClientCommandManager.argument("color", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Offers the six names in COLOR_OPTIONS; "grey" is accepted by
                        // executeColor but never suggested.
                        for (String color : COLOR_OPTIONS) {
                            builder.suggest(color);
                        }
                        return builder.buildFuture();
                    })
                    .executes(context -> executeColor(context.getSource(), 
                            StringArgumentType.getString(context, "color")))))
            
            // /footsteps size <0.05-2.0>
            .then(ClientCommandManager.literal("size")
                .then(ClientCommandManager.argument("value", FloatArgumentType.floatArg(0.05f, 2.0f))
                    .executes(context -> executeSize(context.getSource(), 
                            FloatArgumentType.getFloat(context, "value")))))
            
            // /footsteps clear - clear all footsteps
            .then(ClientCommandManager.literal("clear")
                .executes(context -> executeClear(context.getSource())))
            
            // /footsteps status - show current settings
            .then(ClientCommandManager.literal("status")
                .executes(context -> executeStatus(context.getSource())))
            
            // /footsteps (with no args) - show status
            .executes(context -> executeStatus(context.getSource()))
        );
    }
    
    /**
     * Flips the flag, saves it, reports the new state, and only then clears the tracker if the mod
     * was switched off, matching the keybind path.
     */
    private static int executeToggle(FabricClientCommandSource source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.toggle();
        config.save();
        
        // These literal words go into the translated message as an argument rather than being
        // translation keys themselves.
        String status = config.isEnabled() ? "enabled" : "disabled";
        class_124 color = config.isEnabled() ? class_124.field_1060 : class_124.field_1061;
        source.sendFeedback(class_2561.method_43469("text.prinovik.command.toggle", 
                class_2561.method_43470(status).method_27692(color)));
        
        if (!config.isEnabled()) {
            FootstepsTracker.getInstance().clear();
        }
        
        // Brigadier takes this int as the command result; every successful handler here returns 1.
        return 1;
    }
    
    /**
     * The word is uppercased before TrackingMode.valueOf, so "time", "Time" and "TIME" all resolve
     * to TIME.
     */
    private static int executeMode(FabricClientCommandSource source, String modeStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        
        TrackingMode mode;
        try {
            mode = TrackingMode.valueOf(modeStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            source.sendError(class_2561.method_43471("text.prinovik.command.invalid_mode")
                .method_27692(class_124.field_1061));
            return 0;
        }
        
        config.setTrackingMode(mode);
        config.save();
        // The trail is emptied after a mode switch, so counting restarts from zero under the new
        // rule rather than keeping footprints gathered under the old one.
        FootstepsTracker.getInstance().clear();
        
        source.sendFeedback(class_2561.method_43469("text.prinovik.command.mode", 
            class_2561.method_43470(mode.name().toLowerCase()).method_27692(class_124.field_1075)));
        
        return 1;
    }

    /**
     * Lowercases the word, then maps three spellings to each constant. For example, "Ground_Only"
     * becomes ground_only and gives GROUND_ONLY, while "Classic" gives CONTINUOUS. Any other word
     * returns 0 with an error.
     */
    private static int executePlacement(FabricClientCommandSource source, String placementStr) {
        FootstepsConfig config = FootstepsConfig.getInstance();

        FootprintPlacementMode placement;
        switch (placementStr.toLowerCase()) {
            case "ground":
            case "ground_only":
            case "groundonly":
                placement = FootprintPlacementMode.GROUND_ONLY;
                break;
            case "continuous":
            case "legacy":
            case "classic":
                placement = FootprintPlacementMode.CONTINUOUS;
                break;
            default:
                source.sendError(class_2561.method_43471("text.prinovik.command.invalid_placement")
                    .method_27692(class_124.field_1061));
                return 0;
        }

        config.setPlacementMode(placement);
        config.save();
        // Like a mode change, a placement change empties the tracker so only footprints placed
        // under the new rule remain.
        FootstepsTracker.getInstance().clear();

        source.sendFeedback(class_2561.method_43469("text.prinovik.command.placement",
            class_2561.method_43470(placement.name().toLowerCase()).method_27692(class_124.field_1075)));

        return 1;
    }
    
    /**
     * seconds is already limited to 1..300 by its IntegerArgumentType, so no check is needed here.
     * The tracker is not cleared, so existing footprints stay.
     */
    private static int executeDuration(FabricClientCommandSource source, int seconds) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMaxDurationSeconds(seconds);
        config.save();
        
        source.sendFeedback(class_2561.method_43469("text.prinovik.command.duration", 
            class_2561.method_43470(String.valueOf(seconds)).method_27692(class_124.field_1075)));
        
        return 1;
    }
    
    /**
     * count is already limited to 1..500 by its IntegerArgumentType. As with duration, the stored
     * footprints are kept.
     */
    private static int executeSteps(FabricClientCommandSource source, int count) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMaxSteps(count);
        config.save();
        
        source.sendFeedback(class_2561.method_43469("text.prinovik.command.steps", 
            class_2561.method_43470(String.valueOf(count)).method_27692(class_124.field_1075)));
        
        return 1;
    }
    
    /**
     * Sets red, green and blue as floats from 0 to 1 for each known name; red, for example, is
     * (1.0, 0.2, 0.2). Matching is case-insensitive because the switch runs on the lowercased
     * word.
     */
    private static int executeColor(FabricClientCommandSource source, String colorName) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        
        String lower = colorName.toLowerCase();
        switch (lower) {
            case "white":
                config.setColor(1.0f, 1.0f, 1.0f);
                break;
            case "gray":
            case "grey":
                config.setColor(0.7f, 0.7f, 0.7f);
                // The feedback echoes lower, so this makes "grey" report as "gray", the spelling
                // used in the suggestions.
                lower = "gray";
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
            default:
                source.sendError(class_2561.method_43471("text.prinovik.command.invalid_color")
                    .method_27692(class_124.field_1061));
                return 0;
        }
        // Only reached after a recognised name, because the default branch returns first; an
        // unknown color neither changes nor saves the config.
        config.save();
        
        source.sendFeedback(class_2561.method_43469("text.prinovik.command.color", 
            class_2561.method_43470(lower).method_27692(class_124.field_1075)).method_27692(class_124.field_1060));
        
        return 1;
    }
    
    /**
     * value has already passed the 0.05..2.0 float bound. The echo uses two decimals, so an input
     * of 1.5 is reported as 1.50.
     */
    private static int executeSize(FabricClientCommandSource source, float value) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        config.setMarkerSize(value);
        config.save();
        
        source.sendFeedback(class_2561.method_43469("text.prinovik.command.size", 
            class_2561.method_43470(String.format("%.2f", value)).method_27692(class_124.field_1075)));
        
        return 1;
    }
    
    /**
     * Touches only the tracker's stored footsteps. The config, including the enabled flag, is left
     * as is and nothing is saved.
     */
    private static int executeClear(FabricClientCommandSource source) {
        FootstepsTracker.getInstance().clear();
        
        source.sendFeedback(class_2561.method_43471("text.prinovik.command.clear")
            .method_27692(class_124.field_1054));
        
        return 1;
    }
    
    /**
     * Sends one line per setting. Only one limit line is shown: duration seconds when the mode is
     * TIME, and the step count for any other mode.
     */
    private static int executeStatus(FabricClientCommandSource source) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        FootstepsTracker tracker = FootstepsTracker.getInstance();
        
        boolean isEnabled = config.isEnabled();
        String enabledStr = isEnabled ? "Enabled" : "Disabled";
        class_124 enabledColor = isEnabled ? class_124.field_1060 : class_124.field_1061;
        
        source.sendFeedback(class_2561.method_43471("text.prinovik.status.title")
            .method_27692(class_124.field_1065));
        source.sendFeedback(class_2561.method_43469("text.prinovik.status.status", 
            class_2561.method_43470(enabledStr).method_27692(enabledColor)));
        source.sendFeedback(class_2561.method_43469("text.prinovik.status.mode", 
            class_2561.method_43470(config.getTrackingMode().name().toLowerCase()).method_27692(class_124.field_1075)));
        source.sendFeedback(class_2561.method_43469("text.prinovik.status.placement",
            class_2561.method_43470(config.getPlacementMode().name().toLowerCase()).method_27692(class_124.field_1075)));
        
        if (config.getTrackingMode() == TrackingMode.TIME) {
            source.sendFeedback(class_2561.method_43469("text.prinovik.status.duration", 
                class_2561.method_43470(String.valueOf(config.getMaxDurationSeconds())).method_27692(class_124.field_1075)));
        } else {
            source.sendFeedback(class_2561.method_43469("text.prinovik.status.steps", 
                class_2561.method_43470(String.valueOf(config.getMaxSteps())).method_27692(class_124.field_1075)));
        }
        // Stored color floats are scaled to 0..255 and truncated by the int cast. For gray, 0.7f *
        // 255 is about 178.4999, which is reported as 178.
        source.sendFeedback(class_2561.method_43469("text.prinovik.status.color", 
            (int)(config.getColorR() * 255), 
            (int)(config.getColorG() * 255), 
            (int)(config.getColorB() * 255)).method_27692(class_124.field_1075));
        source.sendFeedback(class_2561.method_43469("text.prinovik.status.size", 
            config.getMarkerSize()).method_27692(class_124.field_1075));
        source.sendFeedback(class_2561.method_43469("text.prinovik.status.opacity", 
            config.getMaxOpacity()).method_27692(class_124.field_1075));
        // The last line reports how many footsteps the tracker holds at the moment the command
        // runs.
        source.sendFeedback(class_2561.method_43469("text.prinovik.status.active", 
            tracker.getCount()).method_27692(class_124.field_1054));
        
        return 1;
    }
}
