package app.svg.namespaces;

import org.junit.jupiter.api.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SvgNamespaceFilterTest {
    @Test
    void prefixesEndWithTheElementThatDeclaredThem() throws Exception {
        // s is declared on an SVG element, t on a skipped non-SVG one: neither binds after its element ends
        String xml = "<svg xmlns='http://www.w3.org/2000/svg'>"
                + "<g xmlns:s='http://www.w3.org/2000/svg'><s:rect/></g>"
                + "<x xmlns:t='http://www.w3.org/2000/svg'/>"
                + "<s:circle/><t:line/></svg>";
        List<String> events = new ArrayList<>();
        NamespaceXmlReader reader = new NamespaceXmlReader();
        reader.setContentHandler(new DefaultHandler() {
            @Override public void startPrefixMapping(String prefix, String uri) { events.add("map " + prefix); }
            @Override public void endPrefixMapping(String prefix) { events.add("unmap " + prefix); }
            @Override public void startElement(String uri, String localName, String qName, Attributes a) { events.add(qName); }
        });
        reader.parse(new InputSource(new StringReader(xml)));
        // The empty default prefix shows as "map ". x, s:circle and t:line never reach the
        // handler: x is not SVG, and the last two use prefixes already unbound. The mapping on x
        // is still reported and ended.
        assertEquals(List.of("map ", "svg", "map s", "g", "s:rect", "unmap s", "map t", "unmap t", "unmap "), events);
    }
}
