// Stand-in for WorldEdit's BaseBlock (WorldEdit 6 API): a block by its numeric type id.
package com.sk89q.worldedit.blocks;

public class BaseBlock {
    private final int id;

    public BaseBlock(int id) {
        this.id = id;
    }
}
