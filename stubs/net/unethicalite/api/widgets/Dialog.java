// Stand-in for the scripting API's Dialog.
package net.unethicalite.api.widgets;

import standin.World;

public final class Dialog {
    private Dialog() {
    }

    /**
     * Returns only the World.dialogOpen flag that tests set, where the library checks the game's
     * dialog widgets.
     */
    public static boolean isOpen() {
        return World.dialogOpen;
    }
}
