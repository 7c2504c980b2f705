package com.intellij.ide.session;

/** A plug-in descriptor's information. */
public class DescriptorInfo {
}
