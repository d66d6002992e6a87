// Stand-in for com.mojang.brigadier.CommandDispatcher (Brigadier): holds the command tree, parses input against it and runs the command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> getRoot() { return root; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Failures are kept as one exception; Brigadier's parse instead returns the partial context
     * along with per-node exceptions.
     */
    public ParseResults<S> parse(String command, S source) {
        try {
            return new ParseResults<>(parseNode(root, new StringReader(command), source, new LinkedHashMap<>()), null);
        } catch (CommandSyntaxException e) {
            return new ParseResults<>(null, e);
        }
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        return execute(parse(command, source));
    }

    /**
     * Runs only the single matched command; Brigadier's execute also follows redirects and forks,
     * which this stub does not model.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) throw parse.getError();
        return parse.getContext().getCommand().run(parse.getContext());
    }

    /** Matches the rest of the input below node, trying each usable child in turn; the deepest error wins. */
    private CommandContext<S> parseNode(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) throw reader.error("Unknown or incomplete command", reader.getCursor());
            return new CommandContext<>(source, reader.getString(), args, node.getCommand());
        }
        if (node != root) {
            if (reader.peek() != ' ') throw reader.error("Expected whitespace to end one argument", reader.getCursor());
            reader.read();
        }
        int start = reader.getCursor();
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument", reader.getCursor());
                Map<String, Object> childArgs = new LinkedHashMap<>(args);
                if (value != null) childArgs.put(child.getName(), value);
                return parseNode(child, reader, source, childArgs);
            } catch (CommandSyntaxException e) {
                if (failure == null || e.getCursor() > failure.getCursor()) failure = e;
            }
        }
        if (failure != null) throw failure;
        throw reader.error(node.getChildren().isEmpty() ? "Incorrect argument for command" : "Unknown command", start);
    }
}
