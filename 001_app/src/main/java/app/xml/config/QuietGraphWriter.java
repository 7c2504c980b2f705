package app.xml.config;

import java.io.IOException;

import app.graph.Logger;

/**
 * Forwards all element and attribute writer calls
 * to the registered DocumentWriter instance and logs all IOExceptions
 * related to them.
 */
public final class QuietGraphWriter implements ConfigListener {
  /**
   * IOExceptions from the delegate are logged and swallowed. Callers never see a failed write, and
   * later calls still go to the same writer.
   */
  private DocumentWriter writer;
  
  /**
   * Creates an instance of QuietGraphWriter that delegates to the specified
   * DocumentWriter instance.
   * @param writer the DocumentWriter instance to forward calls to
   */
  public QuietGraphWriter(DocumentWriter writer) {
    this.writer = writer;
  }
  
  /**
   * Writes the begin element tag of the specified 'local' element name. This
   * method does not distingiush between use with or without
   * a namespace prefix, this is left to the delegate DocumentWriter.
   */
  public void beginElement(String localName) {
    try {
      writer.writeStartElement(localName);
    } catch(IOException ex) {
      Logger.error(ex);
    }
  }

  /**
   * Writes the end element tag of the current element. The specified
   * element name is not passed to the delegate DocumentWriter.
   */
  public void endElement(String localName) {
    // localName is ignored. The delegate must track which element is currently open.
    try {
      writer.writeEndElement();
    } catch(IOException ex) {
      Logger.error(ex);
    }
  }

  /**
   * Writes the attribute name value pair as specified to the underlying DocumentWriter instance.
   * @param name the attribute name
   * @param value the attribute's string value
   */
  public void writeAttribute(String name, String value) {
    try {
      writer.writeAttribute(name, value);
    } catch(IOException ex) {
      Logger.error(ex);
    }
  }
  
  /**
   * Writes the attribute name value pair as specified to the underlying DocumentWriter instance.
   * @param name the attribute name
   * @param value the attribute's numeric value
   */
  public void writeNumber(String name, Number value) {
   try {
      writer.writeAttribute(name, value);
    } catch(IOException ex) {
      Logger.error(ex);
    }
  }
}
