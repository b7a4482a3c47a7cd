// Stand-in for WorldEdit's BlockVector (WorldEdit 6 API): a block position. Unlike the real class it extends the WorldEdit 7 BlockVector3, so that ProtectedRegion.getMinimumPoint()/getMaximumPoint() can return one type that both WorldGuard 6 code (getBlockX/getBlockZ) and WorldGuard 7 code (getX/getZ) accept.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;

public class BlockVector extends BlockVector3 {
    public BlockVector(int x, int y, int z) {
        super(x, y, z);
    }

    public int getBlockX() {
        return getX();
    }

    public int getBlockY() {
        return getY();
    }

    public int getBlockZ() {
        return getZ();
    }
}
