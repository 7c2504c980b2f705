// Stand-in for the host platform's RemoteFile: a path on a remote machine, with '/' or, for Windows paths, '\' separators.
package com.intellij.remote;

public class RemoteFile {
  private final String myPath;

  public RemoteFile(String path) { myPath = path; }

  public static RemoteFile createRemoteFile(String path) { return new RemoteFile(path); }

  public static RemoteFile createRemoteFile(String parent, String child) {
    boolean windows = parent.indexOf('\\') >= 0 && parent.indexOf('/') < 0;
    char separator = windows ? '\\' : '/';
    if (parent.isEmpty()) return new RemoteFile(child);
    return new RemoteFile(parent.charAt(parent.length() - 1) == separator ? parent + child : parent + separator + child);
  }

  public String getPath() { return myPath; }

  @Override
  public String toString() { return myPath; }
}
