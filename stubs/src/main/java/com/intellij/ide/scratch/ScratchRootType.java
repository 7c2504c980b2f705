// Stand-in for the host platform's ScratchRootType: the root of scratch files.
package com.intellij.ide.scratch;

public class ScratchRootType extends RootType {
  private static final ScratchRootType INSTANCE = new ScratchRootType();

  public static ScratchRootType getInstance() { return INSTANCE; }
}
