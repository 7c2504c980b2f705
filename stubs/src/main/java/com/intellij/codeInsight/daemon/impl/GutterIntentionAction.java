// Stand-in for the host platform's GutterIntentionAction.
package com.intellij.codeInsight.daemon.impl;

public class GutterIntentionAction implements com.intellij.codeInsight.intention.IntentionAction, com.intellij.codeInsight.intention.PriorityAction {

  private final java.util.function.Supplier<? extends com.intellij.openapi.actionSystem.AnAction> action;

  private final int order;

  private String text = "";

  public GutterIntentionAction(java.util.function.Supplier<? extends com.intellij.openapi.actionSystem.AnAction> action, int order) {
    this.action = action;
    this.order = order;
  }

  /** Takes the intention's text from the action's presentation. */
  public void updateFromPresentation(com.intellij.openapi.actionSystem.Presentation presentation) {
    String presentationText = presentation.getText();
    text = presentationText == null ? "" : presentationText;
  }

  @Override
  public String getText() { return text; }

  @Override
  public String getFamilyName() { return text; }

  @Override
  public Priority getPriority() { return Priority.NORMAL; }
}
