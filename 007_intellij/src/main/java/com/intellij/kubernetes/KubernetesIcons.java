/*
 * Holds the plugin's icons as constants, each loaded through the platform IconManager when this
 * class is first initialized. Every constant calls one of two private load helpers. One takes two
 * SVG paths, one under icons/newui and one under icons. The other takes only the icons/newui path.
 * Both helpers pass this class's own class loader, so the manager looks the files up among the
 * bundled resources, and they forward a per-icon cache key and flags value unchanged. Because the
 * fields are static finals, they are filled in declaration order during class initialization, so
 * the manager is queried then rather than on each later use.
 */
package com.intellij.kubernetes;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class KubernetesIcons {

  /**
   * Single-path helper: the given path is the only file location handed to the manager, so an icon
   * built with it has no separate file under icons/. The cache key and flags come from the field
   * initializers below and are passed through unchanged.
   */
  @NotNull
  private static Icon load(@NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, KubernetesIcons.class.getClassLoader(), cacheKey, flags);
  }

  /**
   * Watch the order here: callers pass the icons/newui path first as expUIPath, but the manager
   * receives the plain path first and expUIPath second. Both arguments are strings, so swapping
   * them at a call site would still compile but would put each file in the other's slot.
   */
  @NotNull
  private static Icon load(@NotNull String expUIPath, @NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, expUIPath, KubernetesIcons.class.getClassLoader(), cacheKey, flags);
  }

  /**
   * Every constant follows one pattern: the icons/newui path first, then the icons/ path if there
   * is one, then the cache key and flags. Flags is 0 or 2 throughout.
   */
  @NotNull
  public static final Icon AutoRefresh = load("icons/newui/autoRefresh.svg", "icons/autoRefresh.svg", -901180754, 2);

  @NotNull
  public static final Icon ClusterRole = load("icons/newui/clusterRole.svg", "icons/clusterRole.svg", -1373339410, 0);

  @NotNull
  public static final Icon ClusterRoleBinding = load("icons/newui/clusterRoleBinding.svg", "icons/clusterRoleBinding.svg", -1805973423, 0);

  @NotNull
  public static final Icon ConfigMap = load("icons/newui/configMap.svg", "icons/configMap.svg", 982618325, 0);

  @NotNull
  public static final Icon Configuration = load("icons/newui/configuration.svg", "icons/configuration.svg", 1730621003, 0);

  @NotNull
  public static final Icon CronJobs = load("icons/newui/cronJobs.svg", "icons/cronJobs.svg", -663492989, 0);

  @NotNull
  public static final Icon CustomResource = load("icons/newui/customResource.svg", "icons/customResource.svg", -342428729, 0);

  @NotNull
  public static final Icon CustomResourceDefinition = load("icons/newui/customResourceDefinition.svg", "icons/customResourceDefinition.svg", -1942191671, 0);

  /**
   * This is the first single-path constant: only the icons/newui file is supplied. Deployment,
   * Endpoints, Group and the other three-argument entries below work the same way.
   */
  @NotNull
  public static final Icon CustomResourceDefinitionNamespace = load("icons/newui/customResourceDefinitionNamespace.svg", 1581726490, 2);

  @NotNull
  public static final Icon CustomResources = load("icons/newui/customResources.svg", "icons/customResources.svg", 1222604581, 0);

  @NotNull
  public static final Icon DaemonSet = load("icons/newui/daemonSet.svg", "icons/daemonSet.svg", -425206117, 0);

  @NotNull
  public static final Icon DaemonSets = load("icons/newui/daemonSets.svg", "icons/daemonSets.svg", -420487805, 0);

  @NotNull
  public static final Icon DebugWithTelepresence = load("icons/newui/debugWithTelepresence.svg", "icons/debugWithTelepresence.svg", -301097710, 2);

  @NotNull
  public static final Icon Deployment = load("icons/newui/deployment.svg", 781645185, 2);

  @NotNull
  public static final Icon Endpoints = load("icons/newui/endpoints.svg", 7158591, 2);

  @NotNull
  public static final Icon Events = load("icons/newui/events.svg", "icons/events.svg", 974985126, 0);

  @NotNull
  public static final Icon Failed = load("icons/newui/failed.svg", "icons/failed.svg", 267557439, 2);

  @NotNull
  public static final Icon ForwardPorts = load("icons/newui/forwardPorts.svg", "icons/forwardPorts.svg", -347457403, 2);

  @NotNull
  public static final Icon Group = load("icons/newui/group.svg", -1735730765, 2);

  @NotNull
  public static final Icon Helm = load("icons/newui/helm.svg", "icons/helm.svg", 260478101, 0);

  @NotNull
  public static final Icon HelmArchive = load("icons/newui/helmArchive.svg", "icons/helmArchive.svg", 1323751331, 0);

  @NotNull
  public static final Icon HelmChart = load("icons/newui/helmChart.svg", "icons/helmChart.svg", -267286820, 0);

  @NotNull
  public static final Icon HelmChartLock = load("icons/newui/helmChartLock.svg", "icons/helmChartLock.svg", -1171388976, 0);

  @NotNull
  public static final Icon HelmDirectory = load("icons/newui/helmDirectory.svg", "icons/helmDirectory.svg", 1715328867, 0);

  @NotNull
  public static final Icon HelmNotes = load("icons/newui/helmNotes.svg", "icons/helmNotes.svg", 284411925, 0);

  @NotNull
  public static final Icon HelmRequirementsLock = load("icons/newui/helmRequirementsLock.svg", "icons/helmRequirementsLock.svg", -1786999098, 0);

  /**
   * The field name and the file names do not line up here: the icons/newui file is
   * helmRequirements.svg, while the icons/ file is helmRequirementsYaml.svg. Renaming a resource
   * therefore means editing this exact string rather than deriving it from the field name.
   */
  @NotNull
  public static final Icon HelmRequirementsYaml = load("icons/newui/helmRequirements.svg", "icons/helmRequirementsYaml.svg", -230820001, 0);

  @NotNull
  public static final Icon HelmUndeployable = load("icons/newui/helmUndeployable.svg", "icons/helmUndeployable.svg", -1893454289, 0);

  @NotNull
  public static final Icon HelmUpdateGutter = load("icons/newui/helmUpdateGutter@14x14.svg", "icons/helmUpdateGutter.svg", 1618443821, 2);

  @NotNull
  public static final Icon HelmValues = load("icons/newui/helmValues.svg", "icons/helmValues.svg", -1179701001, 0);

  @NotNull
  public static final Icon HelmValuesSchemaJson = load("icons/newui/helmValuesSchemaJson.svg", "icons/helmValuesSchemaJson.svg", -587826233, 0);

  @NotNull
  public static final Icon HorizontalPodAutoscaler = load("icons/newui/horizontalPodAutoscaler.svg", -603604019, 2);

  @NotNull
  public static final Icon Ingress = load("icons/newui/ingress.svg", "icons/ingress.svg", 543233887, 0);

  @NotNull
  public static final Icon Jobs = load("icons/newui/jobs.svg", "icons/jobs.svg", -499803702, 0);

  /**
   * The field names and the icons/ files keep the underscore (kubernetes_J.svg), but the
   * icons/newui files drop it (kubernetesJ.svg). As a result, the two paths cannot be built from
   * one base name.
   */
  @NotNull
  public static final Icon Kubernetes_J = load("icons/newui/kubernetesJ.svg", "icons/kubernetes_J.svg", 223554063, 2);

  @NotNull
  public static final Icon Kubernetes_Y = load("icons/newui/kubernetesY.svg", "icons/kubernetes_Y.svg", 1365158534, 0);

  @NotNull
  public static final Icon Kustomize = load("icons/newui/kustomize.svg", "icons/kustomize.svg", 796484258, 0);

  @NotNull
  public static final Icon LabelsGutter = load("icons/newui/labelsGutter@14x14.svg", "icons/labelsGutter.svg", 258029320, 2);

  @NotNull
  public static final Icon Limits = load("icons/newui/limits.svg", 346400489, 2);

  @NotNull
  public static final Icon ModStop = load("icons/newui/modStop.svg", 1754654580, 2);

  @NotNull
  public static final Icon Namespace = load("icons/newui/namespace.svg", "icons/namespace.svg", 203654507, 0);

  @NotNull
  public static final Icon NamespacedMark = load("icons/newui/namespacedMark.svg", "icons/namespacedMark.svg", -528777259, 2);

  @NotNull
  public static final Icon Network = load("icons/newui/network.svg", "icons/network.svg", -981341896, 0);

  @NotNull
  public static final Icon NetworkPolicy = load("icons/newui/networkPolicy.svg", 1130229886, 2);

  @NotNull
  public static final Icon Node = load("icons/newui/node.svg", 262389871, 2);

  /**
   * Pending, Failed and Succeeded are loaded with flags 2, while many two-path icons such as Pods
   * or Namespace use 0. The value is forwarded untouched, so changing it affects only this one
   * icon.
   */
  @NotNull
  public static final Icon Pending = load("icons/newui/pending.svg", "icons/pending.svg", -1877597845, 2);

  @NotNull
  public static final Icon PersistentVolume = load("icons/newui/persistentVolume.svg", 619729972, 2);

  @NotNull
  public static final Icon PersistentVolumeClaim = load("icons/newui/persistentVolumeClaim.svg", 440037922, 2);

  @NotNull
  public static final Icon PersistentVolumes = load("icons/newui/persistentVolumes.svg", "icons/persistentVolumes.svg", 2093288276, 0);

  @NotNull
  public static final Icon Pod = load("icons/newui/pod.svg", 825162670, 2);

  @NotNull
  public static final Icon Pods = load("icons/newui/pods.svg", "icons/pods.svg", 871289491, 0);

  @NotNull
  public static final Icon PodSecurityPolicy = load("icons/newui/podSecurityPolicy.svg", -2113207824, 2);

  @NotNull
  public static final Icon Quota = load("icons/newui/quota.svg", 1002153085, 2);

  @NotNull
  public static final Icon RefreshKubernetesConfiguration = load("icons/newui/refreshKubernetesConfiguration.svg", "icons/refreshKubernetesConfiguration.svg", -1823351873, 2);

  @NotNull
  public static final Icon ReplicaSet = load("icons/newui/replicaSet.svg", 1436844725, 2);

  @NotNull
  public static final Icon ReplicaSets = load("icons/newui/replicaSets.svg", "icons/replicaSets.svg", -931540942, 0);

  @NotNull
  public static final Icon Role = load("icons/newui/role.svg", "icons/role.svg", -888179523, 0);

  @NotNull
  public static final Icon RoleBinding = load("icons/newui/roleBinding.svg", "icons/roleBinding.svg", -476975711, 0);

  @NotNull
  public static final Icon SelectorGutter = load("icons/newui/selectorGutter@14x14.svg", "icons/selectorGutter.svg", 1043357914, 2);

  @NotNull
  public static final Icon ServiceAccount = load("icons/newui/serviceAccount.svg", -69092475, 2);

  @NotNull
  public static final Icon Services = load("icons/newui/services.svg", "icons/services.svg", 1600460680, 0);

  @NotNull
  public static final Icon ShowLogs = load("icons/newui/showLogs.svg", "icons/showLogs.svg", 213401576, 2);

  @NotNull
  public static final Icon SingleRunningContainer = load("icons/newui/singleRunningContainer.svg", 953203070, 2);

  @NotNull
  public static final Icon SingleStoppedContainer = load("icons/newui/singleStoppedContainer.svg", 1999713586, 2);

  @NotNull
  public static final Icon StatefulSet = load("icons/newui/statefulSet.svg", -728690042, 2);

  @NotNull
  public static final Icon StorageClass = load("icons/newui/storageClass.svg", -2045896088, 2);

  @NotNull
  public static final Icon Storages = load("icons/newui/storages.svg", "icons/storages.svg", 1874979321, 0);

  @NotNull
  public static final Icon Succeeded = load("icons/newui/succeeded.svg", "icons/succeeded.svg", 1419146274, 2);

  @NotNull
  public static final Icon ToolWindowKubernetes = load("icons/newui/toolWindowKubernetes.svg", "icons/toolWindowKubernetes.svg", 1848317147, 2);

  /**
   * Every single-path constant in this class, from CustomResourceDefinitionNamespace through User
   * and Volume, uses flags 2; none of them uses 0.
   */
  @NotNull
  public static final Icon User = load("icons/newui/user.svg", 1868835079, 2);

  @NotNull
  public static final Icon Volume = load("icons/newui/volume.svg", -232100297, 2);

  @NotNull
  public static final Icon Werf = load("icons/newui/werf.svg", "icons/werf.svg", 252713816, 2);

  /**
   * The constants are sorted alphabetically by field name, ignoring case, and Workloads ends the
   * list, so a new icon slots in by name.
   */
  @NotNull
  public static final Icon Workloads = load("icons/newui/workloads.svg", "icons/workloads.svg", 2010620907, 0);
}
