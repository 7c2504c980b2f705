package app.graph.grouping;

public class RadialConfig {
}
