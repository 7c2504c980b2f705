// Stand-in for the host platform's SendFeedbackAction: opens the product's feedback form, a web service the stand-in host does not have.
package com.intellij.ide.actions;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

public final class SendFeedbackAction {
  private SendFeedbackAction() { }

  public static void submit(Project project) {
    Logger.getInstance(SendFeedbackAction.class).info("the stand-in host has no feedback form to open");
  }
}
