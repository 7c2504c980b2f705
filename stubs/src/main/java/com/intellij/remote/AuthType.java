// Stand-in for the host platform's AuthType: how an SSH connection authenticates.
package com.intellij.remote;

public enum AuthType {
  PASSWORD, KEY_PAIR, OPEN_SSH
}
