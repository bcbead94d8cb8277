package com.gmail.pvrs12;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class RedstonePlacer { // one player's settings, points and move history
	
	private Player placer;
	private boolean nsRouting;
	private boolean incline;
	private int up;
	private boolean busing;
	private int busLines;
	private int busWidth;
	private Location manOne;
	private Location manTwo;
	private Location one;
	private Location one1;
	private Location two;
	private ArrayList<BlockPosData> lastMove = new ArrayList<BlockPosData>();
	private ArrayList<ArrayList<BlockPosData>> undoMoves = new ArrayList<ArrayList<BlockPosData>>();
	private ArrayList<ArrayList<BlockPosData>> redoMoves = new ArrayList<ArrayList<BlockPosData>>();
	
	public RedstonePlacer(Player placer){
		this.placer = placer;
	}
	
	public Player getPlacer(){
		return placer;
	}
	
	public boolean isNSRouting(){
		return nsRouting;
	}
	
	public void setNSRouting(boolean nsRouting){
		this.nsRouting = nsRouting;
	}
	
	public boolean isIncline(){
		return incline;
	}
	
	public void setIncline(boolean incline){
		this.incline = incline;
	}
	
	public int getUp(){
		return up;
	}
	
	public void setUp(int up){
		this.up = up;
	}
	
	public boolean isBusing(){
		return busing;
	}
	
	public void setBusing(boolean busing){
		this.busing = busing;
	}
	
	public int getBusLines(){
		return busLines;
	}
	
	public void setBusLines(int busLines){
		this.busLines = busLines;
	}
	
	public int getBusWidth(){
		return busWidth;
	}
	
	public void setBusWidth(int busWidth){
		this.busWidth = busWidth;
	}
	
	public Location getManOne(){
		return manOne == null ? null : manOne.clone(); // a copy, so that a placement can't move the stored point
	}
	
	public void setManOne(Location manOne){
		this.manOne = manOne;
	}
	
	public Location getManTwo(){
		return manTwo == null ? null : manTwo.clone(); // a copy, so that a placement can't move the stored point
	}
	
	public void setManTwo(Location manTwo){
		this.manTwo = manTwo;
	}
	
	public Location getOne(){
		return one;
	}
	
	public void setOne(Location one){
		this.one = one;
	}
	
	public void setOne1(Location one1){
		this.one1 = one1;
	}
	
	public Location getTwo(){
		return two;
	}
	
	public void setTwo(Location two){
		this.two = two;
	}
	
	public void addToLastMove(BlockPosData before, boolean redo){ // redo is false for a fresh change, which drops what redo could bring back
		lastMove.add(before);
		if(!redo){
			redoMoves.clear();
		}
	}
	
	public void endLastMove(){ // one move is closed onto the undo history
		if(!lastMove.isEmpty()){
			undoMoves.add(lastMove);
			lastMove = new ArrayList<BlockPosData>();
		}
	}
	
	public boolean undoLast(){
		if(undoMoves.isEmpty()){
			return false;
		}
		redoMoves.add(restore(undoMoves.remove(undoMoves.size() - 1)));
		return true;
	}
	
	public boolean redoLast(){
		if(redoMoves.isEmpty()){
			return false;
		}
		undoMoves.add(restore(redoMoves.remove(redoMoves.size() - 1)));
		return true;
	}
	
	private ArrayList<BlockPosData> restore(ArrayList<BlockPosData> move){ // puts the move's blocks back, the last recorded first, and answers what they were
		ArrayList<BlockPosData> overwritten = new ArrayList<BlockPosData>();
		for(int i = move.size() - 1; i >= 0; i--){
			Block block = move.get(i).getLocation().getBlock();
			overwritten.add(new BlockPosData(block.getTypeId(), block.getLocation(), block.getData()));
			block.setTypeId(move.get(i).getTypeId());
			block.setData(move.get(i).getData());
		}
		return overwritten;
	}
}
