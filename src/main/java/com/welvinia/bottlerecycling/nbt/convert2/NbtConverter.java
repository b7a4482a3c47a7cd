/*
 * Converts data between the plugin's own tag model (CompoundTag, ListTag and the scalar tags) and
 * the server's v1_14_R1 NBT classes, and uses that to read and write the NBT of tile entities,
 * item stacks and entities. toNbtCompound and toNbtList call each other for nested data, and
 * fromNbtCompound and fromNbtList go the other way. The reverse direction and writeItemStack reach
 * private server members through method handles that the static initializer resolves once, from
 * names it builds from two encoded blocks. A lookup that fails leaves its handle null and is
 * logged. A static context string, set through setContext, is read and written around tile entity
 * access.
 */
package com.welvinia.bottlerecycling.nbt.convert2;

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
import com.welvinia.bottlerecycling.core.util.nms.backend.NbtBackend;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.server.v1_14_R1.BlockPosition;
import net.minecraft.server.v1_14_R1.IBlockData;
import net.minecraft.server.v1_14_R1.ItemStack;
import net.minecraft.server.v1_14_R1.NBTBase;
import net.minecraft.server.v1_14_R1.NBTTagByte;
import net.minecraft.server.v1_14_R1.NBTTagByteArray;
import net.minecraft.server.v1_14_R1.NBTTagCompound;
import net.minecraft.server.v1_14_R1.NBTTagDouble;
import net.minecraft.server.v1_14_R1.NBTTagFloat;
import net.minecraft.server.v1_14_R1.NBTTagInt;
import net.minecraft.server.v1_14_R1.NBTTagIntArray;
import net.minecraft.server.v1_14_R1.NBTTagList;
import net.minecraft.server.v1_14_R1.NBTTagLong;
import net.minecraft.server.v1_14_R1.NBTTagShort;
import net.minecraft.server.v1_14_R1.NBTTagString;
import net.minecraft.server.v1_14_R1.TileEntity;
import net.minecraft.server.v1_14_R1.WorldServer;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;

public final class NbtConverter implements NbtBackend {

    /**
     * Getter for the private map inside NBTTagCompound. If it could not be resolved it is null,
     * and fromNbtCompound then returns null without converting anything.
     */
    private static final MethodHandle compoundMapGetter;
    /**
     * Getter for the backing element list of an NBTTagList, used by fromNbtList. If it is null,
     * invoking it throws, and fromNbtList's Throwable catch makes it return null.
     */
    private static final MethodHandle listItemsGetter;
    /**
     * Getter for the server ItemStack held by a CraftItemStack, used only by writeItemStack.
     */
    private static final MethodHandle stackHandleGetter;
    /**
     * Handle to an ItemStack method that takes an NBTTagCompound, invoked by writeItemStack to
     * attach the converted tag.
     */
    private static final MethodHandle setTagHandle;

    /**
     * Builds a new compound and converts each entry by its TagType, recursing through toNbtList
     * and toNbtCompound for nested lists and compounds, so the output nests as deep as the input.
     * A type with no case, such as END, throws IllegalArgumentException and aborts the whole
     * conversion, including any outer levels.
     */
    @Override
    public NBTTagCompound toNbtCompound(CompoundTag src) {
        NBTTagCompound out = new NBTTagCompound();
        for (Map.Entry<String, Tag> entry : src.getValue().entrySet()) {
            String key = entry.getKey();
            Tag value = entry.getValue();
            NBTBase outTag;
            // Each cast relies on getType matching the entry's concrete Tag subclass. A mismatch
            // throws ClassCastException.
            switch (value.getType()) {
                case BYTE:
                    outTag = new NBTTagByte(((ByteTag) value).getValue());
                    break;
                case SHORT:
                    outTag = new NBTTagShort(((ShortTag) value).getValue());
                    break;
                case INT:
                    outTag = new NBTTagInt(((IntTag) value).getValue());
                    break;
                case LONG:
                    outTag = new NBTTagLong(((LongTag) value).getValue());
                    break;
                case FLOAT:
                    outTag = new NBTTagFloat(((FloatTag) value).getValue());
                    break;
                case DOUBLE:
                    outTag = new NBTTagDouble(((DoubleTag) value).getValue());
                    break;
                case BYTE_ARRAY:
                    outTag = new NBTTagByteArray(((ByteArrayTag) value).getValue());
                    break;
                case STRING:
                    outTag = new NBTTagString(((StringTag) value).getValue());
                    break;
                case LIST:
                    outTag = toNbtList(((ListTag) value));
                    break;
                case COMPOUND:
                    outTag = toNbtCompound(((CompoundTag) value));
                    break;
                case INT_ARRAY:
                    outTag = new NBTTagIntArray(((IntArrayTag) value).getValue());
                    break;
                default:
                    throw new IllegalArgumentException();
            }

            // The output compound is new and the keys come from a map, so no key is written twice.
            out.set(key, outTag);
        }
        return out;
    }

    /**
     * Switches once on the list's element type and then casts the whole element array to that
     * subclass array. The array's runtime type must therefore match the element type. fromNbtList
     * meets this by creating its arrays with Array.newInstance. A plain Tag[] would throw
     * ClassCastException here.
     */
    @Override
    public NBTTagList toNbtList(ListTag src) {
        NBTTagList out = new NBTTagList();
        switch (src.getElementType()) {
            case BYTE:
                for (ByteTag b : ((ByteTag[]) src.getElements())) {
                    out.add(new NBTTagByte(b.getValue()));
                }
                break;
            case SHORT:
                for (ShortTag b : ((ShortTag[]) src.getElements())) {
                    out.add(new NBTTagShort(b.getValue()));
                }
                break;
            case INT:
                for (IntTag b : ((IntTag[]) src.getElements())) {
                    out.add(new NBTTagInt(b.getValue()));
                }
                break;
            case LONG:
                for (LongTag b : ((LongTag[]) src.getElements())) {
                    out.add(new NBTTagLong(b.getValue()));
                }
                break;
            case FLOAT:
                for (FloatTag b : ((FloatTag[]) src.getElements())) {
                    out.add(new NBTTagFloat(b.getValue()));
                }
                break;
            case DOUBLE:
                for (DoubleTag b : ((DoubleTag[]) src.getElements())) {
                    out.add(new NBTTagDouble(b.getValue()));
                }
                break;
            case BYTE_ARRAY:
                for (ByteArrayTag b : ((ByteArrayTag[]) src.getElements())) {
                    out.add(new NBTTagByteArray(b.getValue()));
                }
                break;
            case STRING:
                for (StringTag b : ((StringTag[]) src.getElements())) {
                    out.add(new NBTTagString(b.getValue()));
                }
                break;
            case LIST:
                for (ListTag b : ((ListTag[]) src.getElements())) {
                    out.add(toNbtList(b));
                }
                break;
            case COMPOUND:
                for (CompoundTag b : ((CompoundTag[]) src.getElements())) {
                    out.add(toNbtCompound(b));
                }
                break;
            case INT_ARRAY:
                for (IntArrayTag b : ((IntArrayTag[]) src.getElements())) {
                    out.add(new NBTTagIntArray(b.getValue()));
                }
                break;
            // Unlike toNbtCompound, an element type with no case, such as END, gives an empty
            // NBTTagList instead of an exception.
            default:
        }

        return out;
    }

    /**
     * The key argument is not used when building the result. The private map is read through the
     * handle, and each entry is converted by the type id that the server tag reports. Entries
     * whose type has no case are dropped silently. Any exception is logged, and null is returned,
     * as it is when the handle is missing.
     */
    @Override
    public CompoundTag fromNbtCompound(String key, Object tag) {
        if (compoundMapGetter != null) {
            try {
                Map<String, Tag> map = new HashMap<>();
                Map<String, NBTBase> tagMap = (Map<String, NBTBase>) compoundMapGetter.invoke(tag);
                for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
                    String entryKey = entry.getKey();
                    NBTBase value = entry.getValue();
                    // The type id is used as an index into TagType.values(), so this depends on
                    // TagType declaring its constants in id order. For example, an id of 3 selects
                    // the constant at index 3. An id past the end throws
                    // ArrayIndexOutOfBoundsException, which the Throwable catch below turns into a
                    // null result.
                    switch (TagType.values()[value.getTypeId()]) {
                        case BYTE:
                            map.put(entryKey, new ByteTag(((NBTTagByte) value).asByte()));
                            break;
                        case SHORT:
                            map.put(entryKey, new ShortTag(((NBTTagShort) value).asShort()));
                            break;
                        case INT:
                            map.put(entryKey, new IntTag(((NBTTagInt) value).asInt()));
                            break;
                        case LONG:
                            map.put(entryKey, new LongTag(((NBTTagLong) value).asLong()));
                            break;
                        case FLOAT:
                            map.put(entryKey, new FloatTag(((NBTTagFloat) value).asFloat()));
                            break;
                        case DOUBLE:
                            map.put(entryKey, new DoubleTag(((NBTTagDouble) value).asDouble()));
                            break;
                        case BYTE_ARRAY:
                            map.put(entryKey, new ByteArrayTag(((NBTTagByteArray) value).getBytes()));
                            break;
                        case STRING:
                            map.put(entryKey, new StringTag(((NBTTagString) value).asString()));
                            break;
                        case LIST:
                            // Nested values recurse with the entry's own key passed as the name.
                            map.put(entryKey, fromNbtList(entryKey, (NBTTagList) value));
                            break;
                        case COMPOUND:
                            map.put(entryKey, fromNbtCompound(entryKey, (NBTTagCompound) value));
                            break;
                        case INT_ARRAY:
                            map.put(entryKey, new IntArrayTag(((NBTTagIntArray) value).getInts()));
                            break;
                        default:
                            break;
                    }
                }

                return new CompoundTag(map);
            } catch (IllegalArgumentException | IllegalAccessException ex) {
                Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Throwable ex) {
                Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The element type comes from the index that a_() returns into TagType.values(). END is
     * replaced by BYTE so that the result array gets a concrete element class and the returned
     * ListTag never has type END. Any failure is logged and null is returned.
     */
    @Override
    public ListTag fromNbtList(String key, Object tag) {
        try {
            NBTTagList nbtList = (NBTTagList) tag;

            TagType type = TagType.values()[nbtList.a_()];
            if (type == TagType.END) {
                type = TagType.BYTE;
            }
            List<Object> baseList = (List<Object>) listItemsGetter.invoke(nbtList);
            // The array is created with the element type's own tag class, so a later toNbtList
            // cast such as IntTag[] succeeds. For example, a list of 3 ints gives an IntTag[3].
            // Its length is nbtList.size(), and every slot is filled by the loops below.
            Tag[] tags = (Tag[]) Array.newInstance(type.getTagClass(), nbtList.size());
            switch (type) {
                case BYTE:
                    for (int z = 0; z < baseList.size(); z++) {
                        tags[z] = new ByteTag(((NBTTagByte) baseList.get(z)).asByte());
                    }
                    break;
                case SHORT:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = new ShortTag(((NBTTagShort) baseList.get(z)).asShort());
                    }
                    break;
                case INT:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = new IntTag(((NBTTagInt) baseList.get(z)).asInt());
                    }
                    break;
                case LONG:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = new LongTag(((NBTTagLong) baseList.get(z)).asLong());
                    }
                    break;
                case FLOAT:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = new FloatTag(((NBTTagFloat) baseList.get(z)).asFloat());
                    }
                    break;
                case DOUBLE:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = new DoubleTag(((NBTTagDouble) baseList.get(z)).asDouble());
                    }
                    break;
                case BYTE_ARRAY:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = new ByteArrayTag(((NBTTagByteArray) baseList.get(z)).getBytes());
                    }
                    break;
                case STRING:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = new StringTag(((NBTTagString) baseList.get(z)).asString());
                    }
                    break;
                case LIST:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = convertList((NBTTagList) baseList.get(z));
                    }
                    break;
                case COMPOUND:
                    for (int z = 0; z < nbtList.size(); z++) {
                        // A slot for which nbtList.get returns null becomes an empty CompoundTag
                        // instead of being converted.
                        if (nbtList.get(z) == null) {
                            tags[z] = new CompoundTag();
                        } else {
                            tags[z] = convertCompound((NBTTagCompound) baseList.get(z));
                        }
                    }
                    break;
                case INT_ARRAY:
                    for (int z = 0; z < nbtList.size(); z++) {
                        tags[z] = new IntArrayTag(((NBTTagIntArray) baseList.get(z)).getInts());
                    }
                    break;
                default:
                    break;
            }

            return new ListTag(type, tags);
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Throwable ex) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Finds the tile entity at the block's position in the server world and returns without
     * changes if there is none. Otherwise it loads the converted compound into the tile, calls
     * update, and then calls notify with the same block data as both the old and the new state.
     */
    @Override
    public void loadTileEntity(Block b, CompoundTag nbtData) {
        CraftWorld craftWorld = (CraftWorld) b.getWorld();
        WorldServer levelServer = craftWorld.getHandle();
        BlockPosition pos = new BlockPosition(b.getX(), b.getY(), b.getZ());
        TileEntity tile = levelServer.getTileEntity(pos);

        if (tile == null) {
            return;
        }

        // The data is loaded before update and notify, so both run on the new data. A failure in
        // toNbtCompound throws before the tile is touched.
        tile.load(toNbtCompound(nbtData));
        tile.update();
        BlockPosition blockPos = new BlockPosition(b.getX(), b.getY(), b.getZ());
        IBlockData blockdata = craftWorld.getHandle().getType(blockPos);
        craftWorld.getHandle().notify(new BlockPosition(b.getX(), b.getY(), b.getZ()), blockdata, blockdata, 3);

        // Resets the shared context to an empty string, but only when Tag.current() is non-null.
        if (Tag.current() != null) {
            setContext("");
        }

    }

    /**
     * Saves the tile entity into a fresh compound and converts it to the plugin's model. Returns
     * null when the position has no tile entity, and in that case the context check below is
     * skipped.
     */
    @Override
    public CompoundTag readTileEntity(Block b) {
        CraftWorld craftWorld = (CraftWorld) b.getWorld();
        WorldServer levelServer = craftWorld.getHandle();
        BlockPosition pos = new BlockPosition(b.getX(), b.getY(), b.getZ());
        TileEntity tile = levelServer.getTileEntity(pos);

        if (tile == null) {
            return null;
        }

        NBTTagCompound nbtdata = new NBTTagCompound();
        tile.save(nbtdata);

        CompoundTag converted = convertCompound(nbtdata);

        // contextKey is assigned during class initialization, so this branch runs only after some
        // caller has set the context to null.
        if (getContext() == null) {
            Tag.update("");
        }

        return converted;
    }

    /**
     * Takes a server-side copy of the Bukkit stack and returns null if that copy is null.
     * Otherwise it saves the copy into a fresh compound and converts it.
     */
    @Override
    public CompoundTag readItemStack(org.bukkit.inventory.ItemStack src) {
        ItemStack stack = CraftItemStack.asNMSCopy(src);
        if (stack == null) {
            return null;
        }
        NBTTagCompound tag = new NBTTagCompound();
        stack.save(tag);
        return convertCompound(tag);
    }

    /**
     * The data is converted first, so an unsupported tag type throws before any stack is touched.
     * A stack that is already a CraftItemStack is changed in place and returned. Any other stack
     * is copied, and the caller's original is left unchanged. If a handle call fails, the error is
     * printed and the returned stack lacks the new tag.
     */
    @Override
    public org.bukkit.inventory.ItemStack writeItemStack(org.bukkit.inventory.ItemStack stack, CompoundTag data) {
        NBTTagCompound nbtTagCompound = toNbtCompound(data);
        CraftItemStack craftStack = stack instanceof CraftItemStack ? (CraftItemStack) stack : CraftItemStack.asCraftCopy(stack);

        ItemStack itemStack = null;
        try {
            itemStack = (ItemStack) stackHandleGetter.invoke(craftStack);
            setTagHandle.invoke(itemStack, nbtTagCompound);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return craftStack;
    }

    /**
     * Builds a server stack from the converted compound through ItemStack.a and wraps it with
     * asCraftMirror.
     */
    @Override
    public org.bukkit.inventory.ItemStack createItemStack(CompoundTag data) {
        ItemStack nmsStack = ItemStack.a(toNbtCompound(data));

        return CraftItemStack.asCraftMirror(nmsStack);
    }

    /**
     * The entity must be a CraftEntity, or the cast throws. Its data is saved into a fresh
     * compound and then converted.
     */
    @Override
    public CompoundTag readEntity(Entity entity) {
        net.minecraft.server.v1_14_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();
        NBTTagCompound tag = new NBTTagCompound();

        nmsEntity.save(tag);

        return convertCompound(tag);
    }

    /**
     * Passes the converted compound to the server entity's f method. The entity must be a
     * CraftEntity.
     */
    @Override
    public void writeEntity(Entity entity, CompoundTag data) {
        net.minecraft.server.v1_14_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();

        nmsEntity.f(toNbtCompound(data));
    }

    /**
     * Shared static context string, read and written by setContext, getContext and the tile entity
     * methods. Nothing guards it for concurrent access.
     */
    private static String contextKey;

    static {
        // The reflected member names are kept as two encoded blocks of length-prefixed segments.
        String[] names = new String[4];
        // count is the next free slot in names. The first block fills the lower slots and the
        // second block fills the rest, and the reflection code below reads names[0] through
        // names[3].
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        int segmentLength = 4;
        // index starts at -1 because the loop increments it before reading, so the first segment
        // starts at position 0.
        int index = -1;
        // Sets the context during class initialization, before any reflection is attempted.
        setContext("");
        // Each block has its own key and first segment length. Later segment lengths are read from
        // the encoded text itself.
        int key = 75;
        boolean lastBlock = false;
        while (true) {
            index++;
            char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask depends on the character's position modulo seven, and each character is
                // XORed with key XOR mask.
                switch (pos % 7) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 108;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 87;
                        break;
                    case 5:
                        mask = 52;
                        break;
                    default:
                        mask = 5;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            names[count++] = new String(chars).intern();
            index += segmentLength;
            // After a segment ends, the character at index holds the next segment's length. The
            // next pass's index++ then steps past it. For example, a first segment at 0..3 leaves
            // index at 4, its length is read from position 4, and the next segment starts at 5.
            if (index < encodedLength) {
                // the length of the next segment is stored as a character
                segmentLength = encoded.charAt(index);
                continue;
            }
            // The loop ends once the second block has no segments left.
            if (lastBlock) {
                break;
            }
            // Switches to the second block with its own key and a first segment length of 3. index
            // is reset to -1 as before.
            encoded = "";
            encodedLength = "".length();
            segmentLength = 3;
            index = -1;
            key = 1;
            lastBlock = true;
        }

        // Reflection initialization
        MethodHandle mapGetter = null;
        try {
            // names[2] is the declared field name looked up on NBTTagCompound. A failure is logged
            // and leaves the handle null.
            Field field = NBTTagCompound.class.getDeclaredField(names[2]);
            field.setAccessible(true);

            mapGetter = MethodHandles.lookup().unreflectGetter(field);
        } catch (NoSuchFieldException | SecurityException ex) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        // The handle is built in a local and assigned once afterwards, so the final field is set
        // exactly once whether or not the lookup succeeded.
        compoundMapGetter = mapGetter;

        MethodHandle itemsGetter = null;
        try {
            // names[3] is the declared field name looked up on NBTTagList.
            Field f = NBTTagList.class.getDeclaredField(names[3]);
            f.setAccessible(true);
            itemsGetter = MethodHandles.lookup().unreflectGetter(f);
        } catch (NoSuchFieldException | SecurityException ex) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        listItemsGetter = itemsGetter;

        MethodHandle handleGetter = null;
        MethodHandle setTagMethod = null;
        try {
            // Both item stack handles are resolved in one try, so if the field lookup fails, the
            // method handle also stays null.
            Field handleField = CraftItemStack.class.getDeclaredField(names[1]);
            handleField.setAccessible(true);
            handleGetter = MethodHandles.lookup().unreflectGetter(handleField);

            // names[0] is the declared method name looked up on ItemStack, with one NBTTagCompound
            // parameter.
            Method m = ItemStack.class.getDeclaredMethod(names[0], NBTTagCompound.class);
            m.setAccessible(true);
            setTagMethod = MethodHandles.lookup().unreflect(m);
        } catch (NoSuchFieldException | SecurityException | NoSuchMethodException ex) {
            Logger.getLogger(NbtConverter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        stackHandleGetter = handleGetter;
        setTagHandle = setTagMethod;
    }

    /**
     * Stores the value as given, including null, which makes readTileEntity call Tag.update on its
     * next success.
     */
    public static void setContext(String context) {
        contextKey = context;
    }

    public static String getContext() {
        return contextKey;
    }

}
