// Stand-in for WorldEdit's BlockTypes (WorldEdit 7 API): the block types the plug-in names.
package com.sk89q.worldedit.world.block;

public final class BlockTypes {
    public static final BlockType AIR = new BlockType("minecraft:air");

    private BlockTypes() {
    }
}
