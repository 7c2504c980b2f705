/*
 * Reads and writes graphs as XGML. Writing sends the serializer's output through a document writer
 * wrapped around the stream. Reading hands an XML input source to a parser whose listener, built
 * for the target graph, fills that graph. The serializer and the listener both come from factories
 * of the superclass.
 */
package graph.io;

import java.lang.String;
import app.graph.Logger;
import diagram.view.Graph2;
import app.xml.config.ConfigListener;
import app.xml.config.DocumentWriter;
import app.xml.config.GraphSerializer;
import app.xml.config.GraphXmlReader;
import app.xml.config.XgmlDocumentWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import org.xml.sax.InputSource;

/**
 * Methods for reading and writing a graph in the XGML format.
 *
 */
public class XgmlFormat extends XmlGraphFormat {

	public String getFormatName() {
		return "GML/XML Format";
    }

	public String getFileExtension() {
		return "xgml";
	}

	public void write(Graph2 graph, OutputStream stream) throws IOException {
		PrintWriter writer = new PrintWriter(stream);
		DocumentWriter document = new XgmlDocumentWriter(writer);
		GraphSerializer serializer = getSerializerFactory().createSerializer();
		
		Logger.debug(this, "saving in xgml format....");
		
		// The serializer's output has to fall between the startDocument and endDocument calls.
		document.startDocument("xgml");
		serializer.write(graph, document);
		document.endDocument();
		
		// Flushes without closing, so the caller's stream stays open; without the flush, buffered
		// text could be lost.
		writer.flush();
	}

	protected void read(Graph2 graph, Reader reader) throws IOException {
		 readSource(graph, new InputSource(reader));
    }
	
	public void read(Graph2 graph, InputStream stream) throws IOException {
		// endUpdate sits in finally, so the update bracket is closed even when parsing throws.
		graph.beginUpdate();
		try {
			readSource(graph, new InputSource(stream));
		} finally {
			graph.endUpdate();
		}
	}
    
    protected void readSource(Graph2 graph, InputSource source) throws IOException {
		ConfigListener listener = getReaderFactory().createListener(graph);
		new GraphXmlReader(listener).parse(source);
	}
    
    public void readFile(Graph2 graph, String file) throws IOException {
		InputStream in = new FileInputStream(file);
		URL oldUrl = graph.getUrl();
		
		graph.setUrl(new File(file).toURL());
		try {
			read(graph, in);
		} catch(IOException ex) {
			graph.setUrl(oldUrl);
			throw ex;
		} finally {
			in.close();
		}  
    }
}
