// Stand-in for WorldGuard's Flags (WorldGuard 7 API): the flags the plug-in tests.
package com.sk89q.worldguard.protection.flags;

/**
 * Only six flags, built here rather than registered with a flag registry as in WorldGuard.
 */
public final class Flags {
    public static final StateFlag BUILD = new StateFlag("build");
    public static final StateFlag BLOCK_BREAK = new StateFlag("block-break");
    public static final StateFlag BLOCK_PLACE = new StateFlag("block-place");
    public static final StateFlag USE = new StateFlag("use");
    public static final StateFlag INTERACT = new StateFlag("interact");
    public static final StateFlag OTHER_EXPLOSION = new StateFlag("other-explosion");

    private Flags() {
    }
}
