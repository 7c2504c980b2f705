package graph.export.image;

import app.editor.ActionConfirmer;
import graph.io.GraphFormat;
import graph.io.TgfFormat;

/**
 * Imports a text graph file into the current graph.
 * 
 */
public class TgfReader extends ImageExporter {
	public TgfReader() {
		// TGF_INPUT is a compile-time constant, so it can be passed to super before any field is
		// set.
		super(TGF_INPUT);
		setTilingMode((byte) 1);
	}

	/**
	 * Creates the default options with both label settings disabled.
	 */
	protected ActionConfirmer createDefaultOptions() {
		// Both ignore flags default to false, so node and edge labels are read in.
		ActionConfirmer ret = new ActionConfirmer(getName());

		ret.putBoolean(IGNORE_NODE_LABELS, false);
		ret.putBoolean(IGNORE_EDGE_LABELS, false);

		return ret;
	}	
	

	/**
	 * Copies the label options onto the renderer. The cast holds because createRenderer returns a
	 * TgfFormat. The key strings equal TgfWriter's.
	 */
	protected void onBeforeLayout() {
		ActionConfirmer options = getOptions();
		TgfFormat renderer = (TgfFormat)getRenderer();
		
		renderer.setIgnoreNodeLabels(options.getBoolean(IGNORE_NODE_LABELS));
		renderer.setIgnoreEdgeLabels(options.getBoolean(IGNORE_EDGE_LABELS));		
	}	


    /**
     * Creates an instance of TgfFormat.
     */    
	protected GraphFormat createRenderer() {
		return new TgfFormat();
    }
	

	/**
	 * Determines whether to ignore node labels.
	 */
	static final String IGNORE_NODE_LABELS = "IGNORE_NODE_LABELS";
	
	/**
	 * Determines whether to ignore edge labels.
	 */
	static final String IGNORE_EDGE_LABELS = "IGNORE_EDGE_LABELS";	
	
	
	/**
	 * Property dialog key for text graph format definitions.
	 */
	static final String TGF_INPUT = "TGF_INPUT";	
}
