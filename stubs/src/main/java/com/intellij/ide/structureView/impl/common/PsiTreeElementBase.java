// Stand-in for the host platform's PsiTreeElementBase: a structure view element over a PSI element, with its own presentation.
package com.intellij.ide.structureView.impl.common;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.Collection;

public abstract class PsiTreeElementBase<T extends PsiElement> implements StructureViewTreeElement, ItemPresentation {
  private final T myElement;

  protected PsiTreeElementBase(T element) { myElement = element; }

  @Override
  public T getValue() { return myElement != null && myElement.isValid() ? myElement : null; }

  public T getElement() { return getValue(); }

  public abstract Collection<StructureViewTreeElement> getChildrenBase();

  @Override
  public StructureViewTreeElement[] getChildren() { return getChildrenBase().toArray(new StructureViewTreeElement[0]); }

  @Override
  public ItemPresentation getPresentation() { return this; }

  @Override
  public String getPresentableText() { return null; }

  @Override
  public String getLocationString() { return null; }

  @Override
  public Icon getIcon(boolean open) { return null; }
}
