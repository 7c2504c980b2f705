package com.intellij.ide.placeholder;

import com.intellij.openapi.application.Application;

/** What a licence task runs with the application once a project opens. */
public interface ProjectOpenAction {
  void activate(Application application);

  /** Tells the action the licence state it runs under; nothing to do unless it needs it. */
  default void updateLicenseState(short validity, char minErr, int totalErr) {
  }
}
