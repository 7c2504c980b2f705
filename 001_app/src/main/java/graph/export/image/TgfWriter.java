package graph.export.image;

import app.editor.ActionConfirmer;
import graph.io.GraphFormat;
import graph.io.TgfFormat;

/**
 * Exports the currently selected graph into a TGF file.
 * 
 */
public class TgfWriter extends ImageExporter {
	/**
	 * Starts disabled, with the writers' tiling mode 0.
	 */
	public TgfWriter() {
		super("TGF_OUTPUT");
		setTilingMode((byte) 0);
		setEnabled(false);
	}

	/**
	 * Creates the default options with both label settings disabled.
	 */
	protected ActionConfirmer createDefaultOptions() {
		// Named after getName(). Both ignore flags default to false, so node and edge labels are
		// kept.
		ActionConfirmer ret = new ActionConfirmer(getName());

		ret.putBoolean(IGNORE_NODE_LABELS, false);
		ret.putBoolean(IGNORE_EDGE_LABELS, false);

		return ret;
	}	
	

	/**
	 * Copies the label options onto the renderer before layout. The cast holds because
	 * createRenderer always returns a TgfFormat.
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
}
