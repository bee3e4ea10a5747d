// Stand-in for the game client API, which no registry here serves: a line with a label on the left and a value on the right.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class LineComponent implements PanelEntry
{
    private final String left;
    private final String right;

    @Override
    public int render(Graphics2D graphics, int x, int y, int width)
    {
        final FontMetrics metrics = graphics.getFontMetrics();
        // Always white; RuneLite lets each side's colour be set.
        graphics.setColor(Color.WHITE);
        if (left != null)
        {
            graphics.drawString(left, x, y + metrics.getAscent());
        }
        if (right != null)
        {
            graphics.drawString(right, x + width - metrics.stringWidth(right), y + metrics.getAscent());
        }
        return metrics.getHeight();
    }
}
