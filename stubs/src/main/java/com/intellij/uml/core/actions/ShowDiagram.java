// Stand-in for the host's diagram plug-in: ShowDiagram, the action that opens a diagram; here it builds the diagram's data model (no drawing).
package com.intellij.uml.core.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.project.Project;

public class ShowDiagram extends AnAction {
  public DiagramProvider<?> getForcedProvider() { return null; }

  public Object findInDataContext(DiagramProvider<?> provider, DataContext context) {
    return provider.getElementManager().findInDataContext(context);
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Project project = e.getProject();
    DiagramProvider<?> provider = getForcedProvider();
    if (project == null || provider == null) return;
    Object element = findInDataContext(provider, e.getDataContext());
    if (element != null) open(project, provider, element);
  }

  @SuppressWarnings("unchecked")
  private static <T> DiagramBuilder open(Project project, DiagramProvider<T> provider, Object element) {
    DiagramPresentationModel presentation = provider.createPresentationModel(project, GraphManager.getGraphManager().createGraph2D());
    DiagramDataModel<T> model = provider.createDataModel(project, (T)element, null, presentation);
    DiagramBuilder builder = new DiagramBuilder(project, model, presentation);
    model.refreshDataModel();
    return builder;
  }
}
