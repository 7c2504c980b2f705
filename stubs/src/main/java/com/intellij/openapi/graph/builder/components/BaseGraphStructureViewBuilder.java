// Stand-in for the host's graph library: BaseGraphStructureViewBuilder, the structure view of a diagram: a local view with its own
// graph builder that follows the model graph's selection.
package com.intellij.openapi.graph.builder.components;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2DSelectionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class BaseGraphStructureViewBuilder<N, E> {
  private final GraphBuilder<N, E> modelBuilder;
  private final GraphBuilder<N, E> localViewBuilder;
  private final JPanel localView = new JPanel();
  private final JSplitPane splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

  public BaseGraphStructureViewBuilder(GraphBuilder<N, E> modelBuilder) {
    this.modelBuilder = modelBuilder;
    this.localViewBuilder = new GraphBuilder<>(modelBuilder.getProject());
    splitter.setBottomComponent(localView);
  }

  public GraphBuilder<N, E> getLocalViewBuilder() { return localViewBuilder; }

  public JComponent getLocalView() { return localView; }

  /** A listener that updates the local view whenever the model graph's selection changes. */
  public Graph2DSelectionListener createModelSelectionTrigger() { return event -> localViewBuilder.updateGraph(); }

  /** Splits side by side when the structure view is wider than high, one above the other otherwise. */
  public void updateSplitterOrientation() {
    splitter.setOrientation(splitter.getWidth() > splitter.getHeight() ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT);
  }
}
