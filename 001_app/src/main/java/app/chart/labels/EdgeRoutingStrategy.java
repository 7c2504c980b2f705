package app.chart.labels;

public interface EdgeRoutingStrategy {
}
