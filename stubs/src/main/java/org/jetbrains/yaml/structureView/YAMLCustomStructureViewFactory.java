// Stand-in for the YAML plug-in's YAMLCustomStructureViewFactory: a structure view of its own for some YAML files.
package org.jetbrains.yaml.structureView;

import com.intellij.ide.structureView.StructureViewBuilder;
import org.jetbrains.yaml.psi.YAMLFile;

public interface YAMLCustomStructureViewFactory {
  StructureViewBuilder getStructureViewBuilder(YAMLFile yamlFile);
}
