package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

import graph.animation.CellModel;

import app.chart.labels.ReferenceHolder;
import app.editor.ActionConfirmer;
import app.reflect.Graph2;
import graph.routing.RouterSettings;

import diagram.view.ViewFactory;

public class AbstractEdgeRouter {
  private boolean routing;

  private ViewFactory viewFactory;

  private CellModel cellModel;

  private String c0_0;

  public AbstractEdgeRouter(String a0) {
    this.c0_0 = a0;
  }

  public CellModel getCellModel() {
    return cellModel;
  }

  public ViewFactory getViewFactory() {
    return viewFactory;
  }

  public boolean isRouting() {
    return routing;
  }

  protected void setBuffered(boolean a0) {
  }

  protected Object getName() {
    return null;
  }

  protected Graph2 getGraph() {
    return null;
  }

  protected Object getSettings() {
    return null;
  }

  protected void applyDefaults(ReferenceHolder a0) {
  }

  protected Object AbstractSelectionOutput;

  protected Object getModuleName() {
    return null;
  }

  protected Object ItemProperties;

  protected ActionConfirmer getOptions() {
    return null;
  }

  protected void launchLayouter(RouterSettings a0) {
  }

  protected void restoreDataProvider(Graph2 a0, Object a1) {
  }

  protected void backupDataProvider(Graph2 a0, Object a1) {
  }

  protected void restoreDataProvider(Graph2 a0, String a1) {
  }

  protected void backupDataProvider(Graph2 a0, String a1) {
  }
}
