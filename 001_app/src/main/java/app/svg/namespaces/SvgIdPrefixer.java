package app.svg.namespaces;

import java.awt.RenderingHints;
import java.util.regex.Pattern;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

/**
 * SVG-document ID prefix manager.
 *
 * Each SVG document processed by an instance of this class has a numeric prefix assigned, taken from a
 * counter of that instance. The prefix is added to ID attributes and to local references to them, so that
 * IDs of different documents do not collide.
 *
 */
public class SvgIdPrefixer {
    
    public static final RenderingHints.Key HINT_KEY = new PrefixerHintKey();
    
    private static final String HREF_ATTR = "href";
    private static final String ID_ATTR = "id";
    
    /** Counter incremented to allocate a new prefix number. */
    private int prefixCounter;
    
    private final Pattern urlPattern;
    
    public SvgIdPrefixer() {
        super();
        // The lazy match stops at the first ")", so "url(#a) url(#b)" yields two separate matches.
        this.urlPattern = Pattern.compile("url\\(\\#(.+?)\\)");
        this.prefixCounter = 0; // ID prefixes start with 1
    }
    
    /**
     * Allocates the next ID prefix and prepends it to all IDs, xlink:href references and
     * <code>url(#...)</code> references within the document.
     *
     * @param document The document that will have its IDs prefixed.
     */
    public void prefixDocument(SVGDocument document) {
        // Incremented before use, so the first document gets prefix 1.
        this.prefixCounter++;
        this.prefixElement(document.getDocumentElement());
    }
    
    private void prefixElement(Element element) {
        if (element.hasAttribute(ID_ATTR)) {
            String prefixedId = element.getAttribute(ID_ATTR);
            // For example, id "grad" in the second document becomes "svg2.grad".
            element.setAttribute(ID_ATTR, new StringBuffer().append("svg").append(this.prefixCounter).append('.').append(prefixedId).toString());
        }
        
        NamedNodeMap attrs = element.getAttributes();
        int attrCount = attrs.getLength();
        String rawValue;
        for (int i = 0; i < attrCount; i++) {
            Attr attr = (Attr)attrs.item(i);
            // Only specified attributes are rewritten. Defaulted values are left untouched.
            if (attr.getSpecified()) {
                if (HREF_ATTR.equals(attr.getLocalName()) && "http://www.w3.org/1999/xlink".equals(attr.getNamespaceURI())) {
                    rawValue = attr.getValue();
                    // A lone "#" and external references are left unchanged.
                    if (rawValue.length() > 1 && '#' == rawValue.charAt(0)) {
                        attr.setValue(new StringBuffer().append("#svg").append(this.prefixCounter).append('.').append(rawValue.substring(1)).toString());
                    }
                } else {
                    // For example, fill="url(#g)" in the second document becomes "url(#svg2.g)".
                    // Values without a match stay the same.
                    attr.setValue(this.urlPattern.matcher(attr.getValue()).replaceAll(new StringBuffer().append("url(#svg").append(this.prefixCounter).append(".$1)").toString()));
                }
            }
        }
        
        if (element.hasChildNodes()) {
            Node node = element.getFirstChild();
            while (node != null) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // Recursion depth equals the element nesting depth.
                    this.prefixElement((Element)node);
                }
                node = node.getNextSibling();
            }
        }
    }
}
