// Stand-in for the graph library's absent core: the GraphML input handler of label model parameters; subclasses create and fill the parameter.
package C.o.C.R;

import app.graphml.parse.core.LocationModelReader;
import app.graphml.parse.core.ReadContext;
import app.io.graphml.read.ReaderContext;
import diagram.view.EditableLabel;

import org.w3c.dom.Node;

public class ItemList implements LocationModelReader {
	public void read(ReaderContext context) {
		EditableLabel parameter = createLabelModelParameter(context.getContext(), context.getNode());
		if (parameter != null) {
			parseModelParameter(context.getContext(), context.getNode(), parameter);
			context.setModel(parameter);
		}
	}

	/** The parameter to fill for the node; none here. */
	protected EditableLabel createLabelModelParameter(ReadContext ctx, Node node) {
		return null;
	}

	protected void parseModelParameter(ReadContext ctx, Node node, EditableLabel parameter) {
	}
}
