package com.intellij.kubernetes.view

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.Disposer
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal val LOG = Logger.getInstance(KubernetesCachedValueBasedServiceViewContributorBase::class.java)

/**
 * Orders StatefulSet-owned pods by the base name, then by the numeric suffix, so "db-2" sorts
 * before "db-10". All other pairs compare by name as text, and a null name compares as the string
 * "null".
 */
internal fun <T : KubernetesObject> kubernetesNameIdComparator(): Comparator<T> {
  return Comparator { item1, item2 ->
    val kind1 = item1.metadata.ownerReferences?.firstOrNull()?.kind
    val kind2 = item2.metadata.ownerReferences?.firstOrNull()?.kind

    // Both items need a StatefulSet as their first owner. A mixed pair falls through to the plain
    // name comparison.
    if (kind1 == "StatefulSet" && kind2 == "StatefulSet") {
        // Extract the base name and the numeric part
        val baseName1 = item1.metadata.name?.substringBeforeLast('-')
        // A name with no numeric suffix after its last '-' counts as 0.
        val number1 = item1.metadata.name?.substringAfterLast('-')?.toIntOrNull() ?: 0
        val baseName2 = item2.metadata.name?.substringBeforeLast('-')
        val number2 = item2.metadata.name?.substringAfterLast('-')?.toIntOrNull() ?: 0

        // Compare the base names first
        if (baseName1 != null && baseName2 != null) {
          val baseNameComparison = baseName1.compareTo(baseName2)
          if (baseNameComparison != 0) {
            return@Comparator baseNameComparison
          } else {
            // Compare the numeric parts if the base names are the same
            return@Comparator number1.compareTo(number2)
          }
        }
    }

    // Default comparison
    item1.metadata.name.toString().compareTo(item2.metadata.name.toString())
  }
}

/**
 * Refreshes cached [KubernetesServiceViewItem] or creates a new one for each [T] (resource) in the [resourceList].
 * The [cachedServices] cache is used for this purpose and the key in the cache is by default [KubernetesObject.getMetadata]`.uid`
 * (or `.name` if there is no uid).
 * The existing [KubernetesServiceViewItem] objects are refreshed whenever they occur in the [resourceList]
 * and new ones are created and cached if they are not.
 * [KubernetesServiceViewItem] objects corresponding to [T] that are not found in the list are evicted from the cache.
 *
 * Cached [KubernetesServiceViewItem] objects are queued for refresh on EDT.
 * They are all awaited by joining the containing [coroutineScope] before returning.
 *
 * The contributed [KubernetesServiceViewItem] objects are sorted with [kubernetesNameIdComparator] and returned as a result.
 */
suspend fun <T : KubernetesObject, S> recomputeServices(
  cachedServices: MutableMap<String, S>,
  resourceList: List<T>,
  displayableKind: String,
  createServiceAndRegisterDisposable: (T) -> S,
  kubernetesNameIdComparator: Comparator<T>,
  LOG: Logger,
  getUniqueIdentifier: (T) -> String? = { resource -> resource.metadata?.uid ?: resource.metadata?.name }
): List<S> {

  val prevServicesValue = cachedServices.values.toList()
  val unusedKeys = cachedServices.keys.toMutableSet()

  val sortedItems = resourceList.sortedWith(kubernetesNameIdComparator)
  val newServices = coroutineScope {
    sortedItems
      .map { resource ->
        val uid = getUniqueIdentifier(resource)
        // A resource with no identifier is never cached, so a new service is created for it on
        // every recompute.
        if (uid == null) {
          createServiceAndRegisterDisposable(resource)
        }
        else {
          // A key still in unusedKeys after the loop has no resource in this list, so its service
          // is evicted below.
          unusedKeys.remove(uid)
          val service = cachedServices.computeIfAbsent(uid) { createServiceAndRegisterDisposable(resource) }
          if (service is KubernetesRefreshable<*>) {
            // Each refresh is a child of the coroutineScope above, so all refreshes finish on EDT
            // before the scope returns.
            launch(Dispatchers.EDT) {
              @Suppress("UNCHECKED_CAST")
              (service as KubernetesRefreshable<T>).refresh(resource)
            }
          }
          service
        }
      }
  }
  // Iterating unusedKeys while removing from cachedServices is fine, since unusedKeys is a
  // separate copy of the keys.
  val evictedServices: Set<S> = unusedKeys.asSequence()
    .mapNotNull { cachedServices.remove(it) }
    .toSet()
  val newServicesSet = newServices.toSet()
  // Both earlier cached values and evicted ones are disposed unless they were returned this time.
  // A service that was reused survives.
  val obsoleteServices = (prevServicesValue + evictedServices)
    .minus(newServicesSet)
  obsoleteServices
    .forEach {
      if (it is Disposable) {
        Disposer.dispose(it)
      }
    }
  LOG.debug {
    "Services [$displayableKind] refreshed:" +
    " cachedServices.size=${cachedServices.size}, disposed=${obsoleteServices.size}," +
    " evicted=${evictedServices.size}, added=${(newServicesSet - prevServicesValue).size}"
  }
  return newServices
}
