/*
 * Wires a structure view to a model graph builder. setupFor wraps the model builder in a
 * BaseGraphStructureViewBuilder and links that builder's local view to the model. Model selection
 * changes, model graph updates and model layout changes all feed the local view. Tool window state
 * changes re-orient the splitter.
 */
package com.intellij.openapi.graph.builder.components;

import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.EdtNoGetDataProvider;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.graph.GraphDataKeys;
import com.intellij.openapi.graph.builder.CustomGraphUpdater;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.actions.localview.LocalViewSelectSameAsModelLayouterAction;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.openapi.wm.ex.ToolWindowManagerListener;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static-only holder; the private constructor blocks instantiation.
 */
public final class GraphStructureViewBuilderSetup
{
  private GraphStructureViewBuilderSetup() {
  }

  @NotNull
  public static <N, E> BaseGraphStructureViewBuilder<N, E> setupFor(@NotNull final GraphBuilder<N, E> modelBuilder,
                                                                    @Nullable UiDataProvider localViewDataProvider) {
    final BaseGraphStructureViewBuilder<N, E> structureViewBuilder = new BaseGraphStructureViewBuilder<N, E>(modelBuilder);
    final GraphBuilder<N, E> localViewBuilder = structureViewBuilder.getLocalViewBuilder();

    // Both providers are registered only when a local view provider is given; otherwise the local
    // view gets neither, including the GRAPH_BUILDER entry.
    if (localViewDataProvider != null) {
      // Data lookups on the local view get the local view builder as GRAPH_BUILDER, not the model
      // builder.
      GraphDataKeys.addDataProvider(structureViewBuilder.getLocalView(), (EdtNoGetDataProvider)sink -> {
        sink.set(GraphDataKeys.GRAPH_BUILDER, localViewBuilder);
      });
      GraphDataKeys.addDataProvider(structureViewBuilder.getLocalView(), (EdtNoGetDataProvider)sink -> {
        // Copies the caller's UI data into the sink on each request.
        DataSink.uiDataSnapshot(sink, localViewDataProvider);
      });
    }

    modelBuilder.getGraph().addGraph2DSelectionListener(structureViewBuilder.createModelSelectionTrigger());
    // Every model graph update makes the local view run updateGraph; the graph, view and
    // size-update nodes passed in are ignored.
    modelBuilder.addCustomUpdater(new CustomGraphUpdater() {
      @Override
      public void update(@NotNull Graph2D graph, @NotNull Graph2DView view, @NotNull Collection<?> nodesForSizeUpdate) {
        localViewBuilder.updateGraph();
      }
    });
    LocalViewSelectSameAsModelLayouterAction.setupLocalViewLayoutChangeOnModelLayoutChange(modelBuilder, localViewBuilder);

    // connect(modelBuilder) ties the subscription to the model builder's disposal, so the listener
    // stops when that builder is disposed.
    modelBuilder.getProject().getMessageBus().connect(modelBuilder).subscribe(ToolWindowManagerListener.TOPIC, new ToolWindowManagerListener() {
      @Override
      public void stateChanged(@NotNull final ToolWindowManager toolWindowManager) {
        structureViewBuilder.updateSplitterOrientation();
      }
    });

    return structureViewBuilder;
  }
}
