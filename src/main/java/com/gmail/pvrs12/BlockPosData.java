package com.gmail.pvrs12;

import org.bukkit.Location;

public class BlockPosData { // the state one block had before a change
	
	private int typeId;
	private Location location;
	private byte data;
	
	public BlockPosData(int typeId, Location location, byte data){
		this.typeId = typeId;
		this.location = location.clone(); // the callers move their location on right after
		this.data = data;
	}
	
	public int getTypeId(){
		return typeId;
	}
	
	public Location getLocation(){
		return location;
	}
	
	public byte getData(){
		return data;
	}
}
