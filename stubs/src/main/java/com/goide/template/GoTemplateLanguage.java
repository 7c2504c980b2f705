// Stand-in for the host's Go template plug-in's GoTemplateLanguage.
package com.goide.template;

public class GoTemplateLanguage {
}
