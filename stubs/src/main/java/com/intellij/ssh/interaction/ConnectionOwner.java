// Stand-in for the SSH plug-in's ConnectionOwner: who is asked about a connection's prompts.
package com.intellij.ssh.interaction;

public interface ConnectionOwner {
}
