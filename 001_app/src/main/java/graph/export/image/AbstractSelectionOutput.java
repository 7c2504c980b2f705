package graph.export.image;

import app.editor.ActionConfirmer;
import diagram.view.Canvas;
import graph.io.GraphFormat;
import graph.io.PaintingFormat;
import graph.io.TilingFormat;

/**
 * Abstract base class for all renderers that visualize
 * a selection in a user-defined way. 
 * 
 */
public abstract class AbstractSelectionOutput extends ImageExporter {
	/**
	 * Determines whether to apply the visualized selection of this renderer.
	 */
	protected static final String SELECTION_PAINTING = "SELECTION_PAINTING";

	/**
	 * Both constructors leave the exporter disabled and set tiling mode 0.
	 */
	protected AbstractSelectionOutput(String settings, String addition, String status) {
		super(settings, addition, status);
		setTilingMode((byte) 0);
		setEnabled(false);
	}	

	protected AbstractSelectionOutput(String settings) {
		super(settings);
		setTilingMode((byte) 0);
		setEnabled(false);
	}

	/**
	 * Selection painting is off by default; applySelectionPainting reads this same key.
	 */
	protected void declareSelectionSetting(ActionConfirmer model) {
		model.putBoolean(SELECTION_PAINTING, false);
	}

	
	/**
	 * Painting on the output canvas is switched off before the superclass copies sizes onto it.
	 */
	protected void applyRenderingSizes(Canvas out, Canvas in) {
		out.setPaintingEnabled(false);
		super.applyRenderingSizes(out, in);
	}	

	/**
	 * The cast holds because createRenderer returns the PaintingFormat from createPainterEngine.
	 * JpgOutput calls this before applyTiling, which installs a TilingFormat through setFormat.
	 */
	protected void applySelectionPainting() {
		ActionConfirmer options = getOptions();
		PaintingFormat model = (PaintingFormat)getRenderer();
		model.setSelectionPainting(options.getBoolean(SELECTION_PAINTING));
	}

	/**
	 * Only acts when TILING_ACTIVE is set: the current renderer is wrapped and installed.
	 * Otherwise the format stays as it was. The tile keys must be declared, as
	 * declareTilingSetting does in JpgOutput.
	 */
	protected void applyTiling() {
		ActionConfirmer options = getOptions();
		if(options.getBoolean("TILING_ACTIVE")) {
			//decorate renderer
			TilingFormat renderer = new TilingFormat(getRenderer());
	
			renderer.setColumnCount(options.getInt("TILE_COLUMN_COUNT"));
			renderer.setRowCount(options.getInt("TILE_ROW_COUNT"));
	
			renderer.setGenerateHtmlTable(options.getBoolean("GENERATE_HTML_TABLE"));
			
			setFormat(renderer);
		}		
	}	
	
	/**
	 * This implementation delegates to {@link #createPainterEngine}
	 * to create a new instance of <code>PaintingFormat</code>
	 */
	protected GraphFormat createRenderer() {
		return createPainterEngine();
	}
	
	/**
	 * Subclasses should implement this method
	 * to create a subclass of <code>PaintingFormat</code>.
	 * @return the <code>PaintingFormat</code> used by this renderer
	 */
	protected abstract PaintingFormat createPainterEngine();

	/**
	 * Adds the image options: the selection painting setting.
	 */
	protected void addImageOptions(ActionConfirmer model) {
		declareSelectionSetting(model);
	}

	/**
	 * Applies the image options, as {@link #applySelectionPainting()}.
	 */
	protected void applyImageOptions() {
		applySelectionPainting();
	}

	/**
	 * Applies the tiling options, as {@link #applyTiling()}.
	 */
	protected void applyTilingOptions() {
		applyTiling();
	}

	/**
	 * The view the graph is shown in, which the export copies its settings from.
	 */
	protected Canvas getOutputView() {
		return getTypedModel();
	}
}
