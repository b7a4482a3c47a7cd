package com.welvinia.bottlerecycling.plot;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A hook into one protection plug-in. A query that only some hooks answer has a neutral answer
 * here: allowed, none or zero.
 */
abstract class AbstractProtectionHook {

	abstract String getPluginName();

	/**
	 * Sets the hook up when its plug-in is there, and then adds it to the hooks.
	 */
	abstract boolean tryHook(Set<AbstractProtectionHook> hooks);

	abstract boolean canBreak(Player player, Location location, int id, byte data);

	abstract boolean canPlace(Player player, Location location, int id, byte data);

	boolean isUnprotected(Player player, Location location) {
		return true;
	}

	String getFirstMatchingRegion(Location location, List<String> regions) {
		return null;
	}

	String getRegionId(Location location) {
		return null;
	}

	Object getHighestPriorityRegion(Location location) {
		return null;
	}

	abstract List<Chunk> getChunks(Location location, boolean onlyIfLoaded);

	abstract List<UUID> getOwnersAt(Location location);

	abstract List<UUID> getOwnersOf(String name);

	abstract List<UUID> getMembersAt(Location location);

	abstract List<UUID> getRegionsOfPlayer(Player player);

	abstract List<UUID> getMembersOf(String name);

	boolean canInteract(Player player, Location location) {
		return true;
	}

	List<String> getRegionIds(Location location) {
		return new ArrayList<>();
	}

	boolean canExplode(Player player, Location location) {
		return true;
	}

	boolean isPlotMember(Player player, Location location) {
		return true;
	}

	int getClaimCount(UUID player, Location location) {
		return 0;
	}
}
