// Stand-in for the server's net.minecraft.server.v1_8_R3.WorldServer (NMS): a server world; the stand-in holds no blocks.
package net.minecraft.server.v1_8_R3;

public class WorldServer {
    // The stand-in world holds no blocks.
    public IBlockData getType(BlockPosition position) {
        return null;
    }

    // Tells watchers that a block changed; the stand-in has none.
    public void notify(BlockPosition position) {
    }
}
