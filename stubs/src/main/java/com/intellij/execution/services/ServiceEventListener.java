// Stand-in for the host platform's ServiceEventListener.
package com.intellij.execution.services;

public interface ServiceEventListener {
}
