// Stand-in for the host platform's EDT.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

public final class EDT {
  public static boolean isCurrentThreadEdt() { return SwingUtilities.isEventDispatchThread(); }
}
