// Stand-in host: tool window contents, their manager and the tool window that shows them.
package standin.host;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentFactory;
import com.intellij.ui.content.ContentManager;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.List;

public final class StandInContent extends UserDataHolderBase implements Content {
  public static final ContentFactory FACTORY = StandInContent::new;

  private JComponent component;
  private String displayName;
  private Disposable disposer;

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

  static final class Manager implements ContentManager {
    private final List<Content> contents = new ArrayList<>();
    private Content selected;

    @Override
    public void addContent(Content content) {
      contents.add(content);
      if (selected == null) selected = content;
    }

    @Override
    public boolean removeContent(Content content, boolean dispose) {
      boolean removed = contents.remove(content);
      if (selected == content) selected = contents.isEmpty() ? null : contents.get(0);
      if (removed && dispose && content.getDisposer() != null) Disposer.dispose(content.getDisposer());
      return removed;
    }

    @Override
    public void removeAllContents(boolean dispose) {
      for (Content content : getContents()) removeContent(content, dispose);
    }

    @Override public Content[] getContents() { return contents.toArray(new Content[0]); }
    @Override public void setSelectedContent(Content content) { selected = content; }
    @Override public Content getSelectedContent() { return selected; }
  }

  static final class Window implements com.intellij.openapi.wm.ex.ToolWindowEx {
    private final String id;
    private final Project project;
    private final ContentManager contentManager = new Manager();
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
