// Stand-in for the host platform's GeneralCommandLine.
package com.intellij.execution.configurations;
import java.util.List;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Map;
import java.util.LinkedHashMap;
import java.io.File;
import java.io.IOException;
import com.intellij.util.execution.ParametersListUtil;
import com.intellij.execution.ExecutionException;

public class GeneralCommandLine {
  private final List<String> myCommand = new ArrayList<>();

  public GeneralCommandLine(String... command) { myCommand.addAll(Arrays.asList(command)); }

  public GeneralCommandLine(List<String> command) { myCommand.addAll(command); }

  public List<String> getCommandLineList(String exeToReplace) {
    List<String> result = new ArrayList<>(myCommand);
    if (exeToReplace != null && !result.isEmpty()) result.set(0, exeToReplace);
    return result;
  }

  public String getCommandLineString() { return ParametersListUtil.join(myCommand); }

  private final Map<String, String> myEnvironment = new LinkedHashMap<>();
  private File myWorkDirectory;
  private File myInputFile;

  public String getExePath() { return myCommand.isEmpty() ? null : myCommand.get(0); }

  public void setExePath(String exePath) {
    if (myCommand.isEmpty()) myCommand.add(exePath);
    else myCommand.set(0, exePath);
  }

  public void addParameter(String parameter) { myCommand.add(parameter); }

  public void addParameters(String... parameters) { myCommand.addAll(Arrays.asList(parameters)); }

  public void addParameters(List<String> parameters) { myCommand.addAll(parameters); }

  public List<String> getParametersList() { return myCommand.isEmpty() ? List.of() : myCommand.subList(1, myCommand.size()); }

  public Map<String, String> getEnvironment() { return myEnvironment; }

  public GeneralCommandLine withEnvironment(String name, String value) { myEnvironment.put(name, value); return this; }

  public GeneralCommandLine withEnvironment(Map<String, String> environment) { if (environment != null) myEnvironment.putAll(environment); return this; }

  public File getWorkDirectory() { return myWorkDirectory; }

  public GeneralCommandLine withWorkDirectory(String path) { myWorkDirectory = path == null ? null : new File(path); return this; }

  public GeneralCommandLine withWorkDirectory(File directory) { myWorkDirectory = directory; return this; }

  public void setWorkDirectory(String path) { withWorkDirectory(path); }

  /** The file the process reads as its input, null for a pipe from this program. */
  public GeneralCommandLine withInput(File file) { myInputFile = file; return this; }

  /** Starts the command on this machine with the environment and working directory set here. */
  public Process createProcess() throws ExecutionException {
    if (myCommand.isEmpty()) throw new ExecutionException("no executable");
    ProcessBuilder builder = new ProcessBuilder(myCommand);
    builder.environment().putAll(myEnvironment);
    // This stub doesn't check that the directory exists. The platform's command line fails with an
    // error when it is missing.
    if (myWorkDirectory != null) builder.directory(myWorkDirectory);
    if (myInputFile != null) builder.redirectInput(myInputFile);
    builder.redirectErrorStream(myRedirectErrorStream);
    try {
      return builder.start();
    }
    catch (IOException e) {
      throw new ExecutionException(e.getMessage(), e);
    }
  }

  @Override
  public String toString() { return getCommandLineString(); }

  private boolean myRedirectErrorStream;

  /** Whether the process's error output joins its standard output. */
  public GeneralCommandLine withRedirectErrorStream(boolean redirectErrorStream) { myRedirectErrorStream = redirectErrorStream; return this; }

  public boolean isRedirectErrorStream() { return myRedirectErrorStream; }
}
