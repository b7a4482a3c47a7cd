// Stand-in for the server's net.minecraft.server.v1_15_R1.Item (NMS): an item type; the stand-in has no state.
package net.minecraft.server.v1_15_R1;

public class Item {
}
