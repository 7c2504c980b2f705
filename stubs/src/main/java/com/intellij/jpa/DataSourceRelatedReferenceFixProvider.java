// Stand-in for the host's JPA plug-in: DataSourceRelatedReferenceFixProvider, quick fixes of unresolved table and column references.
package com.intellij.jpa;

import com.intellij.codeInspection.LocalQuickFix;

public interface DataSourceRelatedReferenceFixProvider {
  LocalQuickFix[] getQuickFixes(ORMReferencesUtil.DataSourceRelatedReference<?> reference);
}
