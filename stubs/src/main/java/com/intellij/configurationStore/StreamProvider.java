// Stand-in for the host platform's StreamProvider: a store of settings files shared between machines.
package com.intellij.configurationStore;

public interface StreamProvider {
}
