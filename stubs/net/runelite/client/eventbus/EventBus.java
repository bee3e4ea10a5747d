// Stand-in for the game client API, which no registry here serves: hands each posted event to the @Subscribe methods of the registered objects that take it.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Singleton;

@Singleton
public class EventBus
{
    private static final Logger log = Logger.getLogger(EventBus.class.getName());

    private record Subscriber(Object target, Method method)
    {
    }

    private final List<Subscriber> subscribers = new ArrayList<>();

    public void register(Object object)
    {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
        {
            for (Method method : type.getDeclaredMethods())
            {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
                {
                    method.setAccessible(true);
                    subscribers.add(new Subscriber(object, method));
                }
            }
        }
    }

    public void unregister(Object object)
    {
        subscribers.removeIf(subscriber -> subscriber.target() == object);
    }

    /** A subscriber that throws is logged, and the others still run. */
    public void post(Object event)
    {
        for (Subscriber subscriber : List.copyOf(subscribers))
        {
            // An event reaches every subscriber whose parameter type it is an instance of, so a
            // method taking a supertype also receives it, unlike RuneLite's bus, which looks
            // subscribers up by the event's exact class.
            if (!subscriber.method().getParameterTypes()[0].isInstance(event))
            {
                continue;
            }
            try
            {
                subscriber.method().invoke(subscriber.target(), event);
            }
            catch (InvocationTargetException e)
            {
                log.log(Level.WARNING, "Uncaught exception in event subscriber " + subscriber.method(), e.getCause());
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}
