// Stand-in for the host client's Config: the type of a plug-in's configuration interface.
package net.runelite.client.config;

public interface Config {
}
