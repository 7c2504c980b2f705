package com.intellij.kubernetes

import com.intellij.kubernetes.logs.parseSinceTimeToSeconds
import com.intellij.kubernetes.model.DEFAULT_K8S_VERSION
import com.intellij.kubernetes.model.EmbeddedSpecInfo
import com.intellij.kubernetes.model.ExternalSpecInfo
import com.intellij.kubernetes.model.KubernetesModelSettings
import com.intellij.kubernetes.model.KustomizeVersion
import com.intellij.kubernetes.model.ModelData
import com.intellij.kubernetes.model.RegularKubernetesModel
import com.intellij.kubernetes.model.ResourceIdentity
import com.intellij.kubernetes.model.SchemaSpecKind
import com.intellij.kubernetes.model.isSurelyLocalPath
import com.intellij.kubernetes.model.openapi.FieldType
import com.intellij.openapi.vfs.LocalFileSystem
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class KubernetesYamlModelTest {

  @TempDir
  lateinit var dir: Path

  /**
   * The file name is kept as the spec's description and shows up in load errors.
   */
  private fun spec(name: String, text: String) =
    ExternalSpecInfo(LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve(name), text))!!, name)

  /**
   * Loads the default Kubernetes version with the Kustomize V5 common specs. Each spec that fails
   * to load adds its description to errors.
   */
  private fun load(vararg external: ExternalSpecInfo, errors: MutableList<String> = mutableListOf()) =
    ModelData.load(KubernetesModelSettings(DEFAULT_K8S_VERSION, null, EmbeddedSpecInfo.getListOfCommonSpecs(KustomizeVersion.V5),
                                           external.toList())) { info, _ -> errors += info.description }

  @Test
  fun `embedded, CRD and external OpenAPI specs merge into one definitions map`() {
    // The second document is a ConfigMap, not a CRD, and must add nothing.
    val crd = spec("crontab.yaml", """
      apiVersion: apiextensions.k8s.io/v1
      kind: CustomResourceDefinition
      metadata: {name: crontabs.stable.example.com}
      spec:
        group: stable.example.com
        names: {kind: CronTab}
        versions:
        - name: v1
          schema: {openAPIV3Schema: {type: object, properties: {apiVersion: {type: integer}}}}
      ---
      apiVersion: v1
      kind: ConfigMap
      metadata: {name: not-a-crd}
    """.trimIndent())
    val external = spec("pod.json", """{"info": {"title": "Mine", "version": "2"},
      "definitions": {"io.k8s.api.core.v1.Pod": {"x-kubernetes-group-version-kind": [{"version": "v1", "kind": "Pod"}]}}}""")
    val data = load(crd, external)

    // A CRD definition is keyed as "<CRD name>.<version>".
    val cronTab = data.mergedDefinitions.getValue("crontabs.stable.example.com.v1")
    // A v1 CRD does not preserve unknown fields.
    assertTrue(cronTab.specInfo.isCrd && !cronTab.specInfo.preserveUnknownFields)
    // a CRD's own apiVersion field stays, a missing kind is added as a string
    assertEquals(setOf("apiVersion", "kind"), cronTab.definition.properties.keys)
    assertEquals(FieldType.INTEGER, cronTab.definition.properties.getValue("apiVersion").type)
    // Only the CRD document produced a definition.
    assertEquals(1, data.mergedDefinitions.keys.count { it.startsWith("crontabs.") })

    // the external spec wins over the embedded main spec; definitions of neither stay
    assertEquals(SchemaSpecKind.EXTERNAL, data.mergedDefinitions.getValue("io.k8s.api.core.v1.Pod").specInfo.specKind)
    // The main spec's own data keeps the embedded definition; only the merged map takes the
    // external one.
    assertEquals(SchemaSpecKind.EMBEDDED, data.mainSpecData.definitions.first().specInfo.specKind)
    // Kustomize definitions from the common specs are merged too.
    assertTrue("io.k8s.config.kustomize.Configuration" in data.mergedDefinitions)

    // resources written through a body are editable, those only read are not
    assertTrue(data.editableResources.containsAll(listOf(ResourceIdentity("v1", "Pod"), ResourceIdentity("apps/v1", "Deployment"),
                                                         ResourceIdentity("stable.example.com/v1", "CronTab"))))
    // ComponentStatus is only read, so it is not editable.
    assertFalse(ResourceIdentity("v1", "ComponentStatus") in data.editableResources)
  }

  @Test
  fun `v1beta1 CRDs keep unknown fields and apply the top-level schema to every version`() {
    // For v1beta1 the top-level validation schema replaces each version's own schema, and a
    // version with no schema gets it too.
    val crd = spec("beta.yaml", """
      apiVersion: apiextensions.k8s.io/v1beta1
      kind: CustomResourceDefinition
      metadata: {name: widgets.example.com}
      spec:
        group: example.com
        names: {kind: Widget}
        versions: [{name: v1, schema: {openAPIV3Schema: {properties: {own: {type: string}}}}}, {name: v2}]
        validation: {openAPIV3Schema: {properties: {shared: {type: string}}}}
    """.trimIndent())
    val defs = load(crd).mergedDefinitions
    for (version in listOf("v1", "v2")) {
      val def = defs.getValue("widgets.example.com.$version")
      assertTrue(def.specInfo.preserveUnknownFields)
      assertTrue("shared" in def.definition.properties && "own" !in def.definition.properties)
    }
  }

  @Test
  fun `an unreadable external spec is reported and skipped, an unknown API version fails`() {
    val errors = mutableListOf<String>()
    // An unreadable spec is reported by its description, and loading continues without it.
    val data = load(spec("broken.json", "{ not json"), errors = errors)
    assertEquals(listOf("broken.json"), errors)
    // The embedded definitions are still there.
    assertTrue("io.k8s.api.core.v1.Pod" in data.mergedDefinitions)

    val settings = KubernetesModelSettings("0.1", null, EmbeddedSpecInfo.getListOfCommonSpecs(KustomizeVersion.V5), emptyList())
    // "0.1" is not a known spec version, so the load throws.
    assertThrows(RuntimeException::class.java) { ModelData.load(settings, null) }
  }

  @Test
  fun `the embedded spec builds a model with editable, read-only and deprecated kinds`() {
    val model = RegularKubernetesModel.load(DEFAULT_K8S_VERSION)
    val kinds = model.getKinds("v1")!!
    assertTrue(kinds.validKinds.containsAll(listOf("Pod", "ConfigMap")))
    assertEquals(listOf("ComponentStatus"), kinds.nonEditableKinds.toList())
    assertEquals(listOf("ComponentStatus"), kinds.deprecatedKinds.toList())
    // An unknown group/version gives null rather than an empty set of kinds.
    assertNull(model.getKinds("nope/v9"))
    assertTrue(model.isKustomizeResource(ResourceIdentity("kustomize.config.k8s.io/v1beta1", "Kustomization")))
  }

  @Test
  fun `spec versions compare by number and only X_Y parses`() {
    // Parts compare as numbers, so 1.9 comes before 1.31.
    assertTrue(K8sSpecVersion.fromString("1.9") < K8sSpecVersion.fromString("1.31"))
    assertTrue(K8sSpecVersion.fromString("2.0") > K8sSpecVersion.fromString("1.31"))
    assertTrue(K8sSpecVersion.MAX_VERSION > K8sSpecVersion.fromString(DEFAULT_K8S_VERSION))
    assertEquals(K8sSpecVersion.fromString("1.20"), K8sSpecVersion.fromString("1.20"))
    // Exactly two parts are required.
    assertThrows(IllegalArgumentException::class.java) { K8sSpecVersion.fromString("1.2.3") }
    // Each part must be numeric.
    assertThrows(NumberFormatException::class.java) { K8sSpecVersion.fromString("1.x") }
  }

  @Test
  fun `label, resource and map entry names follow their rules`() {
    assertTrue(isLabelTextValid("app.kubernetes.io/name", true))
    assertFalse(isLabelTextValid("a/b/c", true))
    // The prefix must be lowercase.
    assertFalse(isLabelTextValid("Example.com/name", true))
    // 64 characters is over the name length limit.
    assertFalse(isLabelTextValid("x".repeat(64), true))
    assertTrue(isLabelTextValid("", false))
    // An empty text passes only when the second argument is false.
    assertFalse(isLabelTextValid("", true))
    assertFalse(isLabelTextValid("-value", false))
    // The YAML merge key "<<" is accepted with the MERGE_KEY pattern.
    assertTrue(isLabelTextValid("<<", TextRegex.MERGE_KEY))

    assertTrue(isResourceNameValid("web-1.a"))
    assertFalse(isResourceNameValid("-web"))
    assertFalse(isResourceNameValid("web."))
    assertFalse(isResourceNameValid("Web"))
    assertFalse(isResourceNameValid(""))
    // A 254-character name is too long.
    assertFalse(isResourceNameValid("a".repeat(254)))

    assertTrue(isMapResourceEntryNameValid("app.properties"))
    assertTrue(isMapResourceEntryNameValid("KEY_1"))
    // Dots, upper case, digits and underscores are allowed; spaces are not.
    assertFalse(isMapResourceEntryNameValid("a b"))
  }

  @Test
  fun `yaml paths split indexes and kustomize paths with dot segments are local`() {
    assertEquals(listOf("spec", "containers", "0", "name"), parseYamlPath("spec.containers[0].name"))
    // Only an index attached to a name splits off; "a[x]" keeps its brackets and a lone "[0]"
    // segment stays as it is.
    assertEquals(listOf("a[x]", "[0]"), parseYamlPath("a[x].[0]"))
    // A blank path gives no segments.
    assertEquals(emptyList<String>(), parseYamlPath(" "))

    assertTrue("../base".isSurelyLocalPath())
    assertTrue("..\\base".isSurelyLocalPath())
    assertTrue("./overlay/x".isSurelyLocalPath())
    // Without a leading "./" or "../", a path may be remote, so it is not surely local.
    assertFalse("base/x".isSurelyLocalPath())
    assertFalse("github.com/org/repo".isSurelyLocalPath())
  }

  @Test
  fun `the nonk8s directive is a whole word`() {
    val regex = K8sYamlMappings.NO_K8S_DIRECTIVE_REGEX
    assertTrue(regex.containsMatchIn("# nonk8s"))
    // A space after "#" is optional, and "nonkubernetes" is accepted as well as "nonk8s".
    assertTrue(regex.containsMatchIn("#nonkubernetes please"))
    assertFalse(regex.containsMatchIn("# xnonk8s"))
    assertFalse(regex.containsMatchIn("# nonk8sx"))
  }

  @Test
  fun `log start times become whole seconds back, none for the future`() {
    assertNull(parseSinceTimeToSeconds(null))
    // 90.7 s back truncates to 90 whole seconds; the result stays 90 while the call takes under
    // 0.3 s.
    assertEquals(90L, parseSinceTimeToSeconds(Instant.now().minusMillis(90_700)))
    // A start time in the future gives null.
    assertNull(parseSinceTimeToSeconds(Instant.now().plusSeconds(60)))
  }
}
