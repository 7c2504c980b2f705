// Stand-in for the host platform's SimpleServiceViewDescriptor.
package com.intellij.execution.services;

public class SimpleServiceViewDescriptor {
}
