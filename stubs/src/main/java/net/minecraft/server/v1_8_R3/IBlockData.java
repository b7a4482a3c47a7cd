// Stand-in for the server's net.minecraft.server.v1_8_R3.IBlockData (NMS): the state of a block.
package net.minecraft.server.v1_8_R3;

public interface IBlockData {
}
