// Stand-in for the graph library's absent core: a YGF data handler, which reads and writes extra data of a graph item.
package C.o;

import diagram.view.Graph2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface B {
  void readData(Graph2 graph, Object item, ObjectInputStream in) throws IOException;

  void writeData(Graph2 graph, Object item, ObjectOutputStream out) throws IOException;
}
