/*
 * Base tree node for a Java EE facet. It keeps the facet it was built from and derives node text,
 * tooltip and icon from the facet and its type. It publishes the facet, its module, a virtual file
 * standing for the facet and a navigatable to the UI data context. The node is valid only while
 * the facet and its module are undisposed and all descriptors of the facet's common part are
 * valid.
 */
package com.intellij.javaee.module.view.nodes;

import com.intellij.facet.Facet;
import com.intellij.ide.DeleteProvider;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.jam.view.tree.JamNodeDescriptor;
import com.intellij.javaee.JavaeeUtil;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.facet.JavaeeFacetCommon;
import com.intellij.javaee.module.view.common.editor.FacetAsVirtualFileImpl;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JavaeeFacetNodeDescriptor<F extends JavaeeFacet> extends JamNodeDescriptor<F> {
  /**
   * Key under which uiDataSnapshot exposes the facet, so actions can find the facet of the
   * selected node.
   */
  public static final DataKey<JavaeeFacet> FACET_NODE_KEY = DataKey.create("javaee.facet.context");

  private final F myFacet;

  protected JavaeeFacetNodeDescriptor(final F element, Object params) {
    // Root form: there is no parent descriptor, and the project is taken from the facet's module.
    super(element.getModule().getProject(), null, params, element);
    myFacet = element;
  }

  protected JavaeeFacetNodeDescriptor(F element, NodeDescriptor parentDescriptor, Object params) {
    super(element.getModule().getProject(), parentDescriptor, params, element);
    myFacet = element;
  }

  public F getFacet() {
    return myFacet;
  }

  public String getNewTooltip() {
    F facet = getFacet();
    return facet.getType().getPresentableName();
  }

  public String getNewNodeText() {
    // A disposed facet yields null text instead of having its name read.
    if (getFacet().isDisposed()) return null;
    return JavaeeUtil.getFacetWithModuleName(getFacet());
  }

  @Nullable
  protected final FacetAsVirtualFileImpl getVirtualFile() {
    // May return null, which the NAVIGATABLE entry below checks before building a descriptor.
    return FacetAsVirtualFileImpl.fileByPath((Facet)getFacet());
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public void uiDataSnapshot(@NotNull DataSink sink) {
    super.uiDataSnapshot(sink);
    sink.set(FACET_NODE_KEY, getFacet());
    // Lazy entries are computed only when a consumer asks for that key, not each time the snapshot
    // is taken.
    sink.lazy(LangDataKeys.MODULE_CONTEXT, () -> getJamElement().getModule());
    sink.lazy(CommonDataKeys.VIRTUAL_FILE, () -> getVirtualFile());
    sink.lazy(CommonDataKeys.NAVIGATABLE, () -> {
      FacetAsVirtualFileImpl file = getVirtualFile();
      // Without a virtual file, no navigatable is published.
      return file == null ? null : new OpenFileDescriptor(getProject(), file);
    });

  }

  public DeleteProvider getDeleteProvider() {
    return null;
  }

  @Override
  public boolean isValid() {
    // Checks run cheapest first and stop at the first disposed part.
    return !getJamElement().isDisposed() &&
           !getJamElement().getModule().isDisposed() &&
           ((JavaeeFacetCommon)getFacet()).getCommonPart().isAllDescriptorsValid();
  }

  public boolean expandOnDoubleClick() {
    return false;
  }

  @Nullable
  public Icon getNewIcon() {
    return getFacet().getType().getIcon();
  }
}
