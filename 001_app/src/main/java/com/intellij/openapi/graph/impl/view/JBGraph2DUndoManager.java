/*
 * Undo manager that filters graph events and sends realizer backups through GraphUndoService.
 * onGraphEvent reports the item of every event whose type is not 12 or 13 to itemChanged; only
 * types 12 and 13 reach the superclass handling, and only while the maximum undo depth is at least
 * 1. Each public backupRealizers overload wraps its cursor, pairs it with the empty cursor of the
 * other kind, and uses the graph builder found from the graph's current view.
 */
package com.intellij.openapi.graph.impl.view;

import app.reflect.GraphEvent;
import diagram.view.EditHistory;
import diagram.view.Graph2;

import com.intellij.openapi.graph.GraphDataKeys;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.services.GraphUndoService;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class JBGraph2DUndoManager extends EditHistory {
  public JBGraph2DUndoManager(Graph2 g) {
    super(g);
  }

  public JBGraph2DUndoManager() {
  }

  @Override
  public void onGraphEvent(GraphEvent evt) {
    // For example, type 3 goes to itemChanged and then stops at the break; type 12 skips
    // itemChanged and reaches super.onGraphEvent when the depth allows it.
    final byte eventType = evt.getType();

    // Every other type, including ones the switch does not list, goes to itemChanged before the count check.
    if (eventType != 12 &&
        eventType != 13) {
      itemChanged(evt.getItem());
    }

    // While getMaximumUndoDepth() is below 1, even types 12 and 13 are dropped.
    if (getMaximumUndoDepth() < 1) {
      return;
    }
    // only event types 12 and 13 are passed on to the default handling
    switch (eventType) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
        break;
      case 12:
      case 13:
        super.onGraphEvent(evt);
        break;

      default:
        return;
    }
  }

  @Override
  public void backupRealizers(Graph2 graph, app.reflect.NodeCursor nodeCursor) {
    // Nothing is backed up for a null graph or while getMaximumUndoDepth() is 0.
    if (graph != null && getMaximumUndoDepth() != 0) {
      // Node backups are paired with EdgeCursor.EMPTY, so no edges are backed up alongside them.
      backupRealizers(graph, GraphBase.wrap(nodeCursor, NodeCursor.class), EdgeCursor.EMPTY);
    }
  }

  @Override
  public void backupRealizers(Graph2 graph, app.reflect.EdgeCursor edgeCursor) {
    if (graph != null && getMaximumUndoDepth() != 0) {
      EdgeCursor wrappedEdgeCursor = GraphBase.wrap(edgeCursor, EdgeCursor.class);
      backupRealizers(graph, NodeCursor.EMPTY, wrappedEdgeCursor);
    }
  }

  /**
   * The service returns a pair of runnables, and this method runs the first. The read wrapper runs
   * the pair's second runnable once, before the first read action, then runs each read action.
   * That wrapper reads the Ref, which is filled only after the service call returns.
   */
  private void backupRealizers(@NotNull Graph2 graph, @NotNull NodeCursor nodeCursor, @NotNull EdgeCursor edgeCursor) {
    final GraphBuilder builder =
      (GraphBuilder)GraphDataKeys.getData(GraphBase.wrap(graph.getCurrentView(), Graph2DView.class), GraphDataKeys.GRAPH_BUILDER.getName());
    final Ref<Pair<Runnable, Runnable>> rwRunnables = Ref.create();
    final AtomicBoolean readExecuted = new AtomicBoolean();

    final Pair<Runnable, Runnable> installedRunnables =
      GraphUndoService.getInstance().backupRealizers(builder, nodeCursor, edgeCursor,
                                                     (readAction) -> {
                                                       // compareAndSet lets exactly one call see false;
                                                       // with two read actions, the second runnable runs
                                                       // once, before the first of them.
                                                       if (readExecuted.compareAndSet(false, true)) {
                                                         rwRunnables.get().second.run();
                                                       }
                                                       readAction.run();
                                                     },
                                                     (nonDirtyWriteAction) -> {
                                                       // Write actions run directly, with no extra step
                                                       // before them.
                                                       nonDirtyWriteAction.run();
                                                     });

    rwRunnables.set(installedRunnables);

    // The Ref is filled first, so read actions started by this runnable can find the pair.
    installedRunnables.first.run();
  }
}
