// Stand-in for the game client API, which no registry here serves: where an overlay is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    BOTTOM_LEFT
}
