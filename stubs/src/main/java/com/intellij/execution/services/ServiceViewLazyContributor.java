// Stand-in for the host platform's ServiceViewLazyContributor: marks a contributor whose children are loaded on demand.
package com.intellij.execution.services;

public interface ServiceViewLazyContributor {
}
