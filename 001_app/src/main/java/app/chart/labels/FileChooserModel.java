package app.chart.labels;

import app.chart.labels2.DefaultLayout;
import app.layout.extras.LayoutGraph2;

/**
 * Label layouter implementation for edge labels.
 */
public class FileChooserModel extends DefaultLayout {
	/**
	 * Creates a default label layouter.
	 */
	public FileChooserModel() {
		// set the default reference
		setReference((byte)2);
	}
	
	/**
	 * Overriden implementation that switches the reference from 2 to 0 for this run
	 * if the graph has no reader for the data key.
	 * @see app.chart.labels2.DefaultLayout#doLayout(app.layout.extras.LayoutGraph2)
	 */
	public void doLayout(LayoutGraph2 r) {
		// save the current reference
		byte t = getReference(); 
		
		// change the reference in case that no reader exists
		if(r.getReader(getDataKey()) == null && getReference() == 2)
			setReference((byte)0);
		
		// do the layout
		super.doLayout(r);
		
		// restore the previous configuration
		setReference(t);
	}
}
