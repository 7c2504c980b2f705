package app.chart.labels;

/**
 * An item a route anchor records: a segment of a route that meets another one there.
 */
interface RouteItem {
}
