package com.intellij.javaee.ui.packaging;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootModel;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.packaging.elements.PackagingElementType;

import java.util.ArrayList;
import java.util.List;

/** The type of the elements that hold the compiled classes of a Java EE facet's source roots. */
public final class JavaeeFacetClassesElementType extends PackagingElementType<JavaeeFacetClassesPackagingElement> {
  /**
   * The one shared instance; the constructor is private.
   */
  private static final JavaeeFacetClassesElementType INSTANCE = new JavaeeFacetClassesElementType();

  private JavaeeFacetClassesElementType() {
    super("javaee-facet-classes", () -> "Java EE Facet Classes");
  }

  public static JavaeeFacetClassesElementType getInstance() {
    return INSTANCE;
  }

  @Override
  public JavaeeFacetClassesPackagingElement createEmpty(Project project) {
    // Each call returns a new empty element bound to the project.
    return new JavaeeFacetClassesPackagingElement(project);
  }

  /** The URLs of the module's production (not test) source roots. */
  public static List<String> getModuleProductionSourceRootUrls(ModuleRootModel rootModel) {
    // A new list on each call, empty when the module has no production source roots.
    List<String> result = new ArrayList<>();
    // Follows the model's root order.
    for (VirtualFile root : rootModel.getSourceRoots(false)) {
      result.add(root.getUrl());
    }
    return result;
  }
}
