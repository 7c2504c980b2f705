package com.intellij.ide.account;

/** Reports a ticket activation's outcome; read by reflection. */
public class ActivationReporter {
}
