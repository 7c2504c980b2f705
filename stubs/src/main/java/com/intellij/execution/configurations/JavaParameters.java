// Stand-in for the host platform's JavaParameters: the parameters of a Java process: JDK, class path, main class, VM and program parameters.
package com.intellij.execution.configurations;

import com.intellij.execution.CantRunException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VfsUtilCore;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class JavaParameters {
  /** The class path kind of the JDK with the module's classes. */
  public static final int JDK_AND_CLASSES = 3;

  private String jdkHome;
  private String mainClass;
  private String workingDirectory;
  private final List<String> classPath = new ArrayList<>();
  private final ParametersList vmParameters = new ParametersList();
  private boolean useDynamicVMOptions;
  private final ParametersList programParameters = new ParametersList();

  public void setJdkHome(String jdkHome) { this.jdkHome = jdkHome; }

  public String getMainClass() { return mainClass; }

  public void setMainClass(String mainClass) { this.mainClass = mainClass; }

  public void setWorkingDirectory(String workingDirectory) { this.workingDirectory = workingDirectory; }

  public List<String> getClassPath() { return classPath; }

  public ParametersList getVMParametersList() { return vmParameters; }

  /** Whether VM options go through a file when the command line is too long. */
  public void setUseDynamicVMOptions(boolean value) { useDynamicVMOptions = value; }

  public ParametersList getProgramParametersList() { return programParameters; }

  /** Runs with this JDK and the class roots of the module's libraries (the stand-in host builds no module output). */
  public void configureByModule(Module module, int classPathType, Sdk jdk) throws CantRunException {
    if (jdk == null) throw new CantRunException("No JDK specified");
    jdkHome = jdk.getHomePath();
    for (OrderEntry entry : ModuleRootManager.getInstance(module).getOrderEntries()) {
      if (!(entry instanceof LibraryOrderEntry library) || library.getLibrary() == null) continue;
      for (String url : library.getLibrary().getUrls(OrderRootType.CLASSES)) classPath.add(VfsUtilCore.urlToPath(url).replaceFirst("!/$", ""));
    }
  }

  public GeneralCommandLine toCommandLine() throws CantRunException {
    if (mainClass == null) throw new CantRunException("Main class is not specified");
    List<String> command = new ArrayList<>();
    command.add(jdkHome == null ? "java" : Path.of(jdkHome, "bin", "java").toString());
    command.addAll(vmParameters);
    if (!classPath.isEmpty()) {
      command.add("-classpath");
      command.add(String.join(File.pathSeparator, classPath));
    }
    command.add(mainClass);
    command.addAll(programParameters);
    GeneralCommandLine commandLine = new GeneralCommandLine(command);
    if (workingDirectory != null) commandLine.setWorkDirectory(workingDirectory);
    return commandLine;
  }
}
