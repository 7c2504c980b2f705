// Stand-in for the YAML plug-in's YAMLQuotedTextImpl: the implementation class that callers cast to.
package org.jetbrains.yaml.psi.impl;

public abstract class YAMLQuotedTextImpl extends com.intellij.openapi.util.UserDataHolderBase implements org.jetbrains.yaml.psi.YAMLQuotedText {
}
