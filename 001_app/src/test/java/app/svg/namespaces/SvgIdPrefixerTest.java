package app.svg.namespaces;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class SvgIdPrefixerTest {
    /** An SVGDocument over a plain DOM document (the JDK has no SVG DOM). */
    private static SVGDocument svg(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getAttributeNS lookups of xlink:href below.
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // Every call is forwarded to the plain document, so only methods that document itself has
        // work through the proxy.
        return (SVGDocument) Proxy.newProxyInstance(SVGDocument.class.getClassLoader(), new Class<?>[] {SVGDocument.class},
                (proxy, m, args) -> m.invoke(doc, args));
    }

    @Test
    void idsAndTheirReferencesGetOnePrefixPerDocument() throws Exception {
        String xml = "<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink'>"
                + "<linearGradient id='g'/><rect id='r' fill='url(#g)' stroke='red'/>"
                + "<use xlink:href='#r'/><a xlink:href='http://x/#r' href='#r'/></svg>";
        SvgIdPrefixer prefixer = new SvgIdPrefixer();
        // Two documents from the same text through one prefixer: the first gets svg1, the second
        // svg2.
        SVGDocument first = svg(xml), second = svg(xml);
        prefixer.prefixDocument(first);
        prefixer.prefixDocument(second);

        Element root = first.getDocumentElement();
        Element gradient = (Element) root.getElementsByTagName("linearGradient").item(0);
        Element rect = (Element) root.getElementsByTagName("rect").item(0);
        Element use = (Element) root.getElementsByTagName("use").item(0);
        Element link = (Element) root.getElementsByTagName("a").item(0);
        assertEquals("svg1.g", gradient.getAttribute("id"));
        assertEquals("svg1.r", rect.getAttribute("id"));
        // A reference inside url(#...) gets the prefix; attributes without one, like stroke, keep
        // their value.
        assertEquals("url(#svg1.g)", rect.getAttribute("fill"));
        assertEquals("red", rect.getAttribute("stroke"));
        assertEquals("#svg1.r", use.getAttributeNS("http://www.w3.org/1999/xlink", "href"));
        // A link with something before the # is left alone, and so is an href outside the xlink
        // namespace.
        assertEquals("http://x/#r", link.getAttributeNS("http://www.w3.org/1999/xlink", "href"));
        assertEquals("#r", link.getAttribute("href"));
        assertEquals("svg2.r", ((Element) second.getDocumentElement().getElementsByTagName("rect").item(0)).getAttribute("id"));
    }
}
