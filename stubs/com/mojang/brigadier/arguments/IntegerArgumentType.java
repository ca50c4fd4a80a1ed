// Stand-in for Mojang's Brigadier (not served by Maven Central): an int argument with a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = StringArgumentType.read(reader, "integer");
        int value;
        try {
            // parseInt accepts a leading +, and empty input gives an invalid integer here;
            // Brigadier reports an expected integer in both cases.
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + text + "'", start);
        }
        if (value < min || value > max) {
            String limit = value < min ? "less than " + min : "more than " + max;
            throw new CommandSyntaxException("Integer must not be " + limit + ", found " + value, start);
        }
        return value;
    }
}
