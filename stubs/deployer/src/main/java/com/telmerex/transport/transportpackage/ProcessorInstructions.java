package com.telmerex.transport.transportpackage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the instructions of a transport package: its arguments (such as the keys of the
 * items to remove) and its sections of files by name.
 */
public class ProcessorInstructions {

    private final List<Object> arguments;
    private final Map<String, Section> sections;

    public ProcessorInstructions(List<Object> arguments, Map<String, Section> sections) {
        this.arguments = arguments;
        this.sections = sections;
    }

    public Iterator getArguments() {
        return arguments.iterator();
    }

    public Section getSection(String name) {
        return sections.get(name);
    }
}
