package app.graph.grouping;

public class PendingEvent {
}
