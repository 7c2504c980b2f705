// Stand-in host: the message bus of the stand-in application and project; publishers call every subscriber in turn.
package standin.host;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.messages.Topic;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInMessageBus implements MessageBus {
  /**
   * Keyed by listener class, so topics sharing one also share subscribers, unlike IntelliJ, which
   * keys by topic.
   */
  private final Map<Class<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

  /** Subscribes a listener declared in a plugin.xml for the topic whose listener class is named so. */
  void subscribeDeclared(Class<?> listenerClass, Object listener) {
    subscribers.computeIfAbsent(listenerClass, k -> new CopyOnWriteArrayList<>()).add(listener);
  }

  @Override
  public MessageBusConnection connect() { return new Connection(); }

  @Override
  public MessageBusConnection connect(Disposable parentDisposable) {
    Connection connection = new Connection();
    Disposer.register(parentDisposable, connection);
    return connection;
  }

  @Override
  public MessageBusConnection connect(kotlinx.coroutines.CoroutineScope coroutineScope) { return new Connection(); }

  @Override
  @SuppressWarnings("unchecked")
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return (L)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return switch (method.getName()) {
          case "equals" -> proxy == args[0];
          case "hashCode" -> System.identityHashCode(proxy);
          default -> "publisher of " + topic;
        };
      }
      for (Object subscriber : subscribers.getOrDefault(type, List.of())) {
        try {
          method.invoke(subscriber, args);
        }
        catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
      return null;
    });
  }

  private final class Connection implements MessageBusConnection {
    private final List<Map.Entry<Class<?>, Object>> subscriptions = new CopyOnWriteArrayList<>();

    @Override
    public <L> void subscribe(Topic<L> topic, L handler) {
      subscribeDeclared(topic.getListenerClass(), handler);
      subscriptions.add(Map.entry(topic.getListenerClass(), handler));
    }

    @Override
    public void disconnect() {
      for (Map.Entry<Class<?>, Object> s : subscriptions) {
        List<Object> list = subscribers.get(s.getKey());
        if (list != null) list.remove(s.getValue());
      }
      subscriptions.clear();
    }
  }
}
