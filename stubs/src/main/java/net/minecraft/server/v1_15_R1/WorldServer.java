// Stand-in for the server's net.minecraft.server.v1_15_R1.WorldServer (NMS): a server world; the stand-in holds no blocks.
package net.minecraft.server.v1_15_R1;

public class WorldServer {
    // The stand-in world holds no tile entities.
    public TileEntity getTileEntity(BlockPosition position) {
        return null;
    }

    // The stand-in world holds no blocks.
    public IBlockData getType(BlockPosition position) {
        return null;
    }

    // Tells watchers that a block changed; the stand-in has none.
    public void notify(BlockPosition position, IBlockData oldData, IBlockData newData, int flags) {
    }
}
