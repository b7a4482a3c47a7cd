package com.welvinia.bottlerecycling.nbt.convert3;

import com.welvinia.bottlerecycling.lookup.DoubleTag;
import com.welvinia.bottlerecycling.lookup.TagType;
import com.welvinia.bottlerecycling.lookup.ShortTag;
import com.welvinia.bottlerecycling.lookup.ListTag;
import com.welvinia.bottlerecycling.lookup.ByteArrayTag;
import com.welvinia.bottlerecycling.lookup.FloatTag;
import com.welvinia.bottlerecycling.lookup.Tag;
import com.welvinia.bottlerecycling.lookup.ByteTag;
import com.welvinia.bottlerecycling.lookup.IntTag;
import com.welvinia.bottlerecycling.lookup.CompoundTag;
import com.welvinia.bottlerecycling.lookup.IntArrayTag;
import com.welvinia.bottlerecycling.lookup.StringTag;
import com.welvinia.bottlerecycling.lookup.LongTag;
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

import net.minecraft.server.v1_15_R1.BlockPosition;
import net.minecraft.server.v1_15_R1.IBlockData;
import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.NBTBase;
import net.minecraft.server.v1_15_R1.NBTTagByte;
import net.minecraft.server.v1_15_R1.NBTTagByteArray;
import net.minecraft.server.v1_15_R1.NBTTagCompound;
import net.minecraft.server.v1_15_R1.NBTTagDouble;
import net.minecraft.server.v1_15_R1.NBTTagFloat;
import net.minecraft.server.v1_15_R1.NBTTagInt;
import net.minecraft.server.v1_15_R1.NBTTagIntArray;
import net.minecraft.server.v1_15_R1.NBTTagList;
import net.minecraft.server.v1_15_R1.NBTTagLong;
import net.minecraft.server.v1_15_R1.NBTTagShort;
import net.minecraft.server.v1_15_R1.NBTTagString;
import net.minecraft.server.v1_15_R1.TileEntity;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;

public final class NbtConverterImpl implements NbtBackend {
	private static final MethodHandle compoundMapGetter;
	private static final MethodHandle listValueGetter;
	private static final MethodHandle craftItemGetter;
	private static final MethodHandle setTagHandle;

	@Override
	public NBTTagCompound toNbtCompound(final CompoundTag tag) {
		final NBTTagCompound cmp = new NBTTagCompound();
		for (final var e : tag.getValue().entrySet()) {
			final var key = e.getKey();
			final var value = e.getValue();
			
			switch (value.getType()) {
				case STRING:
					cmp.set(key, NBTTagString.a(((StringTag) value).getValue()));
					break;
				case SHORT:
					cmp.set(key, NBTTagShort.a(((ShortTag) value).asShort()));
					break;
				case INT:
					cmp.set(key, NBTTagInt.a(((IntTag) value).asInt()));
					break;
				case INT_ARRAY:
					cmp.set(key, new NBTTagIntArray(((IntArrayTag) value).getValue()));
					break;
				case LONG:
					cmp.set(key, NBTTagLong.a(((LongTag) value).asLong()));
					break;
				case FLOAT:
					cmp.set(key, NBTTagFloat.a(((FloatTag) value).asFloat()));
					break;
				case DOUBLE:
					cmp.set(key, NBTTagDouble.a(((DoubleTag) value).asDouble()));
					break;
				case LIST:
					cmp.set(key, toNbtList((ListTag) value));
					break;
				case BYTE:
					cmp.set(key, NBTTagByte.a(((ByteTag) value).asByte()));
					break;
				case BYTE_ARRAY:
					cmp.set(key, new NBTTagByteArray(((ByteArrayTag) value).getValue()));
					break;
				case COMPOUND:
					cmp.set(key, toNbtCompound((CompoundTag) value));
					break;
				default:
					throw new IllegalArgumentException();
			}
		}
		
		return cmp;
	}
	
	@Override
	public NBTTagList toNbtList(final ListTag listTag) {
		final NBTTagList list = new NBTTagList();
		
		switch (listTag.getElementType()) {
			case BYTE:
				for (final ByteTag element : (ByteTag[])listTag.getElements()) {
					list.add(NBTTagByte.a(element.asByte()));
				}
				break;
			case SHORT:
				for (final ShortTag element : (ShortTag[])listTag.getElements()) {
					list.add(NBTTagShort.a(element.asShort()));
				}
				break;
			case INT:
				for (final IntTag element : (IntTag[])listTag.getElements()) {
					list.add(NBTTagInt.a(element.asInt()));
				}
				break;
			case LONG:
				for (final LongTag element : (LongTag[])listTag.getElements()) {
					list.add(NBTTagLong.a(element.asLong()));
				}
				break;
			case FLOAT:
				for (final FloatTag element : (FloatTag[])listTag.getElements()) {
					list.add(NBTTagFloat.a(element.asFloat()));
				}
				break;
			case DOUBLE:
				for (final DoubleTag element : (DoubleTag[])listTag.getElements()) {
					list.add(NBTTagDouble.a(element.asDouble()));
				}
				break;
			case STRING:
				for (final StringTag element : (StringTag[])listTag.getElements()) {
					list.add(NBTTagString.a(element.getValue()));
				}
				break;
			case COMPOUND:
				for (final CompoundTag element : (CompoundTag[])listTag.getElements()) {
					list.add(toNbtCompound(element));
				}
				break;
			case LIST:
				for (final ListTag element : (ListTag[])listTag.getElements()) {
					list.add(toNbtList(element));
				}
				break;
			case BYTE_ARRAY:
				for (final ByteArrayTag element : (ByteArrayTag[])listTag.getElements()) {
					list.add(new NBTTagByteArray(element.getValue()));
				}
				break;
			case INT_ARRAY:
				for (final IntArrayTag element : (IntArrayTag[])listTag.getElements()) {
					list.add(new NBTTagIntArray(element.getValue()));
				}
				break;
		}
		
		return list;
	}
	
	@Override
	public CompoundTag fromNbtCompound(final String key, final Object data) {
		if (compoundMapGetter == null) {
			return null;
		}
		try {
			final Map<String, Tag> map = new HashMap<>();
			final Map<String, NBTBase> inMap = (Map<String, NBTBase>) compoundMapGetter.invoke(data);
			for (final var e : inMap.entrySet()) {
				final var name = e.getKey();
				final var tag = e.getValue();
				switch (TagType.values()[tag.getTypeId()]) {
					case STRING:
						map.put(name, new StringTag(((NBTTagString) tag).asString()));
						break;
					case SHORT:
						map.put(name, new ShortTag(((NBTTagShort) tag).asShort()));
						break;
					case INT:
						map.put(name, new IntTag(((NBTTagInt) tag).asInt()));
						break;
					case INT_ARRAY:
						map.put(name, new IntArrayTag(((NBTTagIntArray) tag).getInts()));
						break;
					case LONG:
						map.put(name, new LongTag(((NBTTagLong) tag).asLong()));
						break;
					case FLOAT:
						map.put(name, new FloatTag(((NBTTagFloat) tag).asFloat()));
						break;
					case DOUBLE:
						map.put(name, new DoubleTag(((NBTTagDouble) tag).asDouble()));
						break;
					case LIST:
						map.put(name, fromNbtList(name, (NBTTagList) tag));
						break;
					case BYTE:
						map.put(name, new ByteTag(((NBTTagByte) tag).asByte()));
						break;
					case BYTE_ARRAY:
						map.put(name, new ByteArrayTag(((NBTTagByteArray) tag).getBytes()));
						break;
					case COMPOUND:
						map.put(name, fromNbtCompound(name, (NBTTagCompound) tag));
						break;
					default:
						break;
				}
			}
			return new CompoundTag(map);
		}
		catch (IllegalArgumentException | IllegalAccessException ex) {
			Logger.getLogger(NbtConverterImpl.class.getName()).log(Level.SEVERE, null, ex);
		}
		catch (Throwable ex) {
			Logger.getLogger(NbtConverterImpl.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
		}
		return null;
	}
	
	@Override
	public ListTag fromNbtList(final String key, final Object tag) {
		try {
			NBTTagList nbtList = (NBTTagList) tag;
			TagType type = TagType.values()[nbtList.a_()];
			if (type == TagType.END) {
				type = TagType.BYTE;
			}
			final List list = (List) listValueGetter.invoke(nbtList);
			final Tag[] tagList = (Tag[]) Array.newInstance(type.getTagClass(), nbtList.size());
			switch (type) {
				case STRING:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new StringTag(((NBTTagString) list.get(i)).asString()));
					}
					break;
				case SHORT:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new ShortTag(((NBTTagShort) list.get(i)).asShort()));
					}
					break;
				case INT:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new IntTag(((NBTTagInt) list.get(i)).asInt()));
					}
					break;
				case INT_ARRAY:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new IntArrayTag(((NBTTagIntArray) list.get(i)).getInts()));
					}
					break;
				case LONG:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new LongTag(((NBTTagLong) list.get(i)).asLong()));
					}
					break;
				case FLOAT:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new FloatTag(((NBTTagFloat) list.get(i)).asFloat()));
					}
					break;
				case DOUBLE:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new DoubleTag(((NBTTagDouble) list.get(i)).asDouble()));
					}
					break;
				case COMPOUND:
					for (int i = 0; i < list.size(); ++i) {
						if (list.get(i) == null) {
							tagList[i] = (new CompoundTag());
						}
						else {
							tagList[i] = convertCompound((NBTTagCompound)list.get(i));
						}
					}
					break;
				case LIST:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = convertList((NBTTagList) list.get(i));
					}
					break;
				case BYTE_ARRAY:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new ByteArrayTag(((NBTTagByteArray) list.get(i)).getBytes()));
					}
					break;
				case BYTE:
					for (int i = 0; i < list.size(); ++i) {
						tagList[i] = (new ByteTag(((NBTTagByte) list.get(i)).asByte()));
					}
					break;
			}
			return new ListTag(type, tagList);
		}
		catch (IllegalArgumentException | IllegalAccessException ex) {
			Logger.getLogger(NbtConverterImpl.class.getName()).log(Level.SEVERE, null, ex);
		}
		catch (Throwable ex) {
			Logger.getLogger(NbtConverterImpl.class.getName()).log(Level.SEVERE, null, ex);
		}
		return null;
	}
	
	@Override
	public void loadTileEntity(Block block, final CompoundTag tag) {
		CraftWorld world = (CraftWorld) block.getWorld();
		final TileEntity tileEntity = world.getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));
		if (tileEntity == null) {
			return;
		}
		tileEntity.load(toNbtCompound(tag));
		tileEntity.update();
		
		
		
		final BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
		IBlockData blockData = world.getHandle().getType(pos);
		world.getHandle().notify(new BlockPosition(block.getX(), block.getY(), block.getZ()), blockData, blockData, 3);
	}
	
	@Override
	public CompoundTag readTileEntity(Block block) {
	  CraftWorld world = (CraftWorld) block.getWorld();
	  TileEntity tileEntity = world.getHandle().getTileEntity(new BlockPosition(block.getX(), block.getY(), block.getZ()));
	  if (tileEntity == null)
	    return null;
	  NBTTagCompound tag = new NBTTagCompound();
	  tileEntity.save(tag);
	  return convertCompound(tag);
	}
	
	@Override
	public CompoundTag readItemStack(org.bukkit.inventory.ItemStack bukkitStack) {
	  ItemStack nmsStack = CraftItemStack.asNMSCopy(bukkitStack);
	  if (nmsStack == null)
	    return null;
	  NBTTagCompound tag = new NBTTagCompound();
	  nmsStack.save(tag);
	  return convertCompound(tag);
	}
	@Override
	public org.bukkit.inventory.ItemStack writeItemStack(org.bukkit.inventory.ItemStack stack, CompoundTag tag) {
		NBTTagCompound nbtTag = toNbtCompound(tag);
		CraftItemStack craftStack = null;
		if (stack instanceof CraftItemStack) {
			craftStack = (CraftItemStack) stack;
		} else {
			craftStack = CraftItemStack.asCraftCopy(stack);
		}
		
		try {
			ItemStack nmsItemStack = (ItemStack) craftItemGetter.invoke(craftStack);
			setTagHandle.invoke(nmsItemStack, nbtTag);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return craftStack;
	}
	
	@Override
	public org.bukkit.inventory.ItemStack createItemStack(CompoundTag tag) {
		ItemStack nmsItemStack = ItemStack.a(toNbtCompound(tag));
		
		return CraftItemStack.asCraftMirror(nmsItemStack);
	}
	
	@Override
	public CompoundTag readEntity(Entity entity) {
	  net.minecraft.server.v1_15_R1.Entity nmsEntity = ((CraftEntity)entity).getHandle();
	  
	  NBTTagCompound tag = new NBTTagCompound();
	  nmsEntity.save(tag);
	  
	  return convertCompound(tag);
	}
		
	@Override
	public void writeEntity(Entity entity, CompoundTag tag) {
	  net.minecraft.server.v1_15_R1.Entity nmsEntity = ((CraftEntity)entity).getHandle();
	  nmsEntity.f(toNbtCompound(tag));
	}
		
	static {
		// Decodes the member names used for the reflective lookups below.
		final String[] names = new String[4];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = '\u0004';
		int key = 1;
		boolean lastPart = false;
		int index = -1;
		while (true) {
			index++;
			final char[] chars = data.substring(index, index + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				final int mask;
				switch (j % 7) {
					case 0:
						mask = 126;
						break;
					case 1:
						mask = 79;
						break;
					case 2:
						mask = 79;
						break;
					case 3:
						mask = 71;
						break;
					case 4:
						mask = 106;
						break;
					case 5:
						mask = 36;
						break;
					default:
						mask = 78;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			names[count++] = new String(chars).intern();
			if ((index += chunkLength) < dataLength) {
				chunkLength = data.charAt(index);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			data = "";
			dataLength = data.length();
			chunkLength = '\u0006';
			key = 121;
			index = -1;
		}
		
		MethodHandle mapGetter = null;
		try {
			Field declaredField = NBTTagCompound.class.getDeclaredField(names[1]);
			declaredField.setAccessible(true);
			mapGetter = MethodHandles.lookup().unreflectGetter(declaredField);
		} catch (NoSuchFieldException | SecurityException ex) {
			Logger.getLogger(NbtConverterImpl.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
		compoundMapGetter = mapGetter;
		
		MethodHandle valueGetter = null;
		try {
			Field declaredField = NBTTagList.class.getDeclaredField(names[3]);
			declaredField.setAccessible(true);
			valueGetter = MethodHandles.lookup().unreflectGetter(declaredField);
		} catch (NoSuchFieldException | SecurityException ex) {
			Logger.getLogger(NbtConverterImpl.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
		listValueGetter = valueGetter;
		
		MethodHandle handleGetter = null;
		MethodHandle setTagMethod = null;
		try {
			Field declaredField = CraftItemStack.class.getDeclaredField(names[2]);
			declaredField.setAccessible(true);
			handleGetter = MethodHandles.lookup().unreflectGetter(declaredField);
			Method declaredMethod = ItemStack.class.getDeclaredMethod(names[0], NBTTagCompound.class);
			declaredMethod.setAccessible(true);
			setTagMethod = MethodHandles.lookup().unreflect(declaredMethod);
		} catch (NoSuchFieldException | SecurityException | NoSuchMethodException ex) {
			Logger.getLogger(NbtConverterImpl.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
		craftItemGetter = handleGetter;
		setTagHandle = setTagMethod;
	}
	
}
