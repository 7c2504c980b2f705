package graphml.parse.yfiles;

import app.graphml.parse.writer.WriteException;
import app.io.graphml.write.LocationModelWriter;
import app.io.graphml.write.WriterContext;
import app.layout.extras.LabelContext;
import app.layout.extras.LayoutBox;

/**
 * Writes node bounds as a Geometry element and edge paths as a Path element.
 */
class GeometryHandler implements LocationModelWriter {
	public void write(WriterContext context) throws WriteException {
		Object model = context.getModel();
		// Only these two model types are written. Any other model leaves the context unhandled,
		// because handled is set only after something was written.
		if (model instanceof LayoutBox) {
			GeometryIO.writeNodeBounds(context.getXmlWriter(), (LayoutBox) model);
			context.setHandled(true);
		} else if (model instanceof LabelContext) {
			GeometryIO.writePath(context.getXmlWriter(), (LabelContext) model);
			context.setHandled(true);
		}
	}
}
