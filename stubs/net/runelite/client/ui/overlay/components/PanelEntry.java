// Stand-in for the game client API, which no registry here serves: one line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface PanelEntry
{
    /** Draws the line with its top left at (x, y) across the width, and gives its height. */
    int render(Graphics2D graphics, int x, int y, int width);
}
