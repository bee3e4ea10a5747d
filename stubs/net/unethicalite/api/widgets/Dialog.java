// Stand-in for the game client API, which no registry here serves: the dialog box; choices are recorded, not made.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;

import net.unethicalite.client.Static;

public class Dialog
{
    public static String getText()
    {
        return Static.getClient().getDialogText();
    }

    public static boolean canContinue()
    {
        return Static.getClient().isDialogContinue();
    }

    public static void continueSpace()
    {
        Static.getClient().record("continue dialog");
    }

    public static boolean isViewingOptions()
    {
        return !Static.getClient().getDialogOptions().isEmpty();
    }

    public static boolean chooseOption(Predicate<String> filter)
    {
        return Static.getClient().getDialogOptions().stream().filter(filter).findFirst()
                .map(option ->
                {
                    Static.getClient().record("choose option " + option);
                    return true;
                })
                .orElse(false);
    }
}
