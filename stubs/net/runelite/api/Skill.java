// Stand-in for the game client API, which no registry here serves: the skills whose levels the game keeps.
package net.runelite.api;

public enum Skill
{
    ATTACK,
    HUNTER
}
