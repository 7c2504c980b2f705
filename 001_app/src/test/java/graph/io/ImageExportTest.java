package graph.io;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import diagram.view.Canvas;
import diagram.view.Graph2;
import diagram.view.LabelBinding;
import graph.export.image.PngOutput;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class ImageExportTest {
    @TempDir
    Path dir;

    /** Pixels of the rows from y0 to y1 (exclusive) that are painted: neither transparent nor white. */
    private static int painted(BufferedImage image, int y0, int y1) {
        int count = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                if ((argb >>> 24) != 0 && (argb & 0xffffff) != 0xffffff) count++;
            }
        }
        return count;
    }

    @Test
    void aGraphAwayFromTheOriginIsPaintedWhereTheExportFramesIt() throws Exception {
        Graph2 g = new Graph2();
        Canvas view = new Canvas(g);
        LayoutNode a = g.createNode(), b = g.createNode();
        g.getRealizer(a).setCenter(400, 300);
        g.getRealizer(b).setCenter(560, 360);
        g.getRealizer(a).setLabelText("a");
        LayoutEdge e = g.createEdge(a, b);
        // the graph's view shows it
        view.setSize(220, 120);
        view.setCenter(480, 330);
        BufferedImage image = export(g, "graph.png");
        assertEquals(220, image.getWidth(), "the graph's bounds with the margin");
        assertTrue(painted(image, 0, image.getHeight()) > 500, "nodes and edge");
        // the node's frame starts 15 pixels down; the label's text stands above its corner
        assertTrue(painted(image, 0, 15) > 0, "the label");

        g.getRealizer(e).addLabel(new LabelBinding("edge"));
        BufferedImage labelled = export(g, "labelled.png");
        assertFalse(java.util.Arrays.equals(image.getRGB(0, 0, 220, image.getHeight(), null, 0, 220),
                                            labelled.getRGB(0, 0, 220, labelled.getHeight(), null, 0, 220)), "the edge's label");
    }

    private BufferedImage export(Graph2 g, String name) throws Exception {
        File file = dir.resolve(name).toFile();
        PngOutput png = new PngOutput();
        png.setSourceUrl(file.toURI().toURL());
        png.execute(g);
        return ImageIO.read(file);
    }
}
