package app.chart.labels;

/**
 * An item a route anchor belongs to (identity only).
 */
public class RouteItem {
}
