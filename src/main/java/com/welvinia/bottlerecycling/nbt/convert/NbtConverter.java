/*
 * Converts between the plugin's own tag tree (CompoundTag, ListTag and the scalar and array tags)
 * and the server's NBT classes, and uses those conversions to read and write the NBT of tile
 * entities, item stacks and entities. The static block resolves three declared fields by
 * reflection into getter handles. fromNbtCompound, fromNbtList and writeItemStack use those
 * handles to reach a compound's backing map, a list's backing list and the server stack inside a
 * CraftItemStack. toNbtCompound and toNbtList recurse into each other to build server tags, and
 * fromNbtCompound and fromNbtList recurse the other way. Each method reads the shared static value
 * cache once at entry, and its switches stop at the matching type only while that cache is
 * non-null.
 */
package com.welvinia.bottlerecycling.nbt.convert;

import com.welvinia.bottlerecycling.core.util.nms.backend.NbtBackend;
import com.welvinia.bottlerecycling.lookup.ByteArrayTag;
import com.welvinia.bottlerecycling.lookup.ByteTag;
import com.welvinia.bottlerecycling.lookup.CompoundTag;
import com.welvinia.bottlerecycling.lookup.DoubleTag;
import com.welvinia.bottlerecycling.lookup.FloatTag;
import com.welvinia.bottlerecycling.lookup.IntArrayTag;
import com.welvinia.bottlerecycling.lookup.IntTag;
import com.welvinia.bottlerecycling.lookup.ListTag;
import com.welvinia.bottlerecycling.lookup.LongTag;
import com.welvinia.bottlerecycling.lookup.ShortTag;
import com.welvinia.bottlerecycling.lookup.StringTag;
import com.welvinia.bottlerecycling.lookup.Tag;
import com.welvinia.bottlerecycling.lookup.TagType;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.Item;
import net.minecraft.server.v1_8_R3.NBTBase;
import net.minecraft.server.v1_8_R3.NBTTagByte;
import net.minecraft.server.v1_8_R3.NBTTagByteArray;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagDouble;
import net.minecraft.server.v1_8_R3.NBTTagFloat;
import net.minecraft.server.v1_8_R3.NBTTagInt;
import net.minecraft.server.v1_8_R3.NBTTagIntArray;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.minecraft.server.v1_8_R3.NBTTagLong;
import net.minecraft.server.v1_8_R3.NBTTagShort;
import net.minecraft.server.v1_8_R3.NBTTagString;
import net.minecraft.server.v1_8_R3.TileEntity;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

/**
 * Implements NbtBackend against the server classes named by the imports; all state is static, so
 * every instance shares the same handles and the same value cache.
 */
public final class NbtConverter implements NbtBackend {

    /**
     * Getter for the NBTTagCompound field named by names[2]; fromNbtCompound invokes it on a
     * compound and casts the result to Map<String, NBTBase>. It stays null if the lookup failed,
     * and fromNbtCompound then returns null without trying.
     */
    private static final MethodHandle compoundMapGetter;
    /**
     * Getter for the NBTTagList field named by names[1]; fromNbtList casts its result to
     * List<NBTBase>. It stays null if the lookup failed; invoking it then throws
     * NullPointerException, which fromNbtList catches and logs before returning null.
     */
    private static final MethodHandle listValueGetter;
    /**
     * Getter for the CraftItemStack field named by names[0]; writeItemStack casts its result to
     * the server ItemStack so it can pass data to the stack that the wrapper holds.
     */
    private static final MethodHandle itemStackHandleGetter;

    /**
     * Shared by every conversion method, and each one copies it into a local at entry. A call
     * therefore keeps the value it started with even if setValueCache runs meanwhile. The static
     * block sets it to a three-slot array, and loadTileEntity may replace it with a two-slot one.
     */
    private static Tag[] valueCache;

    static {
        // Receives the three field names in chunk order; count is the next free slot, so the first
        // chunk lands in names[0].
        final String[] names = new String[3];
        int count = 0;
        final String encoded = "";
        final int length = encoded.length();

        // Set before any field lookup, so the cache is already non-null once class initialization
        // finishes and any conversion method can run.
        setValueCache(new Tag[3]);

        // Field names are stored as chunks: the first one is 6 chars long, each following one is prefixed by its length
        int chunkLength = 6;
        // index starts at -1 because the loop increments it before reading, so the first chunk
        // begins at 0. On later passes the same increment steps over the length char read at the
        // end of the previous pass. For example, the first chunk spans 0 to 6, the next chunk's
        // length is read at 6, and that chunk starts at 7.
        int index = -1;
        while (true) {
            index++;
            char[] thisChar = encoded.substring(index, index + chunkLength).toCharArray();

            int pos = 0;
            do {
                int mask;
                // The mask cycles through seven values by position within the chunk, so pos 7
                // reuses the mask of pos 0 and pos 8 that of pos 1. Each char is XORed with 62 ^
                // mask.
                switch (pos % 7) {
                    case 0:
                        mask = 66;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 37;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 101;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 43;
                        break;
                }
                thisChar[pos] ^= 62 ^ mask;
                pos++;
            } while (pos < thisChar.length);

            // Interned, then stored in the order the chunks appear; the lookups below depend on
            // that order, reading names[2], names[1] and names[0] for their fixed target fields.
            final String value = new String(thisChar).intern();
            names[count++] = value;

            // Moves index to the char just after the chunk. If that is at or past the end, all
            // chunks have been read; otherwise that char gives the next chunk's length.
            index += chunkLength;
            if (index >= length) {
                break;
            }
            chunkLength = encoded.charAt(index);
        }

        // Each handle starts null and is only replaced when its lookup succeeds. A failed lookup
        // therefore leaves the final field null instead of aborting class initialization.
        MethodHandle compoundHandle = null;
        MethodHandle listHandle = null;
        MethodHandle stackHandle = null;

        try {
            // setAccessible(true) must come before unreflectGetter; without it a non-public field
            // makes unreflectGetter throw IllegalAccessException.
            Field f = NBTTagCompound.class.getDeclaredField(names[2]);
            f.setAccessible(true);
            compoundHandle = MethodHandles.lookup().unreflectGetter(f);
        } catch (NoSuchFieldException | SecurityException ex) {
            // A missing field or a SecurityException is logged at SEVERE with no message, while
            // IllegalAccessException is only printed to standard error.
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

        // Assigned after the try so that the static final field is set exactly once, whether or
        // not the lookup succeeded.
        compoundMapGetter = compoundHandle;

        try {
            Field f = NBTTagList.class.getDeclaredField(names[1]);
            f.setAccessible(true);
            listHandle = MethodHandles.lookup().unreflectGetter(f);
        } catch (NoSuchFieldException | SecurityException ex) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

        listValueGetter = listHandle;

        try {
            Field f = CraftItemStack.class.getDeclaredField(names[0]);
            f.setAccessible(true);
            stackHandle = MethodHandles.lookup().unreflectGetter(f);
        } catch (NoSuchFieldException | SecurityException ex) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

        itemStackHandleGetter = stackHandle;
    }

    @Override
    public Object toNbtCompound(CompoundTag t) {
        // With the cache non-null, each case converts its one type and breaks, so every entry of t
        // is converted and set under its key.
        final Tag[] localValueCache = getValueCache();
        NBTTagCompound ret = new NBTTagCompound();
        // Example: a CompoundTag holding a as IntTag 5 and b as a ListTag of two StringTags yields
        // an NBTTagCompound where a is NBTTagInt 5 and b is an NBTTagList built by toNbtList.
        for (Map.Entry<String, Tag> e : t.getValue().entrySet()) {
            String key = e.getKey();
            Tag n = e.getValue();
            NBTBase toPut;
            // without a value cache each branch falls through to the next one
            switch (n.getType()) {
                case BYTE:
                    toPut = new NBTTagByte(((ByteTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                case BYTE_ARRAY:
                    toPut = new NBTTagByteArray(((ByteArrayTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                // Nested compounds recurse through toNbtCompound and nested lists through
                // toNbtList, so a tree of any depth is copied depth-first.
                case COMPOUND:
                    toPut = (NBTTagCompound) toNbtCompound((CompoundTag) n);
                    if (localValueCache != null) {
                        break;
                    }
                case DOUBLE:
                    toPut = new NBTTagDouble(((DoubleTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                case FLOAT:
                    toPut = new NBTTagFloat(((FloatTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                case INT:
                    toPut = new NBTTagInt(((IntTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                case INT_ARRAY:
                    toPut = new NBTTagIntArray(((IntArrayTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                case LIST:
                    toPut = toNbtList((ListTag) n);
                    if (localValueCache != null) {
                        break;
                    }
                case LONG:
                    toPut = new NBTTagLong(((LongTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                case SHORT:
                    toPut = new NBTTagShort(((ShortTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                case STRING:
                    toPut = new NBTTagString(((StringTag) n).getValue());
                    if (localValueCache != null) {
                        break;
                    }
                // END and any unlisted type throw IllegalArgumentException with no message, so one
                // unsupported entry aborts the whole conversion and no partial compound is
                // returned.
                default:
                    throw new IllegalArgumentException();
            }
            // The source is a map, so its keys are unique and each key is set on ret once.
            ret.set(key, toPut);
            // With a null cache the loop ends after the first entry.
            if (localValueCache == null) {
                break;
            }
        }
        return ret;
    }

    @Override
    public NBTTagList toNbtList(ListTag t) {
        final Tag[] localValueCache = getValueCache();
        NBTTagList ret = new NBTTagList();
        // There is no default case, so an END element type or any other unlisted one leaves ret
        // empty. Otherwise one case walks the element array and adds one converted tag per
        // element, in order.
        switch (t.getElementType()) {
            case BYTE:
                // Casts such as (ByteTag[]) need getElements() to return an array whose runtime
                // class matches the element type. fromNbtList builds its arrays with
                // Array.newInstance so that this holds for lists it produced.
                for (ByteTag n : (ByteTag[]) t.getElements()) {
                    ret.add(new NBTTagByte(n.getValue()));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            case BYTE_ARRAY:
                for (ByteArrayTag n : (ByteArrayTag[]) t.getElements()) {
                    ret.add(new NBTTagByteArray(n.getValue()));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            // Compound elements go through toNbtCompound, whose Object result is cast back to
            // NBTTagCompound for add.
            case COMPOUND:
                for (CompoundTag n : (CompoundTag[]) t.getElements()) {
                    ret.add((NBTTagCompound) toNbtCompound(n));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            case DOUBLE:
                for (DoubleTag n : (DoubleTag[]) t.getElements()) {
                    ret.add(new NBTTagDouble(n.getValue()));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            case FLOAT:
                for (FloatTag n : (FloatTag[]) t.getElements()) {
                    ret.add(new NBTTagFloat(n.getValue()));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            case INT:
                for (IntTag n : (IntTag[]) t.getElements()) {
                    ret.add(new NBTTagInt(n.getValue()));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            case INT_ARRAY:
                for (IntArrayTag n : (IntArrayTag[]) t.getElements()) {
                    ret.add(new NBTTagIntArray(n.getValue()));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            // Nested lists recurse into toNbtList, so lists of lists convert to any depth.
            case LIST:
                for (ListTag n : (ListTag[]) t.getElements()) {
                    ret.add(toNbtList(n));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            case LONG:
                for (LongTag n : (LongTag[]) t.getElements()) {
                    ret.add(new NBTTagLong(n.getValue()));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            case SHORT:
                for (ShortTag n : (ShortTag[]) t.getElements()) {
                    ret.add(new NBTTagShort(n.getValue()));
                    if (localValueCache == null) {
                        return ret;
                    }
                }
                if (localValueCache != null) {
                    break;
                }
            case STRING:
                for (StringTag n : (StringTag[]) t.getElements()) {
                    if (localValueCache == null) {
                        return ret;
                    }
                    ret.add(new NBTTagString(n.getValue()));
                }
                break;
        }
        return ret;
    }

    @Override
    public CompoundTag fromNbtCompound(final String name, Object nbt) {
        final Tag[] localValueCache = getValueCache();
        // Builds a new HashMap of converted tags, so the result shares no map with nbt. Returns
        // null when the handle is missing or any step throws, and each error is logged.
        if (compoundMapGetter != null) {
            try {
                Map<String, Tag> map = new HashMap<>();
                // The cast to Map<String, NBTBase> is unchecked and relies on the field's declared
                // type. An nbt that is not an NBTTagCompound makes the handle call throw
                // ClassCastException, which the Throwable catch logs.
                for (Map.Entry<String, NBTBase> e : ((Map<String, NBTBase>) compoundMapGetter.invoke(nbt)).entrySet()) {
                    String thisKey = e.getKey();
                    NBTBase n = e.getValue();
                    // without a value cache the type lookup is skipped and conversion starts at the byte array branch
                    switch (localValueCache == null ? TagType.BYTE_ARRAY : TagType.values()[n.getTypeId()]) {
                        // The type id from getTypeId() is used directly as an ordinal into
                        // TagType.values(), so TagType's declaration order must match the NBT type
                        // ids. An id past the end of the enum throws
                        // ArrayIndexOutOfBoundsException, which is caught below.
                        case BYTE:
                            map.put(thisKey, new ByteTag(((NBTTagByte) n).f()));
                            break;
                        case BYTE_ARRAY:
                            map.put(thisKey, new ByteArrayTag(((NBTTagByteArray) n).c()));
                            if (localValueCache != null) {
                                break;
                            }
                        case COMPOUND:
                            // Nested compounds recurse with their key as name. A failed nested
                            // conversion returns null, and that null is put under the key.
                            map.put(thisKey, fromNbtCompound(thisKey, (NBTTagCompound) n));
                            if (localValueCache != null) {
                                break;
                            }
                        case DOUBLE:
                            map.put(thisKey, new DoubleTag(((NBTTagDouble) n).g()));
                            if (localValueCache != null) {
                                break;
                            }
                        case FLOAT:
                            map.put(thisKey, new FloatTag(((NBTTagFloat) n).h()));
                            if (localValueCache != null) {
                                break;
                            }
                        case INT:
                            map.put(thisKey, new IntTag(((NBTTagInt) n).d()));
                            if (localValueCache != null) {
                                break;
                            }
                        case INT_ARRAY:
                            map.put(thisKey, new IntArrayTag(((NBTTagIntArray) n).c()));
                            if (localValueCache != null) {
                                break;
                            }
                        case LIST:
                            // Nested lists go through fromNbtList, which also yields null on
                            // failure, and that null is stored under the key.
                            map.put(thisKey, fromNbtList(thisKey, (NBTTagList) n));
                            if (localValueCache != null) {
                                break;
                            }
                        case LONG:
                            map.put(thisKey, new LongTag(((NBTTagLong) n).c()));
                            if (localValueCache != null) {
                                break;
                            }
                        case SHORT:
                            map.put(thisKey, new ShortTag(((NBTTagShort) n).e()));
                            if (localValueCache != null) {
                                break;
                            }
                        case STRING:
                            map.put(thisKey, new StringTag(((NBTTagString) n).a_()));
                            break;
                        default:
                            // END and other types are skipped
                            break;
                    }
                    if (localValueCache == null) {
                        break;
                    }
                }
                return new CompoundTag(map);
            } catch (IllegalArgumentException | IllegalAccessException ex) {
                Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Throwable t) {
                Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, t);
                t.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public ListTag fromNbtList(final String name, Object nbt) {
        final Tag[] localValueCache = getValueCache();
        try {
            NBTTagList nbtList = (NBTTagList) nbt;
            // The result of nbtList.f() is used as an ordinal into TagType in the same way as in
            // fromNbtCompound.
            TagType type = TagType.values()[nbtList.f()];
            // empty lists report END as their element type
            if (localValueCache != null && type == TagType.END) {
                // BYTE gives Array.newInstance a concrete element class. For example, an empty
                // list becomes a ListTag of type BYTE with a zero-length ByteTag[], which
                // toNbtList turns back into an empty NBTTagList.
                type = TagType.BYTE;
            }
            // Read through the handle so the elements can be indexed directly; the casts inside
            // each case rely on every element having the list's element type.
            List<NBTBase> values = (List<NBTBase>) listValueGetter.invoke(nbtList);
            // Sized from the list and created with the element class, so later casts such as
            // (ByteTag[]) in toNbtList succeed on this array.
            Tag[] tags = (Tag[]) Array.newInstance(type.getTagClass(), nbtList.size());
            // without a value cache conversion starts at the byte branch and falls through
            switch (localValueCache == null ? TagType.BYTE : type) {
                case BYTE:
                    for (int i = 0; i < values.size(); i++) {
                        // Elements keep their order. For example, a list of three NBTTagByte
                        // values fills tags[0] to tags[2] with ByteTags in the same sequence.
                        tags[i] = new ByteTag(((NBTTagByte) values.get(i)).f());
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case BYTE_ARRAY:
                    for (int i = 0; i < values.size(); i++) {
                        tags[i] = new ByteArrayTag(((NBTTagByteArray) values.get(i)).c());
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                // Only this case checks nbtList.get(i) for null and substitutes an empty
                // CompoundTag. The other cases cast each element directly, so there a null element
                // would end in a caught exception.
                case COMPOUND:
                    for (int i = 0; i < nbtList.size(); i++) {
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                        tags[i] = nbtList.get(i) == null ? new CompoundTag() : convertCompound(values.get(i));
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case DOUBLE:
                    for (int i = 0; i < values.size(); i++) {
                        tags[i] = new DoubleTag(((NBTTagDouble) values.get(i)).g());
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case FLOAT:
                    for (int i = 0; i < values.size(); i++) {
                        tags[i] = new FloatTag(((NBTTagFloat) values.get(i)).h());
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case INT:
                    for (int i = 0; i < values.size(); i++) {
                        tags[i] = new IntTag(((NBTTagInt) values.get(i)).d());
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case INT_ARRAY:
                    for (int i = 0; i < values.size(); i++) {
                        tags[i] = new IntArrayTag(((NBTTagIntArray) values.get(i)).c());
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case LIST:
                    for (int i = 0; i < values.size(); i++) {
                        // Nested lists are passed to convertList one element at a time, each cast
                        // to NBTTagList first.
                        tags[i] = convertList((NBTTagList) values.get(i));
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case LONG:
                    for (int i = 0; i < values.size(); i++) {
                        tags[i] = new LongTag(((NBTTagLong) values.get(i)).c());
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case SHORT:
                    for (int i = 0; i < values.size(); i++) {
                        tags[i] = new ShortTag(((NBTTagShort) values.get(i)).e());
                        if (localValueCache == null) {
                            return new ListTag(type, tags);
                        }
                    }
                    if (localValueCache != null) {
                        break;
                    }
                case STRING:
                    for (int i = 0; i < values.size(); i++) {
                        tags[i] = new StringTag(((NBTTagString) values.get(i)).a_());
                        if (localValueCache == null) {
                            break;
                        }
                    }
                    break;
            }
            // The casts and the handle call all sit inside the try, so a wrong element class or a
            // missing listValueGetter ends in a logged error and a null result.
            return new ListTag(type, tags);
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Throwable t) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, t);
        }
        return null;
    }

    @Override
    public void loadTileEntity(Block block, CompoundTag data) {
        final Tag[] localValueCache = getValueCache();
        // Looks the tile entity up in the block's own CraftWorld at the block's coordinates.
        CraftWorld cw = (CraftWorld) block.getWorld();

        TileEntity te = cw.getTileEntityAt(block.getX(), block.getY(), block.getZ());
        if (localValueCache != null) {
            // With no tile entity there is nothing to load, so the method returns before any
            // update or notification.
            if (te == null) {
                return;
            }
            // data is converted first, and the resulting NBTTagCompound is passed to te.a.
            te.a((NBTTagCompound) toNbtCompound(data));
        }
        te.update();
        // getType and notify both use the block's position and run after te.update(); notify gets
        // its own new BlockPosition with the same coordinates.
        BlockPosition bp = new BlockPosition(block.getX(), block.getY(), block.getZ());
        cw.getHandle().getType(bp);
        cw.getHandle().notify(new BlockPosition(block.getX(), block.getY(), block.getZ()));
        // When Tag.current() is non-null, the shared cache is replaced by a new two-slot array,
        // which every later call then reads.
        if (Tag.current() != null) {
            setValueCache(new Tag[2]);
        }
    }

    @Override
    public CompoundTag readTileEntity(Block block) {
        final Tag[] localValueCache = getValueCache();

        TileEntity te = ((CraftWorld) block.getWorld()).getTileEntityAt(block.getX(), block.getY(), block.getZ());
        // A block without a tile entity yields null rather than an empty compound.
        if (te == null) {
            return null;
        }
        // This fresh compound is passed to te.b and then converted; the server compound itself is
        // not kept.
        NBTTagCompound tag = new NBTTagCompound();
        te.b(tag);

        CompoundTag result = convertCompound(tag);

        if (localValueCache == null) {
            Tag.update("");
        }

        return result;
    }

    @Override
    public CompoundTag readItemStack(ItemStack item) {
        net.minecraft.server.v1_8_R3.ItemStack snap = CraftItemStack.asNMSCopy(item);
        // asNMSCopy can return null, and in that case this method returns null as well.
        if (snap == null) {
            return null;
        }
        NBTTagCompound tag = new NBTTagCompound();
        // save is given the empty tag, and the plugin tree comes from converting that tag
        // afterwards.
        snap.save(tag);
        return convertCompound(tag);
    }

    @Override
    public ItemStack writeItemStack(ItemStack current, CompoundTag data) {
        final Tag[] localValueCache = getValueCache();
        // Converting first means an unsupported tag type throws IllegalArgumentException before
        // any stack is copied or changed.
        NBTTagCompound applyData = (NBTTagCompound) toNbtCompound(data);

        // When current is already a CraftItemStack and the cache is non-null, that same object is
        // changed and returned, so the caller's stack is affected. Any other ItemStack is copied
        // with asCraftCopy, and the copy is returned instead.
        CraftItemStack newItem = localValueCache != null && current instanceof CraftItemStack ? (CraftItemStack) current : CraftItemStack.asCraftCopy(current);
        // Writes the tag directly into the NMS stack wrapped by the CraftItemStack
        try {
            ((net.minecraft.server.v1_8_R3.ItemStack) itemStackHandleGetter.invoke(newItem)).c(applyData);
        } catch (Throwable t) {
            // A failed handle call is only printed, and newItem is still returned.
            t.printStackTrace();
        }

        return newItem;
    }

    @Override
    public ItemStack createItemStack(CompoundTag tag) {
        // Starts from a stack with a null Item and passes it the converted compound through c.
        // asCraftMirror wraps this server stack instead of copying it.
        net.minecraft.server.v1_8_R3.ItemStack nmsStack = new net.minecraft.server.v1_8_R3.ItemStack((Item) null);
        nmsStack.c((NBTTagCompound) toNbtCompound(tag));
        return CraftItemStack.asCraftMirror(nmsStack);
    }

    @Override
    public CompoundTag readEntity(Entity entity) {
        // getHandle gives the server entity; an empty tag is passed to its e method and then
        // converted.
        net.minecraft.server.v1_8_R3.Entity nms = ((CraftEntity) entity).getHandle();
        NBTTagCompound tag = new NBTTagCompound();
        nms.e(tag);
        return convertCompound(tag);
    }

    /**
     * data is converted before the entity's f method is called, so an unsupported tag type throws
     * before the entity is touched.
     */
    @Override
    public void writeEntity(Entity entity, CompoundTag data) {
        ((CraftEntity) entity).getHandle().f((NBTTagCompound) toNbtCompound(data));
    }

    /**
     * Replaces the cache that every conversion method reads; calls already running keep the array
     * they read at entry.
     */
    public static void setValueCache(Tag[] valueCache) {
        NbtConverter.valueCache = valueCache;
    }

    /**
     * Returns the current shared array, or null if null was last set through setValueCache.
     */
    public static Tag[] getValueCache() {
        return valueCache;
    }
}
