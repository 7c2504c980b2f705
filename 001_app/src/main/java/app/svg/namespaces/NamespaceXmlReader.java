package app.svg.namespaces;

import java.io.IOException;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * An {@link XMLReader} implementation that wraps the SAX parser built into the JVM.
 * If namespace-aware mode is on when {@link #parse(String)} is called,
 * an instance of {@link SvgNamespaceFilter} wrapping the content handler will be chained
 * between this reader and the real parser.
 *
 */
public class NamespaceXmlReader implements XMLReader {
    
    /** The real parser that does all the heavy lifting. */
    XMLReader reader;
    
    /** Namespace-aware mode flag. */
    private boolean namespaceAware;
    
    /**
     * Initializes a new wrapper parser in namespace-aware mode.
     */
    public NamespaceXmlReader() {
        super();
        try {
            // Failures are only printed, not rethrown.
            this.reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // Wraps whatever handler the new parser already has.
            this.reader.setContentHandler(new SvgNamespaceFilter(this.reader.getContentHandler()));
        } catch (SAXException ex) {
            ex.printStackTrace();
       } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (FactoryConfigurationError ex) {
            ex.printStackTrace();
       }
        // external entities are not resolved
        try {
            // Turns off external entity loading. A parser that does not know these features is
            // left as it is.
            this.reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            this.reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXNotRecognizedException ex) {
            // ignored
        } catch (SAXNotSupportedException ex) {
            // ignored
        }
        // With namespace processing off, raw qualified names and xmlns attributes reach the
        // filter.
        this.setNamespaceAware(true);
    }
    
    public boolean isNamespaceAware() {
        return this.namespaceAware;
    }
    
    /**
     * Turns namespace-aware mode on or off. When turned on, namespace processing of the
     * real underlying parser is switched off and qualified names are reported to this reader's
     * filter, which resolves the prefixes itself.
     *
     * @param flag <code>true</code> to turn namespace-aware mode on.
     */
    public void setNamespaceAware(boolean flag) {
        this.namespaceAware = flag;
        if (flag) {
            try {
                // The filter resolves prefixes itself, so the parser must report qNames and keep
                // the xmlns attributes.
                this.reader.setFeature("http://xml.org/sax/features/namespaces", false);
                this.reader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
            } catch (SAXNotRecognizedException ex) {
                // ignored
            } catch (SAXNotSupportedException ex) {
                // ignored
            }
        }
    }
    
    /**
     * Wraps the configured {@link ContentHandler} in a {@link SvgNamespaceFilter} if
     * namespace-aware mode is on and it is not wrapped yet, then parses the document.
     *
     * @param systemId The system ID of the document to parse.
     * @throws IOException on I/O error opening the input document source.
     * @throws SAXException on error in a {@link ContentHandler} or in the parser.
     */
    public void parse(String systemId) throws IOException, SAXException {
        ContentHandler handler = this.reader.getContentHandler();
        // Checks the handler type so a handler is never wrapped twice.
        if (this.namespaceAware && !(handler instanceof SvgNamespaceFilter)) {
            this.reader.setContentHandler(new SvgNamespaceFilter(handler));
        }
        this.reader.parse(systemId);
    }

    /** @see XMLReader#getFeature(String) */
    public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        return this.reader.getFeature(name);
    }
    
    /**
     * Sets a feature on the real parser. In namespace-aware mode the namespace features
     * are managed by this reader, so requests to set them are ignored.
     *
     * @param name The feature name.
     * @param value The feature value.
     * @see org.xml.sax.XMLReader#setFeature(String, boolean)
     */
    public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {
        // In namespace-aware mode the two namespace features are ignored, so callers cannot undo
        // the settings made in setNamespaceAware.
        if (!this.namespaceAware
            || !"http://xml.org/sax/features/namespaces".equals(name) && !"http://xml.org/sax/features/namespace-prefixes".equals(name)) {
            
            this.reader.setFeature(name, value);
        }
    }
    
    /**
     * Returns the user's {@link ContentHandler}, not the {@link SvgNamespaceFilter} used
     * by this instance.
     *
     * @return The user's handler, or <code>null</code>.
     */
    public ContentHandler getContentHandler() {
        ContentHandler handler = this.reader.getContentHandler();
        // Unwraps the filter so callers get back the handler they set.
        if (handler instanceof SvgNamespaceFilter) {
            return ((SvgNamespaceFilter)handler).getDelegate();
        } else {
            return handler;
        }
    }
    
    /**
     * Sets the user's event handler, which is wrapped in an instance of
     * {@link SvgNamespaceFilter} to allow processing of qualified names into
     * namespace names.
     *
     * @param handler The user's handler.
     */
    public void setContentHandler(ContentHandler handler) {
        // Outside namespace-aware mode, even a filter is wrapped again.
        if (!this.namespaceAware || !(handler instanceof SvgNamespaceFilter)) {
            handler = new SvgNamespaceFilter(handler);
        }
        this.reader.setContentHandler(handler);
    }
    
    /** @see org.xml.sax.XMLReader#getDTDHandler() */
    public DTDHandler getDTDHandler() {
        return this.reader.getDTDHandler();
    }
    
    /** @see org.xml.sax.XMLReader#setDTDHandler(DTDHandler) */
    public void setDTDHandler(DTDHandler handler) {
        this.reader.setDTDHandler(handler);
    }
    
    /** @see org.xml.sax.XMLReader#getEntityResolver() */
    public EntityResolver getEntityResolver() {
        return this.reader.getEntityResolver();
    }
    
    /** @see org.xml.sax.XMLReader#setEntityResolver(EntityResolver) */
    public void setEntityResolver(EntityResolver resolver) {
        this.reader.setEntityResolver(resolver);
    }
    
    /** @see org.xml.sax.XMLReader#getErrorHandler() */
    public ErrorHandler getErrorHandler() {
        return this.reader.getErrorHandler();
    }
    
    /** @see org.xml.sax.XMLReader#setErrorHandler(ErrorHandler) */
    public void setErrorHandler(ErrorHandler handler) {
        this.reader.setErrorHandler(handler);
    }
    
    /** @see org.xml.sax.XMLReader#parse(InputSource) */
    public void parse(InputSource source) throws IOException, SAXException {
        // No wrapping happens here. It relies on the handler already set through
        // setContentHandler.
        this.reader.parse(source);
    }
    
    /** @see org.xml.sax.XMLReader#getProperty(String) */
    public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        return this.reader.getProperty(name);
    }
    
    /** @see org.xml.sax.XMLReader#setProperty(String, Object) */
    public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException {
        this.reader.setProperty(name, value);
    }
}
