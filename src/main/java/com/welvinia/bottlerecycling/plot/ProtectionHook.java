package com.welvinia.bottlerecycling.plot;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A hook that also makes and clears regions of the world editor behind it.
 */
public interface ProtectionHook {

	void clearRegion(World world, Object region);

	Object createCuboid(Location min, Location max);

	Object createSphere(Location center, int radius);

	Object createEllipsoid(Location center, int radiusX, int radiusY, int radiusZ);
}
