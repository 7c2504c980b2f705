// Stand-in for the host platform's FileCopyPasteUtil: data flavors of copied and dragged files.
package com.intellij.ide.dnd;

import java.awt.datatransfer.DataFlavor;

public final class FileCopyPasteUtil {
  private FileCopyPasteUtil() { }

  /** The flavor of the MIME type whose data is of the given class; [isLocal] flavors stay in this JVM. */
  public static DataFlavor createDataFlavor(String mimeType, Class<?> klass, boolean isLocal) {
    try {
      String type = isLocal ? DataFlavor.javaJVMLocalObjectMimeType : mimeType;
      return new DataFlavor(type + ";class=" + klass.getName(), null, klass.getClassLoader());
    }
    catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
