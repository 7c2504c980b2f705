// Stand-in for the host platform's NanoXmlUtil: streams an XML document to a NanoXmlBuilder (through the JDK's SAX parser).
package com.intellij.util.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.SAXParserFactory;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

public final class NanoXmlUtil {
  private NanoXmlUtil() { }

  public static void parse(InputStream input, NanoXmlBuilder builder) throws IOException {
    try (input) {
      SAXParserFactory.newInstance().newSAXParser().parse(input, new DefaultHandler() {
        private final StringBuilder text = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
          flush();
          // Line numbers are always 0 and system IDs null here, unlike the platform's parser,
          // which reports where each event comes from.
          call(() -> builder.startElement(local(qName), prefix(qName), uri, null, 0));
        }

        @Override
        public void characters(char[] ch, int start, int length) { text.append(ch, start, length); }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
          flush();
          call(() -> builder.endElement(local(qName), prefix(qName), uri));
        }

        private void flush() throws SAXException {
          if (text.length() == 0) return;
          String data = text.toString();
          text.setLength(0);
          call(() -> builder.addPCData(new StringReader(data), null, 0));
        }
      });
    }
    catch (javax.xml.parsers.ParserConfigurationException | SAXException e) {
      throw new IOException(e);
    }
  }

  private static String local(String qName) { return qName.substring(qName.indexOf(':') + 1); }

  private static String prefix(String qName) { return qName.contains(":") ? qName.substring(0, qName.indexOf(':')) : null; }

  private interface Call {
    void run() throws Exception;
  }

  private static void call(Call call) throws SAXException {
    try {
      call.run();
    }
    catch (SAXException e) {
      throw e;
    }
    catch (Exception e) {
      throw new SAXException(e);
    }
  }
}
