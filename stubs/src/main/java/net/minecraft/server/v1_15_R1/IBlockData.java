// Stand-in for the server's net.minecraft.server.v1_15_R1.IBlockData (NMS): the state of a block.
package net.minecraft.server.v1_15_R1;

public interface IBlockData {
}
