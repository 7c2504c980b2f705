// Stand-in for the host platform's LibraryPackagingElement: the files of a library.
package com.intellij.packaging.impl.elements;

import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementOutputKind;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import java.util.Objects;

public class LibraryPackagingElement extends PackagingElement<Object> {
  public static final SimpleElementType<LibraryPackagingElement> TYPE = new SimpleElementType<>("library");
  private final String level;
  private String libraryName;
  private final String moduleName;

  public LibraryPackagingElement(String level, String libraryName, String moduleName) {
    super(TYPE);
    this.level = level;
    this.libraryName = libraryName;
    this.moduleName = moduleName;
  }

  public String getLevel() { return level; }

  public String getLibraryName() { return libraryName; }

  public String getModuleName() { return moduleName; }

  /** The library, found by level and name through the finder. */
  public com.intellij.openapi.roots.libraries.Library findLibrary(com.intellij.openapi.roots.ui.configuration.ModulesProvider modulesProvider,
                                                                  java.util.function.BiFunction<String, String, com.intellij.openapi.roots.libraries.Library> finder) {
    return finder.apply(level, libraryName);
  }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) {
    return element instanceof LibraryPackagingElement other && Objects.equals(level, other.level) && Objects.equals(libraryName, other.libraryName)
           && Objects.equals(moduleName, other.moduleName);
  }

  @Override
  public PackagingElementOutputKind getFilesKind(PackagingElementResolvingContext context) { return PackagingElementOutputKind.JAR_FILES; }

  /**
   * The state here is the library name alone, so level and module name are lost; the platform's
   * state keeps all three.
   */
  @Override
  public Object getState() { return libraryName; }

  @Override
  public void loadState(Object state) { libraryName = (String)state; }

  @Override
  public String toString() { return "lib:" + libraryName + "(" + level + ")"; }
}
