// Stand-in for the host platform's FilteredRequestor: asked about each event of a request it made.
package com.intellij.debugger.ui.breakpoints;

import com.intellij.debugger.engine.events.SuspendContextCommandImpl;
import com.intellij.ui.classFilter.ClassFilter;
import com.sun.jdi.event.LocatableEvent;

public interface FilteredRequestor {
  /** Handles the event; true to keep the program suspended. */
  boolean processLocatableEvent(SuspendContextCommandImpl action, LocatableEvent event);

  String getSuspendPolicy();

  default boolean isClassFiltersEnabled() { return false; }

  default ClassFilter[] getClassExclusionFilters() { return new ClassFilter[0]; }
}
