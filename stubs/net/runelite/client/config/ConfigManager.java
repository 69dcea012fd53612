// Stand-in for the host client's ConfigManager: a configuration interface answers each item from the
// values set here, or with its own default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import com.google.inject.Singleton;

@Singleton
public class ConfigManager {
    private final Map<String, Object> values = new HashMap<>();

    public void setConfiguration(String key, Object value) {
        values.put(key, value);
    }

    public <T extends Config> T getConfig(Class<T> type) {
        // Items are keyed by method name alone, whereas RuneLite keys them by ConfigGroup and
        // keyName.
        InvocationHandler items = (proxy, method, args) -> values.containsKey(method.getName())
                ? values.get(method.getName())
                : InvocationHandler.invokeDefault(proxy, method, args);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, items));
    }
}
