// Stand-in for WorldEdit's EditSession (WorldEdit 6 and 7 API): counts the blocks an edit would set, within a limit (-1 for none); it changes no world.
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockState;

public class EditSession implements AutoCloseable {
    private final World world;
    private final int maxBlocks;
    private int changed;

    EditSession(World world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    public int setBlocks(Region region, BaseBlock block) throws MaxChangedBlocksException {
        return count(region);
    }

    public int setBlocks(Region region, BlockState block) throws MaxChangedBlocksException {
        return count(region);
    }

    private int count(Region region) throws MaxChangedBlocksException {
        int area = region.getArea();
        if (maxBlocks >= 0 && changed + area > maxBlocks) {
            throw new MaxChangedBlocksException(maxBlocks);
        }
        changed += area;
        return area;
    }

    /**
     * Nothing is queued, so there is nothing to flush.
     */
    @Override
    public void close() {
    }
}
