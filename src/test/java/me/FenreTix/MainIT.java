// Stands in for the BungeeCord proxy: loads the built jar through its own PluginManager.
package me.FenreTix;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.util.logging.Logger;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainIT {
	/**
	 * Shared by all tests and filled once in load, so every test sees the same enabled plugin and
	 * its listeners.
	 */
	static PluginManager pm;

	@BeforeClass
	public static void load() {
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("proxy"));
		// Makes the mock the global proxy, so plugin code that reaches the proxy statically gets
		// this mock.
		ProxyServer.setInstance(proxy);
		pm = new PluginManager(proxy);
		// Stubbed after pm exists, so listeners the plugin registers while enabling land in this
		// manager.
		when(proxy.getPluginManager()).thenReturn(pm);
		// Scans the target folder relative to the working directory, so the jar must be built
		// before these tests run.
		pm.detectPlugins(new File("target"));
		pm.loadPlugins();
		pm.enablePlugins();
	}

	/**
	 * Fires a chat event with a preset cancel flag and returns the flag after all listeners have
	 * run.
	 */
	static boolean cancelled(ProxiedPlayer p, String message, boolean before) {
		ChatEvent e = new ChatEvent(p, null, message);
		e.setCancelled(before);
		return pm.callEvent(e).isCancelled();
	}

	@Test
	public void blocksWithoutBypass() {
		// Mixed case, the bukkit: prefix and an argument after the command are all expected to be
		// caught.
		for (String cmd : new String[] {"/pl x", "/PLUGINS", "/bukkit:Pl", "/bukkit:plugins"}) {
			ProxiedPlayer p = mock(ProxiedPlayer.class);
			assertTrue(cancelled(p, cmd, false));
			verify(p).sendMessage(new TextComponent("§cDu §chast §ckeine §cRechte §cdazu!"));
		}
	}

	@Test
	public void bypassGetsThrough() {
		ProxiedPlayer p = mock(ProxiedPlayer.class);
		when(p.hasPermission("bap.bypass")).thenReturn(true);
		// The event starts cancelled, so the test passes only if the listener clears the flag for
		// a player with the bypass permission.
		assertFalse(cancelled(p, "/pl", true));
	}

	@Test
	public void otherChatPasses() {
		// "/plugin" is expected to pass, so a message that merely starts like "/pl" is not
		// blocked.
		for (String msg : new String[] {"hello", "/plugin"}) {
			ProxiedPlayer p = mock(ProxiedPlayer.class);
			assertFalse(cancelled(p, msg, false));
			verify(p, never()).sendMessage(any(TextComponent.class));
		}
	}
}
