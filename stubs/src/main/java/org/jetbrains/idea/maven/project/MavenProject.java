// Stand-in for the Maven plug-in's MavenProject: a pom.xml as imported, with its dependencies. Read from the pom itself
// (no parent or profile inheritance, no resolution: a dependency's file is where the local repository would hold it).
package org.jetbrains.idea.maven.project;

import com.intellij.openapi.vfs.VirtualFile;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jetbrains.idea.maven.model.MavenArtifact;
import org.jetbrains.idea.maven.model.MavenId;
import org.jetbrains.idea.maven.model.MavenPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MavenProject {
  private static final Pattern PROPERTY = Pattern.compile("\\$\\{([^}]+)}");
  private final VirtualFile file;
  private final List<String> dependencies;
  private MavenId mavenId;
  private MavenId parentId;
  private String packaging = "jar";
  private String buildDirectory;
  private String finalName;
  private final Properties properties = new Properties();
  private final List<MavenArtifact> artifacts = new ArrayList<>();
  private final List<MavenPlugin> plugins = new ArrayList<>();
  private final List<String> modulePaths = new ArrayList<>();

  /** The project of this pom, with its dependencies as group:artifact. */
  public MavenProject(VirtualFile file, List<String> dependencies) {
    this.file = file;
    this.dependencies = List.copyOf(dependencies);
  }

  /** The project read from the pom file. */
  public MavenProject(VirtualFile file) throws IOException {
    this.file = file;
    Element root;
    try (InputStream in = file.getInputStream()) {
      Document document = new SAXBuilder().build(in);
      root = document.getRootElement();
    }
    catch (JDOMException e) {
      throw new IOException(e);
    }
    dropNamespaces(root);
    Element parent = root.getChild("parent");
    if (parent != null) {
      parentId = new MavenId(parent.getChildTextTrim("groupId"), parent.getChildTextTrim("artifactId"), parent.getChildTextTrim("version"));
    }
    String groupId = text(root, "groupId", parentId == null ? null : parentId.getGroupId());
    // A version written as ${revision} or another property stays literal here; Maven interpolates
    // it, and the groupId, first.
    String version = text(root, "version", parentId == null ? null : parentId.getVersion());
    mavenId = new MavenId(groupId, root.getChildTextTrim("artifactId"), version);
    packaging = text(root, "packaging", "jar");
    Element props = root.getChild("properties");
    if (props != null) for (Object each : props.getChildren()) properties.setProperty(((Element)each).getName(), ((Element)each).getTextTrim());
    properties.setProperty("project.groupId", String.valueOf(groupId));
    properties.setProperty("project.artifactId", mavenId.getArtifactId());
    properties.setProperty("project.version", String.valueOf(version));
    properties.setProperty("project.basedir", getDirectory());
    properties.setProperty("basedir", getDirectory());
    Element build = root.getChild("build");
    String directory = interpolate(text(build, "directory", "target"));
    buildDirectory = Path.of(getDirectory()).resolve(directory).normalize().toString().replace('\\', '/');
    properties.setProperty("project.build.directory", buildDirectory);
    finalName = interpolate(text(build, "finalName", mavenId.getArtifactId() + "-" + version));
    Element pluginsElement = build == null ? null : build.getChild("plugins");
    if (pluginsElement != null) {
      for (Object each : pluginsElement.getChildren("plugin")) plugins.add(readPlugin((Element)each));
    }
    Element modules = root.getChild("modules");
    if (modules != null) {
      for (Object each : modules.getChildren("module")) modulePaths.add(getDirectory() + "/" + ((Element)each).getTextTrim() + "/pom.xml");
    }
    List<String> keys = new ArrayList<>();
    Element deps = root.getChild("dependencies");
    if (deps != null) {
      for (Object each : deps.getChildren("dependency")) {
        MavenArtifact artifact = readDependency((Element)each);
        artifacts.add(artifact);
        keys.add(artifact.getGroupId() + ":" + artifact.getArtifactId());
      }
    }
    dependencies = List.copyOf(keys);
  }

  public VirtualFile getFile() { return file; }

  public boolean hasDependency(String groupId, String artifactId) { return dependencies.contains(groupId + ":" + artifactId); }

  public MavenId getMavenId() { return mavenId; }

  public MavenId getParentId() { return parentId; }

  public String getPackaging() { return packaging; }

  /** The folder of the pom. */
  public String getDirectory() { return file.getParent().getPath(); }

  public String getBuildDirectory() { return buildDirectory; }

  public String getFinalName() { return finalName; }

  public Properties getProperties() { return properties; }

  public List<MavenArtifact> getDependencies() { return artifacts; }

  public List<String> getModulePaths() { return modulePaths; }

  public MavenPlugin findPlugin(String groupId, String artifactId) {
    for (MavenPlugin plugin : plugins) {
      if (groupId.equals(plugin.getGroupId()) && artifactId.equals(plugin.getArtifactId())) return plugin;
    }
    return null;
  }

  public Element getPluginConfiguration(String groupId, String artifactId) {
    MavenPlugin plugin = findPlugin(groupId, artifactId);
    return plugin == null ? null : plugin.getConfigurationElement();
  }

  private MavenPlugin readPlugin(Element element) {
    List<MavenPlugin.Execution> executions = new ArrayList<>();
    Element executionsElement = element.getChild("executions");
    if (executionsElement != null) {
      for (Object each : executionsElement.getChildren("execution")) {
        Element execution = (Element)each;
        executions.add(new MavenPlugin.Execution(execution.getChildTextTrim("id"), execution.getChildTextTrim("phase")));
      }
    }
    Element configuration = element.getChild("configuration");
    if (configuration != null) interpolate(configuration);
    return new MavenPlugin(text(element, "groupId", "org.apache.maven.plugins"), element.getChildTextTrim("artifactId"),
                           interpolate(element.getChildTextTrim("version")), configuration, executions);
  }

  private MavenArtifact readDependency(Element element) {
    String groupId = interpolate(element.getChildTextTrim("groupId"));
    String artifactId = interpolate(element.getChildTextTrim("artifactId"));
    // Only this element gives the version. One managed by a parent or dependencyManagement stays
    // null here, where Maven fills it in.
    String version = interpolate(element.getChildTextTrim("version"));
    String type = text(element, "type", "jar");
    String classifier = element.getChildTextTrim("classifier");
    if (classifier == null && "ejb-client".equals(type)) classifier = "client";
    if (classifier == null && "test-jar".equals(type)) classifier = "tests";
    String extension = switch (type) {
      case "ejb", "ejb-client", "test-jar", "maven-plugin" -> "jar";
      default -> type;
    };
    String repository = System.getProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository");
    String name = artifactId + "-" + version + (classifier == null ? "" : "-" + classifier) + "." + extension;
    File file = Path.of(repository, groupId.replace('.', '/'), artifactId, version, name).toFile();
    return new MavenArtifact(groupId, artifactId, version, type, classifier, text(element, "scope", "compile"), extension, file);
  }

  private static String text(Element parent, String name, String defaultValue) {
    String value = parent == null ? null : parent.getChildTextTrim(name);
    return value == null || value.isEmpty() ? defaultValue : value;
  }

  /**
   * Only this pom's properties and the project.* ones set above resolve. Maven also resolves
   * parent, system and env properties. A name that is not found stays as written.
   */
  private String interpolate(String value) {
    if (value == null) return null;
    Matcher matcher = PROPERTY.matcher(value);
    StringBuilder result = new StringBuilder();
    while (matcher.find()) {
      matcher.appendReplacement(result, Matcher.quoteReplacement(properties.getProperty(matcher.group(1), matcher.group())));
    }
    return matcher.appendTail(result).toString();
  }

  private void interpolate(Element element) {
    if (element.getChildren().isEmpty()) element.setText(interpolate(element.getText()));
    for (Object child : element.getChildren()) interpolate((Element)child);
  }

  private static void dropNamespaces(Element element) {
    element.setNamespace(Namespace.NO_NAMESPACE);
    for (Object child : element.getChildren()) dropNamespaces((Element)child);
  }

  @Override
  public String toString() { return mavenId == null ? file.getPath() : mavenId.toString(); }
}
