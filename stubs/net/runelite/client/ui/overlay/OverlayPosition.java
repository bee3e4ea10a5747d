// Stand-in for the game client API, which no registry here serves: where an overlay is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    TOP_LEFT,
    BOTTOM_LEFT
}
