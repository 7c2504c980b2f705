// Stand-in for the host platform's ServiceViewUIUtils.
package com.intellij.execution.services;

public class ServiceViewUIUtils {
}
