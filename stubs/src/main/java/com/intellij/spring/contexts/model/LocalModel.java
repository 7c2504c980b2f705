// Stand-in for the Spring plug-in's LocalModel: the beans of one configuration within a module.
package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;

public interface LocalModel {
  Module getModule();
}
