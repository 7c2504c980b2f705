// Stand-in host (the start): reads every META-INF/plugin.xml on the classpath, creates what each registers and runs
// an action or shows a tool window on request. It does the host's part and no more.
package standin.host;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.ui.content.Content;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.GraphicsEnvironment;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class Main {
  /** The attributes that name a class the host creates, in the order the host looks at them. */
  private static final String[] CLASS_ATTRIBUTES =
    {"serviceImplementation", "implementation", "implementationClass", "factoryClass", "instance", "class", "builderClass"};

  /** One class that a plugin.xml registers. */
  record Entry(String descriptor, String element, String className, String kind, Element xml) { }

  private final PrintStream out;
  private final List<Entry> entries = new ArrayList<>();
  private final Map<String, ToolWindowFactory> toolWindows = new LinkedHashMap<>();
  /** Extension points whose extensions are beans of a class of their own: the point's name, the bean class. */
  private final Map<String, String> beanClasses = new LinkedHashMap<>();
  private final StandIn.StandInApplication application = StandIn.application();
  private final StandIn.StandInProject project;

  Main(Path projectFolder, PrintStream out) {
    this.out = out;
    this.project = StandIn.project(projectFolder);
  }

  public static void main(String[] args) {
    System.exit(run(args, System.out));
  }

  /**
   * Starts the host with these arguments: [--action ID] [--tool-window ID] [--new-target TYPE] [--deployment-server NAME=sftp://USER@HOST[:PORT][/ROOT]] [--open FILE]... [project folder]
   * [--starter ID ARGS...] (the last one runs the application starter registered under the command name ID with the
   * arguments after it, as the host does when it is started with a command name). Returns the exit code.
   */
  public static int run(String[] args, PrintStream out) {
    String action = null;
    String toolWindow = null;
    String newTarget = null;
    List<String> opened = new ArrayList<>();
    Path folder = Path.of("");
    List<String> starter = null;
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("--starter")) {
        starter = List.of(args).subList(i + 1, args.length);
        break;
      }
      switch (args[i]) {
        case "--action" -> action = args[++i];
        case "--tool-window" -> toolWindow = args[++i];
        case "--new-target" -> newTarget = args[++i];
        case "--open" -> opened.add(args[++i]);
        case "--deployment-server" -> {
          if (!RunTargets.addDeploymentServer(args[++i], out)) return 2;
        }
        case "" -> { }
        default -> folder = Path.of(args[i]);
      }
    }
    Main host = new Main(folder, out);
    try {
      host.load();
    }
    catch (Exception e) {
      out.println("cannot read the plug-in descriptors: " + e);
      return 2;
    }
    int failures = host.createAll();
    out.println(host.entries.size() + " registered classes, " + failures + " failed");
    if (failures > 0) return 1;
    if (action != null) return host.runAction(action);
    if (toolWindow != null) return host.showToolWindow(toolWindow);
    if (newTarget != null) return RunTargets.newTarget(host.project, newTarget, out);
    if (!opened.isEmpty()) return OpenFiles.open(host.project, opened, out);
    if (starter != null) return AppStarters.run(starter, out);
    return 0;
  }

  /** Reads every descriptor and registers its services, so that a class created later finds any of them. */
  void load() throws Exception {
    for (Map.Entry<String, Element> descriptor : descriptors().entrySet()) {
      Element root = descriptor.getValue();
      String id = childText(root, "id");
      if (id == null) id = childText(root, "name");
      if (id == null) id = descriptor.getKey();
      collect(id, root, null);
    }
  }

  /** The root element of every META-INF/plugin.xml on the classpath, by the descriptor's URL. */
  static Map<String, Element> descriptors() throws Exception {
    Map<String, Element> roots = new LinkedHashMap<>();
    // DocumentBuilderFactory is neither namespace- nor XInclude-aware by default, so xi:include
    // parts of a descriptor stay unread here, though the host merges them.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/plugin.xml"))) {
      try (InputStream in = url.openStream()) {
        roots.put(url.toString(), factory.newDocumentBuilder().parse(in).getDocumentElement());
      }
    }
    return roots;
  }

  private void collect(String descriptor, Element element, String namespace) {
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (!(node instanceof Element child)) continue;
      String tag = child.getTagName();
      switch (tag) {
        case "extensionPoints" -> collectExtensionPoints(descriptor, child);
        case "extensions" -> {
          String ns = child.getAttribute("defaultExtensionNs");
          collectExtensions(descriptor, child, ns.isEmpty() ? null : ns);
        }
        case "actions" -> collectActions(descriptor, child);
        case "applicationListeners", "projectListeners" -> {
          for (Element listener : children(child, "listener")) {
            add(new Entry(descriptor, tag + "/listener", listener.getAttribute("class"), tag, listener));
          }
        }
        case "application-components", "project-components" -> {
          for (Element component : children(child, "component")) {
            String className = childText(component, "implementation-class");
            if (className != null) add(new Entry(descriptor, tag + "/component", className, tag, component));
          }
        }
        // Optional descriptors named by <depends config-file=...> are not read here, though the
        // host reads them when the dependency is present.
        default -> collect(descriptor, child, namespace);
      }
    }
  }

  private void collectExtensions(String descriptor, Element extensions, String namespace) {
    for (Element extension : children(extensions, null)) {
      String point = namespace == null ? extension.getTagName() : namespace + "." + extension.getTagName();
      String className = classAttribute(extension);
      if (className == null) className = childText(extension, "className");
      // a registry key's listener hears the key's changes
      if (className == null && point.equals("com.intellij.registryKey") && !extension.getAttribute("listener").isEmpty()) {
        className = extension.getAttribute("listener");
      }
      if (className == null) continue;
      if (point.equals("com.intellij.applicationService") || point.equals("com.intellij.projectService")) {
        String serviceInterface = extension.getAttribute("serviceInterface");
        StandInContainer container = serviceContainer(point, extension);
        container.registerService(serviceInterface.isEmpty() ? null : serviceInterface, className);
      }
      add(new Entry(descriptor, extension.getTagName(), className, point, extension));
    }
  }

  /** Notes the points declared with a beanClass; their extensions are beans that the host fills from the XML. */
  private void collectExtensionPoints(String pluginId, Element points) {
    for (Element point : children(points, "extensionPoint")) {
      String beanClass = point.getAttribute("beanClass");
      if (beanClass.isEmpty()) continue;
      String name = point.getAttribute("qualifiedName");
      beanClasses.put(name.isEmpty() ? pluginId + "." + point.getAttribute("name") : name, beanClass);
    }
  }

  private void collectActions(String descriptor, Element parent) {
    for (Element child : children(parent, null)) {
      String tag = child.getTagName();
      if (tag.equals("action") || tag.equals("group")) {
        if (!child.getAttribute("class").isEmpty()) {
          add(new Entry(descriptor, tag, child.getAttribute("class"), "action", child));
        }
        if (tag.equals("group")) collectActions(descriptor, child);
      }
    }
  }

  private void add(Entry entry) { entries.add(entry); }

  /** Creates every registered class and prints one line for each; returns how many failed. */
  int createAll() {
    // Every registered class is created up front here, while the host creates most services and
    // extensions lazily, on first use.
    int failures = 0;
    for (Entry entry : entries) {
      String outcome;
      LicenceCheck.reset();
      try {
        create(entry);
        outcome = LicenceCheck.wasRefused() ? "refused by its licence check" : "created";
      }
      catch (Throwable t) {
        Throwable cause = t instanceof InvocationTargetException && t.getCause() != null ? t.getCause() : t;
        if (LicenceCheck.isRefusal(cause) || LicenceCheck.wasRefused()) {
          outcome = "refused by its licence check";
        }
        else if (HiddenStrings.isCause(cause)) {
          outcome = HiddenStrings.OUTCOME + " (" + cause + ")";
        }
        else {
          outcome = "failed: " + cause;
          failures++;
        }
      }
      out.println(entry.descriptor() + "  " + entry.element() + "  " + entry.className() + "  " + outcome);
    }
    return failures;
  }

  private void create(Entry entry) throws Exception {
    Element xml = entry.xml();
    switch (entry.kind()) {
      case "com.intellij.applicationService", "com.intellij.projectService" ->
        serviceContainer(entry.kind(), xml).createRegisteredService(serviceName(xml, entry));
      case "action" -> {
        AnAction action = (AnAction)project.instantiate(load(entry.className()));
        String id = xml.getAttribute("id");
        ActionManager.getInstance().registerAction(id.isEmpty() ? entry.className() : id, action);
        // An action or group declared inside a group is one of that group's children.
        if (xml.getParentNode() instanceof Element parent && parent.getTagName().equals("group")
            && ActionManager.getInstance().getAction(parent.getAttribute("id")) instanceof DefaultActionGroup group) {
          // Only nesting makes an action a group's child here; the host also adds an action to
          // each group its add-to-group elements name.
          group.add(action);
        }
      }
      case "applicationListeners", "projectListeners" -> {
        StandInContainer container = entry.kind().equals("applicationListeners") ? application : project;
        Object listener = project.instantiate(load(entry.className()));
        String topic = xml.getAttribute("topic");
        if (!topic.isEmpty()) container.getMessageBus().subscribeDeclared(load(topic), listener);
      }
      case "application-components" -> application.instantiate(load(entry.className()));
      case "project-components" -> project.instantiate(load(entry.className()));
      default -> {
        Class<?> type = load(entry.className());
        String beanClass = beanClasses.get(entry.kind());
        if (beanClass != null) {
          // The extension is the bean, filled from the XML; its users create the class it names, as the host does
          // here once to report it.
          Extensions.add(entry.kind(), bean(load(beanClass), xml));
          project.instantiate(type);
          return;
        }
        String fieldName = xml.getAttribute("fieldName");
        Object instance = fieldName.isEmpty() ? instantiate(type, xml) : type.getField(fieldName).get(null);
        if (entry.kind().equals("com.intellij.toolWindow")) {
          toolWindows.put(xml.getAttribute("id"), (ToolWindowFactory)instance);
          com.intellij.openapi.wm.ToolWindowManager.registerFactory(xml.getAttribute("id"), (ToolWindowFactory)instance);
        }
        if (entry.kind().equals("com.intellij.registryKey")) {
          com.intellij.openapi.util.registry.Registry.get(xml.getAttribute("key"))
            .addListener((com.intellij.openapi.util.registry.RegistryValueListener)instance, application);
        }
        if (entry.kind().equals("com.intellij.appStarter")) {
          AppStarters.register(xml.getAttribute("id"), (com.intellij.openapi.application.ApplicationStarter)instance);
        }
        Extensions.add(entry.kind(), instance);
      }
    }
  }

  /**
   * Where a service lives: the application or the project, or, for a per-client service (with a client attribute),
   * the local client's session of either (the stand-in host has no other client).
   */
  private StandInContainer serviceContainer(String point, Element xml) {
    boolean ofProject = point.equals("com.intellij.projectService");
    if (xml.getAttribute("client").isEmpty()) return ofProject ? project : application;
    com.intellij.openapi.client.ClientSessionsUtil sessions = com.intellij.openapi.client.ClientSessionsUtil.INSTANCE;
    return (StandInContainer)(ofProject ? sessions.getCurrentSession(project) : sessions.getCurrentSession(application));
  }

  /** Creates the class as the host would; one for a language that takes only a name gets the language its XML names. */
  private Object instantiate(Class<?> type, Element xml) throws ReflectiveOperationException {
    try {
      return project.instantiate(type);
    }
    catch (NoSuchMethodException e) {
      String language = xml.getAttribute("language");
      if (language.isEmpty()) throw e;
      java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor(String.class);
      constructor.setAccessible(true);
      return constructor.newInstance(language);
    }
  }

  /** A bean of the class with each XML attribute set through its String setter or public String field. */
  private Object bean(Class<?> type, Element xml) throws Exception {
    Object bean = project.instantiate(type);
    // Only attributes are copied; the child elements that the host also binds into a bean are
    // ignored here.
    org.w3c.dom.NamedNodeMap attributes = xml.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Node attribute = attributes.item(i);
      setBeanProperty(bean, attribute.getNodeName(), attribute.getNodeValue());
    }
    return bean;
  }

  private static void setBeanProperty(Object bean, String name, String value) throws Exception {
    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    // An attribute with no matching String setter or public String field is dropped silently; the
    // host also fills annotated fields of other types, such as booleans.
    for (java.lang.reflect.Method method : bean.getClass().getMethods()) {
      if (method.getName().equals(setter) && method.getParameterCount() == 1 && method.getParameterTypes()[0] == String.class) {
        method.invoke(bean, value);
        return;
      }
    }
    for (java.lang.reflect.Field field : bean.getClass().getFields()) {
      if (field.getName().equals(name) && field.getType() == String.class) {
        field.set(bean, value);
        return;
      }
    }
  }

  private static String serviceName(Element xml, Entry entry) {
    String serviceInterface = xml.getAttribute("serviceInterface");
    return serviceInterface.isEmpty() ? entry.className() : serviceInterface;
  }

  private static Class<?> load(String className) throws ClassNotFoundException {
    return Class.forName(className, true, Main.class.getClassLoader());
  }

  /**
   * Runs the action with this id on the stand-in project, as a click would: update, then actionPerformed when the
   * action is visible and enabled, with the project folder as its file (and selection). A licence refusal from either, or a class
   * that unpacks emptied strings, is reported as such.
   */
  int runAction(String id) {
    AnAction action = ActionManager.getInstance().getAction(id);
    if (action == null) {
      out.println("no action " + id);
      return 2;
    }
    com.intellij.openapi.vfs.VirtualFile folder = project.getBaseDir();
    DataContext context = dataId -> CommonDataKeys.PROJECT.is(dataId) ? project : CommonDataKeys.VIRTUAL_FILE.is(dataId) ? folder
                                    : CommonDataKeys.VIRTUAL_FILE_ARRAY.is(dataId) ? new com.intellij.openapi.vfs.VirtualFile[]{folder} : null;
    AnActionEvent event = AnActionEvent.createFromDataContext("StandInHost", action.getTemplatePresentation().clone(), context);
    try {
      action.update(event);
      if (!event.getPresentation().isVisible() || !event.getPresentation().isEnabled()) {
        out.println("action " + id + " is " + (event.getPresentation().isVisible() ? "disabled" : "hidden") + " here");
        return 1;
      }
      action.actionPerformed(event);
    }
    catch (RuntimeException | LinkageError e) {
      if (HiddenStrings.isCause(e)) {
        out.println("action " + id + " stopped at an emptied string: " + e);
        return 1;
      }
      if (!LicenceCheck.isRefusal(e)) throw e;
      out.println("action " + id + " refused by its licence check");
      return 0;
    }
    out.println("action " + id + " performed");
    return 0;
  }

  /** Creates the content of the tool window with this id and shows it in a window (or lists it when headless). */
  int showToolWindow(String id) {
    ToolWindowFactory factory = toolWindows.get(id);
    if (factory == null) {
      out.println("no tool window " + id);
      return 2;
    }
    StandInContent.Window window = new StandInContent.Window(id, project);
    try {
      // The host asks shouldBeAvailable first and may leave the window out; here init and content
      // creation always run.
      SwingUtilities.invokeAndWait(() -> {
        factory.init(window);
        factory.createToolWindowContent(project, window);
      });
    }
    catch (Exception e) {
      Throwable cause = e.getCause() != null ? e.getCause() : e;
      if (LicenceCheck.isRefusal(cause)) {
        out.println("tool window " + id + " refused by its licence check");
        return 0;
      }
      out.println("tool window " + id + " failed: " + cause);
      return 1;
    }
    Content[] contents = window.getContentManager().getContents();
    for (Content content : contents) {
      out.println("tool window " + id + " content '" + content.getDisplayName() + "': " +
                  (content.getComponent() == null ? "no component" : content.getComponent().getClass().getName()));
    }
    if (GraphicsEnvironment.isHeadless()) return 0;
    CountDownLatch closed = new CountDownLatch(1);
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame(window.title);
      JTabbedPane tabs = new JTabbedPane();
      for (Content content : contents) {
        if (content.getComponent() != null) tabs.addTab(String.valueOf(content.getDisplayName()), content.getComponent());
      }
      frame.setContentPane(tabs);
      frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        @Override
        public void windowClosed(java.awt.event.WindowEvent e) { closed.countDown(); }
      });
      frame.setSize(900, 600);
      frame.setVisible(true);
    });
    try {
      closed.await();
    }
    catch (InterruptedException ignored) {
    }
    return 0;
  }

  private static String classAttribute(Element element) {
    for (String attribute : CLASS_ATTRIBUTES) {
      String value = element.getAttribute(attribute);
      if (!value.isEmpty()) return value;
    }
    return null;
  }

  private static List<Element> children(Element parent, String tag) {
    List<Element> result = new ArrayList<>();
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element child && (tag == null || child.getTagName().equals(tag))) result.add(child);
    }
    return result;
  }

  private static String childText(Element parent, String tag) {
    List<Element> found = children(parent, tag);
    return found.isEmpty() ? null : found.get(0).getTextContent().trim();
  }
}
