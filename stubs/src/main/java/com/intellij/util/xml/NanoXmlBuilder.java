// Stand-in for the host platform's NanoXmlBuilder: receives the events of a streamed XML parse.
package com.intellij.util.xml;

import java.io.Reader;

public interface NanoXmlBuilder {
  default void startElement(String name, String nsPrefix, String nsURI, String systemID, int lineNr) throws Exception { }

  /** Character data of the current element. */
  default void addPCData(Reader reader, String systemID, int lineNr) throws Exception { }

  default void endElement(String name, String nsPrefix, String nsURI) throws Exception { }
}
