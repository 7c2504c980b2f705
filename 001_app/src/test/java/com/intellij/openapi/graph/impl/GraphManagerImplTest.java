package com.intellij.openapi.graph.impl;

import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.io.IOHandler;
import com.intellij.openapi.graph.layout.LayoutOrientation;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.view.Graph2D;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The graph API as the factory hands it out: graphs, I/O handlers and the orientation stage over the library's cores. */
class GraphManagerImplTest {
  private final GraphManager manager = new GraphManagerImpl();

  /** a -> b, a -> c, labelled by their names. */
  private Graph2D sample() {
    Graph2D graph = manager.createGraph2D();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    graph.setLabelText(a, "a");
    graph.setLabelText(b, "b");
    graph.setLabelText(c, "c");
    graph.createEdge(a, b);
    graph.createEdge(a, c);
    return graph;
  }

  private static List<String> edges(Graph2D graph) {
    List<String> result = new ArrayList<>();
    for (Edge e : graph.getEdgeArray()) result.add(graph.getLabelText(e.source()) + "->" + graph.getLabelText(e.target()));
    // Sorted so the check does not depend on the order the edges are stored in.
    result.sort(null);
    return result;
  }

  @Test
  void aGraphBuiltThroughTheManagerKeepsItsNodesEdgesAndLabels() {
    Graph2D graph = sample();
    assertEquals(3, graph.nodeCount());
    assertEquals(2, graph.edgeCount());
    assertEquals(List.of("a->b", "a->c"), edges(graph));
    Node a = graph.getEdgeArray()[0].source();
    // Both edges start at a; the same core node must come back as the same wrapper object.
    assertSame(a, graph.getEdgeArray()[1].source(), "one wrapper per core node");
    assertTrue(Arrays.asList(graph.getNodeArray()).contains(a));
  }

  /**
   * Writes to a byte buffer and reads into a fresh graph from the same manager, so only what the
   * format carries survives.
   */
  private static Graph2D roundTrip(IOHandler handler, Graph2D graph, GraphManager manager) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    handler.write(graph, out);
    Graph2D read = manager.createGraph2D();
    handler.read(read, new ByteArrayInputStream(out.toByteArray()));
    return read;
  }

  @Test
  void aGraphWrittenThroughTheTgfAndGmlHandlersIsReadBackTheSame() throws Exception {
    // The handler's toString names the failing format in the assertion message.
    for (IOHandler handler : List.of(manager.createTGFIOHandler(), manager.createGMLIOHandler())) {
      Graph2D read = roundTrip(handler, sample(), manager);
      assertEquals(3, read.nodeCount(), handler.toString());
      assertEquals(List.of("a->b", "a->c"), edges(read), handler.toString());
    }
  }

  @Test
  void brokenInputIsReportedAsAnIOException() {
    IOHandler tgf = manager.createTGFIOHandler();
    // The edge line names node 7, which the node section never defines; the handler must report
    // that as an IOException.
    assertThrows(java.io.IOException.class,
                 () -> tgf.read(manager.createGraph2D(), new ByteArrayInputStream("1 a\n#\n1 7\n".getBytes())));
  }

  @Test
  void theOrientationStageTurnsATopToBottomLayoutLeftToRight() {
    Graph2D graph = manager.createGraph2D();
    Node top = graph.createNode();
    Node below = graph.createNode();
    graph.setCenter(top, 10, 0);
    graph.setCenter(below, 10, 50);
    graph.createEdge(top, below);
    // Left to right swaps the axes: top at (10, 0) goes to (0, 10), and below at (10, 50) goes to
    // x 50.
    LayoutStage stage = manager.createOrientationLayouter(LayoutOrientation.LEFT_TO_RIGHT);
    stage.doLayout(graph);
    assertEquals(0, graph.getCenterX(top), 1e-9);
    assertEquals(10, graph.getCenterY(top), 1e-9);
    assertEquals(50, graph.getCenterX(below), 1e-9);
  }
}
