// Stand-in for the web deployment plug-in's FileTransferUtil.
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.progress.ProgressIndicator;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.vfs2.FileObject;

public final class FileTransferUtil {
  public static byte[] getContent(FileObject file, ProgressIndicator indicator) throws IOException {
    try (InputStream in = file.getContent().getInputStream()) {
      return in.readAllBytes();
    }
  }
}
