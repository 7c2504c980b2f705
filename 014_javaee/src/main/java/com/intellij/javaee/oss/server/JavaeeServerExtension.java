package com.intellij.javaee.oss.server;

/** Extra server-specific services an admin offers beyond deploying. */
public interface JavaeeServerExtension {
}
