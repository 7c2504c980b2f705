package graph.io;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import diagram.view.Graph2;
import diagram.view.LabelBinding;
import graph.export.image.GmlOutput;
import graph.export.image.GmlOutputAlt;
import graph.export.image.GmlReader;
import graph.export.image.ImageExporter;
import graph.export.image.TgfReader;
import graph.export.image.TgfWriter;
import graph.export.image.XgmlReader;
import graph.export.image.YgfReader;
import graph.export.image.YgfWriter;
import graph.export.image.ZipGraphMLReader;
import graph.export.image.ZipGraphMLWriter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class TextFormatsTest {
    @TempDir
    Path dir;

    /** a -> b, b -> c, c -> a with node labels, one edge label, a colored node. */
    private static Graph2 triangle() {
        Graph2 g = new Graph2();
        LayoutNode a = g.createNode(), b = g.createNode(), c = g.createNode();
        g.getRealizer(a).setLabelText("alpha");
        g.getRealizer(b).setLabelText("b e t a");
        g.getRealizer(c).setLabelText("\"gamma\" & co");
        g.getRealizer(a).setFillColor(new Color(0x12, 0x34, 0x56));
        g.getRealizer(a).setLocation(10, 20);
        LayoutEdge ab = g.createEdge(a, b);
        g.createEdge(b, c);
        g.createEdge(c, a);
        g.getRealizer(ab).addLabel(new LabelBinding("first"));
        return g;
    }

    /** Writes the graph with the writer module and reads it back with the reader module. */
    private Graph2 roundTrip(ImageExporter writer, ImageExporter reader, String name) throws Exception {
        File file = dir.resolve(name).toFile();
        writer.setSourceUrl(file.toURI().toURL());
        writer.setEnabled(false);
        writer.execute(triangle());
        assertTrue(file.length() > 0, name + " written");
        Graph2 read = new Graph2();
        reader.setSourceUrl(file.toURI().toURL());
        reader.setEnabled(false);
        reader.execute(read);
        return read;
    }

    private static void assertTriangle(Graph2 g, boolean labels) {
        assertEquals(3, g.nodeCount());
        assertEquals(3, g.edgeCount());
        LayoutNode a = g.firstNode();
        assertSame(a, g.firstEdge().source());
        assertSame(a, g.lastEdge().target());
        if (labels) {
            assertEquals("alpha", g.getLabelText(a));
            assertEquals("\"gamma\" & co", g.getLabelText(g.lastNode()));
            assertEquals("first", g.getLabelText(g.firstEdge()));
        }
    }

    @Test
    void tgfModulesWriteAndReadTheGraphWithLabels() throws Exception {
        Graph2 g = roundTrip(new TgfWriter(), new TgfReader(), "t.tgf");
        assertTriangle(g, true);
        assertEquals("b e t a", g.getLabelText(g.firstEdge().target()));
    }

    @Test
    void gmlAndXgmlModulesKeepLabelsBoundsAndColors() throws Exception {
        for (Graph2 g : new Graph2[] {roundTrip(new GmlOutputAlt(), new GmlReader(), "g.gml"),
                roundTrip(new GmlOutput(), new XgmlReader(), "g.xgml")}) {
            assertTriangle(g, false);
            assertEquals("alpha", g.getLabelText(g.firstNode()));
            assertEquals("\"gamma\" & co", g.getLabelText(g.lastNode()));
            assertEquals(new Color(0x12, 0x34, 0x56), g.getRealizer(g.firstNode()).getFillColor());
            assertEquals(10, g.getRealizer(g.firstNode()).getX());
            assertEquals(20, g.getRealizer(g.firstNode()).getY());
        }
    }

    @Test
    void zippedGraphMLAndYgfModulesKeepTheStructure() throws Exception {
        Graph2 zipped = roundTrip(new ZipGraphMLWriter(), new ZipGraphMLReader(), "g.graphmlz");
        assertTriangle(zipped, false);
        assertEquals("alpha", zipped.getLabelText(zipped.firstNode()));
        Graph2 ygf = roundTrip(new YgfWriter(), new YgfReader(), "g.ygf");
        assertTriangle(ygf, true);
    }

    @Test
    void gmlKeepsBackslashesAndLineBreaksOfLabels() throws Exception {
        Graph2 g = new Graph2();
        g.getRealizer(g.createNode()).setLabelText("C:\\temp\nsecond line");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        new XmlGraphFormat().write(g, out);
        Graph2 read = new Graph2();
        new XmlGraphFormat().read(read, new ByteArrayInputStream(out.toByteArray()));
        assertEquals("C:\\temp\nsecond line", read.getLabelText(read.firstNode()));
    }

    @Test
    void brokenInputIsReported() {
        Graph2 g = new Graph2();
        assertThrows(IOException.class, () -> new TgfFormat().read(g, stream("1 a\n#\n1 9\n")));
        assertThrows(IOException.class, () -> new XmlGraphFormat().read(g, stream("graph [ node [ id 1 ]")));
        assertThrows(IOException.class, () -> new XmlGraphFormat().read(g,
                stream("graph [ node [ id 1 ] edge [ source 1 target 2 ] ]")));
        assertThrows(IOException.class, () -> new YgfFormat().read(g, new ByteArrayInputStream(new byte[] {(byte) 0xAC, (byte) 0xED, 0, 5, 0x77, 1, 9})));
    }

    private static ByteArrayInputStream stream(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }
}
