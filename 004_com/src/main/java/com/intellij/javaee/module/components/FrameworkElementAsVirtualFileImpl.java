/*
 * Represents a named framework element of a facet as a virtual file that has no real content. A
 * facet pointer, an element type and a mutable element name together form the element's path in
 * the framework virtual file system, and the element name also serves as the file name. Content is
 * always empty, the timestamps and length are zero, both streams throw, and the file has no parent
 * or children. Validity depends only on the owning project still being found by its location hash
 * and not being disposed. Subclasses supply the presentable name and the icon, which the
 * presentation provider exposes.
 */
package com.intellij.javaee.module.components;

import com.intellij.facet.Facet;
import com.intellij.facet.pointers.FacetPointer;
import com.intellij.facet.pointers.FacetPointersManager;
import com.intellij.ide.presentation.Presentation;
import com.intellij.ide.presentation.PresentationProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ArrayUtilRt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Presentation(provider = FrameworkElementAsVirtualFileImpl.MyPresentationProvider.class)
public abstract class FrameworkElementAsVirtualFileImpl<T extends Facet<?>> extends VirtualFile {
  private final String myProjectId;

  private final FacetPointer<T> myFacetPointer;
  private String myElementName;

  protected final String myElementType;

  protected FrameworkElementAsVirtualFileImpl(@NotNull final FacetPointer<T> facetPointer, String elementType, final String elementName) {
    // Only the project's location hash is kept; isValid resolves it back to a project through the
    // file system.
    myProjectId = facetPointer.getProject().getLocationHash();
    myElementType = elementType;
    myFacetPointer = facetPointer;
    myElementName = elementName;
  }

  @NotNull
  public abstract String getPresentableName();

  @NotNull
  public FacetPointer<T> getFacetPointer() {
    return myFacetPointer;
  }

  @NotNull
  public String getPath() {
    return getPath(myFacetPointer, myElementType, myElementName);
  }

  /**
   * Builds the same kind of path from a live facet instead of a pointer, using the facet's project
   * and the pointer id constructed for it.
   */
  public static String getPath(final Facet facet, final String elementType, final String elementName) {
    return FrameworkVirtualFileSystem.getPath(facet.getModule().getProject(), FacetPointersManager.constructId(facet), elementType, elementName);
  }

  public static String getPath(@NotNull final FacetPointer<? extends Facet> facetPointer,
                               final String elementType,
                               final String elementName) {
    return FrameworkVirtualFileSystem.getPath(facetPointer, elementType, elementName);
  }


  public String getElementName() {
    return myElementName;
  }

  public String getModuleName() {
    return myFacetPointer.getModuleName();
  }

  public String getFacetName() {
    return myFacetPointer.getFacetName();
  }

  @Nullable
  public T findFacet() {
    return myFacetPointer.getFacet();
  }

  @NotNull
  public FrameworkVirtualFileSystem getFileSystem() {
    return FrameworkVirtualFileSystem.getJ2EEInstance();
  }

  /**
   * Renaming changes both getName and getPath, since both read this field.
   */
  public void setElementName(String elementName) {
    myElementName = elementName;
  }

  public boolean isWritable() {
    return true;
  }

  public boolean isDirectory() {
    return false;
  }

  public VirtualFile getParent() {
    return null;
  }

  public VirtualFile[] getChildren() {
    return VirtualFile.EMPTY_ARRAY;
  }

  @NotNull
  public OutputStream getOutputStream(final Object requestor, final long newModificationStamp, final long newTimeStamp)
    throws IOException {
    throw new UnsupportedOperationException();
  }

  public byte @NotNull [] contentsToByteArray() throws IOException {
    return ArrayUtilRt.EMPTY_BYTE_ARRAY;
  }

  public long getModificationStamp() {
    return 0;
  }

  public long getTimeStamp() {
    return 0;
  }

  public long getLength() {
    return 0;
  }

  public void refresh(final boolean asynchronous, final boolean recursive, final Runnable postRunnable) {
  }

  @NotNull
  public InputStream getInputStream() throws IOException {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public String getName() {
    return getElementName();
  }

  public boolean isValid() {
    final Project project = getFileSystem().getProject(myProjectId);
    // A project that is closed or disposed makes the file invalid, whether or not the facet itself
    // still exists.
    return project != null && !project.isDisposed();
  }

  protected abstract Icon getIcon();

  public static class MyPresentationProvider extends PresentationProvider<FrameworkElementAsVirtualFileImpl> {
    /**
     * Delegates to the element's own icon, so each subclass decides what is shown.
     */
    public Icon getIcon(final FrameworkElementAsVirtualFileImpl o) {
      return o.getIcon();
    }
  }
}
