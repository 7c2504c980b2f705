// Stand-in for the host platform's RunConfigurationBase: the base of run configurations: project, factory, name, log files and their storage.
package com.intellij.execution.configurations;

import com.intellij.diagnostic.logging.LogConsole;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import org.jdom.Element;

import java.util.ArrayList;
import java.util.List;

public abstract class RunConfigurationBase<T> implements RunConfiguration, Cloneable, com.intellij.execution.ui.FragmentedSettings {
  private static final String LOG_FILE = "log_file";
  private static final String PREDEFINED_LOG_FILE = "predefined_log_file";

  private final Project project;
  private final ConfigurationFactory factory;
  private String name;
  private List<LogFileOptions> logFiles = new ArrayList<>();
  private List<PredefinedLogFile> predefinedLogFiles = new ArrayList<>();

  protected RunConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    this.project = project;
    this.factory = factory;
    this.name = name;
  }

  /** The options of the class that the factory names when it is a kind of [base], else the fallback's. */
  protected static <O> O createOptions(ConfigurationFactory factory, Class<O> base, java.util.function.Supplier<O> fallback) {
    Class<?> optionsClass = factory == null ? null : factory.getOptionsClass();
    if (optionsClass == null || !base.isAssignableFrom(optionsClass)) return fallback.get();
    try {
      return base.cast(optionsClass.getDeclaredConstructor().newInstance());
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create the options " + optionsClass.getName(), e);
    }
  }

  public Project getProject() { return project; }

  public ConfigurationFactory getFactory() { return factory; }

  @Override
  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public abstract SettingsEditor<? extends RunConfiguration> getConfigurationEditor();

  public abstract RunProfileState getState(Executor executor, ExecutionEnvironment environment) throws ExecutionException;

  public void checkConfiguration() throws RuntimeConfigurationException { }

  public List<LogFileOptions> getLogFiles() { return logFiles; }

  public List<PredefinedLogFile> getPredefinedLogFiles() { return predefinedLogFiles; }

  public void addPredefinedLogFile(PredefinedLogFile predefinedLogFile) { predefinedLogFiles.add(predefinedLogFile); }

  public void removeAllLogFiles() { logFiles.clear(); }

  public LogFileOptions getOptionsForPredefinedLogFile(PredefinedLogFile predefinedLogFile) { return null; }

  public void customizeLogConsole(LogConsole console) { }

  public void createAdditionalTabComponents(AdditionalTabComponentManager manager, ProcessHandler startedProcess) { }

  public void onNewConfigurationCreated() { }

  public void onConfigurationCopied() { }

  public void setTemplate(boolean template) { }

  /** Called once a new configuration is created from its factory. */
  public void initialize() { }

  /** Reads the log files; the name is kept by the run manager, outside this element. */
  public void readExternal(Element element) throws InvalidDataException {
    logFiles = new ArrayList<>();
    for (Object child : element.getChildren(LOG_FILE)) {
      Element log = (Element)child;
      logFiles.add(new LogFileOptions(log.getAttributeValue("alias"), log.getAttributeValue("path"), !"false".equals(log.getAttributeValue("enabled"))));
    }
    predefinedLogFiles = new ArrayList<>();
    for (Object child : element.getChildren(PREDEFINED_LOG_FILE)) {
      Element log = (Element)child;
      predefinedLogFiles.add(new PredefinedLogFile(log.getAttributeValue("id"), !"false".equals(log.getAttributeValue("enabled"))));
    }
  }

  public void writeExternal(Element element) throws WriteExternalException {
    for (LogFileOptions log : logFiles) {
      Element child = new Element(LOG_FILE).setAttribute("path", log.getPathPattern()).setAttribute("enabled", Boolean.toString(log.isEnabled()));
      if (log.getName() != null) child.setAttribute("alias", log.getName());
      element.addContent(child);
    }
    for (PredefinedLogFile log : predefinedLogFiles) {
      element.addContent(new Element(PREDEFINED_LOG_FILE).setAttribute("id", log.getId()).setAttribute("enabled", Boolean.toString(log.isEnabled())));
    }
  }

  /** A copy with lists of its own. */
  @Override
  @SuppressWarnings("unchecked")
  public RunConfigurationBase<T> clone() {
    try {
      RunConfigurationBase<T> copy = (RunConfigurationBase<T>)super.clone();
      copy.logFiles = new ArrayList<>(logFiles);
      copy.predefinedLogFiles = new ArrayList<>(predefinedLogFiles);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
