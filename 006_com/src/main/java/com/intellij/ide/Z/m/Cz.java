package com.intellij.ide.Z.m;

import com.intellij.openapi.application.Application;

/** Work that runs once the application is ready (i.runWhenEdtReady). */
@FunctionalInterface
public interface Cz {
  /**
   * Called with the application instance once it is ready for this work.
   */
  void C(Application application);
}
