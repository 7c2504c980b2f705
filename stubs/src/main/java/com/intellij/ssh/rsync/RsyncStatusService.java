// Stand-in for the SSH plug-in's RsyncStatusService: whether rsync is on this machine's PATH, looked up once.
package com.intellij.ssh.rsync;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RsyncStatusService {
  public enum Status { INSTALLED_AND_CONFIGURED, NOT_INSTALLED_OR_CONFIGURED }

  private static final RsyncStatusService INSTANCE = new RsyncStatusService();
  private final List<Runnable> myListeners = new CopyOnWriteArrayList<>();
  private volatile Status myStatus;

  public static RsyncStatusService getInstance() { return INSTANCE; }

  public Status getCachedRsyncStatus() {
    if (myStatus == null) {
      boolean found = false;
      for (String dir : String.valueOf(System.getenv("PATH")).split(File.pathSeparator)) {
        if (!dir.isEmpty() && Files.isExecutable(Path.of(dir, "rsync"))) found = true;
      }
      myStatus = found ? Status.INSTALLED_AND_CONFIGURED : Status.NOT_INSTALLED_OR_CONFIGURED;
      myListeners.forEach(Runnable::run);
    }
    return myStatus;
  }

  public void addListener(Runnable listener, Disposable parentDisposable) {
    myListeners.add(listener);
    Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }
}
