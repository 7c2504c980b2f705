// Stand-in for the host's database plug-in: DbElement, the PSI of an object of a data source.
package com.intellij.database.psi;

import com.intellij.psi.PsiElement;

public interface DbElement extends PsiElement {
  default String getName() { return null; }

  /** The data source the element belongs to; the stand-in host has none. */
  default DbDataSource getDataSource() { return null; }
}
