package app.graph.grouping;

public class TreeController {
}
