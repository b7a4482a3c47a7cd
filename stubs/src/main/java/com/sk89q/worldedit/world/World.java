// Stand-in for WorldEdit's World (WorldEdit 6 and 7 API): a world known by its name.
package com.sk89q.worldedit.world;

public abstract class World {
    public abstract String getName();
}
