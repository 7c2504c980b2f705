// Stand-in for the host platform's ProductionModuleOutputPackagingElement: the production output of a module.
package com.intellij.packaging.impl.elements;

import com.intellij.packaging.elements.PackagingElement;
import com.intellij.packaging.elements.PackagingElementOutputKind;
import com.intellij.packaging.elements.PackagingElementResolvingContext;
import java.util.Objects;

public class ProductionModuleOutputPackagingElement extends PackagingElement<Object> implements ModuleOutputPackagingElement {
  public static final SimpleElementType<ProductionModuleOutputPackagingElement> TYPE = new SimpleElementType<>("module-output");
  private String moduleName;

  public ProductionModuleOutputPackagingElement(String moduleName) { this(TYPE, moduleName); }

  protected ProductionModuleOutputPackagingElement(SimpleElementType<?> type, String moduleName) {
    super(type);
    this.moduleName = moduleName;
  }

  @Override
  public String getModuleName() { return moduleName; }

  @Override
  public boolean isEqualTo(PackagingElement<?> element) { return element.getClass() == getClass() && Objects.equals(moduleName, ((ProductionModuleOutputPackagingElement)element).moduleName); }

  @Override
  public PackagingElementOutputKind getFilesKind(PackagingElementResolvingContext context) { return PackagingElementOutputKind.DIRECTORIES_WITH_CLASSES; }

  @Override
  public Object getState() { return moduleName; }

  @Override
  public void loadState(Object state) { moduleName = (String)state; }

  @Override
  public String toString() { return "module:" + moduleName; }
}
