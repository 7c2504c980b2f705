// Stand-in for the host's YAML plug-in's YAMLFile.
package org.jetbrains.yaml.psi;

import java.util.List;

public interface YAMLFile extends com.intellij.psi.PsiFile {
  /** The documents of the file, split by '---'; the stand-in has no YAML parser, so a file has none. */
  default List<YAMLDocument> getDocuments() { return List.of(); }
}
