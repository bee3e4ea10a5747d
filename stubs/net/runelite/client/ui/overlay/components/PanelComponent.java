// Stand-in for the game client API, which no registry here serves: a box of lines; render draws them and keeps them as the last frame drawn.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent
{
    private final List<PanelEntry> children = new ArrayList<>();
    /** The lines of the last frame drawn. */
    private List<PanelEntry> lastFrame = List.of();
    /** Insets: x left, y top, width right, height bottom. */
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension(129, 0);

    public Dimension render(Graphics2D graphics)
    {
        lastFrame = List.copyOf(children);
        final int width = preferredSize.width;
        final int lineHeight = graphics.getFontMetrics().getHeight();
        final int height = Math.max(preferredSize.height, border.y + border.height + lineHeight * children.size());
        graphics.setColor(new Color(30, 30, 30, 200));
        graphics.fillRect(0, 0, width, height);
        int y = border.y;
        for (PanelEntry child : children)
        {
            y += child.render(graphics, border.x, y, width - border.x - border.width);
        }
        return new Dimension(width, height);
    }
}
