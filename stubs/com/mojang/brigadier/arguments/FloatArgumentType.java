// Stand-in for Mojang's Brigadier (not served by Maven Central): a float argument with a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float min;
    private final float max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = StringArgumentType.read(reader, "float");
        // Plain decimals only: no NaN, Infinity, exponents or type suffixes.
        if (!text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)")) {
            throw new CommandSyntaxException("Invalid float '" + text + "'", start);
        }
        // A leading + is accepted here, where Brigadier's number reader stops at the + and reports
        // an expected float.
        float value = Float.parseFloat(text);
        if (value < min || value > max) {
            String limit = value < min ? "less than " + min : "more than " + max;
            throw new CommandSyntaxException("Float must not be " + limit + ", found " + value, start);
        }
        return value;
    }
}
