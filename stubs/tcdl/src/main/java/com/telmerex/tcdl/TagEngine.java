package com.telmerex.tcdl;

import com.telmerex.transformer.TCDLTransformerException;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the TCDL engine's tag run, the host's part: finds the {@code tcdl:} tags that have a
 * handler, makes a handler per tag, sets its attributes through the handler's String setters
 * ({@code setName} or {@code setRequiredName}), and runs doStartTag, the body (again while an
 * iterating renderer asks for it) and doEndTag, whose result replaces the tag. Other markup is
 * copied as it is.
 */
public class TagEngine {

    private static final Pattern TAG =
            Pattern.compile("<(/?)tcdl:(\\w+)((?:\\s+[\\w:.-]+\\s*=\\s*\"[^\"]*\")*)\\s*(/?)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:.-]+)\\s*=\\s*\"([^\"]*)\"");

    private final Map<String, Class<? extends TagHandler>> handlers = new LinkedHashMap<String, Class<? extends TagHandler>>();
    private final OutputDocument document = new OutputDocument();

    /**
     * @param handlers the handler class of each tag name (matched ignoring case)
     */
    public TagEngine(Map<String, Class<? extends TagHandler>> handlers) {
        for (Map.Entry<String, Class<? extends TagHandler>> entry : handlers.entrySet()) {
            this.handlers.put(entry.getKey().toLowerCase(), entry.getValue());
        }
    }

    public String transform(String markup, TransformContext context) throws TCDLTransformerException {
        Node root = new Node(null, new LinkedHashMap<String, String>());
        Deque<Node> open = new ArrayDeque<Node>();
        open.push(root);
        Matcher matcher = TAG.matcher(markup);
        int position = 0;
        while (matcher.find()) {
            String name = matcher.group(2);
            if (!handlers.containsKey(name.toLowerCase())) {
                continue;
            }
            open.peek().children.add(markup.substring(position, matcher.start()));
            position = matcher.end();
            if (!matcher.group(1).isEmpty()) {
                if (open.size() == 1 || !open.peek().name.equalsIgnoreCase(name)) {
                    throw new TCDLTransformerException("Unexpected end tag tcdl:" + name);
                }
                open.pop();
                continue;
            }
            Map<String, String> attributes = new LinkedHashMap<String, String>();
            Matcher attribute = ATTRIBUTE.matcher(matcher.group(3));
            while (attribute.find()) {
                attributes.put(attribute.group(1), attribute.group(2));
            }
            Node node = new Node(name, attributes);
            open.peek().children.add(node);
            if (matcher.group(4).isEmpty()) {
                open.push(node);
            }
        }
        if (open.size() > 1) {
            throw new TCDLTransformerException("Tag tcdl:" + open.peek().name + " is not closed");
        }
        root.children.add(markup.substring(position));
        return render(root.children, null, context);
    }

    private String render(List<Object> children, Tag enclosing, TransformContext context) throws TCDLTransformerException {
        StringBuilder result = new StringBuilder();
        for (Object child : children) {
            result.append(child instanceof Node ? render((Node) child, enclosing, context) : child);
        }
        return result.toString();
    }

    private String render(Node node, Tag enclosing, TransformContext context) throws TCDLTransformerException {
        TagHandler handler = createHandler(node);
        Tag tag = new Tag(node.name, node.attributes, handler, enclosing);
        StringBuffer body = new StringBuffer();
        if (handler.doStartTag(tag, body, context, document) == 0) {
            do {
                body.append(render(node.children, tag, context));
            } while (handler instanceof IterationTagSupport
                    && ((IterationTagSupport) handler).doAfterBody(tag, body, context, document) == 2);
        }
        return handler.doEndTag(tag, body, context, document);
    }

    private TagHandler createHandler(Node node) throws TCDLTransformerException {
        try {
            TagHandler handler = handlers.get(node.name.toLowerCase()).newInstance();
            for (Map.Entry<String, String> attribute : node.attributes.entrySet()) {
                for (Method method : handler.getClass().getMethods()) {
                    String setter = method.getName();
                    if ((setter.equalsIgnoreCase("set" + attribute.getKey()) || setter.equalsIgnoreCase("setRequired" + attribute.getKey()))
                            && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == String.class) {
                        method.invoke(handler, attribute.getValue());
                        break;
                    }
                }
            }
            return handler;
        } catch (ReflectiveOperationException e) {
            throw new TCDLTransformerException("Unable to set up the handler of tcdl:" + node.name, e);
        }
    }

    private static class Node {
        private final String name;
        private final Map<String, String> attributes;
        private final List<Object> children = new ArrayList<Object>();

        Node(String name, Map<String, String> attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }
}
