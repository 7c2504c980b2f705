package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** Names a class of an API whose package depends on the flavour a module uses. */
interface FqnDescriptor {
  /**
   * project and module may both be null. The result may depend on either of them.
   */
  fun getFqn(project: Project?, module: Module?): String
}

/** Names an annotation; its enum constant's name is the key annotations are registered by. */
interface AnnotationDescriptor : FqnDescriptor
