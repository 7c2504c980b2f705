// Stand-in for the host platform's UsageView: the view that lists found usages.
package com.intellij.usages;

import com.intellij.openapi.actionSystem.DataKey;

import java.util.List;

public interface UsageView {
  DataKey<UsageTarget[]> USAGE_TARGETS_KEY = DataKey.create("usageTarget");

  List<Usage> getUsages();
}
