// Stand-in for the host's YAML plug-in's CompletionContext.
package org.jetbrains.yaml.meta.model;

public interface CompletionContext {
}
