// Stand-in for the game client API, which no registry here serves: the store of settings behind config interfaces.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ConfigManager
{
    private final Map<String, String> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value)
    {
        // Kept in memory only, with no change event, unlike RuneLite, which stores and announces
        // each change.
        values.put(group + "." + key, String.valueOf(value));
    }

    /** A config whose items answer the stored value of their key, else their default. */
    public <T extends Config> T getConfig(Class<T> type)
    {
        final String group = type.getAnnotation(ConfigGroup.class).value();
        final InvocationHandler handler = (proxy, method, args) ->
        {
            final ConfigItem item = method.getAnnotation(ConfigItem.class);
            final String value = item == null ? null : values.get(group + "." + item.keyName());
            return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : convert(value, method.getReturnType());
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String value, Class<?> type)
    {
        if (type.isEnum())
        {
            return Enum.valueOf((Class) type, value);
        }
        if (type == boolean.class)
        {
            return Boolean.parseBoolean(value);
        }
        if (type == int.class)
        {
            return Integer.parseInt(value);
        }
        return value;
    }
}
