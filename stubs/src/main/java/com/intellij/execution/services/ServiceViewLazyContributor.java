// Stand-in for the host platform's ServiceViewLazyContributor.
package com.intellij.execution.services;

public interface ServiceViewLazyContributor {
}
