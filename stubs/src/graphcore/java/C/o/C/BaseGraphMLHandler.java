// Stand-in for the graph library's absent core: the base GraphML handler of view graphs: keeps its input and output handlers; its configure hooks add nothing.
package C.o.C;

import C.o.C.input.InputTarget;
import C.o.C.m.OutputTarget;
import app.graphml.parse.core.LocationModelReader;
import app.graphml.parse.core.ReadContext;
import app.io.graphml.write.LocationModelWriter;
import app.reflect.Graph2;

import java.util.ArrayList;
import java.util.List;

public class BaseGraphMLHandler extends C.o.C.r {
	private final List inputHandlers = new ArrayList();
	private final List outputHandlers = new ArrayList();

	public void addInputHandler(LocationModelReader handler) {
		inputHandlers.add(handler);
	}

	public void addOutputHandler(LocationModelWriter handler) {
		outputHandlers.add(handler);
	}

	protected void configureWriterTypes(Graph2 context, OutputTarget target) {
	}

	protected void configureWriterModels(Graph2 context, OutputTarget target) {
	}

	protected void configureWriterProperties(Graph2 context, OutputTarget target) {
	}

	protected void configureWriterSerializers(Graph2 context, OutputTarget target) {
	}

	protected void configureWriterDefaults(Graph2 context, OutputTarget target) {
	}

	protected void configureReaderTypes(Graph2 context, InputTarget target) {
	}

	protected void configureReaderProperties(Graph2 context, InputTarget target) {
	}

	protected void configureReaderSerializers(Graph2 context, InputTarget target) {
	}

	protected void configureReaderModels(Graph2 context, InputTarget target) {
	}

	protected void configureReaderDefaults(Graph2 context, InputTarget target) {
	}

	/** A read context over the graph with the input handlers as its readers. */
	protected ReadContext createReaderContext(InputTarget target, Graph2 context) {
		ReadContext result = new ReadContext(context);
		for (int i = 0; i < inputHandlers.size(); i++) {
			result.addReader((LocationModelReader) inputHandlers.get(i));
		}
		return result;
	}
}
