package com.intellij.ide.account;

/** A channel handler that exports tickets of a remote session. */
public class TicketClient {
}
