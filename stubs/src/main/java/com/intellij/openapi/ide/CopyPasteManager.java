// Stand-in for the host platform's CopyPasteManager.
package com.intellij.openapi.ide;

public class CopyPasteManager {
  private static final CopyPasteManager INSTANCE = new CopyPasteManager();

  public static CopyPasteManager getInstance() { return INSTANCE; }

  /** The color of elements that were cut and not yet pasted. */
  public static java.awt.Color getCutColor() { return java.awt.Color.GRAY; }

  /** Nothing is cut in the stand-in host. */
  public boolean isCutElement(Object element) { return false; }

  public interface ContentChangedListener extends java.util.EventListener {
    void contentChanged(java.awt.datatransfer.Transferable oldTransferable, java.awt.datatransfer.Transferable newTransferable);
  }

  public void addContentChangedListener(ContentChangedListener listener, com.intellij.openapi.Disposable parentDisposable) { }

  private java.awt.datatransfer.Transferable contents;

  /** Puts the content on the clipboard (the stand-in host's own). */
  public void setContents(java.awt.datatransfer.Transferable content) { contents = content; }
}
