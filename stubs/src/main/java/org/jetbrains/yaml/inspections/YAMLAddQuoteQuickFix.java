// Stand-in for the host's YAML plug-in's YAMLAddQuoteQuickFix.
package org.jetbrains.yaml.inspections;

public class YAMLAddQuoteQuickFix {
}
