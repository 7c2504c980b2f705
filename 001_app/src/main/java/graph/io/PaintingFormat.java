package graph.io;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import diagram.view.Canvas;
import diagram.view.EditorHost;
import diagram.view.Graph2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the image formats: paints the graph's current view into an image of the view's size and
 * hands the image to {@link #writeImage}. Images can't be read.
 */
public abstract class PaintingFormat extends GraphFormat {
	private boolean selectionPainting;
	private boolean antialiasing = true;
	private boolean transparent;

	/**
	 * A new view of the graph to paint the export in.
	 */
	public Canvas createView(Graph2 graph) {
		return new Canvas(graph);
	}

	public Canvas createCanvas(Graph2 graph) {
		return createView(graph);
	}

	public void setSelectionPainting(boolean selectionPainting) {
		this.selectionPainting = selectionPainting;
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public boolean supportsRead() {
		return false;
	}

	/** An image can't be read back into a graph (the graph API's image handler declares no IOException for it). */
	public void read(Graph2 graph, InputStream in) {
		throw new UnsupportedOperationException(getFormatName() + " can't be read");
	}

	public void write(Graph2 graph, OutputStream out) throws IOException {
		EditorHost host = graph.getCurrentView();
		// If the current view isn't a Canvas, a fresh view is painted at whatever size it reports.
		Canvas view = host instanceof Canvas ? (Canvas) host : createView(graph);
		// A zero-sized view would make the BufferedImage constructor throw, so the image is at
		// least 1 by 1.
		int width = Math.max(1, view.getWidth());
		int height = Math.max(1, view.getHeight());
		BufferedImage image = new BufferedImage(width, height,
				transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		if (antialiasing) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		// An RGB image starts out black, so it gets a white background. A transparent one is left
		// clear.
		if (!transparent) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, height);
		}
		List selectedNodes = new ArrayList();
		List selectedEdges = new ArrayList();
		// The selection is recorded and cleared so the export shows no selection marks. The
		// finally block selects the same nodes and edges again, even if painting throws.
		if (!selectionPainting) {
			for (NodeCursor nc = graph.selectedNodes(); nc.hasCurrent(); nc.next()) {
				selectedNodes.add(nc.node());
			}
			for (EdgeCursor ec = graph.selectedEdges(); ec.hasCurrent(); ec.next()) {
				selectedEdges.add(ec.edge());
			}
			graph.unselectAll();
		}
		try {
			view.paint(g);
		} finally {
			g.dispose();
			for (int i = 0; i < selectedNodes.size(); i++) {
				graph.setSelected((LayoutNode) selectedNodes.get(i), true);
			}
			for (int i = 0; i < selectedEdges.size(); i++) {
				graph.setSelected((LayoutEdge) selectedEdges.get(i), true);
			}
		}
		// Encoding comes after the selection is restored, so a failing stream leaves the selection
		// intact.
		writeImage(image, out);
	}

	/**
	 * Encodes the painted image.
	 */
	protected abstract void writeImage(BufferedImage image, OutputStream out) throws IOException;

	// read back and set by the graph API's image handlers
	private double border;

	public boolean isSelectionPaintingEnabled() {
		return selectionPainting;
	}

	public boolean isAntialiasingEnabled() {
		return antialiasing;
	}

	public boolean isTransparencyEnabled() {
		return transparent;
	}

	public double getBorder() {
		return border;
	}

	public void setBorder(double border) {
		this.border = border;
	}

	/** Paints the graph of this view as the view shows it. */
	public void write(Canvas view, OutputStream out) throws IOException {
		Graph2 graph = view.getGraph();
		EditorHost current = graph.getCurrentView();
		// The view is made current so that write(Graph2, ...) paints this view. The previous
		// current view is put back even if writing fails.
		graph.setCurrentView(view);
		try {
			write(graph, out);
		} finally {
			graph.setCurrentView(current);
		}
	}
}
