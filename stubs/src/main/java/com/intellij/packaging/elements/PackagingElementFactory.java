// Stand-in for the host platform's PackagingElementFactory: creates packaging elements and directory paths in layouts.
package com.intellij.packaging.elements;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.impl.elements.ArchivePackagingElement;
import com.intellij.packaging.impl.elements.ArtifactPackagingElement;
import com.intellij.packaging.impl.elements.ArtifactRootElementImpl;
import com.intellij.packaging.impl.elements.DirectoryCopyPackagingElement;
import com.intellij.packaging.impl.elements.DirectoryPackagingElement;
import com.intellij.packaging.impl.elements.FileCopyPackagingElement;
import com.intellij.packaging.impl.elements.LibraryPackagingElement;
import com.intellij.packaging.impl.elements.ProductionModuleOutputPackagingElement;
import com.intellij.packaging.impl.elements.TestModuleOutputPackagingElement;

import java.util.ArrayList;
import java.util.List;

public class PackagingElementFactory {
  private static final PackagingElementFactory INSTANCE = new PackagingElementFactory();

  public static PackagingElementFactory getInstance() { return INSTANCE; }

  public ArtifactRootElement<?> createArtifactRootElement() { return new ArtifactRootElementImpl(); }

  public CompositePackagingElement<?> createDirectory(String directoryName) { return new DirectoryPackagingElement(directoryName); }

  public CompositePackagingElement<?> createArchive(String archiveFileName) { return new ArchivePackagingElement(archiveFileName); }

  public PackagingElement<?> createModuleOutput(Module module) { return new ProductionModuleOutputPackagingElement(module.getName()); }

  public PackagingElement<?> createModuleOutput(String moduleName, Project project) { return new ProductionModuleOutputPackagingElement(moduleName); }

  public PackagingElement<?> createTestModuleOutput(Module module) { return new TestModuleOutputPackagingElement(module.getName()); }

  public PackagingElement<?> createTestModuleOutput(String moduleName, Project project) { return new TestModuleOutputPackagingElement(moduleName); }

  public PackagingElement<?> createArtifactElement(Artifact artifact, Project project) { return new ArtifactPackagingElement(project, artifact.getName()); }

  public PackagingElement<?> createArtifactElement(String artifactName, Project project) { return new ArtifactPackagingElement(project, artifactName); }

  public PackagingElement<?> createLibraryFiles(String libraryName, String level, String moduleName) {
    return new LibraryPackagingElement(level, libraryName, moduleName);
  }

  /** One element for the library: its files. */
  public List<? extends PackagingElement<?>> createLibraryElements(Library library) {
    // Always uses the project level and no module here; the platform takes the level from the
    // library's own table.
    return List.of(new LibraryPackagingElement("project", library.getName(), null));
  }

  public PackagingElement<?> createFileCopy(String filePath, String outputFileName) { return new FileCopyPackagingElement(filePath, outputFileName); }

  public PackagingElement<?> createFileCopyWithParentDirectories(String filePath, String relativeOutputPath) {
    return createParentDirectories(relativeOutputPath, new FileCopyPackagingElement(filePath));
  }

  public PackagingElement<?> createDirectoryCopyWithParentDirectories(String directoryPath, String relativeOutputPath) {
    return createParentDirectories(relativeOutputPath, new DirectoryCopyPackagingElement(directoryPath));
  }

  /** The element inside the directories of the path ("WEB-INF/lib"), or the element itself for an empty path. */
  public PackagingElement<?> createParentDirectories(String relativePath, PackagingElement<?> element) {
    return createParentDirectories(relativePath, List.of(element)).get(0);
  }

  public List<? extends PackagingElement<?>> createParentDirectories(String relativePath, List<? extends PackagingElement<?>> elements) {
    List<String> names = names(relativePath);
    if (names.isEmpty()) return elements;
    CompositePackagingElement<?> top = createDirectory(names.get(0));
    CompositePackagingElement<?> last = top;
    for (String name : names.subList(1, names.size())) last = last.addOrFindChild(createDirectory(name));
    last.addOrFindChildren(elements);
    return List.of(top);
  }

  public CompositePackagingElement<?> getOrCreateDirectory(CompositePackagingElement<?> parent, String relativePath) {
    CompositePackagingElement<?> current = parent;
    for (String name : names(relativePath)) current = current.addOrFindChild(createDirectory(name));
    return current;
  }

  public CompositePackagingElement<?> getOrCreateArchive(CompositePackagingElement<?> parent, String relativePath) {
    List<String> names = names(relativePath);
    if (names.isEmpty()) throw new IllegalArgumentException("Empty archive path");
    CompositePackagingElement<?> directory = getOrCreateDirectory(parent, String.join("/", names.subList(0, names.size() - 1)));
    return directory.addOrFindChild(createArchive(names.get(names.size() - 1)));
  }

  private static List<String> names(String relativePath) {
    List<String> names = new ArrayList<>();
    for (String name : relativePath.replace('\\', '/').split("/")) if (!name.isEmpty()) names.add(name);
    return names;
  }
}
