// Stand-in for the host's diagram plug-in: DiagramProvider, one kind of diagram (its model, elements, colours and extras).
package com.intellij.diagram;

import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

public abstract class DiagramProvider<T> {
  public static final ExtensionPointName<DiagramProvider<?>> DIAGRAM_PROVIDER = ExtensionPointName.create("com.intellij.diagram.Provider");

  public abstract String getID();

  public abstract String getPresentableName();

  public String getActionName(boolean isPopup) { return getPresentableName(); }

  public Icon getActionIcon(boolean isPopup) { return null; }

  public abstract DiagramElementManager<T> getElementManager();

  public abstract DiagramVfsResolver<T> getVfsResolver();

  public abstract DiagramDataModel<T> createDataModel(Project project, T element, VirtualFile file, DiagramPresentationModel presentationModel);

  public abstract DiagramPresentationModel createPresentationModel(Project project, Graph2D graph);

  public abstract DiagramColorManager getColorManager();

  public abstract DiagramNodeContentManager createNodeContentManager();

  public DiagramCategory[] getAllContentCategories() { return createNodeContentManager().getContentCategories(); }

  public abstract DiagramExtras<T> getExtras();

  /** The registered provider with this id, or null. */
  @SuppressWarnings("unchecked")
  public static <T> DiagramProvider<T> findByID(String id) {
    for (DiagramProvider<?> provider : DIAGRAM_PROVIDER.getExtensionList()) {
      if (provider.getID().equals(id)) return (DiagramProvider<T>)provider;
    }
    return null;
  }
}
