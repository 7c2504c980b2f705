// Stand-in for the host platform's ServiceViewContributor.
package com.intellij.execution.services;

public interface ServiceViewContributor {
}
