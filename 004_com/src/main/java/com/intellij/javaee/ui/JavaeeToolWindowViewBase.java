package com.intellij.javaee.ui;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetManager;
import com.intellij.facet.FacetTypeId;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.jam.view.tree.JamNodeDescriptor;
import com.intellij.jam.view.tree.JamTreeParameters;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.module.view.nodes.J2EEModuleParameters;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTreeStructure;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/** A Java EE tool window: a tree with one node for each facet of a type in the project's modules. */
public abstract class JavaeeToolWindowViewBase extends FrameworkToolWindowViewBase {
  protected JavaeeToolWindowViewBase(@NotNull Project project, @NotNull FrameworkViewTreeStructureProvider treeStructureProvider,
                                     @NotNull Disposable parentDisposable) {
    super(project, treeStructureProvider, parentDisposable);
  }

  protected abstract String getHelpId();

  /** The view itself is the tool window's content. */
  public JComponent getComponent() {
    return this;
  }

  /** Builds the tree: the root lists the facets of the type, each shown by the node the subclass creates. */
  protected abstract static class JavaeeFrameworkViewTreeStructureProvider<F extends JavaeeFacet> extends FrameworkViewTreeStructureProvider {
    /**
     * Only facets of this type get nodes.
     */
    private final FacetTypeId<F> myFacetTypeId;

    protected JavaeeFrameworkViewTreeStructureProvider(FacetTypeId<F> facetTypeId) {
      myFacetTypeId = facetTypeId;
    }

    protected abstract JamNodeDescriptor<?> createFacetNodeDescriptor(F element, NodeDescriptor<?> parentDescriptor, JamTreeParameters parameters);

    @Override
    public SimpleTreeStructure createTreeStructure(@NotNull Project project) {
      // One parameters object is shared by all facet nodes, and members are shown.
      J2EEModuleParameters parameters = new J2EEModuleParameters(true);
      // The root has no parent, hence null.
      SimpleNode root = new SimpleNode(project, null) {
        @Override
        public SimpleNode[] getChildren() {
          // Rebuilt on every call, so facets added or removed show the next time children are
          // asked for.
          List<SimpleNode> children = new ArrayList<>();
          // Order is modules in ModuleManager order, then each module's facets in FacetManager
          // order.
          for (Module module : ModuleManager.getInstance(project).getModules()) {
            for (F facet : FacetManager.getInstance(module).getFacetsByType(myFacetTypeId)) {
              // Passing this makes the root the parent, so facet nodes hang right under it.
              children.add(createFacetNodeDescriptor(facet, this, parameters));
            }
          }
          // Gives an empty array when no module has a facet of this type.
          return children.toArray(new SimpleNode[0]);
        }
      };
      return new SimpleTreeStructure() {
        @Override
        public Object getRootElement() {
          // The same root object is returned every time.
          return root;
        }
      };
    }
  }
}
