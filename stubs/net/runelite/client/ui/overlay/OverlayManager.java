// Stand-in for the game client API, which no registry here serves: the overlays the client draws.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import lombok.Getter;

@Singleton
public class OverlayManager
{
    @Getter
    private final List<OverlayPanel> overlays = new ArrayList<>();

    public boolean add(OverlayPanel overlay)
    {
        return overlays.add(overlay);
    }

    public boolean remove(OverlayPanel overlay)
    {
        return overlays.remove(overlay);
    }
}
