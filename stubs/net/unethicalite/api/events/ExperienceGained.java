// Stand-in for the game client API, which no registry here serves: the event of experience gained in a skill.
package net.unethicalite.api.events;

import lombok.Value;
import net.runelite.api.Skill;

@Value
public class ExperienceGained
{
    Skill skill;
}
