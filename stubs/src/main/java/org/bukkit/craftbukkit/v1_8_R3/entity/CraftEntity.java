// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity: a Bukkit entity backed by a server entity.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    private final net.minecraft.server.v1_8_R3.Entity entity = new net.minecraft.server.v1_8_R3.Entity();

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        return entity;
    }
}
