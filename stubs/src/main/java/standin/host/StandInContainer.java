// Stand-in host: the service container shared by the stand-in application and project.
package standin.host;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.messages.MessageBus;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StandInContainer extends UserDataHolderBase implements ComponentManager {
  private final Map<String, String> implementations = new ConcurrentHashMap<>();
  private final Map<String, Object> services = new ConcurrentHashMap<>();
  private final StandInMessageBus messageBus = new StandInMessageBus();
  /**
   * One scope serves every service here, where IntelliJ gives each service a child scope of its
   * own; cancelling it stops all of them.
   */
  private final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(
      kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())); // one failing service leaves the others running
  private volatile boolean disposed;

  /** Registers a service from a plugin.xml: the interface (or the implementation itself) and its implementation. */
  void registerService(String serviceInterface, String implementation) {
    implementations.put(serviceInterface == null ? implementation : serviceInterface, implementation);
  }

  /** Creates, or returns the already created, service that a plugin.xml registered under this name. */
  Object createRegisteredService(String serviceName) throws ReflectiveOperationException {
    Object service = services.get(serviceName);
    if (service != null) return service;
    return createOnce(serviceName, Class.forName(implementations.get(serviceName), true, getClass().getClassLoader()));
  }

  /** The service under this name, created from the implementation by the first caller. */
  private synchronized Object createOnce(String serviceName, Class<?> implementation) throws ReflectiveOperationException {
    Object service = services.get(serviceName);
    if (service == null) {
      service = instantiate(implementation);
      services.put(serviceName, service);
    }
    return service;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getService(Class<T> serviceClass) {
    String name = serviceClass.getName();
    Object service = services.get(name);
    if (service != null) return (T)service;
    try {
      if (implementations.containsKey(name)) return (T)createRegisteredService(name);
      // Declarations are read from plugin.xml only on first request, not at start as in IntelliJ;
      // a read error counts as not declared.
      if (!implementations.containsKey(name) && registerDeclared(name)) return (T)createRegisteredService(name);
      if (isLightServiceOfThisLevel(serviceClass)) return (T)createOnce(name, serviceClass);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create service " + name, e.getCause() != null ? e.getCause() : e);
    }
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getServiceIfCreated(Class<T> serviceClass) { return (T)services.get(serviceClass.getName()); }

  /** Registers the service under this name that a plugin.xml on the classpath declares for this container's level. */
  private boolean registerDeclared(String name) {
    String point = this instanceof Project || this instanceof com.intellij.openapi.client.ClientProjectSession ? "projectService" : "applicationService";
    try {
      for (org.w3c.dom.Element root : Main.descriptors().values()) {
        org.w3c.dom.NodeList services = root.getElementsByTagName(point);
        for (int i = 0; i < services.getLength(); i++) {
          org.w3c.dom.Element s = (org.w3c.dom.Element)services.item(i);
          if (name.equals(s.getAttribute("serviceInterface")) || name.equals(s.getAttribute("serviceImplementation"))) {
            registerService(name, s.getAttribute("serviceImplementation"));
            return true;
          }
        }
      }
    }
    catch (Exception e) {
      return false;
    }
    return false;
  }

  private boolean isLightServiceOfThisLevel(Class<?> serviceClass) {
    Service annotation = serviceClass.getAnnotation(Service.class);
    if (annotation == null) return false;
    if (annotation.value().length == 0) return true;
    Service.Level level = this instanceof Project || this instanceof com.intellij.openapi.client.ClientProjectSession ? Service.Level.PROJECT : Service.Level.APP;
    for (Service.Level l : annotation.value()) if (l == level) return true;
    return false;
  }

  /**
   * Creates a registered class as the host would: a Kotlin object is taken as it is; otherwise the constructor that
   * takes this project, a coroutine scope, both or nothing.
   */
  public Object instantiate(Class<?> type) throws ReflectiveOperationException {
    Object singleton = kotlinObject(type);
    if (singleton != null) return singleton;
    Constructor<?> best = null;
    Object[] bestArgs = null;
    int bestArity = -1;
    for (Constructor<?> constructor : type.getDeclaredConstructors()) {
      Class<?>[] parameters = constructor.getParameterTypes();
      Object[] args = new Object[parameters.length];
      boolean fits = true;
      for (int i = 0; i < parameters.length && fits; i++) {
        args[i] = argument(parameters[i]);
        fits = args[i] != null;
      }
      if (fits && parameters.length > bestArity) {
        best = constructor;
        bestArgs = args;
        bestArity = parameters.length;
      }
    }
    if (best == null) throw new NoSuchMethodException(type.getName() + " has no constructor the host can call");
    best.setAccessible(true);
    return best.newInstance(bestArgs);
  }

  private Object argument(Class<?> parameter) {
    if (parameter.isInstance(this)) return this;
    if (this instanceof com.intellij.openapi.client.ClientProjectSession session && parameter.isInstance(session.getProject())) return session.getProject();
    if (parameter == CoroutineScope.class) return coroutineScope;
    if (parameter.isInstance(StandIn.application())) return StandIn.application();
    return null;
  }

  static Object kotlinObject(Class<?> type) {
    try {
      Field field = type.getDeclaredField("INSTANCE");
      if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
        field.setAccessible(true);
        return field.get(null);
      }
    }
    catch (NoSuchFieldException | IllegalAccessException ignored) {
    }
    return null;
  }

  public CoroutineScope getCoroutineScope() { return coroutineScope; }

  @Override
  public StandInMessageBus getMessageBus() { return messageBus; }

  @Override
  public boolean isDisposed() { return disposed; }

  @Override
  public void dispose() {
    // Created services are not disposed here, unlike the IntelliJ container, which disposes those
    // that are Disposable.
    disposed = true;
    CoroutineScopeKt.cancel(coroutineScope, null);
  }
}
