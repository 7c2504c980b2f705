package com.intellij.ide.account;

/** The remote licence service that a ticket activation task works against. */
public class AbstractRemoteService {
}
