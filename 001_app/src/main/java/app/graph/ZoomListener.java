package app.graph;

/**
 * Told of zoom changes: a new zoom level, or a factor to apply to the current one.
 */
public interface ZoomListener {
	void setZoom(double zoom);

	/**
	 * A factor of 1 leaves the zoom unchanged.
	 */
	void adjustZoom(double zoomFactor);
}
