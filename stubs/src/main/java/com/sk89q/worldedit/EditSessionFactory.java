// Stand-in for WorldEdit's EditSessionFactory (WorldEdit 6 and 7 API): makes edit sessions.
package com.sk89q.worldedit;

import com.sk89q.worldedit.world.World;

public class EditSessionFactory {
    public EditSession getEditSession(World world, int maxBlocks) {
        return new EditSession(world, maxBlocks);
    }
}
