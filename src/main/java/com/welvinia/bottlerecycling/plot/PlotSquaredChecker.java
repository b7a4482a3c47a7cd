/*
 * Answers placement, breaking, membership, owner and chunk queries for PlotSquared plots as one
 * AbstractProtectionHook. tryHook must run first: it confirms the plugin is enabled and passes a
 * version check, then resolves reflective converters once. Each location query converts a Bukkit
 * Location through toPlotLocation, then walks from plot area to plot, returning false or an empty
 * list as soon as a step is missing. Plugin, class and method names come from decode(), which
 * turns entries of a static table into cached interned strings on first use.
 */
package com.welvinia.bottlerecycling.plot;

import com.plotsquared.bukkit.util.BukkitUtil;
import com.plotsquared.core.plot.Plot;
import com.plotsquared.core.plot.PlotArea;
import com.welvinia.bottlerecycling.core.util.version.ServerVersion;
import com.welvinia.bottlerecycling.lookup.NameMapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Class to handle PlotSquared protection checks
 *
 */
class PlotSquaredChecker extends AbstractProtectionHook {

	/**
	 * Static converter from a Bukkit location to a PlotSquared location, set by initMethods; null
	 * when lookup failed, in which case toPlotLocation calls BukkitUtil directly.
	 */
	private Method locationMethod;
	/**
	 * Second lookup made by initMethods for a method taking a Bukkit Location; null when its class
	 * or method cannot be found.
	 */
	private Method fallbackLocationMethod;

	/**
	 * Raw table filled by the static initializer; decode() indexes it after mapping a call id to a
	 * slot.
	 */
	private static final String[] encodedStrings;
	/**
	 * Per-slot cache: a slot stays null until decode() first asks for it, then the same interned
	 * string is returned every time.
	 */
	private static final String[] decodedStrings;

	// Builds the encoded string table; entries are decoded lazily by decode()
	static {
		// Seven slots, matching the size of decodedStrings.
		String[] strings = new String[7];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 4;
		int position = -1;
		int key = 103;
		boolean lastBlock = false;
		// Reads two packed strings in turn. The first chunk is 4 chars long, and each later
		// chunk's length is the char just after the previous chunk; when the first string runs out
		// the loop restarts on the second with length 11 and key 107.
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 7) {
					case 0: mask = 8; break;
					case 1: mask = 47; break;
					case 2: mask = 101; break;
					case 3: mask = 24; break;
					case 4: mask = 106; break;
					case 5: mask = 74; break;
					default: mask = 10; break;
				}
				// Each char is XORed with key ^ mask, the mask cycling over seven values by
				// position; with key 103 at position 0 that is 103 ^ 8 = 111.
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			}
			strings[count++] = new String(chars).intern();
			// Moves position onto the length char that follows the chunk; the position++ at the
			// top of the loop then steps past it.
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// lastBlock shows the second string is being read, so reaching its end stops the loop
			// instead of switching again.
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			data = "";
			dataLength = data.length();
			chunkLength = 11;
			position = -1;
			key = 107;
		}
		encodedStrings = strings;
		decodedStrings = new String[7];
	}

	@Override
	String getPluginName() {
		// Uses slot 4 (id -17629) with salt 25556.
		return decode(-17629, 25556);
	}

	@Override
	boolean tryHook(Set<AbstractProtectionHook> hooks) {
		// The same decoded name is used to test that the plugin is enabled and to fetch it.
		String pluginName = decode(-17631, -4210);

		if (!Bukkit.getServer().getPluginManager().isPluginEnabled(pluginName)) {
			return false;
		}

		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin(pluginName);
		// A false result from the version check returns false before the hook is registered or any
		// reflection is done.
		if (!ServerVersion.checkVersion(plugin, decode(-17625, -27271), false)) {
			return false;
		}

		// Reflection runs only when this hook is first added, so a repeat call on a set that
		// already holds it just returns true.
		if (!hooks.contains(this)) {
			initMethods();
			hooks.add(this);
		}

		return true;
	}

	/**
	 * Resolves the two methods independently; catching Throwable means a missing class, a missing
	 * method or a linkage error only leaves that field null.
	 */
	private void initMethods() {
		try {
			Class<?> methodOwner = Class.forName(decode(-17628, -24259));
			String methodName = decode(-17627, 25022);
			Class<?>[] parameterTypes = {Location.class};
			// The name goes through NameMapper with its owner and parameter types before
			// getMethod, which finds public methods only.
			locationMethod = methodOwner.getMethod(
					NameMapper.mapMethodName(methodName, methodOwner, parameterTypes),
					parameterTypes);
		} catch (Throwable t) {
			locationMethod = null;
		}

		try {
			Class<?> fallbackOwner = Class.forName(decode(-17626, -8268));
			fallbackLocationMethod = fallbackOwner.getMethod(decode(-17630, 25816), Location.class);
		} catch (Throwable t) {
			fallbackLocationMethod = null;
		}
	}

	/**
	 * Returns null when conversion fails; each caller treats null as outside any plot area.
	 */
	private com.plotsquared.core.location.Location toPlotLocation(Location location) {
		// Use the reflected converter when it is available
		if (locationMethod != null) {
			try {
				// The null receiver requires the reflected method to be static. A failure returns
				// null at once and does not fall back to BukkitUtil.
				return (com.plotsquared.core.location.Location) locationMethod.invoke(null, location);
			} catch (Throwable ignored) {
				return null;
			}
		}

		// Otherwise convert through the API directly
		try {
			// Direct API path, used only when no reflected converter was found; any Throwable
			// gives null.
			return BukkitUtil.getLocation(location);
		} catch (Throwable ignored) {
		}

		return null;
	}

	/**
	 * True only when the location converts and has a plot area; an Exception from getPlotArea is
	 * turned into false.
	 */
	private boolean isInPlotArea(Location location) {
		try {
			com.plotsquared.core.location.Location plotLocation = toPlotLocation(location);
			return plotLocation != null && plotLocation.getPlotArea() != null;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean isPlayerOnPlot(Player player) {
		return isOnPlot(player.getLocation());
	}

	/**
	 * Needs an actual plot, so ground inside an area but between plots gives false; exceptions are
	 * not caught here.
	 */
	private boolean isOnPlot(Location location) {
		com.plotsquared.core.location.Location plotLocation = toPlotLocation(location);

		if (plotLocation == null) return false;
		PlotArea plotArea = plotLocation.getPlotArea();
		if (plotArea == null) return false;
		Plot plot = plotArea.getPlot(plotLocation);
		return plot != null;
	}

	@Override
	boolean canBreak(Player player, Location location, int id, byte data) {
		// Breaking follows exactly the placement rule.
		return canPlace(player, location, id, data);
	}

	@Override
	boolean canPlace(Player player, Location location, int id, byte data) {
		isInPlotArea(location);
		isPlayerOnPlot(player);
		isPlotMember(player, location);
		// Outside every plot area this hook does not restrict, so true; inside an area but off any
		// plot, false; on a plot, only members pass. A location in a world without plot areas
		// gives true, the space between two plots gives false.
		return isInPlotArea(location) ? (isOnPlot(location) ? isPlotMember(player, location) : false) : true;
	}

	@Override
	boolean isPlotMember(Player player, Location location) {
		// Each unresolved step yields false, so a location that cannot be converted never grants
		// membership; the final answer is Plot.isAdded for the player's UUID.
		com.plotsquared.core.location.Location plotLocation = toPlotLocation(location);
		if (plotLocation == null) return false;
		PlotArea plotArea = plotLocation.getPlotArea();
		if (plotArea == null) return false;
		Plot plot = plotArea.getPlot(plotLocation);
		if (plot == null) return false;
		return plot.isAdded(player.getUniqueId());
	}

	@Override
	int getClaimCount(final UUID playerUuid, final Location location) {
		// Always 0 for any input.
		return 0;
	}

	@Override
	List<Chunk> getChunks(Location location, boolean loadedOnly) {
		// Stays empty when the location does not lead to a plot.
		List<Chunk> chunks = new ArrayList<>();

		com.plotsquared.core.location.Location plotLocation = toPlotLocation(location);
		if (plotLocation == null) return chunks;
		PlotArea plotArea = plotLocation.getPlotArea();
		if (plotArea == null) return chunks;
		Plot plot = plotArea.getPlot(plotLocation);
		if (plot == null) return chunks;

		// Covers the found plot and every plot merged with it, so the result spans the whole
		// merged region.
		for (Plot cPlot : plot.getConnectedPlots()) {
			// Gets the top and bottom locations of a plot and calculates the Chunk values
			com.plotsquared.core.location.Location bottom = cPlot.getBottomAbs();
			com.plotsquared.core.location.Location top = cPlot.getTopAbs();
			int bx = bottom.getX();
			int tx = top.getX();
			int bz = bottom.getZ();
			int tz = top.getZ();
			// >> 4 is floor division by 16 and stays correct for negative blocks: x = -1 gives
			// chunk -1, x = 31 gives chunk 1, so a plot from x 0 to 31 spans chunks 0 and 1.
			int minChunkX = bx >> 4;
			int maxChunkX = tx >> 4;
			int minChunkZ = bz >> 4;
			int maxChunkZ = tz >> 4;

			// The world comes from the query location, not from the plot.
			World world = location.getWorld();

			for (int x = minChunkX; x <= maxChunkX; x++) {
				for (int z = minChunkZ; z <= maxChunkZ; z++) {
					// With loadedOnly false every chunk in range is fetched, which can load it;
					// with true only loaded chunks are added. There is no de-duplication, so a
					// chunk shared by two connected plots appears once for each.
					if (!loadedOnly || world.isChunkLoaded(x, z)) {
						chunks.add(world.getChunkAt(x, z));
					}
				}
			}
		}
		return chunks;
	}

	@Override
	List<UUID> getOwnersAt(Location location) {
		// Owners are copied into a new ArrayList the caller may modify; empty when there is no
		// plot.
		List<UUID> owners = new ArrayList<>();

		com.plotsquared.core.location.Location plotLocation = toPlotLocation(location);
		if (plotLocation == null) return owners;
		PlotArea plotArea = plotLocation.getPlotArea();
		if (plotArea == null) return owners;
		Plot plot = plotArea.getPlot(plotLocation);
		if (plot == null) return owners;
		for (UUID uuid : plot.getOwners()) {
			owners.add(uuid);
		}
		return owners;
	}

	@Override
	List<UUID> getOwnersOf(String regionId) {
		// Region ids are not looked up; always a new empty list.
		return new ArrayList<>();
	}

	@Override
	List<UUID> getMembersAt(Location location) {
		// Same walk as getOwnersAt, but copies plot.getMembers() only, without owners.
		List<UUID> members = new ArrayList<>();

		com.plotsquared.core.location.Location plotLocation = toPlotLocation(location);
		if (plotLocation == null) return members;
		PlotArea plotArea = plotLocation.getPlotArea();
		if (plotArea == null) return members;
		Plot plot = plotArea.getPlot(plotLocation);
		if (plot == null) return members;
		for (UUID uuid : plot.getMembers()) {
			members.add(uuid);
		}
		return members;
	}

	@Override
	List<UUID> getRegionsOfPlayer(Player player) {
		// Always a new empty list.
		return new ArrayList<>();
	}

	@Override
	List<UUID> getMembersOf(String regionId) {
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}

	private static String decode(int id, int salt) {
		// XOR with 0xffffbb27, keeping the low 16 bits, gives the slot: -17629 is 0xffffbb23,
		// which gives 4, and the ids used in this class give slots 0 to 6.
		int index = (id ^ 0xffffbb27) & 0xffff;
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int seed;
			// The low byte of the entry's first char picks a seed from a fixed 256-entry table;
			// the seed is then subtracted from both salt bytes.
			switch (chars[0] & 0xff) {
				case 0: seed = 11; break;
				case 1: seed = 232; break;
				case 2: seed = 252; break;
				case 3: seed = 71; break;
				case 4: seed = 24; break;
				case 5: seed = 155; break;
				case 6: seed = 76; break;
				case 7: seed = 130; break;
				case 8: seed = 101; break;
				case 9: seed = 180; break;
				case 10: seed = 218; break;
				case 11: seed = 210; break;
				case 12: seed = 199; break;
				case 13: seed = 88; break;
				case 14: seed = 194; break;
				case 15: seed = 146; break;
				case 16: seed = 93; break;
				case 17: seed = 177; break;
				case 18: seed = 0; break;
				case 19: seed = 151; break;
				case 20: seed = 35; break;
				case 21: seed = 231; break;
				case 22: seed = 203; break;
				case 23: seed = 127; break;
				case 24: seed = 69; break;
				case 25: seed = 62; break;
				case 26: seed = 66; break;
				case 27: seed = 215; break;
				case 28: seed = 7; break;
				case 29: seed = 85; break;
				case 30: seed = 237; break;
				case 31: seed = 19; break;
				case 32: seed = 247; break;
				case 33: seed = 57; break;
				case 34: seed = 165; break;
				case 35: seed = 136; break;
				case 36: seed = 5; break;
				case 37: seed = 221; break;
				case 38: seed = 73; break;
				case 39: seed = 229; break;
				case 40: seed = 250; break;
				case 41: seed = 204; break;
				case 42: seed = 9; break;
				case 43: seed = 183; break;
				case 44: seed = 47; break;
				case 45: seed = 188; break;
				case 46: seed = 246; break;
				case 47: seed = 214; break;
				case 48: seed = 201; break;
				case 49: seed = 154; break;
				case 50: seed = 147; break;
				case 51: seed = 53; break;
				case 52: seed = 245; break;
				case 53: seed = 82; break;
				case 54: seed = 135; break;
				case 55: seed = 79; break;
				case 56: seed = 14; break;
				case 57: seed = 186; break;
				case 58: seed = 121; break;
				case 59: seed = 222; break;
				case 60: seed = 241; break;
				case 61: seed = 166; break;
				case 62: seed = 139; break;
				case 63: seed = 187; break;
				case 64: seed = 99; break;
				case 65: seed = 219; break;
				case 66: seed = 169; break;
				case 67: seed = 3; break;
				case 68: seed = 56; break;
				case 69: seed = 197; break;
				case 70: seed = 52; break;
				case 71: seed = 89; break;
				case 72: seed = 230; break;
				case 73: seed = 27; break;
				case 74: seed = 128; break;
				case 75: seed = 31; break;
				case 76: seed = 119; break;
				case 77: seed = 202; break;
				case 78: seed = 114; break;
				case 79: seed = 111; break;
				case 80: seed = 10; break;
				case 81: seed = 87; break;
				case 82: seed = 150; break;
				case 83: seed = 26; break;
				case 84: seed = 109; break;
				case 85: seed = 120; break;
				case 86: seed = 174; break;
				case 87: seed = 103; break;
				case 88: seed = 43; break;
				case 89: seed = 216; break;
				case 90: seed = 123; break;
				case 91: seed = 224; break;
				case 92: seed = 81; break;
				case 93: seed = 143; break;
				case 94: seed = 90; break;
				case 95: seed = 248; break;
				case 96: seed = 153; break;
				case 97: seed = 51; break;
				case 98: seed = 23; break;
				case 99: seed = 55; break;
				case 100: seed = 60; break;
				case 101: seed = 104; break;
				case 102: seed = 77; break;
				case 103: seed = 105; break;
				case 104: seed = 16; break;
				case 105: seed = 86; break;
				case 106: seed = 122; break;
				case 107: seed = 181; break;
				case 108: seed = 162; break;
				case 109: seed = 126; break;
				case 110: seed = 190; break;
				case 111: seed = 42; break;
				case 112: seed = 140; break;
				case 113: seed = 225; break;
				case 114: seed = 158; break;
				case 115: seed = 98; break;
				case 116: seed = 39; break;
				case 117: seed = 192; break;
				case 118: seed = 148; break;
				case 119: seed = 173; break;
				case 120: seed = 152; break;
				case 121: seed = 185; break;
				case 122: seed = 170; break;
				case 123: seed = 1; break;
				case 124: seed = 20; break;
				case 125: seed = 108; break;
				case 126: seed = 64; break;
				case 127: seed = 117; break;
				case 128: seed = 49; break;
				case 129: seed = 179; break;
				case 130: seed = 107; break;
				case 131: seed = 220; break;
				case 132: seed = 163; break;
				case 133: seed = 74; break;
				case 134: seed = 178; break;
				case 135: seed = 70; break;
				case 136: seed = 2; break;
				case 137: seed = 234; break;
				case 138: seed = 253; break;
				case 139: seed = 17; break;
				case 140: seed = 249; break;
				case 141: seed = 54; break;
				case 142: seed = 68; break;
				case 143: seed = 134; break;
				case 144: seed = 138; break;
				case 145: seed = 75; break;
				case 146: seed = 141; break;
				case 147: seed = 145; break;
				case 148: seed = 65; break;
				case 149: seed = 198; break;
				case 150: seed = 83; break;
				case 151: seed = 13; break;
				case 152: seed = 206; break;
				case 153: seed = 12; break;
				case 154: seed = 205; break;
				case 155: seed = 172; break;
				case 156: seed = 160; break;
				case 157: seed = 176; break;
				case 158: seed = 94; break;
				case 159: seed = 8; break;
				case 160: seed = 4; break;
				case 161: seed = 59; break;
				case 162: seed = 184; break;
				case 163: seed = 58; break;
				case 164: seed = 63; break;
				case 165: seed = 236; break;
				case 166: seed = 30; break;
				case 167: seed = 44; break;
				case 168: seed = 112; break;
				case 169: seed = 164; break;
				case 170: seed = 233; break;
				case 171: seed = 195; break;
				case 172: seed = 159; break;
				case 173: seed = 50; break;
				case 174: seed = 144; break;
				case 175: seed = 213; break;
				case 176: seed = 149; break;
				case 177: seed = 239; break;
				case 178: seed = 254; break;
				case 179: seed = 80; break;
				case 180: seed = 78; break;
				case 181: seed = 242; break;
				case 182: seed = 211; break;
				case 183: seed = 46; break;
				case 184: seed = 37; break;
				case 185: seed = 157; break;
				case 186: seed = 168; break;
				case 187: seed = 15; break;
				case 188: seed = 25; break;
				case 189: seed = 34; break;
				case 190: seed = 223; break;
				case 191: seed = 251; break;
				case 192: seed = 113; break;
				case 193: seed = 41; break;
				case 194: seed = 36; break;
				case 195: seed = 193; break;
				case 196: seed = 133; break;
				case 197: seed = 95; break;
				case 198: seed = 116; break;
				case 199: seed = 235; break;
				case 200: seed = 171; break;
				case 201: seed = 226; break;
				case 202: seed = 118; break;
				case 203: seed = 209; break;
				case 204: seed = 61; break;
				case 205: seed = 115; break;
				case 206: seed = 21; break;
				case 207: seed = 191; break;
				case 208: seed = 167; break;
				case 209: seed = 208; break;
				case 210: seed = 142; break;
				case 211: seed = 132; break;
				case 212: seed = 131; break;
				case 213: seed = 38; break;
				case 214: seed = 91; break;
				case 215: seed = 18; break;
				case 216: seed = 125; break;
				case 217: seed = 32; break;
				case 218: seed = 217; break;
				case 219: seed = 110; break;
				case 220: seed = 244; break;
				case 221: seed = 45; break;
				case 222: seed = 243; break;
				case 223: seed = 255; break;
				case 224: seed = 124; break;
				case 225: seed = 175; break;
				case 226: seed = 106; break;
				case 227: seed = 100; break;
				case 228: seed = 228; break;
				case 229: seed = 207; break;
				case 230: seed = 33; break;
				case 231: seed = 92; break;
				case 232: seed = 212; break;
				case 233: seed = 200; break;
				case 234: seed = 29; break;
				case 235: seed = 40; break;
				case 236: seed = 196; break;
				case 237: seed = 129; break;
				case 238: seed = 22; break;
				case 239: seed = 182; break;
				case 240: seed = 96; break;
				case 241: seed = 48; break;
				case 242: seed = 227; break;
				case 243: seed = 84; break;
				case 244: seed = 240; break;
				case 245: seed = 28; break;
				case 246: seed = 156; break;
				case 247: seed = 72; break;
				case 248: seed = 102; break;
				case 249: seed = 97; break;
				case 250: seed = 161; break;
				case 251: seed = 67; break;
				case 252: seed = 238; break;
				case 253: seed = 6; break;
				case 254: seed = 137; break;
				default: seed = 189; break;
			}
			// The salt's low byte minus the seed, wrapped into 0 to 255: for salt 25556 (0x63D4)
			// the low byte is 212, so a seed of 230 gives 212 - 230 + 256 = 238.
			int evenKey = (salt & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			// Uses the salt's second byte, 99 for 25556, wrapped the same way.
			int oddKey = ((salt & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions keep separate rolling keys. After each XOR the key is rotated
			// right three bits within a byte and mixed with the new char, so each output depends
			// on the earlier chars of the same parity; key 1 rotates to 32.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// Once a slot is filled, later calls return the same string without decoding, and
			// their salt is ignored.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}
}
