// Stand-in for the host's database plug-in: DatabaseContextFun, reads the database elements an action was invoked on.
package com.intellij.database.view;

import com.intellij.database.psi.DbElement;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseContextFun {
  private DatabaseContextFun() { }

  /** The selected elements of the database view: the database elements among the context's PSI elements. */
  public static List<DbElement> getSelectedDbElements(DataContext dataContext) {
    List<DbElement> result = new ArrayList<>();
    PsiElement[] elements = LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext);
    if (elements != null) {
      for (PsiElement element : elements) if (element instanceof DbElement dbElement) result.add(dbElement);
    }
    return result;
  }
}
