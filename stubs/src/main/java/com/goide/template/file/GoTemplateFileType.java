// Stand-in for the host's Go template plug-in's GoTemplateFileType.
package com.goide.template.file;

public class GoTemplateFileType {
}
