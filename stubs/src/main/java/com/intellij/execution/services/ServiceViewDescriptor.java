// Stand-in for the host platform's ServiceViewDescriptor.
package com.intellij.execution.services;

public interface ServiceViewDescriptor {
}
