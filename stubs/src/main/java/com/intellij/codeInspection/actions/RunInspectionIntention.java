// Stand-in for the host platform's RunInspectionIntention: the intention that runs one inspection on a scope.
package com.intellij.codeInspection.actions;

import com.intellij.codeInsight.intention.IntentionAction;

public class RunInspectionIntention implements IntentionAction {
}
