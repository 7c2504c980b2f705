package com.intellij.ide.onboarding.statistics;

/** Reports the onboarding dialog's events. */
public class EventReporter {
}
