// Stand-in for the host platform's ValueLookupManagerController: makes a project's editors show value hints.
package com.intellij.xdebugger.impl.evaluate;

import com.intellij.openapi.project.Project;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * startListening only sets a flag here, so no hint is ever shown.
 */
public final class ValueLookupManagerController {
  private static final Map<Project, ValueLookupManagerController> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

  private volatile boolean listening;

  public static ValueLookupManagerController getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new ValueLookupManagerController());
  }

  /** From now on the pointer over a value shows its hint. */
  public void startListening() { listening = true; }

  public boolean isListening() { return listening; }
}
