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

  /**
   * Ignores the listener, unlike the platform, which calls it when the clipboard changes.
   */
  public void addContentChangedListener(ContentChangedListener listener, com.intellij.openapi.Disposable parentDisposable) { }

  private java.awt.datatransfer.Transferable contents;

  /** Puts the content on the clipboard (the stand-in host's own). */
  public void setContents(java.awt.datatransfer.Transferable content) { contents = content; }

  /** The clipboard content in the flavor, null when there is none of it. */
  @SuppressWarnings("unchecked")
  public <T> T getContents(java.awt.datatransfer.DataFlavor flavor) {
    try {
      return contents != null && contents.isDataFlavorSupported(flavor) ? (T)contents.getTransferData(flavor) : null;
    }
    catch (java.awt.datatransfer.UnsupportedFlavorException | java.io.IOException e) {
      return null;
    }
  }
}
