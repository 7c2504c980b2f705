// Stand-in for the YAML plug-in's YAMLPlainTextImpl: the implementation class that callers cast to.
package org.jetbrains.yaml.psi.impl;

public abstract class YAMLPlainTextImpl extends com.intellij.openapi.util.UserDataHolderBase implements org.jetbrains.yaml.psi.YAMLScalar {
}
