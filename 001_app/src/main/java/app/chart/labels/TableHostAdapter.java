package app.chart.labels;

import app.layout.extras.LayoutGraph2;
import app.layout.extras.TableHost;
import app.reflect.Mapping;
import app.reflect.ValueReader;

/**
 * Helper class to layout a graph using the table layouter.
 */
class TableHostAdapter extends TableHost {
	/**
	 * Creates a table host adapter.
	 */
	private TableHostAdapter() {
		// do nothing
	}
	
	/**
	 * Overriden to run the table layouter without the reader registered for the data key.
	 * @see app.layout.extras.TableHost#runLayout(app.layout.extras.LayoutGraph2, app.reflect.Mapping)
	 */
	protected int runLayout(LayoutGraph2 r, Mapping t) {
		// temporarily remove the reader
		ValueReader t0 = r.getReader(TableHost.DATA_KEY);
		// The table layouter runs with the data key unset. An earlier reader is added back only
		// after it finishes.
		r.removeReader(TableHost.DATA_KEY);
		
		// run the layouter
		int a = super.runLayout(r, t);
		
		// restore the previous reader, if present
		if(t0 != null)
			r.addReader(TableHost.DATA_KEY, t0);
		
		return a;
	}
}
