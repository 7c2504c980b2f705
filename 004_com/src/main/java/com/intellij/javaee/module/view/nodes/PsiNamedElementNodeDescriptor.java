/*
 * Base tree node for a named PSI element. The element given to the constructor is kept and
 * returned from updateElement, so the node never rebinds to another element. Text comes from the
 * element's name and color from its cut state or its file's VCS status. The icon comes from the
 * element, or from the file type once its module is disposed. uiDataSnapshot publishes the element
 * as PSI_ELEMENT and NAVIGATABLE only while it is valid.
 */
package com.intellij.javaee.module.view.nodes;

import com.intellij.ide.impl.dataRules.VirtualFileRule;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.vcs.FileStatusManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.util.PsiUtilCore;

import java.awt.Color;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public abstract class PsiNamedElementNodeDescriptor<T extends PsiNamedElement> extends JavaeeNodeDescriptor<T> {
  private final T myElement;

  protected PsiNamedElementNodeDescriptor(T element, NodeDescriptor parentDescriptor, Object params) {
    super(element.getProject(), parentDescriptor, params, element);
    myElement = element;
  }

  public Color getNewColor() {
    T element = getJamElement();
    // A cut element takes the cut color ahead of any file status color.
    if (CopyPasteManager.getInstance().isCutElement(element)) return CopyPasteManager.getCutColor();
    final VirtualFile file = PsiUtilCore.getVirtualFile(element);
    // Elements with no backing file get no color.
    if (file == null) return null;
    FileStatusManager statusManager = FileStatusManager.getInstance(myProject);
    return statusManager.getStatus(file).getColor();
  }

  @Override
  public T updateElement() {
    return myElement;
  }

  public Icon getNewIcon() {
    final int flags = 2;
    PsiElement element = getJamElement();
    // Once the module is disposed the element is not asked for its icon. The file is looked up
    // through VirtualFileRule on this node instead, and its file type icon is used, or null if
    // there is no file.
    if (ModuleUtilCore.isModuleDisposed(element)) {
      VirtualFile virtualFile = (VirtualFile)new VirtualFileRule().getData(this);
      if (virtualFile == null) return null;
      FileType fileType = virtualFile.getFileType();
      return fileType.getIcon();
    }
    else {
      return element.getIcon(flags);
    }
  }

  public String getNewNodeText() {
    return getJamElement().getName();
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  @Override
  public void uiDataSnapshot(@NotNull DataSink sink) {
    super.uiDataSnapshot(sink);
    sink.lazy(CommonDataKeys.PSI_ELEMENT, () -> {
       T element = getJamElement();
       // An invalid element is published as null, so actions never receive stale PSI.
       return element != null && element.isValid() ? element : null;
    });
    sink.lazy(CommonDataKeys.NAVIGATABLE, () -> {
      T element = getJamElement();
      // Only elements that are themselves Navigatable are offered for navigation.
      return element instanceof Navigatable && element.isValid() ? (Navigatable)element : null;
    });
  }

  public boolean isValid() {
    final T element = getJamElement();
    return element != null && element.isValid();
  }
}
