// Stand-in for the host platform's ServiceViewManager.
package com.intellij.execution.services;

public class ServiceViewManager {
}
