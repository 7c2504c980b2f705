// Stand-in for the host's graph API: IOHandler, reads and writes a graph in one file format.
package com.intellij.openapi.graph.io;

import com.intellij.openapi.graph.view.Graph2D;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IOHandler {
  void read(Graph2D graph, InputStream in) throws IOException;

  void write(Graph2D graph, OutputStream out) throws IOException;
}
