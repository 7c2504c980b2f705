// Stand-in for the graph library's absent core: the XML/XSL graph reader (XmlXslIOHandlerImpl): it turns XML into GraphML with an XSL
// style sheet and reads that with its GraphML reader; it writes nothing.
package C.o;

import diagram.view.Graph2;
import graph.io.GraphFormat;
import graph.io.GraphMLFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class k extends GraphFormat {
  private Source xslSource;
  private GraphMLFormat readerDelegate = new GraphMLFormat();

  public String getFormatName() { return "XML with XSL"; }

  public String getFileExtension() { return "xml"; }

  public boolean supportsWrite() { return false; }

  public void setXslSource(Source source) { xslSource = source; }

  public Source getXslSource() { return xslSource; }

  public void setReaderDelegate(GraphMLFormat reader) { readerDelegate = reader; }

  public GraphFormat getReaderDelegate() { return readerDelegate; }

  public void write(Graph2 graph, OutputStream out) throws IOException {
    throw new IOException(getFormatName() + " can't be written");
  }

  public void read(Graph2 graph, InputStream in) throws IOException {
    if (xslSource == null) throw new IOException("no XSL style sheet set");
    ByteArrayOutputStream graphml = new ByteArrayOutputStream();
    try {
      TransformerFactory.newInstance().newTransformer(xslSource).transform(new StreamSource(in), new StreamResult(graphml));
    }
    catch (TransformerException e) {
      throw new IOException(e.getMessage(), e);
    }
    readerDelegate.read(graph, new ByteArrayInputStream(graphml.toByteArray()));
  }
}
