// Stand-in for the Spring plug-in's LocalAnnotationModel: a local model built from an annotated configuration class.
package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

public class LocalAnnotationModel implements LocalModel {
  private final PsiClass config;
  private final Module module;

  public LocalAnnotationModel(PsiClass config, Module module) {
    this.config = config;
    this.module = module;
  }

  public PsiClass getConfig() { return config; }

  @Override
  public Module getModule() { return module; }
}
