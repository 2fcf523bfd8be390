package com.base.jigsaw.parser;

/**
 * The event a click runs: its name in the EventPool and its parameters (for a jump, the route).
 */
public class MethodBean {
    public String name;
    public String parameters;

    public String getName() {
        return name;
    }

    public String getParameters() {
        return parameters;
    }
}
