// Stand-in for the graph library's absent core: TableOutputHandler
package C.f.table;

import app.io.graphml.write.LocationModelWriter;
import app.io.graphml.write.WriterContext;

public class TableOutputHandler implements LocationModelWriter {
	/** Writes nothing and leaves the context unhandled. */
	public void write(WriterContext context) {
	}
}
