// Stand-in for the host platform's UsageGroupingRulesDefaultRanks: where the standard grouping rules stand in order.
package com.intellij.usages.impl.rules;

public enum UsageGroupingRulesDefaultRanks {
  BEFORE_ALL, BEFORE_USAGE_TYPE, USAGE_TYPE, BEFORE_SCOPE, SCOPE, BEFORE_MODULE, MODULE, AFTER_MODULE, DIRECTORY_STRUCTURE, FILE_STRUCTURE;

  /** The rank, spaced so that rules can stand between two of these. */
  public int getAbsoluteRank() { return ordinal() * 100; }
}
