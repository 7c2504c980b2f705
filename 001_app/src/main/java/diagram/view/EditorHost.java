package diagram.view;

import javax.swing.JComponent;

/** A view of a graph: the graph it shows, its component and a refresh. */
public interface EditorHost {
    Graph2 getGraph();

    JComponent getComponent();

    void refresh();
}
