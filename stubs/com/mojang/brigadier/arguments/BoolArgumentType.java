// Stand-in for Mojang's Brigadier (not served by Maven Central): a true/false argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    private BoolArgumentType() {
    }

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text = StringArgumentType.read(reader, "bool");
        // An empty word gets this same message, where Brigadier reports an expected bool.
        if (!text.equals("true") && !text.equals("false")) {
            throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + text + "'", start);
        }
        return text.equals("true");
    }
}
