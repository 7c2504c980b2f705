// Stand-in for the host platform's ContentFactory.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface ContentFactory {
  static ContentFactory getInstance() { return standin.host.StandInContent.FACTORY; }

  Content createContent(JComponent component, String displayName, boolean isLockable);
}
