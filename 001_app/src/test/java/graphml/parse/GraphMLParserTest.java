package graphml.parse;

import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.writer.Attribute;
import app.graphml.parse.writer.ElementSerializer;
import app.graphml.parse.writer.WriteContext;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.Putter;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;

import static org.junit.jupiter.api.Assertions.*;

class GraphMLParserTest {
    private static final String HEAD = "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\">";

    private static Graph2 read(GraphMLParser parser, String xml) throws GraphMLException {
        Graph2 g = new Graph2();
        parser.read(g, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return g;
    }

    @Test
    void graphWithTypedDataIsWrittenAndReadBack() throws Exception {
        Graph2 g = new Graph2();
        LayoutNode a = g.createNode(), b = g.createNode();
        LayoutEdge e = g.createEdge(a, b);
        g.createEdge(b, b);
        Mapping label = g.createNodeMap();
        label.put(a, "x & <y>");
        EdgeSettingsMap weight = g.createEdgeMap();
        weight.put(e, 2.5);
        Mapping marked = g.createNodeMap();
        marked.put(b, Boolean.TRUE);
        GraphMLParser out = new GraphMLParser();
        out.addOutputDataProvider("label", label, ElementScope.NODE, ValueType.STRING);
        out.addOutputDataProvider("weight", weight, ElementScope.EDGE, ValueType.DOUBLE);
        out.addOutputDataProvider("marked", marked, ElementScope.NODE, ValueType.BOOLEAN);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.write(g, bytes);

        Graph2 h = new Graph2();
        Mapping label2 = h.createNodeMap();
        EdgeSettingsMap weight2 = h.createEdgeMap();
        Mapping marked2 = h.createNodeMap();
        Putter[] done = new Putter[1];
        GraphMLParser in = new GraphMLParser();
        in.addInputDataAcceptor("label", label2, ElementScope.NODE, ValueType.STRING);
        in.addInputDataAcceptor("weight", weight2, ElementScope.EDGE, ValueType.DOUBLE, acceptor -> done[0] = acceptor);
        in.addInputDataAcceptor("marked", marked2, ElementScope.NODE, ValueType.BOOLEAN);
        in.read(h, new ByteArrayInputStream(bytes.toByteArray()));

        assertEquals(2, h.nodeCount());
        assertEquals(2, h.edgeCount());
        LayoutNode a2 = h.firstNode(), b2 = h.lastNode();
        assertEquals("x & <y>", label2.get(a2));
        assertTrue(marked2.getBool(b2));
        assertSame(a2, h.firstEdge().source());
        assertSame(b2, h.firstEdge().target());
        assertEquals(2.5, weight2.getDouble(h.firstEdge()));
        assertTrue(h.lastEdge().isSelfLoop());
        assertSame(weight2, done[0]);
    }

    @Test
    void aKeyAttributeOfASerializerKeepsItsNamespace() throws Exception {
        GraphMLParser out = new GraphMLParser();
        out.addRegistrar(registry -> registry.addHandler(new ElementSerializer() {
            public Collection getAttributes() {
                Collection attributes = super.getAttributes();
                attributes.add(new Attribute("y:kind", "urn:kinds", "shape"));
                return attributes;
            }

            protected void writeValue(WriteContext context, Object value) {
            }

            protected Object getItems(WriteContext context, Object item) {
                return null;
            }
        }, ElementScope.NODE));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out.write(new Graph2(), bytes);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element key = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes.toByteArray()))
                .getElementsByTagNameNS("http://graphml.graphdrawing.org/xmlns", "key").item(0);
        assertEquals("shape", key.getAttributeNS("urn:kinds", "kind"));
    }

    @Test
    void keysMatchByNameScopeAndTypeAndDefaultsFillMissingData() throws Exception {
        String xml = HEAD
                + "<key id='k0' for='node' attr.name='size' attr.type='int'><default>7</default></key>"
                + "<key id='k1' for='edge' attr.name='size' attr.type='int'/>"
                + "<key id='k2' for='node' attr.name='size' attr.type='double'/>"
                + "<graph><node id='a'><data key='k0'>3</data><data key='k2'>1.5</data></node><node id='b'/>"
                + "<edge source='a' target='b'><data key='k1'>9</data></edge></graph></graphml>";
        GraphMLParser parser = new GraphMLParser();
        Graph2 target = new Graph2();
        Mapping size = target.createNodeMap();
        parser.addInputDataAcceptor("size", size, ElementScope.NODE, ValueType.INT);
        parser.read(target, new ByteArrayInputStream(xml.replace('\'', '"').getBytes(StandardCharsets.UTF_8)));
        assertEquals(3, size.getInt(target.firstNode()));
        assertEquals(7, size.getInt(target.lastNode()));
    }

    @Test
    void malformedDocumentsAreRejected() {
        GraphMLParser parser = new GraphMLParser();
        parser.addInputDataAcceptor("w", new Graph2().createNodeMap(), ElementScope.NODE, ValueType.DOUBLE);
        String key = "<key id='d' for='node' attr.name='w' attr.type='double'/>";
        assertThrows(GraphMLException.class, () -> read(parser, "<gml/>"));
        assertThrows(GraphMLException.class, () -> read(parser, HEAD + "</graphml>"));
        assertThrows(GraphMLException.class, () -> read(parser, HEAD + "<graph><node id='a'/><edge source='a' target='z'/></graph></graphml>"));
        assertThrows(GraphMLException.class, () -> read(parser, HEAD + "<graph><node id='a'><data key='q'>1</data></node></graph></graphml>"));
        GraphMLException empty = assertThrows(GraphMLException.class,
                () -> read(parser, HEAD + key + "<graph><node id='a'><data key='d'></data></node></graph></graphml>"));
        assertTrue(empty.getMessage().contains("double"));
        assertThrows(GraphMLException.class, () -> read(parser, "<graphml"));
    }
}
