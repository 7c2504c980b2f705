// Stand-in for the host's Go template plug-in's GoTemplateFile.
package com.goide.template.psi;

public interface GoTemplateFile {
}
