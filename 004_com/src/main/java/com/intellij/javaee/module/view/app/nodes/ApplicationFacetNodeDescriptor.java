/*
 * Supplies the children of an application facet node in the tree: one deployment descriptor node
 * for each valid config file in the facet's descriptor container.
 */
package com.intellij.javaee.module.view.app.nodes;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.javaee.application.facet.JavaeeApplicationFacet;
import com.intellij.javaee.module.view.nodes.J2EEModuleParameters;
import com.intellij.javaee.module.view.nodes.JavaeeDeploymentDescriptorNodeDescriptor;
import com.intellij.javaee.module.view.nodes.JavaeeFacetNodeDescriptor;
import com.intellij.javaee.module.view.nodes.JavaeeNodeDescriptor;
import com.intellij.util.descriptors.ConfigFile;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ApplicationFacetNodeDescriptor
  extends JavaeeFacetNodeDescriptor<JavaeeApplicationFacet> {

  public ApplicationFacetNodeDescriptor(JavaeeApplicationFacet element, NodeDescriptor parentDescriptor, Object params) {
    super(element, parentDescriptor, params);
  }

  @Override
  public JavaeeNodeDescriptor<?> @NotNull [] getChildren() {
    List<JavaeeNodeDescriptor<?>> children = new ArrayList<>();
    // The cast requires the node's parameters to be J2EEModuleParameters; any other type throws
    // ClassCastException here.
    J2EEModuleParameters params = (J2EEModuleParameters)getParameters();
    JavaeeApplicationFacet jamElement = getFacet();
    // A disposed module or parameters with members turned off give no children, and the disposal
    // check runs first so a disposed module's descriptors are never read.
    if (!jamElement.getModule().isDisposed() && params.showMembers()) {
      for (ConfigFile descriptor : jamElement.getDescriptorsContainer().getConfigFiles()) {
        // Invalid config files are left out instead of being shown as dead nodes.
        if (descriptor.isValid()) {
          children.add(new JavaeeDeploymentDescriptorNodeDescriptor(descriptor, this, params));
        }
      }
    }
    // With an empty list, toArray returns the shared EMPTY_ARRAY itself; otherwise it allocates an
    // array of the list's size.
    return children.toArray(JavaeeNodeDescriptor.EMPTY_ARRAY);
  }
}
