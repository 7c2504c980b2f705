// Stand-in for the host platform's ServiceViewManager: selects nodes of the Services view (the stand-in host has no such view, so a selection is remembered only).
package com.intellij.execution.services;

import com.intellij.openapi.project.Project;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

/** A project service of the host; the stand-in host creates it on first request. */
@com.intellij.openapi.components.Service(com.intellij.openapi.components.Service.Level.PROJECT)
public class ServiceViewManager {
  private volatile Object selected;

  public static ServiceViewManager getInstance(Project project) { return project.getService(ServiceViewManager.class); }

  public Promise<Void> select(Object service, Class<?> contributorClass, boolean activate, boolean focus) {
    selected = service;
    return Promises.resolvedPromise(null);
  }

  public Object getSelected() { return selected; }
}
