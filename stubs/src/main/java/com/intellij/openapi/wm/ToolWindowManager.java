// Stand-in for the host platform's ToolWindowManager.
package com.intellij.openapi.wm;

public abstract class ToolWindowManager {
  private static final com.intellij.openapi.util.Key<ToolWindowManager> KEY = com.intellij.openapi.util.Key.create("ToolWindowManager");
  private final java.util.Map<String, ToolWindow> toolWindows = new java.util.concurrent.ConcurrentHashMap<>();

  public static synchronized ToolWindowManager getInstance(com.intellij.openapi.project.Project project) {
    ToolWindowManager manager = project.getUserData(KEY);
    if (manager == null) {
      manager = new ToolWindowManager() { };
      manager.project = project;
      project.putUserData(KEY, manager);
    }
    return manager;
  }

  /** The tool window with this id that the host registered here, or null. */
  public ToolWindow getToolWindow(String id) { return toolWindows.get(id); }

  /**
   * An id already registered is silently replaced here; the platform throws instead.
   */
  public void registerToolWindow(ToolWindow toolWindow) { toolWindows.put(toolWindow.getId(), toolWindow); }

  private com.intellij.openapi.project.Project project;

  /** Registers a tool window made from the task; its factory makes the content when the tool window is shown. */
  public ToolWindow registerToolWindow(RegisterToolWindowTask task) {
    com.intellij.ui.content.ContentManager contents = new com.intellij.ui.content.impl.ContentManagerImpl();
    ToolWindow window = new ToolWindow() {
      @Override public String getId() { return task.getId(); }
      @Override public com.intellij.openapi.project.Project getProject() { return project; }
      @Override public com.intellij.ui.content.ContentManager getContentManager() { return contents; }
      @Override public ToolWindowAnchor getAnchor() { return task.getAnchor(); }
    };
    registerToolWindow(window);
    if (task.getContentFactory() != null) registerFactory(task.getId(), task.getContentFactory());
    return window;
  }

  public String[] getToolWindowIds() { return toolWindows.keySet().toArray(new String[0]); }

  /** The tool window that has the focus: none in the stand-in host, which has no focus. */
  public String getActiveToolWindowId() { return null; }

  private static final java.util.Map<String, ToolWindowFactory> FACTORIES = new java.util.concurrent.ConcurrentHashMap<>();

  /** The factory that a plugin.xml registers for the tool window id, once the host created it. */
  public static ToolWindowFactory getRegisteredFactory(String id) { return FACTORIES.get(id); }

  public static void registerFactory(String id, ToolWindowFactory factory) { FACTORIES.put(id, factory); }

  /** Runs the task once tool windows can be made: at once in the stand-in host, which makes them on demand. */
  public void invokeLater(Runnable runnable) { runnable.run(); }
}
