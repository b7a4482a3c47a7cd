// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity: a Bukkit entity backed by a server entity.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    private final net.minecraft.server.v1_14_R1.Entity entity = new net.minecraft.server.v1_14_R1.Entity();

    public net.minecraft.server.v1_14_R1.Entity getHandle() {
        return entity;
    }
}
