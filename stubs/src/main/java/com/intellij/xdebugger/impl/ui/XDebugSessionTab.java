// Stand-in for the host platform's XDebugSessionTab: the Debug tool window content of a session, with its tabs.
package com.intellij.xdebugger.impl.ui;

import com.intellij.execution.ui.RunnerLayoutUi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.ui.content.impl.ContentManagerImpl;
import com.intellij.xdebugger.impl.frame.XWatchesView;

public class XDebugSessionTab {
  private final ContentManagerImpl contentManager = new ContentManagerImpl();
  private final XWatchesView watchesView;
  private final RunnerLayoutUi ui = new RunnerLayoutUi() {
    @Override
    public ContentManager getContentManager() { return contentManager; }

    @Override
    public void addListener(ContentManagerListener listener, Disposable parent) {
      contentManager.addContentManagerListener(listener);
      Disposer.register(parent, () -> contentManager.removeContentManagerListener(listener));
    }
  };

  public XDebugSessionTab(XWatchesView watchesView) { this.watchesView = watchesView; }

  public RunnerLayoutUi getUi() { return ui; }

  public XWatchesView getWatchesView() { return watchesView; }
}
