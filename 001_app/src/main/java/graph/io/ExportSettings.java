package graph.io;

import diagram.view.Canvas;
import diagram.view.Graph2;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * Export settings for Exporting views of a diagram.
 * A diagram consists of an underlying graph (the data model)
 * and a view presenting the data model on the screen.
 * Besides the geometry information like width and height,
 * the view and document could be specified.
 *
 */
public class ExportSettings {

	public static byte BOUNDS_GRAPH = 0;

	public static byte BOUNDS_VIEW = 1;

	public static byte ASPECT_NONE = 0;

	public static byte ASPECT_WIDTH = 1;

	public static byte ASPECT_HEIGHT = 2;

	/**
	 * Denotes whether the bounds of the underlying graph or the
	 * graph view should taken as the image bounds.
	 */
	private byte boundsMode = BOUNDS_GRAPH;

	/**
	 * Denotes whether the aspect ratio of the resulting image is
	 * flexible or fixed.
	 */
	private byte aspectMode = ASPECT_NONE;

	/**
	 * The requested width and height of the export.
	 */
	private int width = 500;

	private int height = 500;

	/**
	 * The border padding.
	 */
	private int padding = 15;

	/**
	 * The underlying graph.
	 */
	private Graph2 document;

	/**
	 * The graph view showing the graph diagram.
	 */
	private Canvas view;

	/**
	 * The scaling factor.
     */
	private double scale = 1.0;
	
	/**
	 * Apply the export settings to the given graph view: sets its
	 * zoom, size and view point.
	 */
	public void applyTo(Canvas target) {
		// Trace mode makes every aspect branch below run, so the bounds size always wins.
		boolean trace = GraphFormat.traceEnabled;
		// Requested pixel size. It is used as is when bounds mode is neither BOUNDS_GRAPH nor
		// BOUNDS_VIEW, with zoom 1 and the target's current view point.
		double modelWidth = getWidth();
		double modelHeight = getHeight();
		double modelScale = 1.0f;
		Point modelPosition = target.getViewPoint();

		// Needs a document. The frame is the graph's bounding box grown by the padding on each
		// side.
		if (getBoundsMode() == BOUNDS_GRAPH) {
			Graph2 g = getDocument();
			Rectangle2D bounds = g.getBoundingBox().getBounds2D();
			// Padding is divided by scale because the result is multiplied by scale later. With
			// padding 15 and scale 2, each side grows by 7.5 model units, which become 15 pixels.
			double padding2 = getPadding() / scale;
			bounds.setFrame(
				bounds.getX() - padding2,
				bounds.getY() - padding2,
				bounds.getWidth() + padding2 * 2.0,
				bounds.getHeight() + padding2 * 2.0);
			// ASPECT_HEIGHT keeps the requested height and derives the width. Bounds 400x200 with
			// height 500 gives width 1000.
			if(trace || getAspectMode() == ASPECT_HEIGHT) {
				modelWidth = modelHeight * bounds.getWidth() / bounds.getHeight();
			} 
			if(trace || getAspectMode() == ASPECT_WIDTH) {
				modelHeight = modelWidth * bounds.getHeight() / bounds.getWidth();
			}
			// ASPECT_NONE exports the padded bounds at their own size, so modelScale ends up 1.
			if(trace || (getAspectMode() != ASPECT_HEIGHT && getAspectMode() != ASPECT_WIDTH)) {
				modelWidth = bounds.getWidth();
				modelHeight = bounds.getHeight();
			}
			// Zoom that fits the bounds into the model size. Width 1000 over bounds 400 gives 2.5.
			modelScale = modelWidth / bounds.getWidth(); 
			modelPosition = new Point((int) bounds.getX(), (int) bounds.getY());
		} else if(getBoundsMode() == BOUNDS_VIEW) {
			// Needs a view. Its visible size replaces the graph bounds.
			Canvas view = getView();
			Dimension dim = view.getViewSize();
			
			if(trace || getAspectMode() == ASPECT_HEIGHT) {
				modelWidth = modelHeight * dim.getWidth() / dim.getHeight();
			} 
			if(trace || getAspectMode() == ASPECT_WIDTH) {
				modelHeight = modelWidth * dim.getHeight() / dim.getWidth();
			}
			if(trace || (getAspectMode() != ASPECT_HEIGHT && getAspectMode() != ASPECT_WIDTH)) {
				modelWidth = dim.getWidth();
				modelHeight = dim.getHeight();
			}			
			modelPosition = view.getViewPoint();
			// The view's current zoom is carried over and scaled by the same ratio as the size.
			modelScale = view.getZoom() * modelWidth / dim.getWidth(); 			
		} 

		// The user scale applies last, to both size and zoom. Casting to int truncates the size.
		double finalWidth = modelWidth * scale;
		double finalHeight = modelHeight * scale;
		target.setZoom(modelScale * scale);
		target.setSize((int)finalWidth, (int)finalHeight);
		target.setViewPoint(modelPosition.x, modelPosition.y);
	}

	public void setScale(double scale) {
		// Must stay positive because applyTo divides the padding by it.
		if (scale <= 0.0)
			throw new IllegalArgumentException("Scale must be positive!");
		this.scale = scale;
	}

	public double getScale() {
		return scale;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getPadding() {
		return padding;
	}

	public void setBoundsMode(byte boundsMode) {
		this.boundsMode = boundsMode;
	}

	public byte getBoundsMode() {
		return boundsMode;
	}

	public void setAspectMode(byte aspectMode) {
		this.aspectMode = aspectMode;
	}

	public byte getAspectMode() {
		return aspectMode;
	}

	/**
	 * Width and height must be at least 1 pixel.
	 */
	public void setWidth(int width) {
		if (width < 1)
			throw new IllegalArgumentException("Width must be positive!");
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		if (height < 1)
			throw new IllegalArgumentException("Height must be positive!");
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setView(Canvas view) {
		this.view = view;
	}

	public void setDocument(Graph2 document) {
		this.document = document;
	}

	public Graph2 getDocument() {
		return document;
	}

	public Canvas getView() {
		return view;
	}

	/**
	 * Alias of setAspectMode. The same holds for the clip/bounds and margin/padding pairs below.
	 */
	public void setSizeMode(byte mode) {
		setAspectMode(mode);
	}

	public byte getSizeMode() {
		return getAspectMode();
	}

	public void setClipMode(byte mode) {
		setBoundsMode(mode);
	}

	public byte getClipMode() {
		return getBoundsMode();
	}

	public void setMargin(int margin) {
		setPadding(margin);
	}

	public int getMargin() {
		return getPadding();
	}
}
