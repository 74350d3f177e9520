package com.telmerex.tcdl.codegen;

import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TransformContext;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Stand-in for the TCDL engine's base of the generators that write server-side tags.
 */
public abstract class TagCodeGenerator {

    protected final TransformContext context;
    protected final OutputDocument target;

    public TagCodeGenerator(TransformContext context, OutputDocument target) {
        this.context = context;
        this.target = target;
        init();
    }

    protected abstract String getTagPrefixName();

    protected abstract void init();

    public abstract void generateImport(Writer writer, String name) throws IOException;

    public abstract void generatorPageDirectives(Writer writer, List directives) throws IOException;

    public abstract void generateCodeStatements(Writer writer, String name, List statements, boolean block)
            throws IOException;

    /**
     * Appends {@code  name="value"} to an open tag.
     */
    protected void addAttribute(StringBuffer tagBody, String attributeName, String attributeValue) {
        tagBody.append(' ').append(attributeName).append("=\"").append(attributeValue == null ? "" : attributeValue).append('"');
    }
}
