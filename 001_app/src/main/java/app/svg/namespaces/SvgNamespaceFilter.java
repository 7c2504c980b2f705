package app.svg.namespaces;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * An event filter that forwards events to a delegate content handler, adding
 * namespace information to SVG elements and skipping all other elements.
 * All SVG attributes are unmodified.
 *
 */
class SvgNamespaceFilter implements ContentHandler {
    
    private static final Set SVG_ELEMENTS;
    
    static {
        SVG_ELEMENTS = new HashSet();
        SVG_ELEMENTS.add("a");
        SVG_ELEMENTS.add("altGlyph");
        SVG_ELEMENTS.add("altGlyphDef");
        SVG_ELEMENTS.add("altGlyphItem");
        SVG_ELEMENTS.add("animate");
        SVG_ELEMENTS.add("animateColor");
        SVG_ELEMENTS.add("animateMotion");
        SVG_ELEMENTS.add("animateTransform");
        SVG_ELEMENTS.add("circle");
        SVG_ELEMENTS.add("clipPath");
        SVG_ELEMENTS.add("color-profile");
        SVG_ELEMENTS.add("cursor");
        SVG_ELEMENTS.add("definition-src");
        SVG_ELEMENTS.add("defs");
        SVG_ELEMENTS.add("desc");
        SVG_ELEMENTS.add("ellipse");
        SVG_ELEMENTS.add("feBlend");
        SVG_ELEMENTS.add("feColorMatrix");
        SVG_ELEMENTS.add("feComponentTransfer");
        SVG_ELEMENTS.add("feComposite");
        SVG_ELEMENTS.add("feConvolveMatrix");
        SVG_ELEMENTS.add("feDiffuseLighting");
        SVG_ELEMENTS.add("feDisplacementMap");
        SVG_ELEMENTS.add("feDistantLight");
        SVG_ELEMENTS.add("feFlood");
        SVG_ELEMENTS.add("feFuncA");
        SVG_ELEMENTS.add("feFuncR");
        SVG_ELEMENTS.add("feFuncG");
        SVG_ELEMENTS.add("feFuncB");
        SVG_ELEMENTS.add("feGaussianBlur");
        SVG_ELEMENTS.add("feImage");
        SVG_ELEMENTS.add("feMerge");
        SVG_ELEMENTS.add("feMergeNode");
        SVG_ELEMENTS.add("feMorphology");
        SVG_ELEMENTS.add("feOffset");
        SVG_ELEMENTS.add("fePointLight");
        SVG_ELEMENTS.add("feSpecularLighting");
        SVG_ELEMENTS.add("feSpotLight");
        SVG_ELEMENTS.add("feTile");
        SVG_ELEMENTS.add("feTurbulence");
        SVG_ELEMENTS.add("filter");
        SVG_ELEMENTS.add("font");
        SVG_ELEMENTS.add("font-face");
        SVG_ELEMENTS.add("font-face-format");
        SVG_ELEMENTS.add("font-face-name");
        SVG_ELEMENTS.add("font-face-src");
        SVG_ELEMENTS.add("font-face-uri");
        SVG_ELEMENTS.add("foreignObject");
        SVG_ELEMENTS.add("g");
        SVG_ELEMENTS.add("glyph");
        SVG_ELEMENTS.add("glyphRef");
        SVG_ELEMENTS.add("hkern");
        SVG_ELEMENTS.add("image");
        SVG_ELEMENTS.add("line");
        SVG_ELEMENTS.add("linearGradient");
        SVG_ELEMENTS.add("marker");
        SVG_ELEMENTS.add("mask");
        SVG_ELEMENTS.add("metadata");
        SVG_ELEMENTS.add("missing-glyph");
        SVG_ELEMENTS.add("mpath");
        SVG_ELEMENTS.add("path");
        SVG_ELEMENTS.add("pattern");
        SVG_ELEMENTS.add("polygon");
        SVG_ELEMENTS.add("polyline");
        SVG_ELEMENTS.add("radialGradient");
        SVG_ELEMENTS.add("rect");
        SVG_ELEMENTS.add("set");
        SVG_ELEMENTS.add("script");
        SVG_ELEMENTS.add("stop");
        SVG_ELEMENTS.add("style");
        SVG_ELEMENTS.add("svg");
        SVG_ELEMENTS.add("switch");
        SVG_ELEMENTS.add("symbol");
        SVG_ELEMENTS.add("text");
        SVG_ELEMENTS.add("textPath");
        SVG_ELEMENTS.add("title");
        SVG_ELEMENTS.add("tref");
        SVG_ELEMENTS.add("tspan");
        SVG_ELEMENTS.add("use");
        SVG_ELEMENTS.add("view");
        SVG_ELEMENTS.add("vkern");
        SVG_ELEMENTS.add("flowDiv");
        SVG_ELEMENTS.add("flowLine");
        SVG_ELEMENTS.add("flowPara");
        SVG_ELEMENTS.add("flowRegionBreak");
        SVG_ELEMENTS.add("flowRegion");
        SVG_ELEMENTS.add("flowRegionExclude");
        SVG_ELEMENTS.add("flowRoot");
        SVG_ELEMENTS.add("flowSpan");
        SVG_ELEMENTS.add("multiImage");
        SVG_ELEMENTS.add("solidColor");
        SVG_ELEMENTS.add("subImage");
        SVG_ELEMENTS.add("subImageRef");
    }
    
    /** The delegate {@link ContentHandler} that receives all forwarded events. */
    private final ContentHandler delegate;
    
    /** The depth of the most recently received event. */
    private int depth;
    
    /** The depth of the most recently-seen non-SVG element; -1 when outside of any non-SVG element. */
    private int skipDepth;
    
    /** The bindings from all prefixes to namespace URIs, and metadata about current in-scope namespaces. */
    private final NamespaceStack namespaces;
    
    /**
     * Initializes a new namespace-aware, SVG-only filter for the specified delegate handler.
     *
     * @param delegate The delegate {@link ContentHandler} that will receive all forwarded events.
     */
    public SvgNamespaceFilter(ContentHandler delegate) {
        super();
        this.delegate = delegate;
        this.namespaces = new NamespaceStack();
        this.depth = 0;
        this.skipDepth = -1;
    }
    
    /**
     * Returns the {@link ContentHandler} that was wrapped by this filter.
     *
     * @return The delegate handler passed to the constructor.
     */
    public ContentHandler getDelegate() {
        return this.delegate;
    }
    
    /**
     * Unbinds the &quot;xlink&quot; prefix and default namespace mappings,
     * and forwards the {@link ContentHandler#endDocument()} event to the {@link #getDelegate() delegate}.
     */
    public void endDocument() throws SAXException {
        // Removes the two bindings made at depth -1 in startDocument.
        this.namespaces.removeBindings(-1, "xlink");
        this.namespaces.removeBindings(-1, "");
        this.delegate.endDocument();
    }
    
    /**
     * Declares the &quot;xlink&quot; prefix and the default namespace, and
     * forwards the {@link ContentHandler#startDocument()} event to the {@link #getDelegate() delegate}.
     */
    public void startDocument() throws SAXException {
        // The delegate sees startDocument before the default bindings exist. Depth -1 lies below
        // every element depth, since the first element gets depth 1.
        this.delegate.startDocument();
        
        this.namespaces.declarePrefix(-1, "", "http://www.w3.org/2000/svg");
        this.namespaces.declarePrefix(-1, "xlink", "http://www.w3.org/1999/xlink");
    }
    
    /**
     * {@inheritDoc}
     * If inside an element that is not an SVG element, simply ignores the event.
     * Otherwise, forwards the event to the {@link #getDelegate() delegate}.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text inside a skipped non-SVG subtree is dropped.
        if (this.skipDepth < 0) {
            this.delegate.characters(ch, start, length);
        }
    }
    
    /**
     * {@inheritDoc}
     * Forwards the event to the {@link #getDelegate() delegate}.
     */
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        // Unlike characters, this is forwarded even inside a skipped subtree.
        this.delegate.ignorableWhitespace(ch, start, length);
    }
    
    /**
     * Forwards the event to the {@link #getDelegate() delegate} and undeclares the
     * namespace prefix declared with the same <code>prefix</code> at the current element depth.
     *
     * @param prefix The prefix to undeclare.
     */
    public void endPrefixMapping(String prefix) throws SAXException {
        this.delegate.endPrefixMapping(prefix);
        
        // Only a binding at the current depth and with this exact prefix is removed.
        this.namespaces.removeBindings(this.depth, prefix);
    }
    
    /**
     * {@inheritDoc}.
     * Forwards the event to the {@link #getDelegate() delegate}.
     */
    public void skippedEntity(String name) throws SAXException {
        this.delegate.skippedEntity(name);
    }
    
    /**
     * Forwards the {@link Locator} to the {@link #getDelegate() delegate}.
     *
     * @param locator The document locator.
     */
    public void setDocumentLocator(Locator locator) {
        this.delegate.setDocumentLocator(locator);
    }
    
    /**
     * Forwards the processing instruction to the {@link #getDelegate() delegate}.
     *
     * @param target The processing instruction target.
     * @param data The processing instruction data.
     * @throws SAXException on error in the {@link #getDelegate() delegate}.
     */
    public void processingInstruction(String target, String data) throws SAXException {
        this.delegate.processingInstruction(target, data);
    }
    
    /**
     * Stores the specified namespace prefix at the current depth and forwards the event
     * to the {@link #getDelegate() delegate}.
     *
     * @param prefix The namespace prefix being declared.
     * @param uri The namespace URI associated with the prefix.
     */
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        // Called before the element's startElement, so this.depth is still the parent's depth
        // here.
        this.namespaces.declarePrefix(this.depth, prefix, uri);
        this.delegate.startPrefixMapping(prefix, uri);
    }
    
    /**
     * If not already {@link #skipDepth inside a non-SVG element}, forwards the
     * event to the {@link #getDelegate() delegate}.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (this.skipDepth < 0) {
            int sepPos;
            String eltLocalName;
            String eltPrefix;
            sepPos = qName.indexOf(':');
            if (sepPos > -1) {
                eltPrefix = qName.substring(0, sepPos);
                eltLocalName = qName.substring(sepPos + 1);
            } else {
                eltPrefix = "";
                eltLocalName = qName;
            }
            
            String eltUri = this.namespaces.lookupUri(eltPrefix);
            if (SVG_ELEMENTS.contains(eltLocalName) && eltUri != null) {
                // When there is no colon, sepPos is -1, and substring(0) yields the whole qName.
                this.delegate.endElement(eltUri, qName.substring(sepPos + 1), qName);
            }
            
            // Prefix mappings declared by this element are ended only after its endElement, as SAX
            // orders them.
            Iterator bindings = this.namespaces.bindingsAt(this.depth);
            while (bindings.hasNext()) {
                NamespaceBinding binding = (NamespaceBinding)bindings.next();
                this.delegate.endPrefixMapping(binding.prefix);
                bindings.remove();
            }
        } else if (this.skipDepth == this.depth) {
            this.skipDepth = -1;
            Iterator bindings = this.namespaces.bindingsAt(this.depth);
            while (bindings.hasNext()) {
                NamespaceBinding binding = (NamespaceBinding)bindings.next();
                this.delegate.endPrefixMapping(binding.prefix);
                bindings.remove();
            }
        }

        // Decremented in every branch, to mirror the increment in startElement.
        this.depth--;
    }
    
    /**
     * Processes namespace declarations for the current element and forwards the event to
     * the {@link #getDelegate() delegate} if it is an SVG element with a bound prefix (using the
     * current prefix mappings).
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Incremented first, so xmlns attributes on this element bind at the element's own depth.
        this.depth++;
        
        if (this.skipDepth < 0) {
            String attrQName;
            String attrPrefix;
            int sepPos;
            String attrUri;
            
            int attrCount = attributes.getLength();
            for (int i = 0; i < attrCount; i++) {
                attrQName = attributes.getQName(i);
                // Matches "xmlns" and "xmlns:p". These attributes still reach the delegate
                // unchanged in the attribute list.
                if (attrQName.startsWith("xmlns")) {
                    NamespaceBinding binding = this.namespaces.declarePrefix(this.depth, attrQName, attributes.getValue(i));
                    this.delegate.startPrefixMapping(binding.prefix, binding.uri);
                }
            }
            
            sepPos = qName.indexOf(':');
            if (sepPos > -1) {
                attrPrefix = qName.substring(0, sepPos);
                localName = qName.substring(sepPos + 1);
            } else {
                attrPrefix = "";
                localName = qName;
            }
            
            // An unbound prefix yields null, and the element is then skipped.
            attrUri = this.namespaces.lookupUri(attrPrefix);
            if (SVG_ELEMENTS.contains(localName) && attrUri != null) {
                this.delegate.startElement(attrUri, qName.substring(sepPos + 1), qName, attributes);
            } else {
                // The whole subtree below this element is skipped until its matching endElement.
                this.skipDepth = this.depth;
            }
        }
        
    }
}
