// Stand-in for the web deployment plug-in's CustomFileSystemException: a file system failure with a plain message.
package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileSystemException;

public class CustomFileSystemException extends FileSystemException {
  public CustomFileSystemException(String message) { super(message); }

  public CustomFileSystemException(String message, Throwable cause) { super(message, cause); }
}
