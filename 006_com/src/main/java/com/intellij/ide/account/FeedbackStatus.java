package com.intellij.ide.account;

/** The status of a feedback request; compared with constants read by reflection. */
public class FeedbackStatus {
}
