package com.intellij.ide.account;

/** A participant of a licence session on another machine. */
public class RemoteParticipant extends Participant {
}
