// Stand-in for the host client's Plugin: the host installs a plug-in as a Guice module, injects it, then starts it.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module {
    /** A plug-in's own bindings; its @Provides methods are read by Guice. */
    @Override
    public void configure(Binder binder) {
    }

    /**
     * Abstract here, whereas RuneLite's startUp has an empty body.
     */
    public abstract void startUp() throws Exception;
}
