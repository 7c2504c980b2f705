package app.graph.grouping;

public class RowItem {
}
