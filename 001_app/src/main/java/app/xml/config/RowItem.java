package app.xml.config;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Runs a SAX parse of the source into the content handler.
 */
final class RowItem {
	private RowItem() {
	}

	static void parse(InputSource source, ContentHandler handler)
			throws IOException, ParserConfigurationException, SAXException {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(source);
	}
}
