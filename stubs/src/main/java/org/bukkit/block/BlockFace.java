// Stand-in for the Bukkit API, not the real server: the direction AutoRedstone steps in.
package org.bukkit.block;

public enum BlockFace {
	DOWN(0, -1, 0);

	final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}
}
