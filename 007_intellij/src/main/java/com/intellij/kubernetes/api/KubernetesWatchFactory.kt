package com.intellij.kubernetes.api

import com.google.gson.reflect.TypeToken
import com.intellij.openapi.util.registry.Registry
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.Pair
import io.kubernetes.client.util.Watch

internal object KubernetesWatchFactory {

  internal fun <L : KubernetesListObject, T : KubernetesObject> getHttpRequestBuilder(apiModel: KubernetesApiModel, entity: KubernetesEntity<T, L>, useProxy: Boolean, watch: Boolean): HttpRequestBuilder {
    // Only the proxy route exists, so passing useProxy = false fails with IllegalStateException
    // before any request is built.
    check(useProxy)
    return createKubernetesHttpRequestBuilderWithProxy(apiModel, entity, watch).apply {
      timeout {
        // This limit covers the whole request; createResourceWatch does not come through here, so
        // its builder gets no timeout from this object.
        requestTimeoutMillis = 3000
      }
    }
  }

  private fun <L : KubernetesListObject, T : KubernetesObject> createKubernetesHttpRequestBuilderWithProxy(apiModel: KubernetesApiModel, entity: KubernetesEntity<T, L>, watch: Boolean): HttpRequestBuilder {
    val (localVarQueryParams, localVarHeaderParams) = prepareParams()
    // The entity and namespace supply the segments; with an empty registry suffix, [api, v1, pods]
    // becomes /api/v1/pods/, and a non-empty suffix replaces that trailing slash.
    var path = entity.apiPathSegments(apiModel.namespaceForRequest, watch)
      .joinToString(separator = "/", prefix = "/", postfix = Registry.stringValue("kubernetes.cluster.watch.url.suffix").ifEmpty { "/" })
    return buildKtorRequest(
      path,
      HttpMethod.Get,
      localVarQueryParams.toMutableList(), // pairs
      localVarHeaderParams,
      "http://127.0.0.1:${apiModel.proxy.getProxyPort()}"
    )
  }

  internal fun getHttpRequestSelfSubjectAccessReviewBuilder(apiModel: KubernetesApiModel, resource: String): HttpRequestBuilder {
    // Asks the API server whether the current credentials may get the given resource in the
    // request namespace; both values go into the JSON text as they stand.
    val requestBody = """
        {
            "apiVersion": "authorization.k8s.io/v1",
            "kind": "SelfSubjectAccessReview",
            "spec": {
                "resourceAttributes": {
                    "namespace": "${apiModel.namespaceForRequest}",
                    "verb": "get",
                    "resource": "$resource"
                }
            }
        }
    """.trimIndent()
    val localVarHeaderParams = mapOf(
      "Accept" to ApiClientTools.selectHeaderAccept(arrayOf("application/json")),
      "Content-Type" to "application/json"
    )
    return buildKtorRequest(
      "/apis/authorization.k8s.io/v1/selfsubjectaccessreviews",
      HttpMethod.Post,
      mutableListOf(), // pairs
      localVarHeaderParams,
      "http://127.0.0.1:${apiModel.proxy.getProxyPort()}",
      requestBody
    ).apply {
      timeout {
        requestTimeoutMillis = 3000
      }
    }
  }

  fun <T : KubernetesObject> createResourceWatch(
    entity: KubernetesEntity<T, *>,
    apiModel: KubernetesApiModel,
  ): KubernetesKtorWatch<T> {
    // Type token for Watch.Response<T>, so each streamed event can be parsed into the entity's
    // concrete class.
    val typeToken = TypeToken.getParameterized(Watch.Response::class.java, entity.type.java)
    // Fails with IllegalStateException unless the proxy already runs, because the request targets
    // its local port.
    check(apiModel.proxy.proxyIsRunning)
    val ktorBuilder = createKubernetesHttpRequestBuilderWithProxy(apiModel, entity, true)
    return createKtorWatch<T>(typeToken, apiModel, ktorBuilder)
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : KubernetesObject> createKtorWatch(
    typeToken: TypeToken<*>,
    apiModel: KubernetesApiModel,
    kubernetesHttpRequestBuilder: HttpRequestBuilder,
  ): KubernetesKtorWatch<T> {
    val httpClient = apiModel.ktorClient
    return KubernetesKtorWatch<T>(apiModel.coroutineScope, httpClient, kubernetesHttpRequestBuilder, typeToken)
  }

  private fun prepareParams(): kotlin.Pair<List<Pair>, Map<String, String?>> {
    // This is the only query parameter, and every proxy request sends it as timeoutSeconds=0,
    // whether it watches or not.
    val localVarQueryParams = mapOf("timeoutSeconds" to 0)
    val queryParamPairs = localVarQueryParams.map {
      Pair(
        it.key,
        ApiClientTools.parameterToString(it.value)
      )
    }

    // Offers both plain JSON and the streaming watch form, and selectHeaderAccept builds the
    // Accept value from them.
    val localVarAccepts = arrayOf("application/json", "application/json;stream=watch")
    val localVarHeaderParams = mapOf(
      "Accept" to ApiClientTools.selectHeaderAccept(localVarAccepts),
      "Content-Type" to ApiClientTools.selectHeaderContentType(arrayOf<String>())
    )
    return kotlin.Pair(queryParamPairs, localVarHeaderParams)
  }
}
