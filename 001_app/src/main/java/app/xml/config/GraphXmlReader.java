package app.xml.config;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.graph.Logger;

/**
 * Manages XML input.
 * For each parse run a {@link ConfigXmlHandler} is created that wraps the
 * <code>ConfigListener</code> installed with the <code>setHandler</code>
 * method of this class.
 */
public class GraphXmlReader {
  /**
   * May be null. It is wrapped anew for every parse run.
   */
  private ConfigListener handler;
  
  /**
   * creates a new <code>GraphXmlReader</code> instance with ConfigListener = null
   */
  public GraphXmlReader() {
    this(null);
  }
  
  /**
   * Creates a new <code>GraphXmlReader</code> instance passing the specified
   * ConfigListener to the <code>ContentHandler</code> created by this reader.
   * @param handler a custom ConfigListener to be embedded in the XML reader
   */
  public GraphXmlReader(ConfigListener handler) {
    setHandler(handler);
  }
  
  /**
   * Parses the specified Reader containing xml based on same rules as the 
   * parse(InputSource) method.
   * @param reader source xml input 
   * @throws IOException if the XML reader found a problem with the source input
   */
  public void parse(Reader reader) throws IOException {
    parse(new InputSource(reader));
  }
  
  /**
   * Parses the source input using a <code>ContentHandler</code> that wraps
   * the ConfigListener instance of this reader. The <code>ContentHandler</code>
   * will be passed to the actual XML reader which will start parsing immediately.
   * @param inSource the source XML input
   * @throws IOException if the XML reader found a problem with the source input
   */
  public void parse(InputSource inSource) throws IOException {
    // A new ConfigXmlHandler is created per run, so no parse state carries over between runs.
    // Parser setup errors and SAX errors are logged and rethrown as IOException, which keeps only
    // the message.
    try {
      parseWith(inSource, new ConfigXmlHandler(handler));
    } catch(ParserConfigurationException ex) {
      Logger.warn(ex);
      throw new IOException("Could not initialize XML Parser: " + ex.getMessage());
    } catch(SAXException ex) {
      Logger.warn(ex);
      throw new IOException("An error occurred while parsing: " + ex.getMessage());
    }
  }
  
  /**
   * Implements actual XML Document parsing and object hierarchy construction.
   * This hook method is invoked by the other parse methods internally.
   */
  protected void parseWith(InputSource inSource, ContentHandler handler) 
                          throws IOException, ParserConfigurationException, SAXException {
    // Override this to parse with a different parser. Both public parse methods funnel through
    // here.
    RowItem.parse(inSource, handler);
  }
  
  public ConfigListener getHandler() {
    return handler;
  }
  
  public void setHandler(ConfigListener handler) {
    // Takes effect with the next parse call. A run already in progress keeps the handler it
    // wrapped.
    this.handler = handler;
  }
}
