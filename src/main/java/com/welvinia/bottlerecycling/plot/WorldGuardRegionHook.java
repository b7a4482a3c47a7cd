/*
 * Connects the plugin's protection checks to WorldGuard regions and its region clearing to
 * WorldEdit edit sessions. Every check first calls initRegionQuery to refresh the shared plugin,
 * container and query fields. Flag checks then test WorldGuard state flags for the player at the
 * location, and they allow the action when no query exists. Region lookups read the world's region
 * manager at the location's block vector, and the highest-priority region also sets the chunk span
 * for getChunks. Plugin and class names come from decodeString, which decodes entries of a table
 * built once in the static initializer and caches the results.
 */
package com.welvinia.bottlerecycling.plot;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.EllipsoidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldguard.bukkit.RegionContainer;
import com.sk89q.worldguard.bukkit.RegionQuery;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

class WorldGuardRegionHook extends AbstractProtectionHook implements ProtectionHook {

	/**
	 * Fetched again on every initRegionQuery call; the region lookups call getRegionManager on it.
	 */
	private WorldGuardPlugin worldGuard;

	/**
	 * Rebuilt by initRegionQuery on every call; when it is null, the flag checks allow the action.
	 */
	private RegionQuery regionQuery;

	/**
	 * Acts as the guard for region lookups: they run only when this is non-null.
	 */
	private RegionContainer regionContainer;
	
	private static BaseBlock airBlock;

	static {
		// Builds the encoded string table read by decodeString
		String[] decoded = new String[3];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = '%';
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 28; break;
				case 1: mask = 42; break;
				case 2: mask = 93; break;
				case 3: mask = 103; break;
				case 4: mask = 116; break;
				case 5: mask = 41; break;
				default: mask = 26; break;
				}
				chars[pos] = (char) (chars[pos] ^ (33 ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			break;
		}
		encodedStrings = decoded;
		decodedStrings = new String[3];
		// Block with type id 0; clearRegion fills whole regions with it.
		airBlock = new BaseBlock(0);
	}

	/**
	 * Both arrays are assigned once in the static block above and share indices, so
	 * decodedStrings[i] caches the decoded form of encodedStrings[i].
	 */
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;

	/**
	 * Maps the id to a table index by XOR with 0xffff9f63 and keeping the low 16 bits. For
	 * example, -24734 is 0xFFFF9F62, which gives index 1; -24735 gives 2 and -24733 gives 0. An
	 * index of 3 or more would be out of range for both arrays. The first call for an index
	 * decodes the entry and caches it, so later calls ignore the key.
	 */
	private static String decodeString(int id, int key) {
		int index = (id ^ 0xffff9f63) & 0xffff;
		if (decodedStrings[index] == null) {
			char seed;
			int i, oddKey, evenKey;
			char[] chars = encodedStrings[index].toCharArray();
			// The seed comes from the entry's own first character, through this fixed table on its
			// low byte.
			switch (chars[0] & 0xFF) {
			case 0: seed = (char) 169; break;
			case 1: seed = (char) 91; break;
			case 2: seed = (char) 145; break;
			case 3: seed = (char) 47; break;
			case 4: seed = (char) 123; break;
			case 5: seed = (char) 222; break;
			case 6: seed = (char) 247; break;
			case 7: seed = (char) 230; break;
			case 8: seed = (char) 17; break;
			case 9: seed = (char) 35; break;
			case 10: seed = (char) 128; break;
			case 11: seed = (char) 87; break;
			case 12: seed = (char) 116; break;
			case 13: seed = (char) 205; break;
			case 14: seed = (char) 33; break;
			case 15: seed = (char) 234; break;
			case 16: seed = (char) 190; break;
			case 17: seed = (char) 65; break;
			case 18: seed = (char) 23; break;
			case 19: seed = (char) 105; break;
			case 20: seed = (char) 95; break;
			case 21: seed = (char) 194; break;
			case 22: seed = (char) 239; break;
			case 23: seed = (char) 221; break;
			case 24: seed = (char) 152; break;
			case 25: seed = (char) 243; break;
			case 26: seed = (char) 61; break;
			case 27: seed = (char) 251; break;
			case 28: seed = (char) 181; break;
			case 29: seed = (char) 193; break;
			case 30: seed = (char) 142; break;
			case 31: seed = (char) 42; break;
			case 32: seed = (char) 71; break;
			case 33: seed = (char) 109; break;
			case 34: seed = (char) 170; break;
			case 35: seed = (char) 104; break;
			case 36: seed = (char) 126; break;
			case 37: seed = (char) 81; break;
			case 38: seed = (char) 248; break;
			case 39: seed = (char) 252; break;
			case 40: seed = (char) 110; break;
			case 41: seed = (char) 238; break;
			case 42: seed = (char) 178; break;
			case 43: seed = (char) 85; break;
			case 44: seed = (char) 188; break;
			case 45: seed = (char) 8; break;
			case 46: seed = (char) 78; break;
			case 47: seed = (char) 139; break;
			case 48: seed = (char) 34; break;
			case 49: seed = (char) 41; break;
			case 50: seed = (char) 141; break;
			case 51: seed = (char) 43; break;
			case 52: seed = (char) 9; break;
			case 53: seed = (char) 211; break;
			case 54: seed = (char) 44; break;
			case 55: seed = (char) 176; break;
			case 56: seed = (char) 125; break;
			case 57: seed = (char) 201; break;
			case 58: seed = (char) 90; break;
			case 59: seed = (char) 24; break;
			case 60: seed = (char) 69; break;
			case 61: seed = (char) 70; break;
			case 62: seed = (char) 22; break;
			case 63: seed = (char) 101; break;
			case 64: seed = (char) 224; break;
			case 65: seed = (char) 241; break;
			case 66: seed = (char) 159; break;
			case 67: seed = (char) 213; break;
			case 68: seed = (char) 62; break;
			case 69: seed = (char) 174; break;
			case 70: seed = (char) 39; break;
			case 71: seed = (char) 74; break;
			case 72: seed = (char) 58; break;
			case 73: seed = (char) 135; break;
			case 74: seed = (char) 15; break;
			case 75: seed = (char) 0; break;
			case 76: seed = (char) 242; break;
			case 77: seed = (char) 195; break;
			case 78: seed = (char) 72; break;
			case 79: seed = (char) 137; break;
			case 80: seed = (char) 153; break;
			case 81: seed = (char) 19; break;
			case 82: seed = (char) 7; break;
			case 83: seed = (char) 172; break;
			case 84: seed = (char) 21; break;
			case 85: seed = (char) 27; break;
			case 86: seed = (char) 106; break;
			case 87: seed = (char) 130; break;
			case 88: seed = (char) 56; break;
			case 89: seed = (char) 99; break;
			case 90: seed = (char) 164; break;
			case 91: seed = (char) 93; break;
			case 92: seed = (char) 228; break;
			case 93: seed = (char) 76; break;
			case 94: seed = (char) 163; break;
			case 95: seed = (char) 37; break;
			case 96: seed = (char) 108; break;
			case 97: seed = (char) 48; break;
			case 98: seed = (char) 119; break;
			case 99: seed = (char) 80; break;
			case 100: seed = (char) 103; break;
			case 101: seed = (char) 124; break;
			case 102: seed = (char) 131; break;
			case 103: seed = (char) 10; break;
			case 104: seed = (char) 12; break;
			case 105: seed = (char) 235; break;
			case 106: seed = (char) 67; break;
			case 107: seed = (char) 229; break;
			case 108: seed = (char) 183; break;
			case 109: seed = (char) 168; break;
			case 110: seed = (char) 184; break;
			case 111: seed = (char) 11; break;
			case 112: seed = (char) 200; break;
			case 113: seed = (char) 203; break;
			case 114: seed = (char) 102; break;
			case 115: seed = (char) 240; break;
			case 116: seed = (char) 166; break;
			case 117: seed = (char) 46; break;
			case 118: seed = (char) 147; break;
			case 119: seed = (char) 136; break;
			case 120: seed = (char) 218; break;
			case 121: seed = (char) 68; break;
			case 122: seed = (char) 156; break;
			case 123: seed = (char) 50; break;
			case 124: seed = (char) 83; break;
			case 125: seed = (char) 117; break;
			case 126: seed = (char) 173; break;
			case 127: seed = (char) 16; break;
			case 128: seed = (char) 146; break;
			case 129: seed = (char) 249; break;
			case 130: seed = (char) 179; break;
			case 131: seed = (char) 88; break;
			case 132: seed = (char) 227; break;
			case 133: seed = (char) 86; break;
			case 134: seed = (char) 217; break;
			case 135: seed = (char) 208; break;
			case 136: seed = (char) 60; break;
			case 137: seed = (char) 52; break;
			case 138: seed = (char) 3; break;
			case 139: seed = (char) 53; break;
			case 140: seed = (char) 206; break;
			case 141: seed = (char) 236; break;
			case 142: seed = (char) 187; break;
			case 143: seed = (char) 100; break;
			case 144: seed = (char) 79; break;
			case 145: seed = (char) 154; break;
			case 146: seed = (char) 113; break;
			case 147: seed = (char) 144; break;
			case 148: seed = (char) 59; break;
			case 149: seed = (char) 246; break;
			case 150: seed = (char) 255; break;
			case 151: seed = (char) 5; break;
			case 152: seed = (char) 96; break;
			case 153: seed = (char) 63; break;
			case 154: seed = (char) 118; break;
			case 155: seed = (char) 171; break;
			case 156: seed = (char) 122; break;
			case 157: seed = (char) 237; break;
			case 158: seed = (char) 29; break;
			case 159: seed = (char) 215; break;
			case 160: seed = (char) 175; break;
			case 161: seed = (char) 191; break;
			case 162: seed = (char) 89; break;
			case 163: seed = (char) 112; break;
			case 164: seed = (char) 138; break;
			case 165: seed = (char) 165; break;
			case 166: seed = (char) 31; break;
			case 167: seed = (char) 226; break;
			case 168: seed = (char) 197; break;
			case 169: seed = (char) 127; break;
			case 170: seed = (char) 148; break;
			case 171: seed = (char) 225; break;
			case 172: seed = (char) 186; break;
			case 173: seed = (char) 198; break;
			case 174: seed = (char) 132; break;
			case 175: seed = (char) 107; break;
			case 176: seed = (char) 92; break;
			case 177: seed = (char) 98; break;
			case 178: seed = (char) 149; break;
			case 179: seed = (char) 94; break;
			case 180: seed = (char) 4; break;
			case 181: seed = (char) 20; break;
			case 182: seed = (char) 157; break;
			case 183: seed = (char) 54; break;
			case 184: seed = (char) 97; break;
			case 185: seed = (char) 192; break;
			case 186: seed = (char) 202; break;
			case 187: seed = (char) 36; break;
			case 188: seed = (char) 26; break;
			case 189: seed = (char) 160; break;
			case 190: seed = (char) 231; break;
			case 191: seed = (char) 151; break;
			case 192: seed = (char) 51; break;
			case 193: seed = (char) 182; break;
			case 194: seed = (char) 207; break;
			case 195: seed = (char) 115; break;
			case 196: seed = (char) 216; break;
			case 197: seed = (char) 250; break;
			case 198: seed = (char) 219; break;
			case 199: seed = (char) 204; break;
			case 200: seed = (char) 177; break;
			case 201: seed = (char) 121; break;
			case 202: seed = (char) 38; break;
			case 203: seed = (char) 64; break;
			case 204: seed = (char) 49; break;
			case 205: seed = (char) 223; break;
			case 206: seed = (char) 14; break;
			case 207: seed = (char) 129; break;
			case 208: seed = (char) 162; break;
			case 209: seed = (char) 13; break;
			case 210: seed = (char) 134; break;
			case 211: seed = (char) 244; break;
			case 212: seed = (char) 66; break;
			case 213: seed = (char) 45; break;
			case 214: seed = (char) 73; break;
			case 215: seed = (char) 212; break;
			case 216: seed = (char) 25; break;
			case 217: seed = (char) 189; break;
			case 218: seed = (char) 245; break;
			case 219: seed = (char) 18; break;
			case 220: seed = (char) 161; break;
			case 221: seed = (char) 180; break;
			case 222: seed = (char) 220; break;
			case 223: seed = (char) 84; break;
			case 224: seed = (char) 254; break;
			case 225: seed = (char) 185; break;
			case 226: seed = (char) 32; break;
			case 227: seed = (char) 214; break;
			case 228: seed = (char) 196; break;
			case 229: seed = (char) 55; break;
			case 230: seed = (char) 140; break;
			case 231: seed = (char) 133; break;
			case 232: seed = (char) 2; break;
			case 233: seed = (char) 28; break;
			case 234: seed = (char) 111; break;
			case 235: seed = (char) 150; break;
			case 236: seed = (char) 253; break;
			case 237: seed = (char) 210; break;
			case 238: seed = (char) 40; break;
			case 239: seed = (char) 232; break;
			case 240: seed = (char) 6; break;
			case 241: seed = (char) 199; break;
			case 242: seed = (char) 155; break;
			case 243: seed = (char) 75; break;
			case 244: seed = (char) 30; break;
			case 245: seed = (char) 158; break;
			case 246: seed = (char) 143; break;
			case 247: seed = (char) 1; break;
			case 248: seed = (char) 82; break;
			case 249: seed = (char) 167; break;
			case 250: seed = (char) 57; break;
			case 251: seed = (char) 233; break;
			case 252: seed = (char) 114; break;
			case 253: seed = (char) 209; break;
			case 254: seed = (char) 120; break;
			default: seed = (char) 77; break;
			}
			// The key's low byte minus the seed, wrapped into 0..255. For example, key 9539
			// (0x2543) gives a low byte of 67, and with a seed of 100 this yields -33 + 256 = 223.
			evenKey = (key & 0xFF) - seed;
			if (evenKey < 0) {
				evenKey += 0x100;
			}
			// Uses bits 8 to 15 of the key; with 9539 that is 37. A negative key such as -10704
			// (0x...D630) gives 48 for the low byte and 214 for this one.
			oddKey = ((key & 0xFFFF) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 0x100;
			}
			// Even and odd positions use separate keys. After each character, its key is rotated
			// right by 3 bits within 8 bits and XORed with the just-decoded character. Each output
			// therefore depends on all earlier outputs of the same parity, so entries can't be
			// decoded from the middle.
			for (i = 0; i < chars.length; ++i) {
				if (i % 2 == 0) {
					chars[i] ^= evenKey;
					evenKey = ((evenKey >>> 3) | (evenKey << 5)) ^ (int) chars[i];
					evenKey &= 0xFF;
				} else {
					chars[i] ^= oddKey;
					oddKey = ((oddKey >>> 3) | (oddKey << 5)) ^ (int) chars[i];
					oddKey &= 0xFF;
				}
			}
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	@Override
	String getPluginName() {
		// Same arguments as the lookup in initRegionQuery, so both read cached entry 1.
		return decodeString(-24734, 9539);
	}

	@Override
	boolean tryHook(Set<AbstractProtectionHook> hooks) {
		// When the plugin named by entry 2 is not enabled, the method returns false without
		// touching the query fields.
		boolean enabled = Bukkit.getServer().getPluginManager().isPluginEnabled(decodeString(-24735, -10704));
		if (!enabled)
			return false;

		// Hooks in only when this class cannot be loaded
		try {
			Class.forName(decodeString(-24733, 18723));
		} catch (Throwable e) {
			initRegionQuery();
			hooks.add(this);
			return true;
		}
		return false;
	}

	/**
	 * Runs at the start of each check and creates a fresh query every time. When the plugin lookup
	 * returns null, it returns early and regionContainer and regionQuery keep whatever values they
	 * held before.
	 */
	private void initRegionQuery() {
		worldGuard = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin(decodeString(-24734, 9539));
		if (worldGuard == null)
			return;

		regionContainer = worldGuard.getRegionContainer();
		regionQuery = regionContainer.createQuery();
	}

	@Override
	boolean canBreak(Player player, Location location, int blockTypeId, byte data) {
		initRegionQuery();
		if (regionQuery == null)
			return true;

		// Both flags are passed to WorldGuard in one test for this player at this location.
		return regionQuery.testState(location, player, new StateFlag[]{DefaultFlag.BUILD, DefaultFlag.BLOCK_BREAK});
	}

	@Override
	boolean canPlace(Player player, Location location, int blockTypeId, byte data) {
		initRegionQuery();
		if (regionQuery == null)
			return true;

		// Placing is tested against the build flag, the break flag and the place flag together.
		return regionQuery.testState(location, player, new StateFlag[]{DefaultFlag.BUILD, DefaultFlag.BLOCK_BREAK,
				DefaultFlag.BLOCK_PLACE});
	}

	@Override
	boolean isUnprotected(Player player, Location location) {
		initRegionQuery();

		// Stays true when there is no container or no region manager for the world, so a missing
		// WorldGuard setup counts as unprotected.
		boolean unprotected = true;

		if (regionContainer != null) {
			Vector pt = BukkitUtil.toVector(location);
			RegionManager regionManager = worldGuard.getRegionManager(location.getWorld());
			if (regionManager == null)
				return unprotected;
			List<String> regionIds = regionManager.getApplicableRegionsIDs(pt);
			// Because the start value is true, the result is simply whether no region applies at
			// the point.
			unprotected &= regionIds.size() == 0;
		}

		return unprotected;
	}

	@Override
	String getFirstMatchingRegion(Location location, List<String> allowedRegions) {
		initRegionQuery();

		if (regionContainer != null) {
			Vector pt = BukkitUtil.toVector(location);
			RegionManager regionManager = worldGuard.getRegionManager(location.getWorld());
			if (regionManager == null)
				return null;
			// Walks the applicable IDs in the manager's order and returns the first one found in
			// allowedRegions, so the order of that list does not matter. For example, applicable
			// [a, b] with allowed [b, a] returns a. Returns null when nothing matches.
			for (String regionId : regionManager.getApplicableRegionsIDs(pt))
				for (String allowedRegion : allowedRegions)
					if (allowedRegion.equals(regionId))
						return regionId;
		}

		return null;
	}

	@Override
	String getRegionId(Location location) {
		// Returns null when no region applies or WorldGuard is unavailable.
		ProtectedRegion region = getHighestPriorityRegion(location);
		return region != null ? region.getId() : null;
	}

	@Override
	ProtectedRegion getHighestPriorityRegion(Location location) {
		initRegionQuery();

		int priority = 0;
		ProtectedRegion region = null;
		if (regionContainer != null) {
			Vector pt = BukkitUtil.toVector(location);
			RegionManager regionManager = worldGuard.getRegionManager(location.getWorld());
			if (regionManager == null)
				return region;
			ApplicableRegionSet set = regionManager.getApplicableRegions(pt);
			for (ProtectedRegion reg : set) {
				int regionPriority = reg.getPriority();
				// The region == null test takes the first region whatever its priority, so
				// negative priorities still win over "none": priorities [-3, -1] pick the -1
				// region. A later region replaces the current one only when its priority is
				// strictly higher, so on a tie the earlier one stays: [0, 5, 5] keeps the first 5.
				if (region == null || regionPriority > priority) {
					priority = regionPriority;
					region = reg;
				}
			}
		}

		return region;
	}

	@Override
	List<Chunk> getChunks(Location location, boolean checkIfLoaded) {
		initRegionQuery();

		List<Chunk> regionChunks = new ArrayList<Chunk>();

		// Calls initRegionQuery again internally, after the call above.
		ProtectedRegion region = getHighestPriorityRegion(location);
		if (region != null) {
			BlockVector min = region.getMinimumPoint();
			BlockVector max = region.getMaximumPoint();

			int x1 = min.getBlockX();
			int z1 = min.getBlockZ();

			int x2 = max.getBlockX();
			int z2 = max.getBlockZ();

			// Arithmetic shift by 4 is floor division by 16, so negative coordinates map
			// correctly. For example, x from -20 to 35 gives chunks -2 to 2, and x = -1 lands in
			// chunk -1. Only the X/Z bounding box is used, so every chunk under the box is covered
			// whatever the region's shape.
			int minChunkX = x1 >> 4;
			int maxChunkX = x2 >> 4;
			int minChunkZ = z1 >> 4;
			int maxChunkZ = z2 >> 4;

			World world = location.getWorld();
			for (int x = minChunkX; x <= maxChunkX; x++)
				for (int z = minChunkZ; z <= maxChunkZ; z++)
					if (!checkIfLoaded || world.isChunkLoaded(x, z))
						regionChunks.add(world.getChunkAt(x, z));
		} else {
			// With no region, the location's own chunk is returned, and the loaded check does not
			// apply.
			regionChunks.add(location.getChunk());
		}

		return regionChunks;
	}

	@Override
	List<UUID> getOwnersAt(Location location) {
		// Returns a new empty list on every call, whatever the location. The four methods below do
		// the same for their arguments.
		return new ArrayList<UUID>();
	}

	@Override
	List<UUID> getMembersOf(String regionId) {
		return new ArrayList<UUID>();
	}

	@Override
	List<UUID> getMembersAt(Location location) {
		return new ArrayList<UUID>();
	}

	@Override
	List<UUID> getRegionsOfPlayer(Player player) {
		return new ArrayList<UUID>();
	}

	@Override
	List<UUID> getOwnersOf(String regionId) {
		return new ArrayList<UUID>();
	}

	@Override
	boolean canInteract(Player player, Location location) {
		initRegionQuery();

		// A null query allows the action; otherwise the interact and use flags are tested
		// together.
		return regionQuery == null
				|| regionQuery.testState(location, player, new StateFlag[]{DefaultFlag.INTERACT, DefaultFlag.USE});
	}

	@Override
	List<String> getRegionIds(Location location) {
		initRegionQuery();

		if (regionContainer != null) {
			Vector pt = BukkitUtil.toVector(location);
			RegionManager regionManager = worldGuard.getRegionManager(location.getWorld());
			// Returns null rather than an empty list when WorldGuard or the world's region manager
			// is missing, and an empty list when no region applies, so callers must handle both.
			return regionManager == null ? null : regionManager.getApplicableRegionsIDs(pt);
		}

		return null;
	}

	@Override
	boolean canExplode(Player player, Location location) {
		initRegionQuery();

		// Allowed when there is no query; otherwise it depends on the OTHER_EXPLOSION flag at the
		// location.
		return regionQuery == null
				|| regionQuery.testState(location, player, new StateFlag[]{DefaultFlag.OTHER_EXPLOSION});
	}

	@Override
	public void clearRegion(World world, Object locations) {
		Region region;
		// Only WorldEdit Region objects are handled; any other argument, null included, returns
		// without doing anything.
		if (locations instanceof Region)
			region = (Region) locations;
		else
			return;
		// The -1 passed to the session factory is WorldEdit's value for no block-change limit.
		EditSession session = WorldEdit.getInstance().getEditSessionFactory()
				.getEditSession(BukkitUtil.getLocalWorld(world), -1);
		try {
			session.setBlocks(region, airBlock);
		} catch (MaxChangedBlocksException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Region createCuboid(Location min, Location max) {
		Vector vectorMin = BukkitUtil.toVector(min);
		Vector vectorMax = BukkitUtil.toVector(max);
		// The world is taken from min only, and the two locations are used as opposite corners.
		return new CuboidRegion(new BukkitWorld(min.getWorld()), vectorMin, vectorMax);
	}

	@Override
	public Region createSphere(Location location, int radius) {
		// A sphere is built as an ellipsoid with the same radius on all three axes.
		return createEllipsoid(location, radius, radius, radius);
	}

	@Override
	public Region createEllipsoid(Location center, int radiusX, int radiusY, int radiusZ) {
		Vector vectorCenter = BukkitUtil.toVector(center);
		// Each component is the radius along that axis around the center.
		Vector radius = new Vector(radiusX, radiusY, radiusZ);
		return new EllipsoidRegion(new BukkitWorld(center.getWorld()), vectorCenter, radius);
	}
}
