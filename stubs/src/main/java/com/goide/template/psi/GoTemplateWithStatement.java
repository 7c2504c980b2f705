// Stand-in for the host's Go template plug-in's GoTemplateWithStatement.
package com.goide.template.psi;

public class GoTemplateWithStatement {
}
