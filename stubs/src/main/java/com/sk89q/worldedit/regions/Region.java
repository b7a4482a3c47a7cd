// Stand-in for WorldEdit's Region (WorldEdit 6 and 7 API): a set of blocks in a world.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.world.World;

public interface Region {
    World getWorld();

    int getArea();
}
