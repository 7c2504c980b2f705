// Stand-in for the host platform's ActionRemoteBehavior: which side of remote development runs an action.
package com.intellij.openapi.actionSystem.remoting;

public enum ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }
