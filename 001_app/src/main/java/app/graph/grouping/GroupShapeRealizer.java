package app.graph.grouping;

public class GroupShapeRealizer {
}
