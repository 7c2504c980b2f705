package io.ktor.ide.oas

import com.intellij.microservices.oas.OasHeader
import com.intellij.microservices.oas.OasMediaTypeObject
import com.intellij.microservices.oas.OasResponse
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasSchemaType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * How the responses of Ktor handlers become OpenAPI responses.
 */
class KtorOasResponsesTest {
  private val text = OasMediaTypeObject(OasSchema(OasSchemaType.STRING), emptyMap())
  private val json = OasMediaTypeObject(OasSchema(OasSchemaType.OBJECT), emptyMap())

  @Test
  fun `a respond call gives one response per status code, described by its comment or the status phrase`() {
    val notFound = getStatusCodeByNameOrNull("NotFound")
    // One response per status, in the order given; with an empty comment, the status phrase is the
    // description.
    val responses = combineRespondInfo("", listOf(notFound, ktorStatusCodes["OK"]), listOf("text/plain"), text, emptyList())
      .flatMap { it.evaluateInContext(null) }

    assertEquals(listOf("404" to "Not Found", "200" to "OK"), responses.map { it.code to it.description })
    assertEquals(text, responses[0].content["text/plain"])
    // A non-empty comment replaces the status phrase.
    assertEquals("Created user", combineRespondInfo("Created user", listOf(ktorStatusCodes["Created"]), emptyList(), text, emptyList())
      .single().evaluateInContext(null).single().description)
    // Names missing from Ktor's status table give null.
    assertNull(getStatusCodeByNameOrNull("ImATeapot"))
  }

  @Test
  fun `a response of unknown status is dropped outside an exception handler and defaults to 200 in a route`() {
    val unknown = combineRespondInfo("", listOf(null), listOf("text/plain"), text, emptyList()).single()
    // With no context, meaning no exception handler, a response with no status is dropped.
    assertEquals(emptyList<OasResponse>(), unknown.evaluateInContext(null))

    // Once a route gives it a code, the response appears.
    unknown.code = "200"
    assertEquals(listOf("200"), unknown.evaluateInContext(null).map { it.code })
  }

  @Test
  fun `responses of the same status are merged, the newer body winning for a shared content type`() {
    val header = OasHeader("X-Id", OasSchema(OasSchemaType.STRING))
    val older = OasResponse("200", "OK", mapOf("text/plain" to json, "application/json" to json))
    val newer = OasResponse("200", "OK", mapOf("text/plain" to text), listOf(header))

    // The newer body wins for text/plain, the older one's application/json is kept, and the
    // headers are the newer ones.
    val merged = newer.combineRespond(older)

    assertEquals(mapOf("text/plain" to text, "application/json" to json), merged.content)
    assertEquals(listOf(header), merged.headers)
    // With nothing to merge, the response is unchanged.
    assertEquals(newer, newer.combineRespond(null))
  }

  @Test
  fun `converters of parameter values choose the schema type`() {
    assertEquals(OasSchemaType.INTEGER, converterToSchemaType("toIntOrNull"))
    // toLong maps to NUMBER, not INTEGER.
    assertEquals(OasSchemaType.NUMBER, converterToSchemaType("toLong"))
    assertEquals(OasSchemaType.BOOLEAN, converterToSchemaType("toBooleanStrict"))
    // Without a converter, the value stays a string.
    assertEquals(OasSchemaType.STRING, converterToSchemaType(null))
    assertEquals("application/json", ktorContentTypes["Application.Json"])
  }
}
