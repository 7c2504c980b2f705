// Stand-in for the host platform's ScratchFileService.
package com.intellij.ide.scratch;

public class ScratchFileService {
  private static final ScratchFileService INSTANCE = new ScratchFileService();

  public static ScratchFileService getInstance() { return INSTANCE; }

  /** The folder of the root's scratch files: under the IDE's configuration folder, here the temporary folder. */
  public String getRootPath(RootType rootType) {
    return (System.getProperty("java.io.tmpdir") + "/scratches").replace('\\', '/');
  }
}
