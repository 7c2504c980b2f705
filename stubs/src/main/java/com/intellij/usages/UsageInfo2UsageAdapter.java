// Stand-in for the host platform's UsageInfo2UsageAdapter: a Usage made from a UsageInfo.
package com.intellij.usages;

import com.intellij.psi.PsiElement;
import com.intellij.usageView.UsageInfo;

public class UsageInfo2UsageAdapter implements Usage {
  private final UsageInfo usageInfo;

  public UsageInfo2UsageAdapter(UsageInfo usageInfo) { this.usageInfo = usageInfo; }

  public UsageInfo getUsageInfo() { return usageInfo; }

  public PsiElement getElement() { return usageInfo.getElement(); }

  /**
   * Only a non-null element is checked in this stub; the platform also requires the element to
   * still be valid.
   */
  @Override
  public boolean isValid() { return usageInfo.getElement() != null; }
}
