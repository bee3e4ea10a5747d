// Stand-in for the game client API, which no registry here serves: a tile in scene coordinates.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class LocalPoint
{
    int sceneX;
    int sceneY;
}
