/*
 * JPEG exporter that declares viewport, quality, antialiasing, selection and tiling options.
 * doLayout puts a temporary canvas from JpgPaintingFormat into the graph, copies sizes and
 * rendering hints from the live view, applies the options and runs the base export. It then puts
 * the live canvas back.
 */
package graph.export.image;

import app.editor.ActionConfirmer;
import diagram.view.Canvas;
import diagram.view.CanvasPainter;
import diagram.view.Graph2;
import diagram.view.RectanglePainter;
import graph.io.ExportSettings;
import graph.io.JpgPaintingFormat;
import graph.io.PaintingFormat;

/**
 * Exports a JPEG picture of the currently active graph.
 */
public class JpgOutput extends AbstractSelectionOutput {
	public JpgOutput() {
		super(JPG_OUTPUT);
	}
	
	/**
	 * Creates the default JPEG options.
	 */
	protected ActionConfirmer createDefaultOptions() {
		ActionConfirmer ret = new ActionConfirmer(JPG_OUTPUT);

		ret.addSection("VIEWPORT");	
		addSizeOptions(ret);
		
		ret.addSection(JPG);
		// Quality is an int from 1 to 100 with a default of 75; doLayout scales it by 0.01, so 75
		// becomes 0.75.
		ret.putInt(QUALITY, 75, 1, 100);
		ret.putBoolean(ANTIALIASING, true);
		declareSelectionSetting(ret);
				
		ret.addSection("TILING");
		declareTilingSetting(ret);

		return ret;	    
	}

	protected PaintingFormat createPainterEngine() {
		return new JpgPaintingFormat();
	}


	/**
	 * Writes the graph through a temporary canvas and restores
	 * the original canvas afterwards.
	 */
	protected void doLayout() {
		JpgPaintingFormat settings = (JpgPaintingFormat)getRenderer();
		
		Graph2 g = getGraph();
		Canvas out = settings.createCanvas(g);
		Canvas in = getTypedModel();

		g.setCanvas(out);

		applyRenderingSizes(out, in);
		out.setRenderingHints(in.getRenderingHints());

		ActionConfirmer options = getOptions();
		settings.setQuality(0.01f * options.getInt(QUALITY));
		settings.setAntialiasing(options.getBoolean(ANTIALIASING));

		applySelectionPainting();
		applyTiling();

		RectanglePainter painter = in.getPainter();
		// A CanvasPainter is pointed at the temporary canvas only for the export and then handed
		// back to the live view; any other painter is left untouched.
		if(painter instanceof CanvasPainter) {
			CanvasPainter decorated = (CanvasPainter)painter;
			decorated.setCanvas(out);
			out.setPainter(decorated);

			super.doLayout();

			decorated.setCanvas(in);
		} else {
			super.doLayout();
		}

		setFormat(settings);

		g.restoreState(g.saveState());
		// Setting the live canvas last leaves the graph showing its original view after the
		// export.
		g.setCanvas(in);
	}

	private static final String JPG_OUTPUT = "JPG_OUTPUT";
	private static final String JPG = "JPG";
	private static final String QUALITY = "QUALITY";
	private static final String ANTIALIASING = "ANTIALIASING";


	private ExportSettings painter = new ExportSettings();
}
