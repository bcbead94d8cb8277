/*
 * Bukkit plugin that, on the /ar command, lays redstone wire with repeaters between two points a
 * player marks, keeping per-player settings and recording each changed block so moves can be
 * undone. onCommand finds or creates the player's RedstonePlacer, updates its settings, and on
 * place hands it to findPath or, in bus mode, to busLines, which calls findPath once per parallel
 * wire. findPath runs an X-axis walk (northSouth) and a Z-axis walk (eastWest) in an order set by
 * the routing flag, and uses doY and placeRung to descend in a spiral when the endpoints differ in
 * height. Each placement goes through changeBlock, which lays the configured base block underneath
 * and skips ids that readProperties loaded into the protected list. The placer field, shared by
 * all players, receives changeBlock's skip messages.
 */
package com.gmail.pvrs12;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoRedstone extends JavaPlugin implements Listener {
	
	private Logger log = Logger.getLogger("Minecraft");
	/**
	 * Block ids changeBlock must leave in place: the repeater id, the configured base block and
	 * each id listed in the properties file; duplicates do no harm because only contains is used.
	 */
	private ArrayList<Integer> invalid = new ArrayList<Integer>();
	/**
	 * Id and data of the block laid under each placed redstone or repeater, set by readProperties.
	 */
	private int baseBlock;
	private byte baseBlockData;
	/**
	 * Last player to run any command, shared by all players; changeBlock sends its skip messages
	 * here.
	 */
	private Player placer;
	/**
	 * One RedstonePlacer per player, matched by name in findSteve; entries are never removed.
	 */
	private ArrayList<RedstonePlacer> playerList = new ArrayList<RedstonePlacer>();
	/**
	 * Numeric block ids used with the id-based block API.
	 */
	private final int REPEATER = 93;
	private final int REDSTONE = 55;
	private final int AIR = 0;
	
	@Override
    public void onDisable() {
    }
 
    @Override
    public void onEnable() {
    	// Loads the base block and protected ids before any command can run; the repeater id is
    	// added to the protected list afterwards.
    	readProperties();
    	invalid.add(REPEATER);
    	getServer().getPluginManager().registerEvents(this, this);
    }
    
    /**
     * Linear search returning the index of the entry whose player has the same name as steve's
     * player, or -1; comparing names lets a fresh wrapper built for the sender find the stored
     * state.
     */
    public int findSteve(RedstonePlacer steve){
    	for(int i = 0; i < playerList.size(); i++){
    		if(playerList.get(i).getPlacer().getName().equals(steve.getPlacer().getName())){
    			return i;
    		}
    	}
    	return -1;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
            if(!(sender instanceof Player)){
            	sender.sendMessage("Silly console these commands are for players!");
            	return true;
            }
            Player senderP = (Player)sender;
            // Set before any subcommand so changeBlock's messages reach whoever triggered the
            // placement.
            placer = senderP;
            RedstonePlacer steve = new RedstonePlacer(senderP);
            // The new wrapper is kept only when the player has no entry yet; otherwise the stored
            // one, with its points, modes and history, replaces it.
            if(findSteve(steve) != -1){//finds the player, if he is on the list
            	steve = playerList.get(findSteve(steve));
            } else 	{
            	playerList.add(steve);
            }
            if(cmd.getName().equalsIgnoreCase("ar")){ // If the player typed /ar then do the following...
            	if(args.length == 0){
            		sender.sendMessage("This command takes the following arguments...");
            		sender.sendMessage("     NS - sets to North-South primary routing");
            		sender.sendMessage("     EW - sets to East-West primary routing");
            		sender.sendMessage("     inc <direction>- sets to incline mode, won't attempt staircasing");
            		sender.sendMessage("     bus <lines> <width> - sets the routing to bus style with the given number of wires the given width apart");
            		sender.sendMessage("     single - sets the routing to single style");
            		sender.sendMessage("     undo - undoes one move");
            		sender.sendMessage("     redo - redoes one move");
            		sender.sendMessage("     first - sets the first point to your current position");
            		sender.sendMessage("     second - sets the second point to your current position");
            		sender.sendMessage("     place - places a line of redstone if possible");
            		return true;
            	}
            	if(args[0] != null){
            		if(args[0].equalsIgnoreCase("NS")){
            			steve.setNSRouting(true);
            			sender.sendMessage("Set routing to North-South primary");
            			return true;
            		} else if(args[0].equalsIgnoreCase("EW")){
            			steve.setNSRouting(false);
            			sender.sendMessage("Set routing to East-West primary");
            			return true;
            		} else if(args[0].equalsIgnoreCase("inc")){
            			if(args.length < 2){
            				sender.sendMessage("Too few arguments for /ar inc");
            				return true;
            			}
            			if(args[1].equalsIgnoreCase("up")){
            				steve.setIncline(true);
            				// In incline mode this value is added to the wire's Y after each
            				// redstone: 1 climbs, -1 descends.
            				steve.setUp(1);
            				sender.sendMessage("Set to INCLINE mode up");
            				sender.sendMessage("type /ar inc off to turn off");
            				sender.sendMessage("Incline mode does not support direct Up/Down movement");
            				return true;
            			} else if(args[1].equalsIgnoreCase("down")){
            				steve.setIncline(true);
            				steve.setUp(-1);
            				sender.sendMessage("Set to INCLINE mode down");
            				sender.sendMessage("type /ar inc off to turn off");
            				sender.sendMessage("Incline mode does not support direct Up/Down movement");
            				return true;
            			} else if(args[1].equalsIgnoreCase("off")){
            				steve.setIncline(false);
            				sender.sendMessage("Set to NORMAL mode");
            				sender.sendMessage("type /ar inc up or /ar inc down to turn on again");
            			}
            		} else if(args[0].equalsIgnoreCase("bus")){
            			// Busing is switched on and the line count stored before the width is
            			// parsed, so an unparsable width still leaves those two changes in place.
            			if(args.length < 3){
            				sender.sendMessage("Too few arguments for /ar bus");
            				return true;
            			}
            			steve.setBusing(true);
            			if(isInt(args[1])){
    						steve.setBusLines(Integer.parseInt(args[1]));
    						if(isInt(args[2])){
    							steve.setBusWidth(Integer.parseInt(args[2]));
    							sender.sendMessage("Mode is now set to busing with " + steve.getBusLines() + " lines set " + steve.getBusWidth() + " blocks apart");
    							return true;
    						} else {
    							sender.sendMessage("The passed argument for /ar busLines could not be parsed");
    							return true;
    						}
    					} else {
    						sender.sendMessage("The passed argument for /ar busLines could not be parsed");
    						return true;
    					}
            		} else if(args[0].equalsIgnoreCase("single")){
            			steve.setBusing(false);
            			sender.sendMessage("Mode is now set to single wire");
            			return true;
            		} else if(args[0].equalsIgnoreCase("undo")){
            			if(!steve.undoLast()){
            				sender.sendMessage("Nothing to undo");
            			}
            			return true;
            		} else if(args[0].equalsIgnoreCase("redo")){
            			if(!steve.redoLast()){
            				sender.sendMessage("Nothing to redo");
            			}
            			return true;
            		} else if(args[0].equalsIgnoreCase("first")){
            			steve.setManOne(senderP.getLocation());
            			sender.sendMessage("The first position set to your current position");
            			return true;
            		} else if(args[0].equalsIgnoreCase("second")){
            			steve.setManTwo(senderP.getLocation());
            			sender.sendMessage("The second position set to your current position");
            			return true;
            		} else if(args[0].equalsIgnoreCase("place")){
            			// Outside incline mode the wire runs from the second point to the first;
            			// incline mode keeps the marked order and flips the routing flag for this
            			// one placement, flipping it back once the path is built.
            			if(!steve.isIncline()){
            				steve.setOne(steve.getManTwo());
                			steve.setOne1(steve.getManTwo());
                			steve.setTwo(steve.getManOne());
            			} else {
            				steve.setNSRouting(!steve.isNSRouting());
            				steve.setOne(steve.getManOne());
                			steve.setOne1(steve.getManOne());
                			steve.setTwo(steve.getManTwo());	
            			}
            			// In single mode findPath does its own null check and ends the move
            			// itself.
            			if(!steve.isBusing()){
                			if(findPath(steve)){
                				sender.sendMessage("Pathing successful");
                			} else {
                				sender.sendMessage("Pathing failed, did you set both points?");
                			}
            			} else if((steve.getOne() == null) || (steve.getTwo() == null)){
            				sender.sendMessage("Pathing failed, did you set both points?");
            			} else {
            				sender.sendMessage("Here comes the attempt at busing!");
            				busLines(steve);
            			}
            			// Reverses the temporary routing flip so the player's chosen routing
            			// persists.
            			if(steve.isIncline()){
            				steve.setNSRouting(!steve.isNSRouting());
            			}
            		} else {
            			sender.sendMessage("Invalid command for /ar");
            		} return true;
            	}
            	return true;
            }
            return false;
    }
    
    /**
     * Lays getBusLines parallel wires, one findPath call each, shifting the endpoint copies by the
     * bus width between calls. findPath skips endLastMove while busing, so the single endLastMove
     * here closes all wires together. Example without NS routing, width 2, one at X=10 Z=0, two at
     * X=0 Z=5: the first wire joins those points, then the larger-X end moves to Z=-2 and the
     * other to X=-2, so the next wire joins (10,-2) and (-2,5).
     */
    public void busLines(RedstonePlacer steve){
    	// firstLoc and secondLoc alias these clones, so the shifts below move the clones and leave
    	// the player's stored points alone.
    	Location one = steve.getOne().clone();
    	Location two = steve.getTwo().clone();
    	Location firstLoc = null;
		Location secondLoc = null;
    	for(int i = 0; i < steve.getBusLines(); i++){
    		if(!steve.isNSRouting()){
    			// The start is re-picked each pass as the point with the larger X, so each shift
    			// keeps acting on the same end.
    			firstLoc = one.getX() > two.getX() ? one : two;
    			secondLoc = (firstLoc == one) ? two : one;
    			// findPath gets fresh clones because it may move its endpoints.
    			steve.setOne(firstLoc.clone());
    			steve.setTwo(secondLoc.clone());
    			findPath(steve);
    			firstLoc.setZ(firstLoc.getZ() - steve.getBusWidth());
    			secondLoc.setX(secondLoc.getX() - steve.getBusWidth());
    		} else {
    			// With NS routing the start is the point with the larger Z and both ends move
    			// diagonally by the width.
    			firstLoc = one.getZ() > two.getZ() ? one : two;
    			secondLoc = (firstLoc == one) ? two : one;
    			steve.setOne(firstLoc.clone());
    			steve.setTwo(secondLoc.clone());
    			findPath(steve);
    			firstLoc.setX(firstLoc.getX() + steve.getBusWidth());
    			firstLoc.setZ(firstLoc.getZ() - steve.getBusWidth());
    			secondLoc.setZ(secondLoc.getZ() + steve.getBusWidth());
    			secondLoc.setX(secondLoc.getX() + steve.getBusWidth());
    		}
    	}
    	steve.endLastMove();
    }
    
    /**
     * Builds one wire from getOne to getTwo and returns false only when either point is missing.
     * Both horizontal walks share the cursor one1, so the second starts where the first stopped,
     * giving an L-shaped wire. Height differences are bridged by doY spirals: before the walks
     * when the start is lower, after them when it is higher; equal heights need no spiral.
     */
    public boolean findPath(RedstonePlacer steve){
    	if((steve.getOne() == null) || (steve.getTwo() == null)){
    		return false;
    	} else {
	    	boolean isUp = false;
			// Distances are start minus end in block coordinates, taken before any swap, so the
			// walks keep the original direction; e.g. start X=0, end X=20 gives distX=-20 and
			// northSouth walks toward +X.
			double distX = steve.getOne().getBlockX() - steve.getTwo().getBlockX();
			double distY = steve.getOne().getBlockY() - steve.getTwo().getBlockY();
			double distZ = steve.getOne().getBlockZ() - steve.getTwo().getBlockZ();
	 		// Start below end: the points are swapped so doY spirals from the end down to the
	 		// start's height, then swapped back so the walks begin at the start's level.
	 		if(distY < 0){
				Location temp = steve.getOne();
				steve.setOne(steve.getTwo());
				steve.setTwo(temp);
				doY(steve);
				steve.setTwo(steve.getOne());
				steve.setOne(temp);
			} else if(distY > 0){
				isUp = true;
			}
			// Cursor for both walks, cloned so moving it does not move the start point.
			Location one1 = steve.getOne().clone();
			// With NS routing the Z walk (eastWest) comes first and the X walk second; otherwise
			// the reverse.
			if(steve.isNSRouting()){
				eastWest(steve, distX, distY, distZ, one1);
				northSouth(steve, distX, distY, distZ, one1);
			} else {
				northSouth(steve, distX, distY, distZ, one1);
				eastWest(steve, distX, distY, distZ, one1);
			}
			if(isUp){
				// The end is moved two blocks in X and Z, then the spiral starts from the cursor
				// where the walks stopped; doY reads only the Y of the end point.
				steve.getTwo().setX(steve.getTwo().getX() + 2);
				steve.getTwo().setZ(steve.getTwo().getZ() + 2);
				steve.setOne(one1);
				doY(steve);
			}
			// In bus mode busLines ends the move after its last wire instead.
			if(!steve.isBusing()){
				steve.endLastMove();
			}
			return true;
    	}
    }
    
    /**
     * Walks the cursor along X from the start toward the end's X, recording each target block and
     * the block below it before changeBlock alters them. The first block past the start and each
     * block a multiple of 15 away from the start get a repeater, the rest redstone. Example: start
     * X=0, end X=20 puts repeaters at 1 and 15 and redstone at 2 to 14 and 16 to 20. A zero distX
     * places nothing.
     */
    public void northSouth(RedstonePlacer steve, double distX, double distY, double distZ, Location one1){
    	if(distX < 0){
			one1.setX(steve.getOne().getX() + 1);
			steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
			// The supporting block is recorded too because changeBlock may replace it with the
			// base block.
			Location base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
			steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
			changeBlock(REPEATER, one1);
			// Data is set after changeBlock, which sets only the type id; incline mode uses the
			// other value of the pair, alongside place giving that mode its points in the other
			// order.
			if(!steve.isIncline()) {
				one1.getBlock().setData((byte) 0x3);
			} else {
				one1.getBlock().setData((byte) 0x1);
			}
			// Starts two past the start because the block one past it already holds the repeater.
			for(int ii = (steve.getOne().getBlockX() + 2); ii <= (steve.getTwo().getBlockX()); ii++){
				one1.setX(ii);
				// The offset is negative here; Java's remainder of -15 or -30 by 15 is still zero,
				// so those positions get repeaters.
				int temp = (steve.getOne().getBlockX() - one1.getBlockX());
				if(temp % 15 == 0){
					steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
					base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
					steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
					changeBlock(REPEATER, one1);
					if(!steve.isIncline()){
						one1.getBlock().setData((byte) 0x3);
					} else {
						one1.getBlock().setData((byte) 0x1);
					}
				} else {
					steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
					base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
					steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
					changeBlock(REDSTONE, one1);
					// Each redstone in incline mode moves the cursor one level by up, so the next
					// block sits higher or lower; repeaters keep the height.
					if(steve.isIncline()){
						one1.setY(one1.getY() + steve.getUp());
					}
				}
			}
		} else if(distX > 0){
			// Mirror of the branch above, walking toward smaller X with the data values of the
			// pair swapped.
			one1.setX(steve.getOne().getX() - 1);
			steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
			Location base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
			steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
			changeBlock(REPEATER, one1);
			if(!steve.isIncline()){
				one1.getBlock().setData((byte) 0x1);
			} else {
				one1.getBlock().setData((byte) 0x3);
			}
			for(int ii = (steve.getOne().getBlockX() - 2); ii >= (steve.getTwo().getBlockX()); ii--){
				one1.setX(ii);
				int temp = (one1.getBlockX() - steve.getOne().getBlockX());
				if(temp % 15 == 0){
					steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
					base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
					steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
					changeBlock(REPEATER, one1);
					if(!steve.isIncline()){
						one1.getBlock().setData((byte) 0x1);
					} else {
						one1.getBlock().setData((byte) 0x3);
					}
				} else {
					steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
					base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
					steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
					changeBlock(REDSTONE, one1);
					if(steve.isIncline()){
						one1.setY(one1.getY() + steve.getUp());
					}
				}
			}
		}
    }
    
    /**
     * Same walk as northSouth but along Z, with its own pair of repeater data values; spacing and
     * incline stepping match. Example: start Z=5, end Z=-12 gives a repeater at 4, redstone from 3
     * down to -9, a repeater at -10, then redstone at -11 and -12.
     */
    public void eastWest(RedstonePlacer steve, double distX, double distY, double distZ, Location one1){
    	if(distZ < 0){
			one1.setZ(steve.getOne().getZ() + 1);
			steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
			Location base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
			steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
			changeBlock(REPEATER, one1);
			if(!steve.isIncline()){
				one1.getBlock().setData((byte) 0x0);
			} else {
				one1.getBlock().setData((byte) 0x2);
			}
			for(int ii = (steve.getOne().getBlockZ() + 2); ii <= (steve.getTwo().getBlockZ()); ii++){
				one1.setZ(ii);
				// Negative offset again, so every 15th block from the start gets a repeater.
				int temp = (steve.getOne().getBlockZ() - one1.getBlockZ());
				if(temp % 15 == 0){
					steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
					base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
					steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
					changeBlock(REPEATER, one1);
					if(!steve.isIncline()){
						one1.getBlock().setData((byte) 0x0);
					} else {
						one1.getBlock().setData((byte) 0x2);
					}
				} else {
					steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
					base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
					steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
					changeBlock(REDSTONE, one1);
					if(steve.isIncline()){
						one1.setY(one1.getY() + steve.getUp());
					}
				}
			}
		} else if(distZ > 0){
			// Mirror branch walking toward smaller Z, counting down to the end's Z inclusive.
			one1.setZ(steve.getOne().getZ() - 1);
			steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
			Location base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
			steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
			changeBlock(REPEATER, one1);
			if(!steve.isIncline()){
				one1.getBlock().setData((byte) 0x2);
			} else {
				one1.getBlock().setData((byte) 0x0);
			}
			for(int ii = (steve.getOne().getBlockZ() - 2); ii >= (steve.getTwo().getBlockZ()); ii--){
				one1.setZ(ii);
				int temp = (one1.getBlockZ() - steve.getOne().getBlockZ());
				if(temp % 15 == 0){
					steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
					base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
					steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
					changeBlock(REPEATER, one1);
					if(!steve.isIncline()){
						one1.getBlock().setData((byte) 0x2);
					} else {
						one1.getBlock().setData((byte) 0x0);
					}
				} else {
					steve.addToLastMove(new BlockPosData(one1.getBlock().getTypeId(), one1, one1.getBlock().getData()),false);
					base = one1.getBlock().getRelative(BlockFace.DOWN).getLocation();
					steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
					changeBlock(REDSTONE, one1);
					if(steve.isIncline()){
						one1.setY(one1.getY() + steve.getUp());
					}
				}
			}
		}
    }
    
    /**
     * Builds a vertical spiral from the block under getOne down to getTwo's height: the 2x2 column
     * beside it is first cleared to air, then placeRung repeats until the rung start reaches or
     * passes the end's Y. Does nothing in incline mode, where the walks change height instead.
     */
    public void doY(RedstonePlacer steve){
    	if(steve.isIncline()){
    		return;
    	}
    	Block redOne = steve.getOne().getBlock();
    	Block on = redOne.getRelative(BlockFace.DOWN);
    	Location base = on.getLocation(); //finds the location underneath where we'll place the first redstone
    	Location other = base.clone(); //walks the column and clears it to air before the rungs are placed
    	// Runs only while the end is above the cursor, which the callers avoid by always passing
    	// the higher point as getOne; each level clears x..x+1 by z-1..z, the square placeRung
    	// fills, recording each block first.
    	for(int i = other.getBlockY(); i < steve.getTwo().getBlockY(); i++){
    		other.setY(i);
    		steve.addToLastMove(new BlockPosData(other.getBlock().getTypeId(), other, other.getBlock().getData()),false);
    		changeBlock(AIR, other);
    		other.setX(other.getBlockX() + 1);
    		steve.addToLastMove(new BlockPosData(other.getBlock().getTypeId(), other, other.getBlock().getData()),false);
    		changeBlock(AIR, other);
    		other.setZ(other.getBlockZ() - 1);
    		steve.addToLastMove(new BlockPosData(other.getBlock().getTypeId(), other, other.getBlock().getData()),false);
    		changeBlock(AIR, other);
    		other.setX(other.getBlockX() - 1);
    		steve.addToLastMove(new BlockPosData(other.getBlock().getTypeId(), other, other.getBlock().getData()),false);
    		changeBlock(AIR, other);
    		// The cursor returns to its starting X and Z after each level so every level clears
    		// the same square.
    		other.setZ(other.getBlockZ() + 1);
    	}
    	// Starts where the first loop left the cursor and clears each level down to just above the
    	// end's Y.
    	for(int i = other.getBlockY(); i > steve.getTwo().getBlockY(); i--){
    		other.setY(i);
    		steve.addToLastMove(new BlockPosData(other.getBlock().getTypeId(), other, other.getBlock().getData()),false);
    		changeBlock(AIR, other);
    		other.setX(other.getBlockX() + 1);
    		steve.addToLastMove(new BlockPosData(other.getBlock().getTypeId(), other, other.getBlock().getData()),false);
    		changeBlock(AIR, other);
    		other.setZ(other.getBlockZ() - 1);
    		steve.addToLastMove(new BlockPosData(other.getBlock().getTypeId(), other, other.getBlock().getData()),false);
    		changeBlock(AIR, other);
    		other.setX(other.getBlockX() - 1);
    		steve.addToLastMove(new BlockPosData(other.getBlock().getTypeId(), other, other.getBlock().getData()),false);
    		changeBlock(AIR, other);
    		other.setZ(other.getBlockZ() + 1);
    	}
    	// A do-while, so at least one rung is placed. Example: base at Y=64 with the end at Y=60
    	// places redstone at 64, 63, 62 and 61, gets 60 back and stops.
    	do{
    		base.setY(placeRung(base, steve));
    	} while(!(base.getY() <= steve.getTwo().getBlockY()));
    }
    
    /**
     * Places four redstone blocks, each one level lower, around the 2x2 square beside base:
     * (x,y,z-1), (x+1,y-1,z-1), (x+1,y-2,z), (x,y-3,z), with changeBlock laying the base block
     * under each. base is moved to each spot and left at X=x, Z=z, Y=y-3; the return value y-4 is
     * where the next rung starts.
     */
    public int placeRung(Location base, RedstonePlacer steve){//places a redstone circle in the air
    	int startX = base.getBlockX();
		int startY = base.getBlockY();
		int startZ = base.getBlockZ();
		// Each step lowers startY and then places at startY+1, so the n-th block of the rung sits
		// n-1 levels below y.
		startY--;
		base.setY(startY); //place under the previous
		startZ--;
		base.setZ(startZ);
		base.setY(startY + 1);
		// Both the spot and the block under it are recorded before changeBlock alters them.
		steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
		Location base2 = base.getBlock().getRelative(BlockFace.DOWN).getLocation();
		steve.addToLastMove(new BlockPosData(base2.getBlock().getTypeId(), base2, base2.getBlock().getData()),false);
		changeBlock(REDSTONE, base);
		startY--;
		base.setY(startY);
		startX++;
		base.setX(startX);
		base.setY(startY + 1);
		steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
		base2 = base.getBlock().getRelative(BlockFace.DOWN).getLocation();
		steve.addToLastMove(new BlockPosData(base2.getBlock().getTypeId(), base2, base2.getBlock().getData()),false);
		changeBlock(REDSTONE, base);
		startY--;
		base.setY(startY);
		startZ++;
		base.setZ(startZ);
		base.setY(startY + 1);
		steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
		base2 = base.getBlock().getRelative(BlockFace.DOWN).getLocation();
		steve.addToLastMove(new BlockPosData(base2.getBlock().getTypeId(), base2, base2.getBlock().getData()),false);
		changeBlock(REDSTONE, base);
		startY--;
		base.setY(startY);
		startX--;
		base.setX(startX);
		base.setY(startY + 1);
		steve.addToLastMove(new BlockPosData(base.getBlock().getTypeId(), base, base.getBlock().getData()),false);
		base2 = base.getBlock().getRelative(BlockFace.DOWN).getLocation();
		steve.addToLastMove(new BlockPosData(base2.getBlock().getTypeId(), base2, base2.getBlock().getData()),false);
		changeBlock(REDSTONE, base);
		return startY;
    }
    
    /**
     * Sets block at one; for any non-air block it first makes the block below a base block,
     * replacing air or unprotected blocks and leaving protected ones with a message. The target
     * itself is set if it is air or unprotected, otherwise left with a message. Protected redstone
     * is skipped silently, so crossing existing redstone raises no message. With AIR the block
     * below is left alone, which doY relies on to clear space.
     */
    public void changeBlock(int block, Location one){ //place new block at the location
    	Block change = one.getBlock();
    	Block bot = change.getRelative(BlockFace.DOWN);
    	if(block != AIR){
    		if(bot.getTypeId() == AIR){
    			bot.setTypeId(baseBlock);
    			bot.setData(baseBlockData);
    		} else if(invalid.contains(bot.getTypeId())){
				if(!(bot.getTypeId() == REDSTONE)){
					// Reported to placer, the last player who ran a command.
					placer.sendMessage("Auto Redstone has hit " + bot.getTypeId() + 
							" it is listed to not be removed, skipping it until my lazy programmer updates me to find a way around it. The coordinates are X=" + 
							bot.getX() + "     Y=" + bot.getY() + "     Z=" + bot.getZ());
				}
			} else {
				bot.setTypeId(baseBlock);
    			bot.setData(baseBlockData);
			}
    	}
    	if(change.getTypeId() == AIR){
    		change.setTypeId(block);
		} else if(invalid.contains(change.getTypeId())){
			if(!(change.getTypeId() == REDSTONE)){
				placer.sendMessage("Auto Redstone has hit " + change.getTypeId() + 
						" it is listed to not be removed, skipping it until my lazy programmer updates me to find a way around it. The coordinates are X=" + 
						change.getX() + "     Y=" + change.getY() + "     Z=" + change.getZ());
			}
		} else {
			change.setTypeId(block);
		}
    }
	
	/**
	 * Reads AutoRedstone.properties from the working directory line by line: lines starting with #
	 * are skipped, each $id:data line sets the base block with the last one winning, and each
	 * other integer line adds a protected id. The base block id is protected too, so laid bases
	 * are never replaced. If the file is missing a default is written and read by calling this
	 * method again; if writing fails it returns with the fields unchanged.
	 */
	public void readProperties(){ // This method as the name implies reads from the properties file
		try{
			Scanner file = new Scanner(new File("AutoRedstone.properties"));
			while(file.hasNext()){ // While you can keep reading, do the following loop
				String temp = file.nextLine(); // Read the line into temp string
				if((!temp.startsWith("#")) && (!temp.startsWith("\n")) && (!temp.startsWith("\r"))){ // if it is a comment or blank, move on
					if(temp.startsWith("$")){
						temp = temp.substring(1); // take the leading $ off the line
						try{
							// A line without a colon yields one element, so reading supaTemp[1]
							// throws and the catch below applies the defaults.
							String[] supaTemp = temp.split(":"); // split into a string array of 2
							if(isInt(supaTemp[0])){ // If it is an int, parse it and set it as the block's id
								baseBlock = Integer.parseInt(supaTemp[0]);
							} else { // if not set it to wool and warn the console
								log.warning("Non-Integer value found for the base block ID, replacing with 35 (Wool)");
								baseBlock = 35; 
							}
							if(isInt(supaTemp[1])){ // same for the block data
								baseBlockData = Byte.parseByte(supaTemp[1]);
							} else {
								log.warning("Non-Integer value found for the base block data, replacing with 0 (usually no data/white wool)");
								baseBlockData = 0x0;
							}
							
						} catch(ArrayIndexOutOfBoundsException e){
							log.warning("Exception caught. Did you delete the period in the properties file? I'll set the defaults for you");
							baseBlock = 35;
							baseBlockData = 0x0;
						}
						invalid.add(baseBlock);
					} else if(isInt(temp)){ // Check to see that temp is an integer, and is valid
						invalid.add(Integer.parseInt(temp)); // parse it and add it to an arrayList of invalid blocks
					} else {
						log.warning("Non-Integer value " + temp + " found in AutoRedstone.properties, ignoring");
					}
				}
			}
			file.close();
		} catch(FileNotFoundException e) { // if you can't find the file
			log.warning("Could not find AutoRedstone.properties, creating the default"); // warn the console
			try{
				File f = new File("AutoRedstone.properties"); // Create a new file and print writer to make sure I can write things into it
				f.createNewFile();
				PrintWriter pw = new PrintWriter(f);
				pw.println("# Enter the block that redstone should be placed on here");
				pw.println("# By default this block will not be removed");
				pw.println("# The $ designates the number, do not remove it");
				pw.println("# The : seperates the block from its data (use it for wool) do not delete it");
				// The default gives base block 35 with data 0 and protects id 55, the REDSTONE
				// value, so existing redstone is kept by changeBlock.
				pw.println("$35:0");
				pw.println("# Block ID's that won't be removed by the auto connector (Each on a new line)");
				pw.println("55");
				pw.println("# I'm awful at thinking of these, so the default kinda sucks, email me if you want more in the default maintainer@mail.example");
				pw.close(); //close the print writer
			} catch(IOException ee){
				log.warning("You're having a hell of a time today aren't you"); 
				return; // if this one fails, give up
			}
			// The file now exists, so this second call takes the reading branch.
			readProperties(); // read the newly created default file
			return;
		}
		log.info("AutoRedstone properties loaded successfully");
	}
	
	/**
	 * Returns whether Integer.parseInt accepts s; null, an empty string, a lone sign or a value
	 * outside int range all give false.
	 */
	public boolean isInt(String s){ // pretty self-explainatory
		try { // create scope for the exception
			Integer.parseInt(s); // try to parse
			return true; // only reached if worked
		} catch(NumberFormatException e){
			return false;
		}
	}
}
