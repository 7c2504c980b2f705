// Stand-in host: the one application and the one project (a folder) that the start opens.
package standin.host;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.nio.file.Path;
import java.util.concurrent.Future;

public final class StandIn {
  private static StandInApplication application;
  private static StandInProject project;

  private StandIn() { }

  /** The stand-in application, created on first use and set into ApplicationManager. */
  public static synchronized StandInApplication application() {
    if (application == null) {
      application = new StandInApplication();
      ApplicationManager.setApplication(application);
    }
    return application;
  }

  /** The stand-in project on the given folder; the first call opens it, later calls return it. */
  public static synchronized StandInProject project(Path folder) {
    application();
    if (project == null) project = new StandInProject(folder.toAbsolutePath().normalize());
    return project;
  }

  public static synchronized StandInProject project() { return project(Path.of("")); }

  public static final class StandInApplication extends StandInContainer implements com.intellij.openapi.application.ex.ApplicationEx, com.intellij.openapi.components.ComponentManagerEx {
    @Override
    public Future<?> executeOnPooledThread(Runnable action) { return AppExecutorUtil.getAppExecutorService().submit(action); }

    private final java.util.List<com.intellij.openapi.application.ApplicationListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void addApplicationListener(com.intellij.openapi.application.ApplicationListener listener, com.intellij.openapi.Disposable parent) {
      listeners.add(listener);
      com.intellij.openapi.util.Disposer.register(parent, () -> listeners.remove(listener));
    }

    /** Runs the write action, telling the application listeners before, at the start and at the end. */
    @Override
    public void runWriteAction(Runnable action) {
      // Unlike the IntelliJ application, this takes no write lock, so a read action on another
      // thread is not held back while the action runs.
      for (var listener : listeners) listener.beforeWriteActionStart(action);
      for (var listener : listeners) listener.writeActionStarted(action);
      try {
        action.run();
      }
      finally {
        for (var listener : listeners) listener.writeActionFinished(action);
      }
    }
  }

  public static final class StandInProject extends StandInContainer implements Project, com.intellij.openapi.components.ComponentManagerEx {
    private final Path folder;

    StandInProject(Path folder) { this.folder = folder; }

    @Override
    public String getName() { return folder.getFileName() == null ? folder.toString() : folder.getFileName().toString(); }

    @Override
    public String getBasePath() { return folder.toString().replace('\\', '/'); }

    @Override
    public String toString() { return "Project '" + getBasePath() + "'"; }
  }
}
