package com.intellij.ide.account;

/** The account session that consent dialogs and remote calls work on. */
public class AccountSessionManager {
}
