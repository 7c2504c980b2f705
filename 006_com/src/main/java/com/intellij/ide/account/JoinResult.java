package com.intellij.ide.account;

/** The result of joining a participant's session; compared with constants read by reflection. */
public class JoinResult {
}
