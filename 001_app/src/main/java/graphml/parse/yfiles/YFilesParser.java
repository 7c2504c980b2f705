package graphml.parse.yfiles;

import app.graphml.parse.core.ElementAction;
import app.graphml.parse.core.ElementState;
import app.graphml.parse.writer.ModelRegistry;
import app.graphml.parse.writer.Registrar;
import graphml.parse.ElementScope;
import graphml.parse.GraphMLParser;

/**
 * The graphics extension of a {@link GraphMLParser}: binds the node and edge graphics keys when
 * reading, writes the edge paths and the geometry of nested objects when writing.
 */
public class YFilesParser {
	static boolean debugFlag;

	public YFilesParser(GraphMLParser parser) {
		parser.addKeyAction(new NodeGraphicsDispatcher(this));
		parser.addKeyAction(new ElementAction() {
			public void apply(ElementState state) {
				EdgeGraphicsSerializer egs = new EdgeGraphicsSerializer();
				// A key already handled by an earlier action is left alone. Only keys recognised
				// as edge graphics are taken.
				if (!state.isHandled() && egs.isEdgeGraphics(state.getElement())) {
					state.handle(egs);
				}
			}
		});
		parser.addRegistrar(new GraphDefaultsHandler(this));
		parser.addRegistrar(new Registrar() {
			public void register(ModelRegistry registry) {
				// Registered for the edge scope only, so nodes never reach this handler.
				registry.addHandler(new EdgeGraphicsDataHandler(), ElementScope.EDGE);
			}
		});
	}
}
