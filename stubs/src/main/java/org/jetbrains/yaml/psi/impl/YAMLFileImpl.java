// Stand-in for the YAML plug-in's YAMLFileImpl: a YAML file; the stand-in host has no YAML parser.
package org.jetbrains.yaml.psi.impl;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.psi.FileViewProvider;
import org.jetbrains.yaml.YAMLLanguage;
import org.jetbrains.yaml.psi.YAMLFile;

public class YAMLFileImpl extends PsiFileBase implements YAMLFile {
  public YAMLFileImpl(FileViewProvider viewProvider) { super(viewProvider, YAMLLanguage.INSTANCE); }
}
