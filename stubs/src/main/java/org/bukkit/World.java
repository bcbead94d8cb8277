// Stand-in for the Bukkit API, not the real server: a world that keeps each block's type id and data.
package org.bukkit;

import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class World {
	// every block not in the map is air (id 0); the order is x, then y, then z
	private final TreeMap<List<Integer>, int[]> blocks = new TreeMap<>(Comparator.<List<Integer>>comparingInt(p -> p.get(0))
			.thenComparingInt(p -> p.get(1)).thenComparingInt(p -> p.get(2)));

	public int getTypeId(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), new int[2])[0];
	}

	public byte getData(int x, int y, int z) {
		return (byte) blocks.getOrDefault(List.of(x, y, z), new int[2])[1];
	}

	public void setTypeId(int x, int y, int z, int typeId) { // a new block starts with data 0
		if (typeId == 0) {
			blocks.remove(List.of(x, y, z));
		} else {
			blocks.put(List.of(x, y, z), new int[] {typeId, 0});
		}
	}

	public void setData(int x, int y, int z, byte data) { // air keeps no data
		int[] block = blocks.get(List.of(x, y, z));
		if (block != null) {
			block[1] = data;
		}
	}

	@Override
	public String toString() { // every block that is not air, one "X Y Z ID:DATA" a line
		StringBuilder out = new StringBuilder();
		blocks.forEach((p, b) -> out.append(p.get(0) + " " + p.get(1) + " " + p.get(2) + " " + b[0] + ":" + b[1] + "\n"));
		return out.toString();
	}
}
