// Stand-in for the host platform's ChangeParametersRequest: a request to give a method these parameters.
package com.intellij.lang.jvm.actions;

import com.intellij.psi.PsiType;

import java.util.List;
import java.util.Map;

public interface ChangeParametersRequest {
  /** The wanted parameters, in order: each name with its type. */
  List<Map.Entry<String, PsiType>> getExpectedParameters();

  default boolean isValid() { return true; }
}
