// Stand-in for the server's net.minecraft.server.v1_8_R3.Item (NMS): an item type; the stand-in has no state.
package net.minecraft.server.v1_8_R3;

public class Item {
}
