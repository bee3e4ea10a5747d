// Stand-in for the game client API, which no registry here serves: time formatting.
package net.unethicalite.api.commons;

import java.time.Duration;

public class Time
{
    /** HH:MM:SS */
    public static String format(Duration duration)
    {
        return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
    }
}
