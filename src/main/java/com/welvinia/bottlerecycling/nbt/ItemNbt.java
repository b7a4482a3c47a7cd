/*
 * Gives block, entity and item-stack code one static entry point for reading and writing compound
 * tags, by delegating to a backend object chosen for the running server version. Class
 * initialization first fills an encoded string table, then creates the backend by reflection and
 * stores it in handler, which every block, entity and item method calls through. The typed item
 * helpers share one read-modify-write path: getItemTag fetches the item's root compound, a child
 * compound named by tag is fetched or created, one key is changed, and applyItemTag writes the
 * whole root back and returns the resulting stack. Getters return a zero, an empty array or null
 * when the root or child is absent. Constant names come from decryptString, which decodes a table
 * entry on first use and memoizes it in cache.
 */
package com.welvinia.bottlerecycling.nbt;

import com.welvinia.bottlerecycling.core.BottleRecycling;
import com.welvinia.bottlerecycling.core.util.nms.backend.NbtBackend;
import com.welvinia.bottlerecycling.lookup.CompoundTag;
import com.welvinia.bottlerecycling.lookup.ListTag;
import com.welvinia.bottlerecycling.lookup.StringTag;
import com.welvinia.bottlerecycling.lookup.Tag;
import com.welvinia.bottlerecycling.lookup.TagType;
import com.welvinia.bottlerecycling.core.util.version.ServerVersion;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class ItemNbt {
    /**
     * Backend created once during class initialization and shared by every public method; it stays
     * null when createHandler matches no version or fails.
     */
    private static NbtBackend handler;
    /**
     * Encoded entries filled by the static block, read only by decryptString through the slot it
     * derives from its index argument.
     */
    private static final String[] strings;
    /**
     * Decoded form of each strings slot, filled lazily by decryptString; it has the same 16 slots
     * as the table, so a slot number indexes both arrays.
     */
    private static final String[] cache;

    static {
        // The string table is stored as two runs of length-prefixed chunks, each masked with its own key;
        // the first chunk of a run is 36 chars long.
        String[] decoded = new String[16];
        // Counts decoded chunks and doubles as the next free index in decoded; both runs write
        // into the same array, so entries from run 1 follow those from run 0.
        int count = 0;
        for (int run = 0; run < 2; run++) {
            String data = "";
            // Each run XORs with its own key combined with the per-position mask below, so both
            // runs are decoded by the same loop.
            int runKey = run == 0 ? 111 : 60;
            int chunkLength = '$';
            // Starts one before the data so the pre-increment at the loop top lands on 0 for the
            // first chunk; for later chunks pos sits on the length char and the same pre-increment
            // steps past it to the chunk text.
            int pos = -1;
            while (true) {
                pos++;
                // Copies exactly chunkLength chars starting at pos; the length itself is not part
                // of the copied text.
                char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int mask;
                    // The mask repeats every 7 chars, counted from the start of each chunk rather
                    // than the whole run. For example j = 9 gives 9 % 7 = 2, mask 97, and in run 0
                    // the char is XORed with 111 ^ 97 = 14.
                    switch (j % 7) {
                        case 0:
                            mask = 8;
                            break;
                        case 1:
                            mask = 11;
                            break;
                        case 2:
                            mask = 97;
                            break;
                        case 3:
                            mask = 58;
                            break;
                        case 4:
                            mask = 9;
                            break;
                        case 5:
                            mask = 20;
                            break;
                        default:
                            mask = 72;
                            break;
                    }
                    // XOR with the combined key; because XOR undoes itself, applying the same key
                    // sequence to the result would give back the stored text.
                    chars[j] = (char) (chars[j] ^ (runKey ^ mask));
                }
                // Interning makes equal decoded strings share one instance.
                decoded[count++] = new String(chars).intern();
                // Moves pos to just past the chunk; if that reaches the end of the data the run is
                // finished, otherwise pos now points at the next length char.
                if ((pos += chunkLength) >= data.length()) {
                    break;
                }
                // The char value at pos is used directly as the next chunk's length, so any length
                // up to 65535 can be stored in one char.
                chunkLength = data.charAt(pos);
            }
        }
        strings = decoded;
        // All slots start null; decryptString treats null as not yet decoded.
        cache = new String[16];
        // Assigns and tests the backend in one step; a null result is only logged with the server
        // version, so class loading still succeeds.
        if ((handler = createHandler()) == null) {
            BottleRecycling.logger.warning(ItemNbt.decryptString(-19895, 17835) + ServerVersion.getVersion());
        }
    }

    /**
     * Maps the server's 1.x minor version to a backend class and instantiates it, testing versions
     * in ascending order with the first match winning. Versions outside 1.7 to 1.19 leave
     * backendClass null, and any loading or construction failure is printed and also yields null.
     */
    private static NbtBackend createHandler() {
        NbtBackend backend = null;
        try {
            Class<?> backendClass = null;
            if (ServerVersion.isVersion(1, 7)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19890, -27338));
            } else if (ServerVersion.isVersion(1, 8)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19898, -29868));
            } else if (ServerVersion.isVersion(1, 9)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19901, -5127));
            } else if (ServerVersion.isVersion(1, 10)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19889, 25713));
            } else if (ServerVersion.isVersion(1, 11)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19894, 18424));
            } else if (ServerVersion.isVersion(1, 12)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19892, -2888));
            } else if (ServerVersion.isVersion(1, 13)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19891, 27767));
            } else if (ServerVersion.isVersion(1, 14)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19900, 6517));
            } else if (ServerVersion.isVersion(1, 15)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19903, 4450));
            } else if (ServerVersion.isVersion(1, 16)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19897, -30282));
            } else if (ServerVersion.isVersion(1, 17)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19902, 28284));
            } else if (ServerVersion.isVersion(1, 18)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19904, 17781));
            } else if (ServerVersion.isVersion(1, 19)) {
                backendClass = Class.forName(ItemNbt.decryptString(-19899, 14328));
            }
            // Only a matched version leads to instantiation; otherwise the method falls through to
            // return null.
            if (backendClass != null) {
                // Needs a no-argument constructor; a class that is not an NbtBackend fails the
                // cast here and lands in the catch below.
                backend = (NbtBackend) backendClass.getDeclaredConstructor().newInstance();
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return backend;
    }

    /**
     * Writes tag into the block's tile entity through the backend; no null or version check is
     * done here.
     */
    public static void setBlockTag(Block block, CompoundTag tag) {
        ItemNbt.handler.loadTileEntity(block, tag);
    }

    /**
     * Reads the block's tile-entity data as a compound through the backend.
     */
    public static CompoundTag getBlockTag(Block block) {
        return ItemNbt.handler.readTileEntity(block);
    }

    /**
     * Root compound of the item, the starting point of every typed helper below; each helper
     * treats a null here as no data.
     */
    public static CompoundTag getItemTag(ItemStack item) {
        return ItemNbt.handler.readItemStack(item);
    }

    /**
     * The typed setters return this result rather than their argument, so whatever stack the
     * backend hands back is what callers receive.
     */
    public static ItemStack applyItemTag(ItemStack item, CompoundTag tag) {
        return ItemNbt.handler.writeItemStack(item, tag);
    }

    /**
     * Builds a stack purely from tag data, with no existing item involved.
     */
    public static ItemStack itemFromTag(CompoundTag tag) {
        return ItemNbt.handler.createItemStack(tag);
    }

    public static CompoundTag getEntityTag(Entity entity) {
        return ItemNbt.handler.readEntity(entity);
    }

    /**
     * Same effect as applyEntityTag; both names end at the backend's writeEntity.
     */
    public static void setEntityTag(Entity entity, CompoundTag tag) {
        applyEntityTag(entity, tag);
    }

    public static void applyEntityTag(Entity entity, CompoundTag tag) {
        ItemNbt.handler.writeEntity(entity, tag);
    }

    /**
     * Removes key from the child compound named tag. With no root or no child the original item is
     * returned without a backend write; otherwise the whole root is written back.
     */
    public static ItemStack removeTagKey(ItemStack item, String tag, String key) {
        CompoundTag result, dest = getItemTag(item);
        if ((dest == null) || ((result = dest.getCompound(tag)) == null)) {
            return item;
        }
        result.remove(key);
        return applyItemTag(item, dest);
    }

    /**
     * Uses the shared default child name decoded from the table.
     */
    public static ItemStack removeTagKey(final ItemStack item, String key) {
        return removeTagKey(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * False when the item has no root or no child named tag; otherwise the child's own hasKey
     * decides.
     */
    public static boolean hasTagKey(final ItemStack item, String tag, String key) {
        boolean result = false;
        CompoundTag dest = getItemTag(item);
        CompoundTag compound;
        if ((dest == null) || ((compound = dest.getCompound(tag)) == null)) {
            return result;
        }
        result = compound.hasKey(key);
        return result;
    }

    public static boolean hasTagKey(ItemStack item, String key) {
        return hasTagKey(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Unlike removeTagKey, a missing child is created, so only a missing root leaves the item
     * untouched. setCompound stores the child under tag so a newly created one becomes part of the
     * root before it is written.
     */
    public static ItemStack setStringTag(ItemStack item, String tag, String key, String value) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        result.setString(key, value);
        dest.setCompound(tag, result);
        return applyItemTag(item, dest);
    }

    public static ItemStack setStringTag(ItemStack item, String key, String value) {
        return setStringTag(item, ItemNbt.decryptString(-19893, -26300), key, value);
    }

    /**
     * Null when the root or child is missing; otherwise whatever the child's getString returns for
     * key.
     */
    public static String getStringTag(ItemStack item, String tag, String key) {
        String result = null;
        CompoundTag dest = getItemTag(item);
        CompoundTag compound;
        if ((dest == null) || ((compound = dest.getCompound(tag)) == null)) {
            return result;
        }
        result = compound.getString(key);
        return result;
    }

    public static String getStringTag(ItemStack item, String key) {
        return getStringTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Stores the flag as a byte, 1 for true and 0 for false, under the same fetch-or-create child
     * path as the other setters.
     */
    public static ItemStack setBooleanTag(final ItemStack item, final String tag, final String key, final boolean value) {
        CompoundTag tagCompound;
        final CompoundTag nbt = getItemTag(item);
        if (nbt == null) {
            return item;
        }
        if ((tagCompound = nbt.getCompound(tag)) == null) {
            tagCompound = new CompoundTag();
        }
        tagCompound.setByte(key, (byte) (value ? 1 : 0));
        nbt.setCompound(tag, tagCompound);
        return applyItemTag(item, nbt);
    }

    public static ItemStack setBooleanTag(ItemStack item, String key, boolean value) {
        return setBooleanTag(item, ItemNbt.decryptString(-19893, -26300), key, value);
    }

    /**
     * Reads the byte and maps any nonzero value to true; for example a stored byte of 2 becomes 1
     * and reads true. A missing root or child reads false.
     */
    public static boolean getBooleanTag(final ItemStack item, final String tag, final String key) {
        byte result = 0;
        CompoundTag dest = getItemTag(item);
        CompoundTag compound;
        if ((dest == null) || ((compound = dest.getCompound(tag)) == null)) {
            return (result & 0x1) != 0x0;
        }
        // Normalizing to 0 or 1 before the mask keeps bytes with the low bit clear, such as 2 or
        // -2, from reading as false.
        result = compound.getByte(key) == 0 ? (byte) 0 : (byte) 1;
        return (result & 0x1) != 0x0;
    }

    public static boolean getBooleanTag(ItemStack item, String key) {
        return getBooleanTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    public static ItemStack setByteTag(ItemStack item, String tag, String key, byte value) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        result.setByte(key, value);
        dest.setCompound(tag, result);
        return applyItemTag(item, dest);
    }

    public static ItemStack setByteTag(ItemStack item, String key, byte value) {
        return setByteTag(item, ItemNbt.decryptString(-19893, -26300), key, value);
    }

    public static byte getByteTag(ItemStack item, String tag, String key) {
        // The flag is captured before the lookup, so the update below is relative to its value on
        // entry even if the lookup changes it.
        int flag = ListTag.getFlag();
        byte i = 0;
        CompoundTag dest = getItemTag(item);
        CompoundTag result;
        if (dest == null) {
            // Returning here skips the flag update below, so an item with no root never advances
            // the flag.
            return i;
        }
        // A missing child leaves i at 0 but still reaches the flag update, unlike the missing-root
        // case.
        if ((result = dest.getCompound(tag)) != null) {
            i = result.getByte(key);
        }
        // advances the shared flag while a current tag is set
        if ((Tag.current()) != null) {
            ListTag.setFlag(flag + 1);
        }
        return i;
    }

    public static byte getByteTag(ItemStack item, String key) {
        return getByteTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Stores the array under key in the child compound, creating the child when needed.
     */
    public static ItemStack setByteArrayTag(ItemStack item, String tag, String key, byte[] values) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        result.setByteArray(key, values);
        dest.setCompound(tag, result);
        return applyItemTag(item, dest);
    }

    public static ItemStack setByteArrayTag(ItemStack item, String key, byte[] values) {
        return setByteArrayTag(item, ItemNbt.decryptString(-19893, -26300), key, values);
    }

    /**
     * Starts from an empty array so a missing root or child returns a non-null value; otherwise
     * the child's getByteArray result is returned as is.
     */
    public static byte[] getByteArrayTag(ItemStack item, String tag, String key) {
        byte[] bytes = new byte[0];
        CompoundTag dest = getItemTag(item);
        CompoundTag result;
        if ((dest == null) || ((result = dest.getCompound(tag)) == null)) {
            return bytes;
        }
        bytes = result.getByteArray(key);
        return bytes;
    }

    public static byte[] getByteArrayTag(ItemStack item, String key) {
        return getByteArrayTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Same fetch-or-create child path as the other setters, storing a double.
     */
    public static ItemStack setDoubleTag(ItemStack item, String tag, String key, double value) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        result.setDouble(key, value);
        dest.setCompound(tag, result);
        return applyItemTag(item, dest);
    }

    public static ItemStack setDoubleTag(ItemStack item, String key, double value) {
        return setDoubleTag(item, ItemNbt.decryptString(-19893, -26300), key, value);
    }

    /**
     * 0 when the root or child is missing; otherwise the child's getDouble value for key.
     */
    public static double getDoubleTag(ItemStack item, String tag, String key) {
        double d = 0;
        CompoundTag dest = getItemTag(item);
        CompoundTag result;
        if ((dest == null) || ((result = dest.getCompound(tag)) == null)) {
            return d;
        }
        d = result.getDouble(key);
        return d;
    }

    public static double getDoubleTag(ItemStack item, String key) {
        return getDoubleTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Same path as setDoubleTag but stores a float.
     */
    public static ItemStack setFloatTag(final ItemStack item, final String tag, final String key, final float value) {
        CompoundTag tagCompound;
        final CompoundTag nbt = getItemTag(item);
        if (nbt == null) {
            return item;
        }
        if ((tagCompound = nbt.getCompound(tag)) == null) {
            tagCompound = new CompoundTag();
        }
        tagCompound.setFloat(key, value);
        nbt.setCompound(tag, tagCompound);
        return applyItemTag(item, nbt);
    }

    public static ItemStack setFloatTag(ItemStack item, String key, float value) {
        return setFloatTag(item, ItemNbt.decryptString(-19893, -26300), key, value);
    }

    /**
     * 0.0 when the root or child is missing.
     */
    public static float getFloatTag(ItemStack item, String tag, String key) {
        float f = 0.0f;
        CompoundTag dest = getItemTag(item);
        CompoundTag result;
        if ((dest == null) || ((result = dest.getCompound(tag)) == null)) {
            return f;
        }
        f = result.getFloat(key);
        return f;
    }

    public static float getFloatTag(ItemStack item, String key) {
        return getFloatTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Stores an int under key, creating the child compound when absent.
     */
    public static ItemStack setIntTag(ItemStack item, String tag, String key, int value) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        result.setInt(key, value);
        dest.setCompound(tag, result);
        return applyItemTag(item, dest);
    }

    public static ItemStack setIntTag(ItemStack item, String key, int value) {
        return setIntTag(item, ItemNbt.decryptString(-19893, -26300), key, value);
    }

    /**
     * 0 when the root or child is missing; otherwise the child's getInt value.
     */
    public static int getIntTag(ItemStack item, String tag, String key) {
        int i = 0;
        CompoundTag dest = getItemTag(item);
        CompoundTag result;
        if ((dest == null) || ((result = dest.getCompound(tag)) == null)) {
            return i;
        }
        i = result.getInt(key);
        return i;
    }

    public static int getIntTag(ItemStack item, String key) {
        // This overload decodes its child name from slot 11, while the other two-key overloads use
        // slot 8 (index -19893 gives 0xB24B ^ 0xB243 = 8, and -19896 gives 0xB248 ^ 0xB243 = 11).
        return getIntTag(item, ItemNbt.decryptString(-19896, -20946), key);
    }

    /**
     * Stores an int array under key in the child compound, creating the child when absent.
     */
    public static ItemStack setIntArrayTag(ItemStack item, String tag, String key, int[] values) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        result.setIntArray(key, values);
        dest.setCompound(tag, result);
        return applyItemTag(item, dest);
    }

    public static ItemStack setIntArrayTag(ItemStack item, String key, int[] values) {
        return setIntArrayTag(item, ItemNbt.decryptString(-19893, -26300), key, values);
    }

    /**
     * Empty array instead of null when the root or child is missing.
     */
    public static int[] getIntArrayTag(ItemStack item, String tag, String key) {
        int[] ints = new int[0];
        CompoundTag dest = getItemTag(item);
        CompoundTag result;
        if ((dest == null) || ((result = dest.getCompound(tag)) == null)) {
            return ints;
        }
        ints = result.getIntArray(key);
        return ints;
    }

    public static int[] getIntArrayTag(ItemStack item, String key) {
        return getIntArrayTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Stores a long under key, creating the child compound when absent.
     */
    public static ItemStack setLongTag(ItemStack item, String tag, String key, long value) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        result.setLong(key, value);
        dest.setCompound(tag, result);

        return applyItemTag(item, dest);
    }

    public static ItemStack setLongTag(ItemStack item, String key, long value) {
        return setLongTag(item, ItemNbt.decryptString(-19893, -26300), key, value);
    }

    /**
     * 0 when the root or child is missing; otherwise the child's getLong value.
     */
    public static long getLongTag(ItemStack item, String tag, String key) {
        long l = 0;
        CompoundTag dest = getItemTag(item);
        CompoundTag result;
        if ((dest == null) || ((result = dest.getCompound(tag)) == null)) {
            return l;
        }
        l = result.getLong(key);
        return l;
    }

    public static long getLongTag(ItemStack item, String key) {
        return getLongTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Stores a short under key, creating the child compound when absent.
     */
    public static ItemStack setShortTag(ItemStack item, String tag, String key, short value) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        result.setShort(key, value);
        dest.setCompound(tag, result);
        return applyItemTag(item, dest);
    }

    public static ItemStack setShortTag(ItemStack item, String key, short value) {
        return setShortTag(item, ItemNbt.decryptString(-19893, -26300), key, value);
    }

    /**
     * 0 when the root or child is missing; otherwise the child's getShort value.
     */
    public static short getShortTag(ItemStack item, String tag, String key) {
        short s = 0;
        CompoundTag dest = getItemTag(item);
        CompoundTag result;
        if ((dest == null) || ((result = dest.getCompound(tag)) == null)) {
            return s;
        }
        s = result.getShort(key);
        return s;
    }

    public static short getShortTag(ItemStack item, String key) {
        return getShortTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    public static ItemStack clearStringListTag(ItemStack item, String key) {
        return clearStringListTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Writes an empty string list instead of removing the key, so hasTagKey still reports the key
     * afterwards and getStringListTag returns a zero-length array.
     */
    public static ItemStack clearStringListTag(ItemStack item, String tag, String key) {
        return setStringListTag(item, tag, key, new String[0]);
    }

    /**
     * Wraps each value in a StringTag and stores them as one ListTag of element type STRING,
     * replacing any existing value at key. A null values array throws at values.length before any
     * write happens.
     */
    public static ItemStack setStringListTag(ItemStack item, String tag, String key, String[] values) {
        CompoundTag result, dest = getItemTag(item);
        if (dest == null) {
            return item;
        }
        if ((result = dest.getCompound(tag)) == null) {
            result = new CompoundTag();
        }
        StringTag[] data = new StringTag[values.length];
        for (int i = 0; i < data.length; i++) {
            // Element order matches the input array.
            data[i] = new StringTag(values[i]);
        }
        // The element type is passed explicitly, so even an empty array produces a list typed
        // STRING, which getStringListTag accepts.
        result.setList(key, new ListTag(TagType.STRING, data));
        dest.setCompound(tag, result);
        return applyItemTag(item, dest);
    }

    public static ItemStack setStringListTag(ItemStack item, String key, String[] values) {
        return setStringListTag(item, ItemNbt.decryptString(-19893, -26300), key, values);
    }

    public static String[] getStringListTag(ItemStack item, String key) {
        return getStringListTag(item, ItemNbt.decryptString(-19893, -26300), key);
    }

    /**
     * Three outcomes: an empty array when the item has no root, null when there is no child, no
     * key, or a list whose element type is not STRING, and otherwise a new array with each
     * element's value in order.
     */
    public static String[] getStringListTag(ItemStack item, String tag, String key) {
        String[] values = null;
        CompoundTag dest = getItemTag(item), result;
        if (dest == null) {
            return new String[0];
        }
        if ((result = dest.getCompound(tag)) == null) {
            return values;
        }

        // Checking hasKey first keeps getList from being asked for a key that does not exist.
        if (result.hasKey(key)) {
            ListTag data = result.getList(key);
            if (data.getElementType().equals(TagType.STRING)) {
                // The cast is reached only after the STRING element-type check above.
                StringTag[] elements = (StringTag[]) data.getElements();
                // The result length comes from the list's size, and the loop reads that many
                // entries from elements.
                values = new String[data.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = elements[i].getValue();
                }
            }
        }
        return values;
    }

    // Decodes the table entry selected by index, using the two key bytes as running masks for even and odd chars.
    private static String decryptString(int index, int key) {
        // Turns the signed index into a table slot by XOR with a fixed pattern and keeping the low
        // 16 bits; for example -19893 is 0xB24B in 16 bits, and 0xB24B ^ 0xB243 = 8. Every index
        // used in this class lands in slot 0 to 15.
        int slot = (index ^ 0xffffb243) & 0xffff;
        // Each slot is decoded only on its first request; later calls return the cached string.
        if (ItemNbt.cache[slot] == null) {
            char[] chars = ItemNbt.strings[slot].toCharArray();
            int seed;
            // The seed comes from the low byte of the entry's first char through a fixed 256-case
            // table; only 255 reaches the default case.
            switch (chars[0] & 0xff) {
                case 0: seed = 163; break;
                case 1: seed = 181; break;
                case 2: seed = 87; break;
                case 3: seed = 95; break;
                case 4: seed = 236; break;
                case 5: seed = 14; break;
                case 6: seed = 218; break;
                case 7: seed = 204; break;
                case 8: seed = 71; break;
                case 9: seed = 124; break;
                case 10: seed = 4; break;
                case 11: seed = 234; break;
                case 12: seed = 191; break;
                case 13: seed = 3; break;
                case 14: seed = 184; break;
                case 15: seed = 110; break;
                case 16: seed = 125; break;
                case 17: seed = 101; break;
                case 18: seed = 57; break;
                case 19: seed = 47; break;
                case 20: seed = 193; break;
                case 21: seed = 79; break;
                case 22: seed = 174; break;
                case 23: seed = 188; break;
                case 24: seed = 90; break;
                case 25: seed = 217; break;
                case 26: seed = 202; break;
                case 27: seed = 7; break;
                case 28: seed = 36; break;
                case 29: seed = 123; break;
                case 30: seed = 187; break;
                case 31: seed = 77; break;
                case 32: seed = 61; break;
                case 33: seed = 162; break;
                case 34: seed = 216; break;
                case 35: seed = 20; break;
                case 36: seed = 59; break;
                case 37: seed = 83; break;
                case 38: seed = 147; break;
                case 39: seed = 39; break;
                case 40: seed = 130; break;
                case 41: seed = 243; break;
                case 42: seed = 157; break;
                case 43: seed = 166; break;
                case 44: seed = 252; break;
                case 45: seed = 46; break;
                case 46: seed = 73; break;
                case 47: seed = 108; break;
                case 48: seed = 178; break;
                case 49: seed = 56; break;
                case 50: seed = 254; break;
                case 51: seed = 194; break;
                case 52: seed = 103; break;
                case 53: seed = 214; break;
                case 54: seed = 207; break;
                case 55: seed = 96; break;
                case 56: seed = 40; break;
                case 57: seed = 244; break;
                case 58: seed = 235; break;
                case 59: seed = 210; break;
                case 60: seed = 149; break;
                case 61: seed = 78; break;
                case 62: seed = 134; break;
                case 63: seed = 106; break;
                case 64: seed = 74; break;
                case 65: seed = 50; break;
                case 66: seed = 117; break;
                case 67: seed = 53; break;
                case 68: seed = 185; break;
                case 69: seed = 208; break;
                case 70: seed = 198; break;
                case 71: seed = 67; break;
                case 72: seed = 148; break;
                case 73: seed = 82; break;
                case 74: seed = 121; break;
                case 75: seed = 226; break;
                case 76: seed = 64; break;
                case 77: seed = 75; break;
                case 78: seed = 104; break;
                case 79: seed = 112; break;
                case 80: seed = 51; break;
                case 81: seed = 70; break;
                case 82: seed = 199; break;
                case 83: seed = 25; break;
                case 84: seed = 212; break;
                case 85: seed = 37; break;
                case 86: seed = 170; break;
                case 87: seed = 21; break;
                case 88: seed = 33; break;
                case 89: seed = 17; break;
                case 90: seed = 19; break;
                case 91: seed = 69; break;
                case 92: seed = 31; break;
                case 93: seed = 94; break;
                case 94: seed = 195; break;
                case 95: seed = 10; break;
                case 96: seed = 190; break;
                case 97: seed = 161; break;
                case 98: seed = 11; break;
                case 99: seed = 88; break;
                case 100: seed = 136; break;
                case 101: seed = 255; break;
                case 102: seed = 229; break;
                case 103: seed = 144; break;
                case 104: seed = 143; break;
                case 105: seed = 80; break;
                case 106: seed = 219; break;
                case 107: seed = 138; break;
                case 108: seed = 1; break;
                case 109: seed = 55; break;
                case 110: seed = 9; break;
                case 111: seed = 192; break;
                case 112: seed = 201; break;
                case 113: seed = 206; break;
                case 114: seed = 135; break;
                case 115: seed = 30; break;
                case 116: seed = 127; break;
                case 117: seed = 6; break;
                case 118: seed = 182; break;
                case 119: seed = 220; break;
                case 120: seed = 200; break;
                case 121: seed = 72; break;
                case 122: seed = 156; break;
                case 123: seed = 65; break;
                case 124: seed = 167; break;
                case 125: seed = 158; break;
                case 126: seed = 189; break;
                case 127: seed = 115; break;
                case 128: seed = 98; break;
                case 129: seed = 93; break;
                case 130: seed = 99; break;
                case 131: seed = 45; break;
                case 132: seed = 146; break;
                case 133: seed = 245; break;
                case 134: seed = 172; break;
                case 135: seed = 154; break;
                case 136: seed = 15; break;
                case 137: seed = 137; break;
                case 138: seed = 223; break;
                case 139: seed = 49; break;
                case 140: seed = 54; break;
                case 141: seed = 250; break;
                case 142: seed = 86; break;
                case 143: seed = 35; break;
                case 144: seed = 102; break;
                case 145: seed = 141; break;
                case 146: seed = 5; break;
                case 147: seed = 159; break;
                case 148: seed = 38; break;
                case 149: seed = 68; break;
                case 150: seed = 231; break;
                case 151: seed = 183; break;
                case 152: seed = 169; break;
                case 153: seed = 22; break;
                case 154: seed = 105; break;
                case 155: seed = 111; break;
                case 156: seed = 196; break;
                case 157: seed = 221; break;
                case 158: seed = 44; break;
                case 159: seed = 175; break;
                case 160: seed = 180; break;
                case 161: seed = 113; break;
                case 162: seed = 242; break;
                case 163: seed = 120; break;
                case 164: seed = 97; break;
                case 165: seed = 168; break;
                case 166: seed = 66; break;
                case 167: seed = 26; break;
                case 168: seed = 225; break;
                case 169: seed = 42; break;
                case 170: seed = 76; break;
                case 171: seed = 100; break;
                case 172: seed = 203; break;
                case 173: seed = 62; break;
                case 174: seed = 2; break;
                case 175: seed = 8; break;
                case 176: seed = 81; break;
                case 177: seed = 118; break;
                case 178: seed = 211; break;
                case 179: seed = 251; break;
                case 180: seed = 58; break;
                case 181: seed = 52; break;
                case 182: seed = 142; break;
                case 183: seed = 32; break;
                case 184: seed = 128; break;
                case 185: seed = 145; break;
                case 186: seed = 222; break;
                case 187: seed = 171; break;
                case 188: seed = 29; break;
                case 189: seed = 213; break;
                case 190: seed = 89; break;
                case 191: seed = 215; break;
                case 192: seed = 41; break;
                case 193: seed = 152; break;
                case 194: seed = 23; break;
                case 195: seed = 16; break;
                case 196: seed = 197; break;
                case 197: seed = 109; break;
                case 198: seed = 230; break;
                case 199: seed = 165; break;
                case 200: seed = 48; break;
                case 201: seed = 63; break;
                case 202: seed = 85; break;
                case 203: seed = 43; break;
                case 204: seed = 238; break;
                case 205: seed = 140; break;
                case 206: seed = 240; break;
                case 207: seed = 179; break;
                case 208: seed = 155; break;
                case 209: seed = 131; break;
                case 210: seed = 237; break;
                case 211: seed = 0; break;
                case 212: seed = 91; break;
                case 213: seed = 227; break;
                case 214: seed = 249; break;
                case 215: seed = 13; break;
                case 216: seed = 247; break;
                case 217: seed = 107; break;
                case 218: seed = 253; break;
                case 219: seed = 132; break;
                case 220: seed = 27; break;
                case 221: seed = 18; break;
                case 222: seed = 150; break;
                case 223: seed = 92; break;
                case 224: seed = 84; break;
                case 225: seed = 248; break;
                case 226: seed = 209; break;
                case 227: seed = 139; break;
                case 228: seed = 233; break;
                case 229: seed = 119; break;
                case 230: seed = 60; break;
                case 231: seed = 241; break;
                case 232: seed = 116; break;
                case 233: seed = 28; break;
                case 234: seed = 246; break;
                case 235: seed = 176; break;
                case 236: seed = 126; break;
                case 237: seed = 186; break;
                case 238: seed = 12; break;
                case 239: seed = 153; break;
                case 240: seed = 228; break;
                case 241: seed = 129; break;
                case 242: seed = 239; break;
                case 243: seed = 173; break;
                case 244: seed = 177; break;
                case 245: seed = 34; break;
                case 246: seed = 232; break;
                case 247: seed = 114; break;
                case 248: seed = 24; break;
                case 249: seed = 205; break;
                case 250: seed = 133; break;
                case 251: seed = 164; break;
                case 252: seed = 151; break;
                case 253: seed = 122; break;
                case 254: seed = 160; break;
                default: seed = 224; break;
            }
            // The even-position mask starts as the key's low byte minus the seed, wrapped into 0
            // to 255. For example key -26300 is 0x9944 in 16 bits, so its low byte is 68; with a
            // seed of 100 the result is -32, which becomes 224.
            int even = (key & 0xff) - seed;
            if (even < 0) {
                even += 256;
            }
            // The odd-position mask uses the second byte of the key's low 16 bits in the same way;
            // for -26300 that byte is 0x99, or 153.
            int odd = ((key & 0xffff) >>> 8) - seed;
            if (odd < 0) {
                odd += 256;
            }
            // Even and odd positions each keep their own running mask, so every decoded char
            // depends on all earlier chars of the same parity and decoding must run from the first
            // char forward. The first char is decoded too, even though its stored value chose the
            // seed.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ even);
                    // Rotates the mask right by 3 within one byte, then mixes in the decoded char;
                    // for example 0x96 rotates to 0xD2 before the XOR.
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning and storing the result means later calls with any index that maps to this
            // slot return the same instance without decoding again.
            ItemNbt.cache[slot] = new String(chars).intern();
        }
        return ItemNbt.cache[slot];
    }
}
