package com.intellij.ide.account;

/** A participant of a licence session. */
public class Participant {
}
