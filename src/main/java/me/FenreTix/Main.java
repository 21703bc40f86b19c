/*
 * Blocks four plugin-listing commands on a BungeeCord proxy for players without the bap.bypass
 * permission. onEnable registers the class as its own listener, and onChat checks the first word
 * of each chat message, cancelling it with a red denial message when it matches.
 */
package me.FenreTix;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;

public class Main extends Plugin implements Listener {
	
	@Override
	public void onEnable() {
        // Without this registration the onChat handler never runs, so no message is checked.
        this.getProxy().getPluginManager().registerListener(this, this);
    }
	
	@Override
	public void onDisable() {
		
	}
    
	@EventHandler
	public void onChat(ChatEvent e) {
		ProxiedPlayer p = (ProxiedPlayer) e.getSender();
		String plmsg = "§cDu §chast §ckeine §cRechte §cdazu!";
		// Limit 2 keeps only the first word, so "/PL extra" yields "/PL", matched ignoring case.
		String str = e.getMessage().split(" ", 2)[0];
	
		if(str.equalsIgnoreCase("/pl")) {
			if(p.hasPermission("bap.bypass")) {
				// Allowing it explicitly also clears a cancellation set by an earlier listener.
				e.setCancelled(false);
			}else {
				e.setCancelled(true);
				p.sendMessage(new TextComponent(plmsg));
			}
		}
		if(str.equalsIgnoreCase("/plugins")) {
			if(p.hasPermission("bap.bypass")) {
				e.setCancelled(false);
			}else {
				e.setCancelled(true);
				p.sendMessage(new TextComponent(plmsg));
			}
		}
		if(str.equalsIgnoreCase("/bukkit:plugins")) {
			if(p.hasPermission("bap.bypass")) {
				e.setCancelled(false);
			}else {
				e.setCancelled(true);
				p.sendMessage(new TextComponent(plmsg));
			}
		}
		if(str.equalsIgnoreCase("/bukkit:pl")) {
			if(p.hasPermission("bap.bypass")) {
				e.setCancelled(false);
			}else {
				e.setCancelled(true);
				p.sendMessage(new TextComponent(plmsg));
			}
		}
    }

}
