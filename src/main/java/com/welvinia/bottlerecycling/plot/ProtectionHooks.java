/*
 * Keeps the hooks that set up and merges their answers. BottleRecycling's onEnable calls setup,
 * which must run before any query: until then there are no hooks. Each of three candidate hooks
 * may add itself through tryHook. Region making and clearing go to the first hook that also
 * implements ProtectionHook.
 */
package com.welvinia.bottlerecycling.plot;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Sets the protection hooks up and asks those that set up: a check is allowed only if every hook
 * allows it, lists are joined, and a single answer is the first hook's that has one.
 */
public final class ProtectionHooks {

	/**
	 * Insertion order decides which hook's answer first and regionHook take.
	 */
	private static final Set<AbstractProtectionHook> hooks = new LinkedHashSet<>();

	private ProtectionHooks() {
	}

	public static void setup() {
		// Without the clear, hooks from an earlier setup call would stay and be asked again.
		hooks.clear();
		for (AbstractProtectionHook hook : new AbstractProtectionHook[]{new WorldGuardProtection(),
				new WorldGuardRegionHook(), new PlotSquaredChecker()}) {
			// The boolean from tryHook is not used; a hook counts only if it has added itself to
			// the set.
			hook.tryHook(hooks);
		}
	}

	public static boolean canBreak(Player player, Location location, int id, byte data) {
		return all(hook -> hook.canBreak(player, location, id, data));
	}

	public static boolean canPlace(Player player, Location location, int id, byte data) {
		return all(hook -> hook.canPlace(player, location, id, data));
	}

	public static boolean isUnprotected(Player player, Location location) {
		return all(hook -> hook.isUnprotected(player, location));
	}

	public static boolean canInteract(Player player, Location location) {
		return all(hook -> hook.canInteract(player, location));
	}

	public static boolean canExplode(Player player, Location location) {
		return all(hook -> hook.canExplode(player, location));
	}

	public static boolean isPlotMember(Player player, Location location) {
		return all(hook -> hook.isPlotMember(player, location));
	}

	public static String getFirstMatchingRegion(Location location, List<String> regions) {
		return first(hook -> hook.getFirstMatchingRegion(location, regions));
	}

	public static String getRegionId(Location location) {
		return first(hook -> hook.getRegionId(location));
	}

	public static Object getHighestPriorityRegion(Location location) {
		return first(hook -> hook.getHighestPriorityRegion(location));
	}

	/**
	 * The first hook's count that is not zero, or zero.
	 */
	public static int getClaimCount(UUID player, Location location) {
		// first skips null, so turning zero into null makes it move on to the next hook: counts 0,
		// 3, 5 give 3.
		Integer count = first(hook -> {
			int claims = hook.getClaimCount(player, location);
			return claims == 0 ? null : claims;
		});
		// Zero when no hook has a non-zero count, including when no hook is set up.
		return count == null ? 0 : count;
	}

	public static List<Chunk> getChunks(Location location, boolean onlyIfLoaded) {
		return joined(hook -> hook.getChunks(location, onlyIfLoaded));
	}

	public static List<UUID> getOwnersAt(Location location) {
		return joined(hook -> hook.getOwnersAt(location));
	}

	public static List<UUID> getOwnersOf(String name) {
		return joined(hook -> hook.getOwnersOf(name));
	}

	public static List<UUID> getMembersAt(Location location) {
		return joined(hook -> hook.getMembersAt(location));
	}

	public static List<UUID> getRegionsOfPlayer(Player player) {
		return joined(hook -> hook.getRegionsOfPlayer(player));
	}

	public static List<UUID> getMembersOf(String name) {
		return joined(hook -> hook.getMembersOf(name));
	}

	public static List<String> getRegionIds(Location location) {
		return joined(hook -> hook.getRegionIds(location));
	}

	public static void clearRegion(World world, Object region) {
		// With no hook implementing ProtectionHook, clearing does nothing and the create calls
		// answer null.
		ProtectionHook hook = regionHook();
		if (hook != null) {
			hook.clearRegion(world, region);
		}
	}

	public static Object createCuboid(Location min, Location max) {
		ProtectionHook hook = regionHook();
		return hook == null ? null : hook.createCuboid(min, max);
	}

	public static Object createSphere(Location center, int radius) {
		ProtectionHook hook = regionHook();
		return hook == null ? null : hook.createSphere(center, radius);
	}

	public static Object createEllipsoid(Location center, int radiusX, int radiusY, int radiusZ) {
		ProtectionHook hook = regionHook();
		return hook == null ? null : hook.createEllipsoid(center, radiusX, radiusY, radiusZ);
	}

	private static boolean all(Predicate<AbstractProtectionHook> check) {
		// With no hooks, allMatch answers true, so every check is allowed.
		return hooks.stream().allMatch(check);
	}

	// A hook that answers null has no list to add.
	private static <T> List<T> joined(Function<AbstractProtectionHook, List<T>> query) {
		// A new list on each call, so callers may change it; duplicates across hooks are kept, so
		// owners [a] and [a, b] give [a, a, b].
		List<T> all = new ArrayList<>();
		for (AbstractProtectionHook hook : hooks) {
			List<T> answer = query.apply(hook);
			if (answer != null) {
				all.addAll(answer);
			}
		}
		return all;
	}

	/**
	 * Stops at the first non-null answer, so later hooks are not asked; null when none answers.
	 */
	private static <T> T first(Function<AbstractProtectionHook, T> query) {
		for (AbstractProtectionHook hook : hooks) {
			T answer = query.apply(hook);
			if (answer != null) {
				return answer;
			}
		}
		return null;
	}

	private static ProtectionHook regionHook() {
		for (AbstractProtectionHook hook : hooks) {
			// Only hooks that set up are searched, so an editor hook whose tryHook did not add it
			// is never used.
			if (hook instanceof ProtectionHook) {
				return (ProtectionHook) hook;
			}
		}
		return null;
	}
}
