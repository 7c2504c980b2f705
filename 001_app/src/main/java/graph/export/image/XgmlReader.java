package graph.export.image;

import app.xml.config.GraphXmlReader;
import graph.io.GraphFormat;
import graph.io.XgmlFormat;

/**
 * Imports an XGML file into the current graph.
 * 
 */
public class XgmlReader extends ImageExporter {
	public XgmlReader() {
		super("XGMLInput");
		setTilingMode((byte) 1);
		// The new reader is discarded; only its constructor's side effects remain.
		new GraphXmlReader();
	}

    protected GraphFormat createRenderer() {
		return new XgmlFormat();
    }
}
