// Stand-in for the host platform's ApplicationInfoImpl (called members only).
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl {
}
