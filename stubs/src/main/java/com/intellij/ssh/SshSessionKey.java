// Stand-in for the SSH plug-in's SshSessionKey: who connects to which host and port.
package com.intellij.ssh;

public record SshSessionKey(String user, String host, int port) {
}
