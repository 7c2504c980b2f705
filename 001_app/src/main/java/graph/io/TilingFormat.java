package graph.io;

import java.lang.String;
import diagram.view.Canvas;
import diagram.view.EditorHost;
import diagram.view.Graph2;

import java.awt.Point;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes the export of another format as a grid of tiles, one file per tile named
 * <em>name_row_column.ext</em>, and if asked an HTML page showing them as a table.
 */
public class TilingFormat extends GraphFormat {
	private final GraphFormat format;
	private int columnCount = 2;
	private int rowCount = 2;
	private boolean generateHtmlTable;

	public TilingFormat(GraphFormat format) {
		this.format = format;
	}

	public String getFormatName() {
		return format.getFormatName();
	}

	public String getFileExtension() {
		return format.getFileExtension();
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setGenerateHtmlTable(boolean generateHtmlTable) {
		this.generateHtmlTable = generateHtmlTable;
	}

	public boolean supportsRead() {
		return false;
	}

	public void read(Graph2 graph, InputStream in) throws IOException {
		format.read(graph, in);
	}

	/**
	 * A stream holds one image: the whole export, untiled.
	 */
	public void write(Graph2 graph, OutputStream out) throws IOException {
		format.write(graph, out);
	}

	public void writeFile(Graph2 graph, String filename) throws IOException {
		EditorHost host = graph.getCurrentView();
		// Counts below 1 are treated as 1.
		int columns = Math.max(1, columnCount);
		int rows = Math.max(1, rowCount);
		// Without a Canvas, or for a single tile, the wrapped format writes one file under the
		// given name.
		if (!(host instanceof Canvas) || columns * rows == 1) {
			format.writeFile(graph, filename);
			return;
		}
		Canvas view = (Canvas) host;
		int width = view.getWidth();
		int height = view.getHeight();
		Point origin = view.getViewPoint();
		double zoom = view.getZoom();
		// This is ceiling division so the tiles cover the whole view. For example, a width of 1001
		// in 2 columns gives tiles 501 wide.
		int tileWidth = (width + columns - 1) / columns;
		int tileHeight = (height + rows - 1) / rows;
		int dot = filename.lastIndexOf('.');
		// "graph.png" gives base "graph" and extension ".png", so tiles are named like
		// "graph_0_1.png". Without a dot, the tiles get no extension.
		String base = dot < 0 ? filename : filename.substring(0, dot);
		String ext = dot < 0 ? "" : filename.substring(dot);
		try {
			// The view is shrunk to one tile, so each call to the wrapped format paints just that
			// tile.
			view.setSize(tileWidth, tileHeight);
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < columns; c++) {
					// Tile offsets are in pixels and the view point is in graph coordinates, hence
					// the division by zoom. At zoom 2, a 500-pixel tile moves the view point by
					// 250.
					view.setViewPoint(origin.x + (int) (c * tileWidth / zoom), origin.y + (int) (r * tileHeight / zoom));
					format.writeFile(graph, base + "_" + r + "_" + c + ext);
				}
			}
		} finally {
			// The view's size and view point are restored even if writing a tile fails.
			view.setSize(width, height);
			view.setViewPoint(origin.x, origin.y);
		}
		// The page is only written after every tile was written.
		if (generateHtmlTable) {
			writeHtmlTable(base, ext, rows, columns);
		}
	}

	private static void writeHtmlTable(String base, String ext, int rows, int columns) throws IOException {
		// The page is written beside the tiles, so the image sources use only the file name.
		String name = new java.io.File(base).getName();
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(base + ".html"), StandardCharsets.UTF_8));
		try {
			// Zero spacing, padding and border make the tiles meet without gaps.
			out.println("<html><body><table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">");
			for (int r = 0; r < rows; r++) {
				out.print("<tr>");
				for (int c = 0; c < columns; c++) {
					out.print("<td><img src=\"" + name + "_" + r + "_" + c + ext + "\"></td>");
				}
				out.println("</tr>");
			}
			out.println("</table></body></html>");
		} finally {
			out.close();
		}
	}

	// read back and set by the graph API's tiled image handler
	public boolean isHTMLTableGenerationActive() {
		return generateHtmlTable;
	}

	/** The largest tile size asked for (the tiles are cut by the row and column counts). */
	public void setMaximumTileSize(int width, int height) {
		maxTileWidth = width;
		maxTileHeight = height;
	}

	private int maxTileWidth;
	private int maxTileHeight;
}
