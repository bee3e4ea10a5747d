// Stand-in for the game client API, which no registry here serves: the player's skill levels.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills
{
    public static int getLevel(Skill skill)
    {
        return Static.getClient().getLevels().getOrDefault(skill, 1);
    }
}
