package app.graph.grouping;

public class DynamicValueField {
}
