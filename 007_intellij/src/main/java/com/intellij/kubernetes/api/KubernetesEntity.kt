/*
 * Defines a registry of Kubernetes resource kinds, each pairing display names, REST path pieces,
 * model classes and an icon. Constructing any entity adds it to a shared map keyed by kind.
 * findByKind and the string-based serializer read that map back, so an entity must exist in this
 * process before its kind can be looked up or decoded. Standard kinds come from createStandard,
 * which derives kind and URL names from display names and registers a mapper; custom resource
 * definitions become entities at run time through createCustomResource. apiPathSegments then turns
 * an entity plus a namespace into the path segments of an API request.
 */
package com.intellij.kubernetes.api

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.telepresence.TelepresenceObject
import com.intellij.kubernetes.telepresence.TelepresenceObjectList
import com.intellij.kubernetes.telepresence.TelepresenceResourceMapper
import com.intellij.kubernetes.view.KubernetesEndpointsMapper
import com.intellij.kubernetes.view.KubernetesNetworkPoliceMapper
import com.intellij.kubernetes.view.mappers.KubernetesClusterRoleMapper
import com.intellij.kubernetes.view.mappers.KubernetesConfigMapMapper
import com.intellij.kubernetes.view.mappers.KubernetesCronJobMapper
import com.intellij.kubernetes.view.mappers.KubernetesCustomResourceDefinitionMapper
import com.intellij.kubernetes.view.mappers.KubernetesDaemonSetMapper
import com.intellij.kubernetes.view.mappers.KubernetesDeploymentMapper
import com.intellij.kubernetes.view.mappers.KubernetesEventMapper
import com.intellij.kubernetes.view.mappers.KubernetesIngressMapper
import com.intellij.kubernetes.view.mappers.KubernetesJobMapper
import com.intellij.kubernetes.view.mappers.KubernetesNamespaceMapper
import com.intellij.kubernetes.view.mappers.KubernetesNodeMapper
import com.intellij.kubernetes.view.mappers.KubernetesPersistentVolumeClaimMapper
import com.intellij.kubernetes.view.mappers.KubernetesPersistentVolumeMapper
import com.intellij.kubernetes.view.mappers.KubernetesPodMapper
import com.intellij.kubernetes.view.mappers.KubernetesReplicaSetMapper
import com.intellij.kubernetes.view.mappers.KubernetesReplicationControllerMapper
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.mappers.KubernetesRoleMapper
import com.intellij.kubernetes.view.mappers.KubernetesSecretMapper
import com.intellij.kubernetes.view.mappers.KubernetesServiceMapper
import com.intellij.kubernetes.view.mappers.KubernetesStatefulSetMapper
import com.intellij.kubernetes.view.mappers.KubernetesStorageClassMapper
import com.intellij.openapi.util.text.Strings
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.models.CoreV1Event
import io.kubernetes.client.openapi.models.CoreV1EventList
import io.kubernetes.client.openapi.models.V1ClusterRole
import io.kubernetes.client.openapi.models.V1ClusterRoleList
import io.kubernetes.client.openapi.models.V1ConfigMap
import io.kubernetes.client.openapi.models.V1ConfigMapList
import io.kubernetes.client.openapi.models.V1CronJob
import io.kubernetes.client.openapi.models.V1CronJobList
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition
import io.kubernetes.client.openapi.models.V1CustomResourceDefinitionList
import io.kubernetes.client.openapi.models.V1DaemonSet
import io.kubernetes.client.openapi.models.V1DaemonSetList
import io.kubernetes.client.openapi.models.V1Deployment
import io.kubernetes.client.openapi.models.V1DeploymentList
import io.kubernetes.client.openapi.models.V1Endpoints
import io.kubernetes.client.openapi.models.V1EndpointsList
import io.kubernetes.client.openapi.models.V1Ingress
import io.kubernetes.client.openapi.models.V1IngressList
import io.kubernetes.client.openapi.models.V1Job
import io.kubernetes.client.openapi.models.V1JobList
import io.kubernetes.client.openapi.models.V1Namespace
import io.kubernetes.client.openapi.models.V1NamespaceList
import io.kubernetes.client.openapi.models.V1NetworkPolicy
import io.kubernetes.client.openapi.models.V1NetworkPolicyList
import io.kubernetes.client.openapi.models.V1Node
import io.kubernetes.client.openapi.models.V1NodeList
import io.kubernetes.client.openapi.models.V1PersistentVolume
import io.kubernetes.client.openapi.models.V1PersistentVolumeClaim
import io.kubernetes.client.openapi.models.V1PersistentVolumeClaimList
import io.kubernetes.client.openapi.models.V1PersistentVolumeList
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1PodList
import io.kubernetes.client.openapi.models.V1ReplicaSet
import io.kubernetes.client.openapi.models.V1ReplicaSetList
import io.kubernetes.client.openapi.models.V1ReplicationController
import io.kubernetes.client.openapi.models.V1ReplicationControllerList
import io.kubernetes.client.openapi.models.V1Role
import io.kubernetes.client.openapi.models.V1RoleList
import io.kubernetes.client.openapi.models.V1Secret
import io.kubernetes.client.openapi.models.V1SecretList
import io.kubernetes.client.openapi.models.V1Service
import io.kubernetes.client.openapi.models.V1ServiceList
import io.kubernetes.client.openapi.models.V1StatefulSet
import io.kubernetes.client.openapi.models.V1StatefulSetList
import io.kubernetes.client.openapi.models.V1StorageClass
import io.kubernetes.client.openapi.models.V1StorageClassList
import java.util.Objects
import javax.swing.Icon
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A kubernetes entity.
 */
@Serializable(with = KubernetesEntity.Serializer::class)
class KubernetesEntity<T : KubernetesObject, L: KubernetesListObject> private constructor(
  /** canonical I18n-independent kind name */
  val kind: String,
  /** name of the Kubernetes entity kind to display */
  val displayableKind: String,
  /** name path segment of the Kubernetes API entity URL */
  val resource: String,
  /** type used in Java API */
  val type: KClass<T>,
  /** name of the Kubernetes entity kinds to display */
  val displayableKinds: String,
  /** resources path segment of the Kubernetes API entity URL */
  val resources: String,
  /** type used in Java API */
  val listType: KClass<L>,
  /** leading path segments of the API group and version, e.g. "apis", "networking.k8s.io", "v1" */
  val apiPathSegments: List<String>,
  /** whether the entity is namespaced */
  val isNamespaced: Boolean,
  val icon: Icon
) {

  /**
   * Builds the request path lazily in this order: group and version segments, an optional "watch",
   * then "namespaces" and the namespace for namespaced kinds, then the plural resource name. Take
   * a custom resource with group "example.com", storage version "v1" and plural "widgets", with
   * namespace "dev" and watch false: it yields apis, example.com, v1, namespaces, dev, widgets.
   * With watch true, "watch" comes right after v1. For a cluster-wide kind such as Node the
   * namespace argument is ignored, leaving the group segments and "nodes".
   */
  fun apiPathSegments(namespace: String, watch: Boolean = false): Sequence<String> =
    apiPathSegments.asSequence() +
      (if (watch) sequenceOf("watch") else emptySequence()) +
      // the all-namespaces marker adds no namespace segments
      (if (isNamespaced && namespace != "Kubernetes.All.Namespaces.Label") sequenceOf("namespaces", namespace) else emptySequence()) +
      resources

  /**
   * Every constructor call, for standard and custom kinds alike, puts the new entity into the
   * shared map. A later entity with a kind already in use replaces the earlier one for findByKind
   * and for deserialization.
   */
  init {
    entities += kind to this
  }

  /**
   * Equality looks only at kind, Java type, singular resource and namespacing. Display names,
   * plural resource, path segments, list type and icon are ignored, so custom resources from
   * definitions that differ only in storage version or plural compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as KubernetesEntity<*, *>
    return kind == other.kind &&
           type == other.type &&
           resource == other.resource &&
           isNamespaced == other.isNamespaced
  }

  /**
   * Hashes exactly the four fields that equals compares, so equal entities share a hash code as
   * hash-based collections require.
   */
  override fun hashCode(): Int {
    return Objects.hash(kind, type, resource, isNamespaced)
  }

  /**
   * trimMargin strips the indentation up to each "|", giving one field per line; the path segments
   * and the icon are left out.
   */
  override fun toString(): String {
    return """KubernetesEntity(kind='$kind',
    | displayableKind='$displayableKind', 
    | resource='$resource', 
    | type=$type, 
    | displayableKinds='$displayableKinds', 
    | resources='$resources', 
    | listType=$listType, 
    | isNamespaced=$isNamespaced)""".trimMargin()
  }

  /**
   * Writes an entity as its bare kind string and reads it back by registry lookup. Encoded data
   * therefore carries no paths, types or icon, and decoding depends on the same kind having been
   * registered in the reading process.
   */
  class Serializer : KSerializer<KubernetesEntity<*, *>> {

    /**
     * A primitive string descriptor makes the entity appear as a plain string value rather than as
     * a structured object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("KubernetesEntity", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: KubernetesEntity<*, *>) {
      encoder.encodeString(value.kind)
    }

    override fun deserialize(decoder: Decoder): KubernetesEntity<*, *> {
      val kind = decoder.decodeString()
      // Decoding a kind that nothing registered throws IllegalStateException with the kind in the
      // message instead of returning null. One such case is a custom resource whose definition has
      // not yet gone through createCustomResource.
      return checkNotNull(KubernetesEntity.findByKind(kind)) { "Unknown kind: $kind" }
    }
  }

  companion object {

    /**
     * This map must stay declared above the entity fields. Companion properties initialize from
     * top to bottom and each entity's init block writes here, so moving the map below them would
     * write into a map not yet created. Keys are the kind exactly as given.
     */
    private val entities = mutableMapOf<String, KubernetesEntity<*, *>>()

    /**
     * @param kind the kind (singular name) of the resource
     * @return the entity for the given kind, or null, if no entity with this kind was registered/supported
     */
    fun findByKind(kind: String): KubernetesEntity<*, *>? {
      // Exact, case-sensitive lookup that returns null on a miss; for example "pod" does not find
      // the Pod entity, whose kind is "Pod".
      return entities[kind]
    }

    /**
     * Turns a custom resource definition into an entity typed with the generic custom resource
     * classes. The version segment is the first version flagged as storage; if none is flagged,
     * first throws NoSuchElementException. Namespacing comes from the caller, not from the
     * definition. The entity registers itself through init, replacing any earlier entity of the
     * same kind, but unlike createStandard no mapper is registered here.
     */
    @Suppress("DuplicatedCode")
    @JvmStatic
    fun createCustomResource(definition: V1CustomResourceDefinition, isNamespaced: Boolean): KubernetesEntity<KubernetesCustomResource, KubernetesCustomResourceList> {
      // The kind below is force-unwrapped, so a definition missing it throws a NullPointerException
      // before anything is registered.
      val name = definition.spec.names.kind
      // The resource is the singular name, or the lowercased kind if no singular is given, joined
      // to the group. For kind "Widget" with no singular and group "example.com" it is
      // "widget.example.com". The path is the definition's own group and storage version, then its
      // plural name.
      return KubernetesEntity(
        kind = name!!,
        type = KubernetesCustomResource::class,
        displayableKind = name,
        resource = (definition.spec.names.singular ?: name.lowercase()) + "." + definition.spec.group,
        displayableKinds = Strings.pluralize(name),
        resources = definition.spec.names.plural,
        apiPathSegments = listOf("apis", definition.spec.group, definition.spec.versions.first { it.storage }.name),
        listType = KubernetesCustomResourceList::class,
        isNamespaced = isNamespaced,
        icon = KubernetesIcons.CustomResourceDefinition
      )
    }

    /**
     * Cluster-wide, so its paths never get a namespace segment. createStandard turns "Cluster
     * Role" into kind "ClusterRole", resource "clusterrole" and resources "clusterroles".
     */
    @JvmField
    val ClusterRole = createStandard(
      "Cluster Role",
      "Cluster Roles",
      ApisRbacAuthV1Segments,
      isNamespaced = false,
      { KubernetesClusterRoleMapper },
      KubernetesIcons.ClusterRole
    )

    @JvmField
    val ConfigMap = createStandard(
      "Config Map",
      "Config Maps",
      ApiV1PathSegments,
      isNamespaced = true,
      { KubernetesConfigMapMapper },
      KubernetesIcons.ConfigMap
    )

    @JvmField
    val CronJob = createStandard(
      "Cron Job",
      "Cron Jobs",
      ApisBatchIOPathSegments,
      isNamespaced = true,
      { KubernetesCronJobMapper },
      KubernetesIcons.CronJobs
    )

    @JvmField
    val CustomResourceDefinition = createStandard(
      "Custom Resource Definition",
      "Custom Resource Definitions",
      ApisExtensionsIOPathSegments,
      isNamespaced = false,
      { KubernetesCustomResourceDefinitionMapper },
      KubernetesIcons.CustomResourceDefinition,
    )

    @JvmField
    val DaemonSet = createStandard(
      "Daemon Set",
      "Daemon Sets",
      ApisAppsPathSegments,
      isNamespaced = true,
      { KubernetesDaemonSetMapper },
      KubernetesIcons.DaemonSet
    )

    @JvmField
    val Deployment = createStandard(
      "Deployment",
      "Deployments",
      ApisAppsPathSegments,
      isNamespaced = true,
      { KubernetesDeploymentMapper },
      KubernetesIcons.Deployment
    )

    /**
     * The display names are lowercase, so the derived kind is "event" rather than "Event", and
     * findByKind and the serializer match only that spelling; resources becomes "events".
     */
    @JvmField
    val Event = createStandard(
      "event",
      "events",
      ApiV1PathSegments,
      isNamespaced = true,
      { KubernetesEventMapper },
      KubernetesIcons.Events
    )

    @JvmField
    val Namespace = createStandard(
      "Namespace",
      "Namespaces",
      ApiV1PathSegments,
      isNamespaced = false,
      { KubernetesNamespaceMapper },
      KubernetesIcons.Namespace
    )

    /**
     * The path segments are spelled out inline instead of using a shared constant; the plural
     * "Ingresses" yields resources "ingresses".
     */
    @JvmField
    val Ingress = createStandard(
      "Ingress",
      "Ingresses",
      listOf("apis", "networking.k8s.io", "v1"),
      isNamespaced = true,
      { KubernetesIngressMapper },
      KubernetesIcons.Ingress
    )

    /**
     * The display names contain no spaces, so the kind stays "NetworkPolicy" unchanged and
     * resources is "networkpolicies".
     */
    @JvmField
    val NetworkPolice = createStandard(
      "NetworkPolicy",
      "NetworkPolicies",
      listOf("apis", "networking.k8s.io", "v1"),
      isNamespaced = true,
      { KubernetesNetworkPoliceMapper },
      KubernetesIcons.NetworkPolicy
    )

    /**
     * The singular and plural display names are both "Endpoints", so resource and resources are
     * both "endpoints".
     */
    @JvmField
    val Endpoints = createStandard(
      "Endpoints",
      "Endpoints",
      ApiV1PathSegments,
      isNamespaced = true,
      { KubernetesEndpointsMapper },
      KubernetesIcons.Endpoints
    )

    @JvmField
    val Job = createStandard(
      "Job",
      "Jobs",
      ApisBatchIOPathSegments,
      isNamespaced = true,
      { KubernetesJobMapper },
      KubernetesIcons.CronJobs
    )

    @JvmField
    val Node = createStandard(
      "Node",
      "Nodes",
      ApiV1PathSegments,
      isNamespaced = false,
      { KubernetesNodeMapper },
      KubernetesIcons.Node
    )

    @JvmField
    val PersistentVolume = createStandard(
      "Persistent Volume",
      "Persistent Volumes",
      ApiV1PathSegments,
      isNamespaced = false,
      { KubernetesPersistentVolumeMapper },
      KubernetesIcons.PersistentVolume
    )

    /**
     * Spaces are removed from both names, giving kind "PersistentVolumeClaim", resource
     * "persistentvolumeclaim" and resources "persistentvolumeclaims".
     */
    @JvmField
    val PersistentVolumeClaim = createStandard(
      "Persistent Volume Claim",
      "Persistent Volume Claims",
      ApiV1PathSegments,
      isNamespaced = true,
      { KubernetesPersistentVolumeClaimMapper },
      KubernetesIcons.PersistentVolumeClaim
    )

    /**
     * Namespaced: for namespace "default" its path ends in namespaces, default, pods, and with the
     * all-namespaces marker it ends in pods alone.
     */
    @JvmField
    val Pod = createStandard(
      "Pod",
      "Pods",
      ApiV1PathSegments,
      isNamespaced = true,
      { KubernetesPodMapper },
      KubernetesIcons.Pod
    )

    @JvmField
    val ReplicationController = createStandard(
      "Replication Controller",
      "Replication Controllers",
      ApiV1PathSegments,
      isNamespaced = true,
      { KubernetesReplicationControllerMapper },
      KubernetesIcons.ReplicaSets
    )

    @JvmField
    val ReplicaSet = createStandard(
      "Replica Set",
      "Replica Sets",
      ApisAppsPathSegments,
      isNamespaced = true,
      { KubernetesReplicaSetMapper },
      KubernetesIcons.ReplicaSet
    )

    @JvmField
    val Role = createStandard(
      "Role",
      "Roles",
      ApisRbacAuthV1Segments,
      isNamespaced = true,
      { KubernetesRoleMapper },
      KubernetesIcons.Role
    )

    /**
     * The field is named Secrets, but the kind registered and looked up is "Secret"; resources is
     * "secrets".
     */
    @JvmField
    val Secrets = createStandard(
      "Secret",
      "Secrets",
      ApiV1PathSegments,
      isNamespaced = true,
      { KubernetesSecretMapper },
      KubernetesIcons.PodSecurityPolicy
    )

    @JvmField
    val Service = createStandard(
      "Service",
      "Services",
      ApiV1PathSegments,
      isNamespaced = true,
      { KubernetesServiceMapper },
      KubernetesIcons.Services
    )

    @JvmField
    val StatefulSet = createStandard(
      "Stateful Set",
      "Stateful Sets",
      ApisAppsPathSegments,
      isNamespaced = true,
      { KubernetesStatefulSetMapper },
      KubernetesIcons.StatefulSet
    )

    /**
     * Cluster-wide. "Storage Classes" becomes resources "storageclasses", so the plural spelling
     * comes from the display text rather than from a rule.
     */
    @JvmField
    val StorageClass = createStandard(
      "Storage Class",
      "Storage Classes",
      ApisStorageV1Segments,
      isNamespaced = false,
      { KubernetesStorageClassMapper },
      KubernetesIcons.StorageClass
    )

    /**
     * Built directly rather than through createStandard, because its kind, resource and resources
     * do not follow the space-stripping rule. With no group segments and no namespacing,
     * apiPathSegments yields only "Telepresence", or "watch" then "Telepresence" when watching.
     */
    @JvmField
    val TelepresenceInterception = KubernetesEntity(
      kind = "Telepresence.Interception",
      displayableKind = "Telepresence Interception",
      resource = "Telepresence",
      type = TelepresenceObject::class,
      displayableKinds = "Telepresence Interceptions",
      resources = "Telepresence",
      apiPathSegments = emptyList(),
      listType = TelepresenceObjectList::class,
      isNamespaced = false,
      icon = KubernetesIcons.DebugWithTelepresence
    ).also {
      // Registers the mapper the same way createStandard does, handing over a function that
      // returns the mapper object.
      KubernetesResourceMapper.registerMapper(it) { TelepresenceResourceMapper }
    }

    /**
     * Derives the names as follows. Kind is the display name without spaces, and resource is that
     * kind lowercased. Resources is the plural display name without spaces, lowercased. So
     * "Replica Set" and "Replica Sets" give ReplicaSet, replicaset and replicasets. The call sites
     * write no type arguments, so T and L are inferred from the mapper lambda's type and become
     * the type and listType classes. The entity enters the kind map during construction, and its
     * mapper is registered right after.
     */
    private inline fun <reified T : KubernetesObject, reified L: KubernetesListObject> createStandard(displayableKind: String,
                                                                                                     displayableKinds: String,
                                                                                                     apiPathSegments: List<String> = ApiV1PathSegments,
                                                                                                     isNamespaced: Boolean = true,
                                                                                                     noinline lazyMapper: () -> KubernetesResourceMapper<T, L>,
                                                                                                     icon: Icon): KubernetesEntity<T, L> =
      KubernetesEntity(
        kind = displayableKind.replace(" ", ""),
        type = T::class,
        displayableKind = displayableKind,
        resource = displayableKind.replace(" ", "").lowercase(),
        displayableKinds = displayableKinds,
        resources = displayableKinds.replace(" ", "").lowercase(),
        apiPathSegments = apiPathSegments,
        listType = L::class,
        isNamespaced = isNamespaced,
        icon = icon
      ).also { KubernetesResourceMapper.registerMapper(it, lazyMapper) }

  }

}
