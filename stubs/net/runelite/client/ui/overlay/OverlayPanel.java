// Stand-in for the game client API, which no registry here serves: an overlay drawn as a panel of lines, built anew each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.PanelComponent;

@Getter
@Setter
public abstract class OverlayPanel
{
    protected final PanelComponent panelComponent = new PanelComponent();
    private OverlayPosition position;

    /** Draws this frame's lines, then clears them for the next frame. */
    public Dimension render(Graphics2D graphics)
    {
        final Dimension size = panelComponent.render(graphics);
        panelComponent.getChildren().clear();
        return size;
    }
}
