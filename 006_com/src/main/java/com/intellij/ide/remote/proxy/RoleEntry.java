package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;

/** A role that a role selection page offers; loads its details. */
public interface RoleEntry {
  CompletionStage<Void> load();

  String getName(long cacheKey);

  String getLoadingName(long cacheKey);

  /** Selecting a role loads it. */
  default CompletionStage<Void> select() {
    return load();
  }
}
