/*
 * Turns a configuration XML stream into calls on a ConfigListener. Character data collects in one
 * buffer. A section element opens a named scope: its name is pushed on a stack, and the listener
 * hears about every section except the outermost one. An attribute element records a key and a
 * value type, and its closing tag converts the collected text and hands it to the listener. Any
 * other element stops the parse.
 */
package app.xml.config;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/** SAX event consumer that invokes a callback object as the SAX document is parsed.
 */
final class ConfigXmlHandler implements ContentHandler {
    
    /**
     * Value kinds chosen from the attribute element's type attribute: "double" and "int" get their
     * own kinds, and anything else, including a missing type, is treated as a string.
     */
    private static final int TYPE_STRING = 1;
    private static final int TYPE_DOUBLE = 2;
    private static final int TYPE_INT = 3;
    
    private int state;
    /**
     * Cleared at each section and attribute start, so when an attribute closes it holds only the
     * text that followed its start tag.
     */
    private StringBuffer text;
    private int valueType;
    private String currentName;
    /**
     * Names of the open section elements, outermost first; its size tells whether a section is the
     * root one.
     */
    private List sectionStack = new ArrayList();
    
    private ConfigListener listener;
    
    public ConfigXmlHandler(ConfigListener l) {
        listener = l;
        text = new StringBuffer(1024);
    }
    
    public void characters(char[] ch, int start, int length) throws SAXException {
        text.append(ch, start, length);
    }
    
    public void endDocument() throws SAXException {
        state = 0;
    }
    
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("section".equals(qName)) {
            // Pops before checking the size, so an empty stack afterwards means the outermost
            // section is closing, and that section was never reported to the listener.
            String sectionName = (String)sectionStack.remove(sectionStack.size() - 1);
            if (sectionStack.size() <= 0) { // this is the root section - nothing to do
                return;
            }
            listener.endSection(sectionName);
        } else if ("attribute".equals(qName)) {
            // A failed number parse falls back to zero: with type int, "12" gives Integer 12 and
            // "abc" gives Integer 0. The finally blocks clear the key and buffer even if the
            // listener throws.
            switch (valueType) {
                case TYPE_INT:
                    try {
                        listener.setValue(currentName, new Integer(text.toString()));
                    } catch (NumberFormatException ex) {
                        listener.setValue(currentName, new Integer(0));
                    } finally {
                        currentName = null;
                        text.setLength(0);
                    }
                    break;
                case TYPE_DOUBLE:
                    try {
                        listener.setValue(currentName, new Double(text.toString()));
                    } catch (NumberFormatException ex) {
                        listener.setValue(currentName, new Double(0.0));
                    } finally {
                        currentName = null;
                        text.setLength(0);
                    }    
                    break;
                case TYPE_STRING:
                    try {
                        listener.setValue(currentName, text.toString());
                    } finally {
                        currentName = null;
                        text.setLength(0);
                    }
                    break;
            }
        }
    }
    
    public void endPrefixMapping(String prefix) throws SAXException {
        // empty
    }
    
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        // empty
    }
    
    public void processingInstruction(String target, String data) throws SAXException {
        // empty
    }
    
    public void setDocumentLocator(Locator locator) {
        // empty
    }
    
    public void skippedEntity(String name) throws SAXException {
        // empty
    }
    
    public void startDocument() throws SAXException {
        state = 1;
    }
    
    /**
     * Any element named neither section nor attribute throws a RuntimeException and aborts
     * parsing.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if ("section".equals(qName)) {
            String sectionName = attributes.getValue("name");
            sectionStack.add(sectionName);
            text.setLength(0);
            // A size of one right after the push means the outermost section, matching the
            // empty-stack check in endElement so the listener's start and end calls stay paired.
            if (sectionStack.size() <= 1) { // this is the root section - nothing to do
                return;
            }
            listener.startSection(sectionName);
        } else if ("attribute".equals(qName)) {
            currentName = attributes.getValue("key");
            String type = attributes.getValue("type");
            text.setLength(0);
            if ("double".equals(type)) {
                valueType = TYPE_DOUBLE;
            } else if ("int".equals(type)) {
                valueType = TYPE_INT;
            } else {
                valueType = TYPE_STRING;
            }
        } else {
            // throw exception
            throw new RuntimeException("Unexpected element " + qName);
        }
    }
    
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        // empty
    }
}
