// Stand-in host: tool window contents and the tool window that shows them.
package standin.host;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentFactory;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.impl.ContentManagerImpl;

import javax.swing.JComponent;

public final class StandInContent extends UserDataHolderBase implements Content {
  public static final ContentFactory FACTORY = StandInContent::new;

  private JComponent component;
  private String displayName;
  private Disposable disposer;

  /**
   * The lockable flag is ignored; IntelliJ's content keeps it.
   */
  StandInContent(JComponent component, String displayName, boolean isLockable) {
    this.component = component;
    this.displayName = displayName;
  }

  @Override public JComponent getComponent() { return component; }
  @Override public void setComponent(JComponent component) { this.component = component; }
  @Override public String getDisplayName() { return displayName; }
  @Override public void setDisplayName(String displayName) { this.displayName = displayName; }
  @Override public void setDisposer(Disposable disposer) { this.disposer = disposer; }
  @Override public Disposable getDisposer() { return disposer; }

  static final class Window implements com.intellij.openapi.wm.ex.ToolWindowEx {
    private final String id;
    private final Project project;
    private final ContentManager contentManager = new ContentManagerImpl();
    String title;

    Window(String id, Project project) {
      this.id = id;
      this.project = project;
      this.title = id;
    }

    @Override public String getId() { return id; }
    @Override public Project getProject() { return project; }
    @Override public ContentManager getContentManager() { return contentManager; }
    @Override public void setTitle(String title) { this.title = title; }
  }
}
