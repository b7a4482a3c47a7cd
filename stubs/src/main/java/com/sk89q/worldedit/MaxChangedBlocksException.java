// Stand-in for WorldEdit's MaxChangedBlocksException (WorldEdit 6 and 7 API): an edit went past the session's block limit.
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends Exception {
    public MaxChangedBlocksException(int blockLimit) {
        super("more than " + blockLimit + " blocks would change");
    }
}
