// Stand-in for the graph library's absent core: ScaledPortLocationSerializer
package C.f;

import app.graphml.parse.core.LocationModelReader;
import app.io.graphml.read.ReaderContext;
import app.io.graphml.write.LocationModelWriter;
import app.io.graphml.write.WriterContext;

public class ScaledPortLocationSerializer implements LocationModelReader, LocationModelWriter {
	/** Leaves every node unread. */
	public void read(ReaderContext context) {
	}

	/** Writes nothing and leaves the context unhandled. */
	public void write(WriterContext context) {
	}
}
