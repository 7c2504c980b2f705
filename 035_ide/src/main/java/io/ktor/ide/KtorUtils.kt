/*
 * Holds the string and qualified-name constants the IDE support matches against Ktor code, plus a
 * few scope, sorting and document helpers. The routing lists are built from one another, so
 * changing a base list such as FINAL_ROUTING_METHODS also changes every list derived from it. The
 * version maps keep their version-string keys private and expose only their values. The helpers
 * use the platform's search-scope, document-manager and URL-path APIs.
 */
package io.ktor.ide

import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import org.jetbrains.kotlin.idea.KotlinLanguage
import org.jetbrains.kotlin.name.FqName

private const val METHOD = "method"

private const val HANDLE = "handle"
private const val WEB_SOCKET = "webSocket"
private const val SSE = "sse"

const val AUTHENTICATE = "authenticate"

const val RATE_LIMIT = "rateLimit"

const val HANDLE_REQUEST_METHOD = "handleRequest"

val ACCEPTABLE_SCHEMES: List<String> = listOf()


/**
 * Calls that nest further routing inside a lambda rather than end a route; "param" and METHOD are
 * in this list but not in the route-defining list below.
 */
val INTERMEDIATE_ROUTING_METHODS: Collection<String> = listOf(
  "route",
  "param",
  "location",
  METHOD,
)

val INTERMEDIATE_ROUTE_DEFINING_ROUTING_METHODS: Collection<String> = listOf(
  "route",
  "location",
)

/**
 * Calls that end a routing chain: the HTTP verbs plus webSocket, handle and sse.
 */
val FINAL_ROUTING_METHODS: Collection<String> = listOf("get", "post", "put", "head", "patch", "delete", "options", WEB_SOCKET, HANDLE, SSE)

/**
 * Drops only HANDLE, so handle counts as a routing call but is not treated as defining a route.
 */
val FINAL_ROUTE_DEFINING_ROUTING_METHODS: Collection<String> = FINAL_ROUTING_METHODS.minus(HANDLE)

val ALL_ROUTING_METHODS: Collection<String> = INTERMEDIATE_ROUTING_METHODS + FINAL_ROUTING_METHODS

/**
 * Worked result: route and location, then get, post, put, head, patch, delete, options, webSocket
 * and sse; param, method and handle are left out.
 */
val ALL_ROUTE_DEFINING_ROUTING_METHODS: Collection<String> = INTERMEDIATE_ROUTE_DEFINING_ROUTING_METHODS + FINAL_ROUTE_DEFINING_ROUTING_METHODS

private val ROUTE_CLASSES_BY_VERSION: Map<String, String> = mapOf(
  "1.0.0" to "io.ktor.routing.Route",
  "2.0.0" to "io.ktor.server.routing.Route",
  "3.0.0" to "io.ktor.server.routing.RoutingBuilder"
)

private val ROUTING_CLASSES_BY_VERSION: Map<String, String> = mapOf(
  "1.0.0" to "io.ktor.routing.Routing",
  "2.0.0" to "io.ktor.server.routing.Routing",
  "3.0.0" to "io.ktor.server.routing.RootRoutingBuilder"
)

/**
 * Only the class names are exposed, so callers match against every listed version at once.
 */
val ROUTE_CLASSES: Collection<String> = ROUTE_CLASSES_BY_VERSION.values

val ROUTING_CLASSES: Collection<String> = ROUTING_CLASSES_BY_VERSION.values

val APPLICATION_CLASSES: Collection<String> = listOf("io.ktor.application.Application", "io.ktor.server.application.Application")

const val APPLICATION_CLASS_NAME: String = "Application"

const val ROUTING_METHOD: String = "routing"
const val KTOR_HTTP_CLIENT = "io.ktor.client.HttpClient"
const val KTOR_HTTP_CLIENT_CONFIG = "io.ktor.client.HttpClientConfig"
const val KTOR_TEST_APPLICATION_ENGINE = "io.ktor.server.testing.TestApplicationEngine"
const val KOTLIN_NOTHING = "kotlin.Nothing"


const val KTOR_CALL_PARAMETERS_CLASS = "io.ktor.http.Parameters"

const val KTOR_HEADERS_CLASS = "io.ktor.http.Headers"
const val KTOR_HEADERS_BUILDER = "io.ktor.http.HeadersBuilder"

@Suppress("unused")
val KTOR_COOKIES_CLASSES: Collection<String> = listOf(
  "io.ktor.server.request.RequestCookies",
  "io.ktor.request.RequestCookies",
)

const val KTOR_CALL_PARAMETERS_GET = "get"
const val KTOR_CALL_PARAMETERS_GET_OR_FAIL = "getOrFail"
const val KTOR_CALL_PARAMETERS_QUERY_CALL = "queryParameters"
const val KTOR_CALL_PARAMETERS_GET_ALL = "getAll"

val KTOR_CALL_PARAMETERS_GET_METHODS: Collection<String> = listOf(
  "io.ktor.util.StringValues.get",
  "io.ktor.server.util.getOrFail"
)

const val FULL_URL_PARAM = "urlString"
const val PATH_PARAM = "path"

val LOCATION_ANNOTATION_FQNAMES: Collection<String> = listOf(
  "io.ktor.locations.Location",
  "io.ktor.server.locations.Location",
  "io.ktor.resources.Resource",
)

const val LOCATION_PATH_PARAM = "path"

/**
 * Refers to the same collection as LOCATION_ANNOTATION_FQNAMES, so editing either list changes
 * both.
 */
val TYPED_ROUTES_ANNOTATIONS: Collection<String> = LOCATION_ANNOTATION_FQNAMES


const val APPLICATION_CALL_CLASS = "io.ktor.server.application.ApplicationCall"
const val APPLICATION_CALL_PIPELINE_CLASS = "io.ktor.server.application.ApplicationCallPipeline"
const val CALL_PIPELINE_CONTEXT_CLASS = "io.ktor.util.pipeline.PipelineContext<kotlin.Unit,io.ktor.server.application.ApplicationCall>"
const val OLD_CALL_PIPELINE_CONTEXT_CLASS = "io.ktor.util.pipeline.PipelineContext<kotlin.Unit,io.ktor.server.application.ApplicationCall>"
const val OLD_APPLICATION_CALL_CLASS = "io.ktor.application.ApplicationCall"
const val STATUS_PAGES_PACKAGE = "io.ktor.server.plugins.statuspages"
const val STATUS_PAGES_CONFIG = "StatusPagesConfig"
const val STATUS_PAGES_CONFIG_FQNAME = "io.ktor.server.plugins.statuspages.StatusPagesConfig"
const val STATUS_PAGES_PLUGIN = "StatusPages"

const val CONTENT_NEGOTIATION_CONFIG_FQNAME = "io.ktor.serialization.Configuration"

const val KTOR_RESPOND_HTML = "respondHtml"
const val KTOR_RESPOND_NULLABLE = "respondNullable"
const val KTOR_RESPOND_REDIRECT = "respondRedirect"
const val KTOR_RESPOND_BYTES_WRITER = "respondBytesWriter"
const val KTOR_RESPOND_BYTES = "respondBytes"
const val KTOR_RESPOND_TEXT = "respondText"
const val KTOR_RESPOND_FILE = "respondFile"

const val KTOR_RESPOND = "respond"

val KTOR_JSON_METHOD = FqName("io.ktor.serialization.kotlinx.json.json")
val KTOR_JACKSON_METHOD = FqName("io.ktor.serialization.jackson.jackson")
val KTOR_GSON_METHOD = FqName("io.ktor.serialization.gson.gson")
val KTOR_XML_METHOD = FqName("io.ktor.serialization.kotlinx.xml.xml")

val KTOR_REGISTER_METHOD = FqName("io.ktor.server.plugins.contentnegotiation.ContentNegotiationConfig.register")

val KTOR_ENGINE_MAINS: Collection<String> = listOf(
  "io.ktor.server.cio.EngineMain.main",
  "io.ktor.server.tomcat.EngineMain.main",
  "io.ktor.server.jetty.EngineMain.main",
  "io.ktor.server.netty.EngineMain.main"
)

const val EMBEDDED_SERVER_FUNCTION_NAME = "embeddedServer"

val EMBEDDED_SERVER_FUNCTIONS_BY_VERSION: Map<String, String> = mapOf(
  "1.0.0" to "io.ktor.engine.$EMBEDDED_SERVER_FUNCTION_NAME",
  "2.0.0" to "io.ktor.server.engine.$EMBEDDED_SERVER_FUNCTION_NAME"
)

/**
 * Concatenates the four EngineMain.main names with the two embeddedServer names, six entries in
 * all.
 */
val KTOR_APPLICATION_METHODS: Collection<String> = KTOR_ENGINE_MAINS + EMBEDDED_SERVER_FUNCTIONS_BY_VERSION.values

const val KTOR_RECEIVE = "receive"

const val KTOR_CONTENT_TYPE = "io.ktor.http.ContentType"

const val KTOR_STATUS_CODE = "io.ktor.http.HttpStatusCode"

/**
 * Falls back to the unchanged scope when the Kotlin language reports no associated file type;
 * otherwise it narrows the scope to Kotlin files.
 */
fun getKotlinRestrictedScope(originalScope: GlobalSearchScope): GlobalSearchScope {
  val kotlinFileType = KotlinLanguage.INSTANCE.associatedFileType ?: return originalScope
  return GlobalSearchScope.getScopeRestrictedByFileTypes(originalScope, kotlinFileType)
}

/**
 * Both functions would compile to the same static JVM method, because an extension receiver
 * becomes the first parameter, so this one is given a different JVM name.
 */
@JvmName("kotlinRestrictedScope")
fun GlobalSearchScope.getKotlinRestrictedScope(): GlobalSearchScope = getKotlinRestrictedScope(this)

/**
 * distinct() uses KtorUrlMapping's own equality, so duplicates drop only if that equality matches
 * them; sorting is by the starred path text, then by request method, so two mappings on one path
 * are ordered by their methods.
 */
fun List<KtorUrlMapping>.uniqueAndSorted(): List<KtorUrlMapping> = distinct().sortedWith(compareBy(
  { it.urlPath.toStringWithStars() }, { it.requestMethod.method }
))

val UrlPath.fullPresentation: String
  get() = getPresentation(UrlPath.FULL_PATH_VARIABLE_PRESENTATION)

/**
 * Returns false when the file has no virtual file or no document, and true after committing.
 */
fun PsiFile.commitAndUnblockDocument(): Boolean {
  val file = virtualFile ?: return false
  val document = FileDocumentManager.getInstance().getDocument(file) ?: return false
  return PsiDocumentManager.getInstance(project).run {
    // Postponed PSI operations keep the document blocked, so they are run and the document
    // unblocked before the commit brings the PSI in line with the text.
    doPostponedOperationsAndUnblockDocument(document)
    commitDocument(document)
    // Inside the inline run block this returns from commitAndUnblockDocument itself, not just from
    // the lambda.
    return true
  }
}
