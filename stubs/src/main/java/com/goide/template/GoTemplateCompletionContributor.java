// Stand-in for the host's Go template plug-in's GoTemplateCompletionContributor.
package com.goide.template;

public class GoTemplateCompletionContributor {
}
