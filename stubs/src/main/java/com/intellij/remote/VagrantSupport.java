// Stand-in for the Vagrant plug-in's VagrantSupport: reads the Vagrantfile; Vagrant itself, which runs virtual machines, is not in the stand-in host.
package com.intellij.remote;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Service
public class VagrantSupport {
  private static final Pattern MACHINE_DEFINITION = Pattern.compile("\\.vm\\.define\\s*[(]?\\s*[\"':]([\\w.-]+)");

  public static class MultipleMachinesException extends Exception {
  }

  public String findVagrantFolder(Project project) {
    String basePath = project.getBasePath();
    return basePath != null && Files.isRegularFile(Path.of(basePath, "Vagrantfile")) ? basePath : null;
  }

  /** The machines that the folder's Vagrantfile defines. */
  public List<String> getMachineNames(String vagrantFolder) {
    List<String> names = new ArrayList<>();
    try {
      Matcher m = MACHINE_DEFINITION.matcher(Files.readString(Path.of(vagrantFolder, "Vagrantfile")));
      while (m.find()) names.add(m.group(1));
    }
    catch (IOException | RuntimeException ignored) {
    }
    return names;
  }

  public ListenableFuture<RemoteCredentials> computeVagrantSettings(Project project, String vagrantFolder, String machineName) {
    return Futures.immediateFailedFuture(new ExecutionException("Vagrant is not available in the stand-in host"));
  }

  /**
   * Always false here and askToRunIfDown is ignored; the Vagrant plug-in checks the machine's
   * state.
   */
  public boolean checkVagrantRunning(String vagrantFolder, String machineName, boolean askToRunIfDown) { return false; }

  public boolean isNotReadyForSsh(Throwable t) { return false; }

  public RemoteCredentials getCredentials(String vagrantFolder, String machineName) throws IOException {
    throw new IOException("Vagrant is not available in the stand-in host");
  }
}
