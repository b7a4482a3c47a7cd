// Stand-in for WorldEdit's BlockState (WorldEdit 7 API): a state of a block type.
package com.sk89q.worldedit.world.block;

public class BlockState {
    private final BlockType blockType;

    BlockState(BlockType blockType) {
        this.blockType = blockType;
    }
}
