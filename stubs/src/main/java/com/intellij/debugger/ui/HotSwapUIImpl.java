// Stand-in for the host platform's HotSwapUIImpl: the debugger's hot swap after a build.
package com.intellij.debugger.ui;

import com.intellij.openapi.util.Key;

public class HotSwapUIImpl {
  /** Set on a build context to build without swapping classes afterwards. */
  public static final Key<Boolean> SKIP_HOT_SWAP_KEY = Key.create("SKIP_HOT_SWAP_KEY");
}
