package app.io.graphml.write;

import app.graphml.parse.writer.WriteException;

/**
 * Writes the objects it knows (a label model, a parameter, a geometry...) and marks the context
 * handled; leaves the others alone.
 */
public interface LocationModelWriter {
	/**
	 * Must call setHandled(true) on objects it writes, or the next writer is tried; if none
	 * handles the object, writing fails.
	 */
	public void write(WriterContext context) throws WriteException;
}
