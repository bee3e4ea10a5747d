// Stand-in for the game client API, which no registry here serves: walking and running; each order is recorded, the player is not moved.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
    public static void walkTo(WorldPoint point)
    {
        Static.getClient().record("walk to " + point);
    }

    public static void walkTo(WorldPoint point, boolean avoidDanger)
    {
        walkTo(point);
    }

    public static void setDestination(WorldPoint point)
    {
        Static.getClient().record("walk to " + point);
    }

    public static void setDestination(int sceneX, int sceneY)
    {
        Static.getClient().record("walk to scene " + sceneX + ", " + sceneY);
    }

    /** True unless the player is already moving. */
    public static boolean shouldWalk()
    {
        return !Players.getLocal().isMoving();
    }

    public static boolean isRunEnabled()
    {
        return Static.getClient().isRunEnabled();
    }

    public static int getRunEnergy()
    {
        return Static.getClient().getRunEnergy();
    }

    public static void toggleRun()
    {
        Static.getClient().record("toggle run");
    }
}
