package com.intellij.jpa.jpb.model.backend.ed.indexing;

import com.intellij.psi.PsiClass;
import org.jetbrains.annotations.Nullable;

/** A class that maps an attribute's Java type to a column: a JPA converter or a Hibernate type. */
public interface CustomTypeModel {
  /** The Java type the attribute has. */
  String getJavaTypeFqn();

  /** The mapping class; null once it is gone. */
  @Nullable PsiClass getTypeClass();
}
