// Stand-in for the game client API, which no registry here serves: a centred title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class TitleComponent implements PanelEntry
{
    private final String text;
    @Builder.Default
    private final Color color = Color.WHITE;

    @Override
    public int render(Graphics2D graphics, int x, int y, int width)
    {
        final FontMetrics metrics = graphics.getFontMetrics();
        if (text != null)
        {
            graphics.setColor(color);
            graphics.drawString(text, x + (width - metrics.stringWidth(text)) / 2, y + metrics.getAscent());
        }
        return metrics.getHeight();
    }
}
