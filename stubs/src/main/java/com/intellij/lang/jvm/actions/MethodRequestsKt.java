// Stand-in for the host platform's method request factories, as Java sees them (the facade of methodRequests.kt).
package com.intellij.lang.jvm.actions;

import com.intellij.psi.PsiType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class MethodRequestsKt {
  private MethodRequestsKt() { }

  /** A request to give a method exactly these parameters, in order. */
  public static ChangeParametersRequest setMethodParametersRequest(Collection<? extends Map.Entry<String, ? extends PsiType>> parameters) {
    List<Map.Entry<String, PsiType>> expected = new ArrayList<>();
    for (Map.Entry<String, ? extends PsiType> parameter : parameters) expected.add(Map.entry(parameter.getKey(), parameter.getValue()));
    return () -> expected;
  }
}
