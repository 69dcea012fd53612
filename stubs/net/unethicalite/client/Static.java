// Stand-in for the scripting API's Static: the host's client.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static {
    private static final Client CLIENT = new Client();

    private Static() {
    }

    /**
     * Always returns the one Client built in this class, where the library returns the host's
     * running client.
     */
    public static Client getClient() {
        return CLIENT;
    }
}
