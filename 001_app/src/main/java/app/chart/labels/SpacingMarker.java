package app.chart.labels;

/**
 * Marker class.
 */
class SpacingMarker {
}
