// Stand-in for the graph library's absent core: the table data of a GraphML read: columns and rows by id.
package C.o.C.R;

import C.f.table.Column;
import C.f.table.Row;

public interface n {
	public Column getColumn(String id);

	public Row getRow(String id);
}
