// Stand-in for the host platform's PersistentAwareRunConfiguration: a run configuration that can ask for its stored form to be migrated.
package com.intellij.execution.configuration;

public interface PersistentAwareRunConfiguration {
  boolean needsToBeMigrated();
}
