// Stand-in for the graph library's absent core: TableInputHandler
package C.f.table;

import app.graphml.parse.core.LocationModelReader;
import app.io.graphml.read.ReaderContext;

public class TableInputHandler implements LocationModelReader {
	/** Leaves every node unread. */
	public void read(ReaderContext context) {
	}
}
