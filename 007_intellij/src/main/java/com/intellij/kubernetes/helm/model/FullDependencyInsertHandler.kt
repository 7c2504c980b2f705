/*
 * Completes a whole Helm dependency entry from a `HubChartDto` lookup item by rewriting the
 * enclosing YAML mapping. It sets `name` and `version`, and either sets `repository` to the
 * chart's repository URL or removes an existing `repository` key when there is no URL.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.helm.dependencies.dto.HubChartDto
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.psi.YAMLMapping

internal object FullDependencyInsertHandler : InsertHandler<LookupElement> {

    override fun handleInsert(context: InsertionContext, item: LookupElement) {
        // Lookup items that do not carry a `HubChartDto` are left as inserted.
        val chartInfo = item.getObject() as? HubChartDto ?: return
        val yamlGenerator = YAMLElementGenerator.getInstance(context.project)
        // The element is looked up in the original file at the completion start offset; `!!`
        // throws if no element is found there.
        val element = context.file.originalFile.findElementAt(context.startOffset)!!
        val mapping = getTypedAncestorOrSelf(element, YAMLMapping::class.java) ?: return
        val appName = chartInfo.name ?: return
        // A missing version is written as an empty string, so an existing `version` value is
        // replaced rather than kept.
        val appVersion = chartInfo.version ?: ""
        val appUrl = chartInfo.repository?.url
        mapping.putKeyValue(yamlGenerator.createYamlKeyValue("name",appName))
        mapping.putKeyValue(yamlGenerator.createYamlKeyValue("version",appVersion))
        if (appUrl != null) {
            mapping.putKeyValue(yamlGenerator.createYamlKeyValue("repository", appUrl))
        }else mapping.getKeyValueByKeyIgnoreSpaces("repository")?.also {
            mapping.deleteKeyValue(it)
        }

    }
}
