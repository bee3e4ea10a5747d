package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a task to the {@link TaskManager}: its name, its priority (the highest runs first),
 * whether acting ends the tick's round, and whether it is registered on the event bus.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
    /**
     * Shown as the manager's current task once this task acts.
     */
    String name();

    int priority() default 0;

    /**
     * Counts only on a tick where the task acted.
     */
    boolean blocking() default false;

    boolean register() default false;
}
