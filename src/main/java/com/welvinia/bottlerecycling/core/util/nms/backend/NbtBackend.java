package com.welvinia.bottlerecycling.core.util.nms.backend;

import com.welvinia.bottlerecycling.lookup.CompoundTag;
import com.welvinia.bottlerecycling.lookup.ListTag;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

/**
 * Converts between the plug-in's tags and one server version's NBT classes, and reads and writes
 * the tags of blocks, items and entities.
 */
public interface NbtBackend {
    Object toNbtCompound(CompoundTag tag);

    Object toNbtList(ListTag tag);

    CompoundTag fromNbtCompound(String key, Object tag);

    ListTag fromNbtList(String key, Object tag);

    void loadTileEntity(Block block, CompoundTag tag);

    CompoundTag readTileEntity(Block block);

    CompoundTag readItemStack(ItemStack item);

    ItemStack writeItemStack(ItemStack item, CompoundTag tag);

    ItemStack createItemStack(CompoundTag tag);

    CompoundTag readEntity(Entity entity);

    void writeEntity(Entity entity, CompoundTag tag);

    default CompoundTag convertCompound(Object tag) {
        return fromNbtCompound(null, tag);
    }

    default ListTag convertList(Object tag) {
        return fromNbtList(null, tag);
    }
}
