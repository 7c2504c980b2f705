package app.graphml.parse.core;

import app.io.graphml.read.ReaderContext;

/**
 * Reads one object (a label model, a parameter, a geometry...) from the XML node the context holds
 * and hands it back through {@link ReaderContext#setModel}; leaves nodes it does not know alone.
 */
public interface LocationModelReader {
	/**
	 * A reader that sets no model passes the node on, and ReadContext then tries the next one.
	 */
	public void read(ReaderContext context) throws GraphMLException;
}
