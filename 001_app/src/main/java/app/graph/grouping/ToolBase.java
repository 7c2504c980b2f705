package app.graph.grouping;

public class ToolBase {
}
