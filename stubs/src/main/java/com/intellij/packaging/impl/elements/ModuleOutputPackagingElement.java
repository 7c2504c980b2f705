// Stand-in for the host platform's ModuleOutputPackagingElement: an element holding a module's compiler output.
package com.intellij.packaging.impl.elements;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.packaging.elements.ModuleOutputElementMarker;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import java.util.Collection;
import java.util.Collections;

public interface ModuleOutputPackagingElement extends ModuleOutputElementMarker {
  default Module findModule(PackagingElementResolvingContext context) {
    String name = getModuleName();
    return name == null ? null : ModuleManager.getInstance(context.getProject()).findModuleByName(name);
  }

  /**
   * Always empty in this stub, where the platform gives the module's source roots.
   */
  default Collection<VirtualFile> getSourceRoots(PackagingElementResolvingContext context) { return Collections.emptyList(); }
}
