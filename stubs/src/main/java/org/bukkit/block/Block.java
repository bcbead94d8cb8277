// Stand-in for the Bukkit API, not the real server: a view on one block position of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() { return world.getTypeId(x, y, z); }
	public void setTypeId(int typeId) { world.setTypeId(x, y, z, typeId); }
	public byte getData() { return world.getData(x, y, z); }
	public void setData(byte data) { world.setData(x, y, z, data); }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }

	public Block getRelative(BlockFace face) {
		return new Block(world, x + face.modX, y + face.modY, z + face.modZ);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
