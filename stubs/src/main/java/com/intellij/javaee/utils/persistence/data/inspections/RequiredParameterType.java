// Stand-in for the host's persistence plug-in: RequiredParameterType, the parameters that one criterion of a derived
// query method takes: its part and their types.
package com.intellij.javaee.utils.persistence.data.inspections;

import com.intellij.javaee.utils.persistence.data.parser.Part;
import com.intellij.psi.PsiType;

import java.util.List;

public final class RequiredParameterType {
  private final Part part;
  private final List<PsiType> types;

  public RequiredParameterType(Part part, List<PsiType> types) {
    this.part = part;
    this.types = types;
  }

  public Part getPart() { return part; }

  /** The types of the parameters, one for each argument that the criterion takes. */
  public List<PsiType> getTypes() { return types; }
}
