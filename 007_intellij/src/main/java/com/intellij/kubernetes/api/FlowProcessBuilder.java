package com.intellij.kubernetes.api;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.PtyCommandLine;
import com.intellij.kubernetes.wsl.WslOrNativePath;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the arguments, environment and presentation of one command line run of a tool (kubectl, helm,
 * telepresence), see {@code buildProcessFlow}.
 */
public final class FlowProcessBuilder {
  private final Project project;
  private final WslOrNativePath toolPath;
  private final List<String> parameters = new ArrayList<>();
  /**
   * Keeps variables in insertion order; setting a name again replaces its value but keeps its
   * first position.
   */
  private final Map<String, String> environment = new LinkedHashMap<>();
  private boolean pty;
  /**
   * On by default, so a tool that tries to read input gets end-of-input at once instead of
   * waiting.
   */
  private boolean disableProcessInput = true;
  private String title;
  private boolean withProgress;

  public FlowProcessBuilder(Project project, WslOrNativePath toolPath) {
    this.project = project;
    this.toolPath = toolPath;
  }

  public Project getProject() { return project; }

  public void addParameter(String parameter) { parameters.add(parameter); }

  public void addParameters(String... parameters) { Collections.addAll(this.parameters, parameters); }

  /**
   * A read-only view: later additions show through it, but callers can't change the list.
   */
  public List<String> getParameters() { return Collections.unmodifiableList(parameters); }

  public void withEnvironment(String name, String value) { environment.put(name, value); }

  public boolean getPty() { return pty; }

  public void setPty(boolean pty) { this.pty = pty; }

  /** Whether the process reads nothing from its input; interactive commands turn this off. */
  public boolean getDisableProcessInput() { return disableProcessInput; }

  public void setDisableProcessInput(boolean disableProcessInput) { this.disableProcessInput = disableProcessInput; }

  public String getTitle() { return title; }

  public void setTitle(String title) { this.title = title; }

  public boolean getWithProgress() { return withProgress; }

  public void setWithProgress(boolean withProgress) { this.withProgress = withProgress; }

  /** The command line of the tool with the collected arguments, translated for WSL where the tool lives there. */
  public GeneralCommandLine createCommandLine() {
    // A pty command line gives the tool a terminal, which interactive commands need.
    GeneralCommandLine commandLine = pty ? new PtyCommandLine() : new GeneralCommandLine();
    commandLine.setExePath(toolPath.toCommandPath());
    commandLine.addParameters(parameters);
    commandLine.withEnvironment(environment);
    // The null device of the IDE's own OS, NUL on Windows and /dev/null elsewhere, decided even
    // when the tool runs in WSL.
    if (disableProcessInput) commandLine.withInput(new File(System.getProperty("os.name").startsWith("Windows") ? "NUL" : "/dev/null"));
    // Patched last, so the WSL translation sees the finished executable, arguments, environment
    // and input.
    return toolPath.patchCommand(commandLine, project);
  }
}
