package app.graph.grouping;

public class DefaultProxyRealizer {
}
