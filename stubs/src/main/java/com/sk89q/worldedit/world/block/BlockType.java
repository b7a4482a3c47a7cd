// Stand-in for WorldEdit's BlockType (WorldEdit 7 API): a block type by its id, with its default state.
package com.sk89q.worldedit.world.block;

public class BlockType {
    private final String id;
    private final BlockState defaultState;

    public BlockType(String id) {
        this.id = id;
        this.defaultState = new BlockState(this);
    }

    public BlockState getDefaultState() {
        return defaultState;
    }
}
