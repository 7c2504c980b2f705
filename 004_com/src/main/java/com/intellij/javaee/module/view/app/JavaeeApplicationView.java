/*
 * Builds the tree view for Java EE application facets. The base view receives a tree structure
 * provider keyed on JavaeeApplicationFacet.ID whose facet nodes are ApplicationFacetNodeDescriptor
 * instances, and initComponents then builds the UI. The static select helper reveals a path in the
 * tool window registered under the factory's TOOL_WINDOW_ID.
 */
package com.intellij.javaee.module.view.app;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.jam.view.tree.JamNodeDescriptor;
import com.intellij.jam.view.tree.JamTreeParameters;
import com.intellij.javaee.application.facet.JavaeeApplicationFacet;
import com.intellij.javaee.module.view.app.nodes.ApplicationFacetNodeDescriptor;
import com.intellij.javaee.ui.JavaeeToolWindowViewBase;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public final class JavaeeApplicationView extends JavaeeToolWindowViewBase {
  public JavaeeApplicationView(@NotNull Project project, @NotNull Disposable parentDisposable) {
    super(project, new JavaeeFrameworkViewTreeStructureProvider<>(JavaeeApplicationFacet.ID) {
      @Override
      protected JamNodeDescriptor<?> createFacetNodeDescriptor(JavaeeApplicationFacet element,
                                                               NodeDescriptor<?> parentDescriptor,
                                                               JamTreeParameters parameters) {
        return new ApplicationFacetNodeDescriptor(element, parentDescriptor, parameters);
      }

    }, parentDisposable);

    // Runs only after the base constructor has stored the provider and the parent disposable.
    initComponents();
  }

  @Override
  protected String getHelpId() {
    // Help topic id the base view uses for this window.
    return "j2ee";
  }

  public static void select(Project project, Object[] path, boolean requestFocus) {
    // The base select takes the tool window id first and the path last, unlike this method's
    // order.
    select(JavaeeApplicationToolWindowFactory.TOOL_WINDOW_ID, project, requestFocus, path);
  }
}
