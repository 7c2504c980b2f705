/*
 * Describes one key/value entry of a config map for the service view. Every constructor argument
 * goes straight to the generic key/value descriptor, with the icon moved to third place. The
 * content it shows is the viewer built by that base class.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import io.kubernetes.client.openapi.models.V1ConfigMap
import javax.swing.Icon
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope

class KubernetesConfigMapKeyValueServiceViewDescriptor(
    key: String,
    value :String?,
    apiModel: KubernetesApiModel,
    parentCoroutineScope: CoroutineScope,
    resource: V1ConfigMap,
    mapper: KubernetesResourceMapper<V1ConfigMap, *>,
    icon: Icon? = null
): KubernetesKeyValueServiceViewDescriptor<V1ConfigMap>(
    key, value, icon, apiModel, parentCoroutineScope, resource, mapper
)  {

    override fun createContent(): JComponent {
        return createViewer()
    }
}
