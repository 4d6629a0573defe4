/*
 * Builds and holds the surface map of a match: a grid of tiles for drawing, a finer grid of nodes
 * that records which object occupies each cell, a quad tree of statues, a fog-of-war layer and the
 * list of resources. A level is set up by calling one of the loadAs methods, which sets width and
 * height and then calls loadTilesNodesAndQuadTree to allocate the grids. Hand-built levels then
 * make addResource calls that each claim a 2x2 block of nodes, while skirmish maps pick a random
 * size and are filled later by placeSkirmishLevelResources. The node grid is the shared occupancy
 * state: resources, statues and placeObject write a node's object field, and the placement checks
 * and getObjectAtPoint read it. Vision queries go to the fog-of-war grid, and after
 * deserialization initAfterLoaded and reactivateTextures rebuild what the drawing layer needs.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.objects.GameObject;
import com.evrabex.antzwarz.game.objects.Resource;
import com.evrabex.antzwarz.game.objects.Statue;
import com.evrabex.antzwarz.game.objects.TargetsQuadTree;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.startup.DrawableEntity;

import java.lang.reflect.Array;

/**
 * A plane of type PLANE_TOPSIDE. Every method below that touches tiles, nodes or objects_within
 * expects a loadAs method to have run first, because the constructor leaves those grids null.
 */
public class Topside extends PlaneOfExistence
{
	/**
	 * Fixed version id for Java serialization; changing it makes streams written with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Occupancy grid indexed [x][y], where the first index is the column. A non-null object means
	 * the cell is taken. It is null until loadTilesNodesAndQuadTree runs and is replaced on every
	 * load.
	 */
	public TopsideNode[][] nodes;
	/**
	 * Spatial index holding statues. addStatue inserts into it and keeps the returned handle in
	 * the statue's tree_within, and removeStatueFromNodesAndTiles removes through that handle;
	 * each load builds a fresh tree.
	 */
	public TargetsQuadTree objects_within;
	
	/**
	 * Per-point vision state read by allianceHasVision, thisPlayerHasSeen and getVision.
	 */
	public FogOfWar fog_of_war;
	/**
	 * Resources in the order they were added. Drawing, vision updates, texture cleanup and reload
	 * all walk it by index up to count, so list order is also drawing order.
	 */
	public MyGrowableArray<Resource> resources;
	
	/**
	 * Supplied at construction and reused by every loader, by cleanup and by initAfterLoaded.
	 */
	public Tileset tileset;
	
	/**
	 * Sets only the plane type, the fog layer, an empty resource list with starting capacity 16,
	 * and the tileset. Width, height, tiles, nodes and objects_within stay unset until a loadAs
	 * method runs, so calling placement or query methods first would reach null grids.
	 */
	public Topside(Tileset tileset_arg)
	{
		fog_of_war = new FogOfWar();
		
		resources = new MyGrowableArray<Resource>(16);
		
		plane_type = PLANE_TOPSIDE;
		
		tileset = tileset_arg;
	}
	
	/**
	 * Allocates every grid from the current width and height, so the caller must set those first.
	 * The tileset parameter shadows the field, and every loader here passes the field itself.
	 * Integer division drops any remainder, so a side that is not a whole multiple of the tile or
	 * node size leaves a strip with no cells.
	 */
	public void loadTilesNodesAndQuadTree(Tileset tileset)
	{
		// tiles are 150 units on a side, nodes are 50
		final int[] tile_counts = {width/TILE_SIZE, height/TILE_SIZE};
		// Array.newInstance with a two-element dimension array builds a rectangular
		// [columns][rows] array. Example with the sizes noted above: 1350 by 750 gives 9 by 5
		// tiles.
		tiles = (Tile[][])Array.newInstance(Tile.class, tile_counts);
		
		int i, j;
		for(i = 0; i < tiles.length; i++)
		{
			for(j = 0; j < tiles[i].length; j++)
			{
				// Each tile receives its column, its row and the plane of this world's position.
				tiles[i][j] = new TopsideTile(tileset, i, j, position.plane);
			}
		}
	
		// The same 1350 by 750 example at node size gives 27 by 15 nodes.
		final int[] node_counts = {width/TOPSIDE_NODE_SIZE, height/TOPSIDE_NODE_SIZE};
		nodes = (TopsideNode[][])Array.newInstance(TopsideNode.class, node_counts);
		
		for(i = 0; i < nodes.length; i++)
		{
			for(j = 0; j < nodes[i].length; j++)
			{
				// Node coordinates are cell centres, half a node in from the cell's corner. With
				// 50-unit nodes, node (0, 0) sits at (25, 25) and node (3, 1) at (175, 75).
				nodes[i][j] = new TopsideNode(i*TOPSIDE_NODE_SIZE + 25, j*TOPSIDE_NODE_SIZE + 25, this);
			}
		}
		
		// The static memory setup runs on every load, before the tree is built. The new tree is
		// centred on the middle of the world and spans its full width and height; it replaces
		// whatever tree the field held before, together with its contents.
		TargetsQuadTree.initializeMemory();
		objects_within = new TargetsQuadTree(width/2.0F, height/2.0F, width, height);
	}
	
	// Different World Settings:
	public void loadAsSkirmishLevel()
	{	
		// Each side is 1050 plus a whole number of tiles. For a draw in [0, 1), (int)(r*14) is 0
		// to 13, so with 150-unit tiles each side ranges from 1050 to 3000 and is always a tile
		// multiple.
		width = (int)(Game.s_random.next()*14)*TILE_SIZE + 1050;
		height = (int)(Game.s_random.next()*14)*TILE_SIZE + 1050;
		
		// Only allocates empty grids; resources come from a separate later call to
		// placeSkirmishLevelResources.
		loadTilesNodesAndQuadTree(tileset);
	}
	/**
	 * Scatters food and then minerals on a skirmish map by random trial. Each attempt picks a node
	 * and keeps it only if the 2x2 block ending there is free and inside the margin; otherwise the
	 * attempt is simply dropped, so fewer resources than attempts can appear. The grids must
	 * already exist.
	 */
	public void placeSkirmishLevelResources()
	{
		// Attempts scale with the mean side length in tiles, plus 6. Example with 150-unit tiles:
		// 1050 by 1500 gives 2550/2 = 1275, then 1275/150 = 8 after truncation, plus 6 = 14 food
		// attempts, and then 11 mineral attempts.
		int food_clusters_to_add = (width + height)/2;
		food_clusters_to_add /= TILE_SIZE;
		food_clusters_to_add += 6;
		
		// Picks are offset by 2, so x runs from 2 to nodes.length - 2, and the tested block is
		// columns x-1 to x. Because max_x passed below is nodes.length - 2, the top value fails
		// the bound check. Example: 21 columns give x_length 18 and x from 2 to 19, and x = 19 is
		// rejected. Column 0 and the last two columns are therefore never claimed; the same holds
		// for rows.
		int x_length = (nodes.length - 3);
		int y_length = (nodes[0].length - 3);
		
		int i, x, y;
		for(i = 0; i < food_clusters_to_add; i++)
		{
			x = (int)(Game.s_random.next()*x_length)+2;
			y = (int)(Game.s_random.next()*y_length)+2;
			
			if(skirmishCanPlaceObject(x-1, y-1, 2, 2, x_length + 1, y_length + 1))
			{
				// Amount ranges from 10 to 39 for a draw in [0, 1).
				int amount = (int)(Game.s_random.next()*30) + 10;
				
				int level = 1;
				
				// Eleven equal buckets: 0 to 6 keep level 1, 7 to 9 give level 2, and 10 gives
				// level 3. For a uniform draw that is 7, 3 and 1 chances in 11.
				switch((int)(Game.s_random.next()*11))
				{
				case 7: case 8: case 9:
					level = 2;
					break;
				case 10:
					level = 3;
					break;
				default:
					break;
				}
				
				// The position is the node corner x*TOPSIDE_NODE_SIZE, which is the shared corner
				// of the four nodes claimed below.
				Resource resource = new Resource(GAME_OBJECT_FOOD, x*TOPSIDE_NODE_SIZE, y*TOPSIDE_NODE_SIZE, level, amount, false);
				resources.add(resource);
				
				// Indices are read back from the resource's position, and the four writes mark the
				// same 2x2 block the check tested. Unlike addResource, this path does not record
				// the nodes in resource.within_nodes.
				x = (int)(resource.position.x/TOPSIDE_NODE_SIZE);
				y = (int)(resource.position.y/TOPSIDE_NODE_SIZE);
				
				nodes[x][y].object = resource;
				nodes[x - 1][y].object = resource;
				nodes[x][y - 1].object = resource;
				nodes[x - 1][y - 1].object = resource;
			}
		}
		
		// Minerals get three fewer attempts than food and compete with the food already placed,
		// because the check treats those nodes as taken.
		for(i = 0; i < food_clusters_to_add - 3; i++)
		{
			x = (int)(Game.s_random.next()*x_length)+2;
			y = (int)(Game.s_random.next()*y_length)+2;
			
			if(skirmishCanPlaceObject(x-1, y-1, 2, 2, x_length + 1, y_length + 1))
			{
				int amount = (int)(Game.s_random.next()*30) + 10;
				int level = 1;
				
				// Six buckets where only 5 gives level 2, so one chance in six; this path never
				// produces level 3.
				switch((int)(Game.s_random.next()*6))
				{
				case 5:
					level = 2;
					break;
				default:
					break;
				}
				
				Resource resource = new Resource(GAME_OBJECT_MINERALS, x*TOPSIDE_NODE_SIZE, y*TOPSIDE_NODE_SIZE, level, amount, false);
				resources.add(resource);
				
				x = (int)(resource.position.x/TOPSIDE_NODE_SIZE);
				y = (int)(resource.position.y/TOPSIDE_NODE_SIZE);
				
				nodes[x][y].object = resource;
				nodes[x - 1][y].object = resource;
				nodes[x][y - 1].object = resource;
				nodes[x - 1][y - 1].object = resource;
			}
		}
	}
	/**
	 * Returns true only when every cell of the width-by-height block starting at (x, y) lies in
	 * [0, max_x) by [0, max_y) and holds no object. The first out-of-range or taken cell returns
	 * false at once. The limits come from the caller and may be tighter than the node grid. A zero
	 * width or height checks nothing and returns true.
	 */
	public boolean skirmishCanPlaceObject(int x, int y, int width, int height, int max_x, int max_y)
	{
		boolean result = false;
		int i, j, _x, _y;
		for(i = 0; i < width; i++)
		{
			_x = x + i;
			if(_x < 0 || _x >= max_x)
			{
				return result;
			}
			for(j = 0; j < height; j++)
			{
				_y = y + j;
				if(_y < 0 || _y >= max_y || nodes[_x][_y].object != null)
				{
					return result;
				}
			}
		}
		
		result = true;
		return result;
	}
	/**
	 * Works like skirmishCanPlaceObject, except that cells outside [0, max_x) by [0, max_y) are
	 * skipped instead of failing. A block hanging off the edge therefore passes as long as its
	 * in-range cells are free, and a block lying wholly outside returns true.
	 */
	public boolean canPlaceObjectAllowOffScreen(int x, int y, int width, int height, int max_x, int max_y)
	{
		boolean result = true;
		int i, j, _x, _y;
		for(i = 0; i < width; i++)
		{
			_x = x + i;
			if(_x < 0 || _x >= max_x)
			{
				continue;
			}
			for(j = 0; j < height; j++)
			{
				_y = y + j;
				if(_y < 0 || _y >= max_y)
				{
					continue;
				}
				if(nodes[_x][_y].object != null)
				{
					return false;
				}
			}
		}
		return result;
	}
	/**
	 * Writes obj into every node of the block that falls inside the node grid and clips the rest.
	 * It does not check occupancy, so it overwrites whatever was there, and passing null clears
	 * the block. Neither a within_nodes list nor the quad tree is updated.
	 */
	public void placeObject(int x, int y, int width, int height, GameObject obj)
	{
		int i, j, _x, _y;
		for(i = 0; i < width; i++)
		{
			_x = x + i;
			if(_x < 0 || _x >= nodes.length)
			{
				continue;
			}
			for(j = 0; j < height; j++)
			{
				_y = y + j;
				if(_y < 0 || _y >= nodes[0].length)
				{
					continue;
				}
				nodes[_x][_y].object = obj;
			}
		}
	}
	
	/**
	 * Hand-built layout: fixed size, grids built, then resources at fixed world coordinates.
	 * addResource claims the nodes to the left of and above each point, so every position must be
	 * at least one node from the left and top edges and inside the grid. All later campaign
	 * loaders follow this same shape.
	 */
	public void loadAsCampaign1Level1()
	{
		width = 1350;
		height = 750;
		
		loadTilesNodesAndQuadTree(tileset);
		
		//        which, x, y, level, amount, visible
		addResource(10, 350, 250, 1, 15, true);
		addResource(10, 150, 100, 1, 10, true);
		addResource(10, 300, 600, 1, 15, false);
		addResource(10, 600, 100, 1, 20, false);
		addResource(10, 650, 400, 2, 10, false);
		
		addResource(11, 200, 350, 1, 10, true);
		addResource(11, 1150, 200, 1, 20, false);
	}
	/**
	 * 1050 by 1500 gives 21 by 30 nodes with 50-unit nodes. The smallest coordinate used here,
	 * 100, maps to node 2, so nodes 1 and 2 are claimed on that side.
	 */
	public void loadAsCampaign1Level2()
	{
		width = 1050;
		height = 1500;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 800, 100, 1, 22, true);
		addResource(10, 650, 200, 1, 25, true);
		addResource(10, 700, 1300, 2, 20, false);
		addResource(10, 300, 250, 1, 20, false);
		addResource(10, 100, 100, 2, 15, false);
		addResource(10, 300, 750, 1, 23, false);
		addResource(10, 150, 1350, 2, 12, false);
		
		addResource(11, 800, 350, 1, 15, true);
		addResource(11, 100, 450, 1, 15, false);
		addResource(11, 900, 1400, 1, 25, false);
		addResource(11, 500, 750, 1, 25, false);
	}
	/**
	 * In each loader, entries of kind 10 come first and entries of kind 11 follow. The last
	 * argument goes straight to the Resource constructor, and only a few entries per level pass
	 * true.
	 */
	public void loadAsCampaign1Level3()
	{
		width = 1200;
		height = 1200;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 800, 1050, 1, 25, true);
		addResource(10, 550, 1050, 1, 20, true);
		addResource(10, 850, 650, 1, 15, false);
		addResource(10, 1000, 850, 1, 15, false);
		addResource(10, 150, 1100, 1, 15, false);
		addResource(10, 150, 650, 1, 20, false);
		addResource(10, 100, 350, 2, 15, false);
		addResource(10, 300, 200, 1, 20, false);
		addResource(10, 600, 150, 2, 20, false);
		addResource(10, 1000, 300, 1, 20, false);
		
		addResource(11, 150, 950, 1, 15, false);
		addResource(11, 350, 1050, 1, 20, false);
		addResource(11, 1050, 1050, 1, 25, false);
		addResource(11, 150, 100, 1, 20, false);
		addResource(11, 600, 750, 1, 20, false);
		addResource(11, 250, 400, 1, 20, false);
		addResource(11, 300, 650, 2, 20, false);
		addResource(11, 850, 200, 2, 20, false);
	}
	public void loadAsCampaign1Level4()
	{
		width = 1500;
		height = 1050;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 500, 300, 1, 20, true);
		addResource(10, 700, 100, 1, 15, true);
		addResource(10, 100, 150, 1, 20, false);
		addResource(10, 200, 550, 1, 10, false);
		addResource(10, 100, 600, 1, 15, false);
		addResource(10, 250, 850, 1, 20, false);
		addResource(10, 500, 800, 2, 10, false);
		addResource(10, 700, 850, 1, 15, false);
		addResource(10, 850, 600, 2, 12, false);
		addResource(10, 1200, 100, 1, 10, false);
		addResource(10, 1300, 250, 1, 15, false);
		addResource(10, 1200, 750, 1, 10, false);
		
		addResource(11, 550, 100, 1, 15, true);
		addResource(11, 250, 100, 1, 20, false);
		addResource(11, 150, 400, 1, 25, false);
		addResource(11, 100, 750, 1, 20, false);
		addResource(11, 600, 950, 2, 20, false);
		addResource(11, 1150, 300, 1, 20, false);
		addResource(11, 1050, 500, 1, 20, false);
		addResource(11, 1300, 600, 2, 15, false);
	}
	public void loadAsCampaign1Level5()
	{
		width = 1800;
		height = 1200;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 1650, 450, 1, 20, true);
		addResource(10, 1500, 500, 1, 25, true);
		addResource(10, 1450, 1050, 1, 25, false);
		addResource(10, 1200, 150, 1, 20, false);
		addResource(10, 1600, 100, 2, 10, false);
		addResource(10, 1050, 1000, 1, 20, false);
		addResource(10, 850, 950, 1, 15, false);
		addResource(10, 1150, 750, 1, 10, false);
		addResource(10, 900, 650, 2, 15, false);
		addResource(10, 300, 150, 2, 15, false);
		addResource(10, 100, 950, 1, 10, false);
		
		addResource(11, 1600, 700, 1, 20, true);
		addResource(11, 1600, 250, 1, 20, false);
		addResource(11, 1450, 150, 1, 10, false);
		addResource(11, 1600, 1000, 1, 25, false);
		addResource(11, 1050, 250, 2, 15, false);
		addResource(11, 950, 1100, 1, 20, false);
		addResource(11, 1100, 600, 1, 20, false);
		addResource(11, 350, 550, 1, 10, false);
		addResource(11, 200, 200, 2, 10, false);
	}
	public void loadAsCampaign1Level6()
	{
		width = 1650;
		height = 1050;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 1500, 900, 1, 25, true);
		addResource(10, 1350, 750, 1, 15, true);
		addResource(10, 1300, 600, 1, 20, false);
		addResource(10, 1000, 800, 1, 15, false);
		addResource(10, 1200, 400, 1, 20, false);
		addResource(10, 1350, 150, 2, 15, false);
		addResource(10, 950, 150, 2, 10, false);
		addResource(10, 550, 500, 1, 15, false);
		addResource(10, 700, 900, 1, 20, false);
		addResource(10, 700, 250, 3, 10, false);
		addResource(10, 200, 600, 2, 20, false);
		
		addResource(11, 1250, 950, 1, 20, true);
		addResource(11, 950, 700, 1, 20, false);
		addResource(11, 1150, 650, 2, 15, false);
		addResource(11, 1000, 950, 1, 15, false);
		addResource(11, 1550, 550, 1, 15, false);
		addResource(11, 1500, 200, 2, 20, false);
		addResource(11, 1400, 350, 1, 20, false);
		addResource(11, 1000, 350, 2, 15, false);
		addResource(11, 700, 750, 1, 20, false);
		addResource(11, 550, 800, 1, 15, false);
		addResource(11, 700, 600, 2, 15, false);
		addResource(11, 750, 400, 2, 20, false);
		addResource(11, 250, 950, 2, 25, false);
		addResource(11, 150, 750, 1, 20, false);
		addResource(11, 350, 800, 2, 15, false);
		addResource(11, 250, 250, 2, 15, false);
	}
	public void loadAsCampaign1Level7()
	{
		width = 1500;
		height = 1500;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 200, 950, 1, 15, true);
		addResource(10, 150, 800, 1, 20, true);
		addResource(10, 200, 350, 2, 20, true);
		addResource(10, 400, 1350, 1, 20, false);
		addResource(10, 100, 1200, 2, 15, false);
		addResource(10, 750, 800, 2, 15, false);
		addResource(10, 900, 1400, 2, 10, false);
		addResource(10, 400, 150, 1, 15, false);
		addResource(10, 850, 400, 1, 25, false);
		addResource(10, 1250, 1350, 3, 15, false);
		
		addResource(11, 300, 700, 1, 15, true);
		addResource(11, 450, 900, 1, 20, true);
		addResource(11, 450, 400, 1, 20, true);
		addResource(11, 150, 200, 2, 20, true);
		addResource(11, 100, 1400, 1, 10, false);
		addResource(11, 650, 300, 2, 20, false);
		addResource(11, 750, 1200, 1, 15, false);
	}
	public void loadAsCampaign1Level8()
	{
		width = 1050;
		height = 1950;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 450, 150, 1, 20, true);
		addResource(10, 650, 200, 1, 25, true);
		addResource(10, 600, 100, 2, 15, false);
		addResource(10, 800, 150, 1, 20, false);
		addResource(10, 100, 150, 1, 20, false);
		addResource(10, 150, 400, 2, 15, false);
		addResource(10, 900, 700, 1, 20, false);
		addResource(10, 800, 900, 1, 15, false);
		addResource(10, 750, 600, 1, 20, false);
		addResource(10, 600, 700, 2, 10, false);
		addResource(10, 200, 900, 1, 20, false);
		addResource(10, 100, 1050, 3, 10, false);
		addResource(10, 750, 1500, 3, 20, false);
		addResource(10, 200, 1400, 2, 10, false);
		
		addResource(11, 500, 350, 1, 25, true);
		addResource(11, 300, 100, 2, 15, false);
		addResource(11, 900, 250, 1, 20, false);
		addResource(11, 950, 100, 1, 15, false);
		addResource(11, 250, 200, 1, 25, false);
		addResource(11, 750, 1050, 1, 20, false);
		addResource(11, 600, 1200, 1, 20, false);
		addResource(11, 150, 1200, 1, 20, false);
		addResource(11, 400, 1400, 2, 20, false);
		addResource(11, 500, 800, 1, 15, false);
		addResource(11, 250, 550, 1, 20, false);
		addResource(11, 400, 1050, 1, 25, false);
		addResource(11, 850, 1300, 2, 25, false);
	}
	public void loadAsCampaign1Level9()
	{
		width = 1200;
		height = 1800;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 300, 100, 1, 30, true);
		addResource(10, 250, 350, 1, 35, true);
		addResource(10, 400, 250, 2, 20, true);
		addResource(10, 550, 200, 2, 20, false);
		addResource(10, 150, 500, 2, 20, false);
		addResource(10, 1000, 150, 2, 20, false);
		addResource(10, 1100, 350, 3, 15, false);
		addResource(10, 750, 450, 2, 20, false);
		addResource(10, 100, 1100, 3, 20, false);
		addResource(10, 700, 900, 3, 15, false);
		addResource(10, 600, 600, 2, 15, false);
		addResource(10, 1050, 1300, 3, 25, false);
		addResource(10, 750, 1500, 3, 15, false);
		addResource(10, 300, 1300, 3, 15, false);
		
		addResource(11, 150, 250, 1, 25, true);
		addResource(11, 450, 100, 1, 25, false);
		// y = 50 maps to node row 1, the smallest row addResource accepts, so this entry claims
		// rows 0 and 1. A y under one node would index row -1.
		addResource(11, 100, 50, 2, 20, false);
		addResource(11, 450, 400, 2, 20, false);
		addResource(11, 650, 300, 2, 25, false);
		addResource(11, 700, 100, 2, 35, false);
		addResource(11, 950, 400, 2, 25, false);
		addResource(11, 500, 950, 2, 30, false);
		addResource(11, 900, 800, 2, 35, false);
		addResource(11, 800, 1100, 2, 25, false);
		addResource(11, 250, 650, 2, 25, false);
		addResource(11, 850, 1400, 2, 20, false);
		addResource(11, 100, 1400, 1, 15, false);
	}

	public void loadAsCampaign1Level10()
	{
		width = 1350;
		height = 750;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 300, 350, 1, 15, true);
		addResource(10, 450, 200, 1, 20, true);
		addResource(10, 550, 400, 1, 15, true);
		addResource(10, 100, 250, 1, 20, false);
		addResource(10, 250, 50, 2, 10, false);
		// x = 50 likewise sits on the left limit and claims columns 0 and 1.
		addResource(10, 50, 550, 2, 15, false);
		addResource(10, 300, 650, 1, 15, false);
		addResource(10, 600, 500, 3, 10, false);
		addResource(10, 650, 150, 1, 20, false);
		addResource(10, 650, 650, 2, 15, false);
		addResource(10, 750, 450, 1, 10, false);
		addResource(10, 900, 600, 1, 20, false);
		addResource(10, 1050, 100, 3, 10, false);
		addResource(10, 1100, 250, 1, 15, false);
	
		addResource(11, 550, 300, 1, 27, true);
		addResource(11, 400, 100, 1, 29, false);
		addResource(11, 350, 500, 2, 26, false);
		addResource(11, 50, 50, 2, 36, false);
		addResource(11, 150, 350, 1, 28, false);
		addResource(11, 100, 700, 1, 32, false);
		addResource(11, 450, 650, 2, 37, false);
		addResource(11, 800, 300, 2, 31, false);
		addResource(11, 1000, 400, 2, 22, false);
		addResource(11, 1250, 600, 1, 13, false);
		addResource(11, 850, 100, 2, 19, false);
	}
	public void loadAsCampaign1Level11()
	{
		width = 1950;
		height = 1950;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 850, 950, 1, 25, true);
		addResource(10, 1100, 850, 1, 20, true);
		addResource(10, 1100, 1000, 1, 20, true);
		addResource(10, 1800, 1600, 1, 15, false);
		addResource(10, 1750, 1850, 1, 25, false);
		addResource(10, 1600, 1700, 2, 15, false);
		addResource(10, 1300, 1350, 1, 45, false);
		addResource(10, 1800, 1000, 2, 20, false);
		addResource(10, 1250, 1200, 1, 20, false);
		addResource(10, 1250, 1850, 2, 10, false);
		addResource(10, 1000, 1750, 1, 20, false);
		addResource(10, 400, 1850, 1, 20, false);
		addResource(10, 150, 1600, 2, 10, false);
		addResource(10, 450, 1550, 1, 15, false);
		addResource(10, 600, 1600, 3, 10, false);
		addResource(10, 600, 1100, 3, 10, false);
		addResource(10, 300, 950, 1, 20, false);
		addResource(10, 400, 800, 2, 10, false);
		addResource(10, 600, 250, 3, 15, false);
		addResource(10, 300, 500, 1, 20, false);
		addResource(10, 1350, 600, 2, 15, false);
		addResource(10, 950, 650, 1, 20, false);
		addResource(10, 1500, 450, 2, 20, false);
		addResource(10, 1200, 200, 3, 25, false);
		addResource(10, 1000, 300, 1, 15, false);
		addResource(10, 1200, 200, 3, 5, false);
		
		addResource(11, 950, 850, 1, 20, true);
		addResource(11, 1050, 1150, 1, 20, true);
		addResource(11, 800, 1100, 1, 25, true);
		addResource(11, 1450, 1100, 1, 15, false);
		addResource(11, 1750, 1250, 2, 20, false);
		addResource(11, 1500, 750, 1, 40, false);
		addResource(11, 1600, 1550, 2, 15, false);
		addResource(11, 1300, 1700, 1, 20, false);
		addResource(11, 950, 1500, 1, 20, false);
		addResource(11, 500, 1700, 1, 15, false);
		addResource(11, 100, 1800, 2, 20, false);
		addResource(11, 300, 1500, 1, 15, false);
		addResource(11, 300, 1150, 1, 20, false);
		addResource(11, 200, 1050, 1, 15, false);
		addResource(11, 150, 800, 2, 15, false);
		addResource(11, 250, 650, 1, 15, false);
		addResource(11, 450, 350, 2, 20, false);
		addResource(11, 750, 150, 2, 25, false);
		addResource(11, 700, 400, 1, 15, false);
	}
	public void loadAsCampaign1Level12()
	{
		width = 1950;
		height = 1350;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 300, 700, 1, 20, true);
		addResource(10, 250, 450, 1, 10, true);
		addResource(10, 200, 950, 1, 20, false);
		addResource(10, 100, 550, 2, 15, false);
		addResource(10, 400, 100, 1, 25, false);
		addResource(10, 100, 1250, 1, 20, false);
		addResource(10, 150, 1100, 2, 15, false);
		addResource(10, 350, 1100, 1, 15, false);
		addResource(10, 600, 1200, 2, 15, false);
		addResource(10, 750, 450, 1, 15, false);
		addResource(10, 850, 150, 3, 10, false);
		addResource(10, 1300, 150, 1, 15, false);
		addResource(10, 1200, 750, 2, 20, false);
		addResource(10, 1150, 1250, 1, 15, false);
		addResource(10, 1050, 1100, 1, 15, false);
		addResource(10, 1650, 1150, 1, 20, false);
		addResource(10, 1700, 250, 3, 15, false);
		
		addResource(11, 450, 650, 1, 20, true);
		addResource(11, 400, 500, 1, 25, true);
		addResource(11, 100, 750, 2, 15, false);
		addResource(11, 150, 250, 1, 17, false);
		addResource(11, 200, 100, 1, 25, false);
		addResource(11, 350, 250, 1, 23, false);
		addResource(11, 300, 1200, 1, 20, false);
		addResource(11, 650, 1000, 2, 15, false);
		addResource(11, 750, 1150, 1, 25, false);
		addResource(11, 750, 250, 1, 25, false);
		addResource(11, 900, 550, 2, 15, false);
		addResource(11, 1400, 1200, 1, 30, false);
		addResource(11, 1300, 350, 2, 20, false);
		addResource(11, 1150, 250, 2, 20, false);
	}
	
	/**
	 * This level lists only kind 10 entries, so its resource list holds no kind 11 resources.
	 */
	public void loadAsCampaign2Level13()
	{
		width = 1500;
		height = 1500;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 1250, 600, 1, 20, true);
		addResource(10, 1050, 700, 2, 10, true);
		addResource(10, 600, 950, 1, 15, false);
		addResource(10, 550, 1150, 1, 15, false);
		addResource(10, 700, 800, 2, 15, false);
		addResource(10, 600, 100, 3, 8, false);
		addResource(10, 800, 200, 1, 30, false);
		addResource(10, 1100, 1350, 2, 20, false);
		addResource(10, 1400, 1200, 1, 15, false);
		addResource(10, 250, 1050, 1, 20, false);
		addResource(10, 750, 1350, 2, 10, false);
		addResource(10, 50, 600, 3, 10, false);
		addResource(10, 1150, 850, 1, 20, true);
		addResource(10, 1200, 150, 1, 18, false);
		addResource(10, 1400, 100, 2, 10, false);
		addResource(10, 1300, 250, 1, 12, false);
		addResource(10, 1150, 1150, 1, 20, false);
		addResource(10, 450, 650, 2, 20, false);
		addResource(10, 550, 250, 1, 15, false);
		addResource(10, 850, 600, 1, 15, false);
		addResource(10, 500, 1300, 1, 20, false);
		addResource(10, 100, 1000, 1, 20, false);
	}
	public void loadAsCampaign2Level14()
	{
		width = 1650;
		height = 1350;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 950, 800, 1, 20, true);
		addResource(10, 850, 650, 1, 15, false);
		addResource(10, 1100, 450, 1, 10, false);
		addResource(10, 850, 250, 1, 20, false);
		addResource(10, 800, 150, 1, 10, false);
		addResource(10, 1350, 700, 2, 15, false);
		addResource(10, 1500, 150, 2, 15, false);
		addResource(10, 1350, 1150, 3, 15, false);
		addResource(10, 650, 1200, 1, 15, false);
		addResource(10, 550, 1000, 1, 20, false);
		addResource(10, 150, 1050, 3, 10, false);
		addResource(10, 300, 1250, 1, 20, false);
		addResource(10, 350, 550, 1, 20, false);
		
		addResource(11, 900, 500, 1, 20, true);
		addResource(11, 1100, 800, 2, 10, true);
		addResource(11, 1100, 200, 1, 25, false);
		addResource(11, 1400, 250, 2, 25, false);
		addResource(11, 1500, 1100, 1, 30, false);
		addResource(11, 750, 1050, 1, 20, false);
		addResource(11, 650, 750, 1, 20, false);
		addResource(11, 450, 850, 2, 15, false);
		addResource(11, 250, 400, 1, 20, false);
		addResource(11, 200, 150, 2, 20, false);
	}
	public void loadAsCampaign2Level15()
	{
		width = 1650;
		height = 1350;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 1200, 100, 1, 15, true);
		addResource(10, 1350, 200, 1, 10, true);
		addResource(10, 1400, 450, 2, 10, false);
		addResource(10, 750, 150, 1, 20, false);
		addResource(10, 850, 550, 1, 15, false);
		addResource(10, 750, 750, 1, 25, false);
		addResource(10, 150, 200, 1, 20, false);
		addResource(10, 400, 150, 2, 15, false);
		addResource(10, 150, 1200, 3, 15, false);
		addResource(10, 350, 1100, 1, 20, false);
		addResource(10, 1250, 1100, 1, 20, false);
		addResource(10, 1050, 1150, 1, 15, false);
		
		addResource(11, 1050, 150, 1, 25, true);
		addResource(11, 1100, 300, 2, 10, true);
		addResource(11, 1450, 150, 1, 20, false);
		addResource(11, 1350, 600, 2, 15, false);
		addResource(11, 200, 350, 1, 25, false);
		addResource(11, 200, 950, 1, 30, false);
		addResource(11, 350, 500, 1, 20, false);
		addResource(11, 1100, 950, 1, 25, false);
		addResource(11, 1450, 1150, 2, 15, false);
	}

	/**
	 * 3150 wide is 21 tiles and 63 node columns, the widest map among these loaders; the quad tree
	 * spans the same rectangle.
	 */
	public void loadAsCampaign2Level16()
	{
		width = 3150;
		height = 1500;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 450, 550, 1, 20, true);
		addResource(10, 150, 650, 1, 15, true);
		addResource(10, 300, 800, 1, 25, false);
		addResource(10, 150, 250, 1, 20, false);
		addResource(10, 350, 150, 2, 10, false);
		addResource(10, 300, 1300, 1, 15, false);
		addResource(10, 500, 1100, 2, 10, false);
		addResource(10, 750, 300, 1, 20, false);
		addResource(10, 900, 450, 1, 15, false);
		addResource(10, 900, 1250, 1, 15, false);
		addResource(10, 1000, 1350, 2, 10, false);
		addResource(10, 1450, 800, 1, 25, false);
		addResource(10, 1300, 650, 1, 20, false);
		addResource(10, 1150, 750, 2, 15, false);
		addResource(10, 1450, 250, 1, 20, false);
		addResource(10, 1900, 750, 2, 10, false);
		addResource(10, 1800, 1200, 1, 20, false);
		addResource(10, 2500, 650, 2, 20, false);
		addResource(10, 2550, 850, 2, 10, false);
		addResource(10, 2550, 1350, 1, 20, false);
		
		addResource(11, 200, 500, 1, 25, true);
		addResource(11, 300, 300, 1, 25, false);
		addResource(11, 500, 100, 2, 15, false);
		addResource(11, 150, 1100, 1, 25, false);
		addResource(11, 350, 1150, 1, 20, false);
		addResource(11, 1100, 1150, 1, 20, false);
		addResource(11, 1050, 150, 1, 25, false);
		addResource(11, 1350, 900, 1, 20, false);
		addResource(11, 1200, 950, 2, 15, false);
		addResource(11, 1350, 200, 1, 15, false);
		addResource(11, 1500, 400, 1, 20, false);
		addResource(11, 1850, 300, 2, 15, false);
		addResource(11, 2050, 550, 2, 15, false);
		addResource(11, 2250, 150, 2, 20, false);
		addResource(11, 1600, 1250, 1, 25, false);
		addResource(11, 1700, 1350, 2, 10, false);
		addResource(11, 2850, 950, 2, 10, false);
	}
	public void loadAsCampaign2Level17()
	{
		width = 1650;
		height = 1650;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 100, 300, 1, 20, true);
		addResource(10, 300, 100, 1, 20, true);
		addResource(10, 100, 100, 1, 15, false);
		addResource(10, 200, 900, 1, 20, false);
		addResource(10, 400, 1100, 1, 15, false);
		addResource(10, 150, 1500, 2, 15, false);
		addResource(10, 1000, 1200, 1, 15, false);
		addResource(10, 700, 700, 3, 5, false);
		addResource(10, 800, 200, 1, 15, false);
		addResource(10, 1350, 1000, 2, 15, false);

		addResource(11, 200, 200, 2, 15, true);
		addResource(11, 400, 350, 1, 30, true);
		addResource(11, 100, 400, 2, 15, true);
		addResource(11, 350, 900, 1, 15, false);
		addResource(11, 250, 750, 1, 20, false);
		addResource(11, 350, 1550, 1, 25, false);
		addResource(11, 200, 1400, 2, 15, false);
		addResource(11, 900, 650, 1, 15, false);
		addResource(11, 850, 850, 1, 20, false);
		addResource(11, 700, 900, 1, 20, false);
		addResource(11, 800, 1500, 1, 15, false);
		addResource(11, 950, 1400, 2, 10, false);
		addResource(11, 1000, 250, 1, 15, false);
		addResource(11, 1100, 150, 2, 25, false);
		addResource(11, 1050, 400, 1, 15, false);
		addResource(11, 1250, 1100, 1, 30, false);
		addResource(11, 1350, 800, 2, 15, false);
		addResource(11, 1500, 1450, 2, 15, false);
	}
	public void loadAsCampaign2Level18()
	{
		width = 1500;
		height = 1800;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 100, 750, 1, 20, true);
		addResource(10, 250, 700, 1, 15, true);
		addResource(10, 400, 900, 2, 15, true);
		addResource(10, 500, 1050, 1, 15, false);
		addResource(10, 100, 450, 1, 20, false);
		addResource(10, 100, 200, 1, 20, false);
		addResource(10, 300, 150, 1, 25, false);
		addResource(10, 1150, 700, 1, 15, false);
		addResource(10, 1300, 800, 2, 10, false);
		addResource(10, 850, 550, 1, 10, false);
		addResource(10, 500, 1500, 1, 15, false);
		addResource(10, 700, 1400, 1, 20, false);
		
		addResource(11, 150, 900, 1, 15, true);
		addResource(11, 350, 1050, 1, 15, false);
		addResource(11, 200, 1200, 1, 20, false);
		addResource(11, 150, 300, 1, 20, false);
		addResource(11, 450, 300, 1, 20, false);
		addResource(11, 650, 150, 2, 15, false);
		addResource(11, 600, 350, 2, 20, false);
		addResource(11, 550, 1400, 1, 15, false);
		addResource(11, 1200, 950, 2, 15, false);
	}
	
	/**
	 * 2550 square gives 17 by 17 tiles and 51 by 51 nodes.
	 */
	public void loadAsCampaign2Level19()
	{
		width = 2550;
		height = 2550;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 200, 750, 1, 20, true);
		addResource(10, 350, 550, 1, 25, true);
		addResource(10, 300, 950, 1, 15, true);
		addResource(10, 700, 100, 1, 30, true);
		addResource(10, 950, 150, 2, 10, true);
		addResource(10, 850, 550, 2, 15, false);
		addResource(10, 150, 200, 1, 20, false);
		addResource(10, 350, 400, 1, 20, false);
		addResource(10, 200, 500, 1, 25, false);
		addResource(10, 2000, 300, 3, 15, false);
		addResource(10, 2150, 200, 1, 30, false);
		addResource(10, 1900, 500, 1, 20, false);
		addResource(10, 1800, 700, 1, 15, false);
		addResource(10, 1200, 200, 1, 15, false);
		addResource(10, 250, 1400, 1, 15, false);
		addResource(10, 1100, 1100, 1, 25, false);
		addResource(10, 1100, 400, 2, 15, false);
		addResource(10, 550, 1600, 1, 20, false);
		addResource(10, 700, 1700, 1, 20, false);
		addResource(10, 200, 2000, 3, 20, false);
		addResource(10, 1000, 1900, 1, 20, false);
		addResource(10, 1450, 1450, 1, 20, false);
		addResource(10, 1650, 1650, 1, 10, false);
		addResource(10, 1500, 1550, 1, 10, false);
		addResource(10, 1300, 1000, 2, 15, false);
		addResource(10, 900, 2300, 2, 25, false);
		addResource(10, 2300, 900, 2, 25, false);
		addResource(10, 1800, 1900, 3, 20, false);
		addResource(10, 1600, 2100, 1, 15, false);
		addResource(10, 2050, 2300, 1, 30, false);
		
		addResource(11, 150, 900, 1, 15, true);
		addResource(11, 400, 850, 1, 20, true);
		addResource(11, 800, 400, 1, 15, true);
		addResource(11, 750, 250, 1, 20, true);
		addResource(11, 900, 200, 2, 10, true);
		addResource(11, 400, 200, 1, 20, false);
		addResource(11, 500, 450, 1, 20, false);
		addResource(11, 700, 900, 1, 20, false);
		addResource(11, 1500, 700, 2, 10, false);
		addResource(11, 1400, 800, 1, 20, false);
		addResource(11, 1300, 600, 1, 10, false);
		addResource(11, 1800, 200, 1, 20, false);
		addResource(11, 1650, 1200, 1, 10, false);
		addResource(11, 300, 1700, 1, 20, false);
		addResource(11, 600, 1450, 1, 20, false);
		addResource(11, 500, 1800, 2, 15, false);
		addResource(11, 2200, 1000, 1, 25, false);
		addResource(11, 1900, 1300, 1, 25, false);
		addResource(11, 2100, 1500, 2, 25, false);
		addResource(11, 1050, 2350, 2, 25, false);
		addResource(11, 1300, 2050, 1, 25, false);
	}
	/**
	 * Only the first entry is created with the last argument true.
	 */
	public void loadAsCampaign2Level20()
	{
		width = 1350;
		height = 1500;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 600, 150, 1, 15, true);
		addResource(10, 800, 600, 1, 15, false);
		addResource(10, 1200, 150, 2, 10, false);
		addResource(10, 150, 150, 3, 15, false);
		addResource(10, 200, 450, 2, 10, false);
		addResource(10, 1200, 1300, 3, 5, false);
		
		addResource(11, 1100, 250, 1, 35, false);
		addResource(11, 900, 350, 2, 20, false);
		addResource(11, 400, 100, 1, 25, false);
		addResource(11, 100, 700, 2, 20, false);
		addResource(11, 650, 450, 2, 15, false);
		addResource(11, 800, 200, 2, 20, false);
		addResource(11, 1200, 650, 2, 25, false);
		addResource(11, 200, 1250, 2, 15, false);
	}
	public void loadAsCampaign2Level21()
	{
		width = 1500;
		height = 1500;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 200, 1400, 1, 15, true);
		addResource(10, 150, 1200, 1, 20, true);
		addResource(10, 700, 900, 1, 20, true);
		addResource(10, 500, 1000, 1, 25, true);
		addResource(10, 550, 750, 2, 20, false);
		addResource(10, 450, 500, 1, 20, false);
		addResource(10, 750, 200, 3, 10, false);
		addResource(10, 1150, 600, 1, 25, false);
		addResource(10, 1350, 550, 1, 20, false);
		addResource(10, 1000, 700, 2, 15, false);
		addResource(10, 950, 1100, 1, 25, false);
		
		addResource(11, 300, 1150, 1, 20, true);
		addResource(11, 150, 900, 1, 25, false);
		addResource(11, 150, 150, 1, 25, false);
		addResource(11, 450, 100, 1, 20, false);
		addResource(11, 300, 550, 1, 20, false);
		addResource(11, 600, 350, 1, 20, false);
		addResource(11, 1300, 1350, 1, 20, false);
		addResource(11, 1150, 1300, 1, 20, false);
		addResource(11, 1250, 1050, 2, 30, false);
		addResource(11, 1350, 900, 1, 25, false);
	}
	public void loadAsCampaign2Level22()
	{
		width = 2400;
		height = 1350;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 1050, 1100, 1, 20, true);
		addResource(10, 1300, 1000, 1, 25, true);
		addResource(10, 1600, 1150, 1, 20, false);
		addResource(10, 2000, 950, 1, 30, false);
		addResource(10, 2100, 1100, 2, 20, false);
		addResource(10, 1950, 350, 1, 25, false);
		addResource(10, 2050, 250, 2, 20, false);
		addResource(10, 1650, 200, 2, 25, false);
		addResource(10, 1250, 350, 1, 25, false);
		addResource(10, 900, 600, 1, 25, false);
		addResource(10, 1050, 200, 1, 25, false);
		addResource(10, 600, 1150, 3, 20, false);
		addResource(10, 500, 550, 2, 25, false);
		
		addResource(11, 1150, 950, 1, 35, true);
		addResource(11, 1700, 1050, 1, 25, false);
		addResource(11, 2050, 800, 1, 25, false);
		addResource(11, 2200, 550, 1, 20, false);
		addResource(11, 2200, 300, 2, 24, false);
		addResource(11, 1650, 450, 2, 25, false);
		addResource(11, 1450, 600, 1, 30, false);
		addResource(11, 1350, 200, 1, 30, false);
		addResource(11, 400, 1200, 2, 24, false);
		addResource(11, 750, 500, 2, 15, false);
		addResource(11, 650, 200, 2, 20, false);
	}
	public void loadAsCampaign2Level23()
	{
		width = 2100;
		height = 1950;
		
		loadTilesNodesAndQuadTree(tileset);
	
		addResource(10, 1950, 1150, 1, 25, true);
		addResource(10, 1900, 1350, 1, 20, false);
		addResource(10, 1750, 1200, 1, 15, true);
		addResource(10, 1400, 450, 1, 20, true);
		addResource(10, 1600, 350, 1, 20, true);
		addResource(10, 1900, 300, 2, 15, false);
		addResource(10, 1950, 450, 1, 25, false);
		addResource(10, 1500, 1700, 1, 25, false);
		addResource(10, 1700, 1750, 2, 15, false);
		addResource(10, 1850, 1800, 2, 20, false);
		addResource(10, 1050, 900, 1, 25, false);
		addResource(10, 1100, 1500, 1, 20, false);
		addResource(10, 900, 1750, 2, 15, false);
		addResource(10, 400, 1750, 2, 15, false);
		addResource(10, 200, 1400, 3, 20, false);
		addResource(10, 900, 200, 2, 20, false);
		addResource(10, 1100, 150, 1, 20, false);
		addResource(10, 350, 950, 2, 15, false);
		
		addResource(11, 1850, 900, 1, 35, true);
		addResource(11, 1550, 600, 1, 20, true);
		addResource(11, 1750, 200, 1, 25, false);
		addResource(11, 1500, 200, 1, 30, false);
		addResource(11, 750, 1800, 2, 15, false);
		addResource(11, 1150, 1100, 1, 25, false);
		addResource(11, 1750, 1600, 1, 20, false);
		addResource(11, 1550, 1450, 1, 20, false);
		addResource(11, 1100, 1250, 2, 15, false);
		addResource(11, 1100, 750, 1, 25, false);
		addResource(11, 850, 1500, 1, 20, false);
		addResource(11, 650, 850, 2, 20, false);
		addResource(11, 200, 450, 2, 25, false);
		addResource(11, 500, 200, 2, 20, false);
		addResource(11, 300, 800, 2, 20, false);
	}
	/**
	 * Entries created with true are mixed through the list here. Order affects only each
	 * resource's place in resources, and so the order in which drawResources draws them.
	 */
	public void loadAsCampaign2Level24()
	{
		width = 2400;
		height = 2100;
		
		loadTilesNodesAndQuadTree(tileset);
		
		addResource(10, 200, 1900, 1, 25, false);
		addResource(10, 450, 1950, 2, 15, false);
		addResource(10, 600, 1400, 1, 25, true);
		addResource(10, 400, 1350, 1, 20, true);
		addResource(10, 1750, 1700, 1, 20, true);
		addResource(10, 1800, 1900, 1, 15, true);
		addResource(10, 1100, 1900, 1, 20, false);
		addResource(10, 1400, 1700, 1, 20, false);
		addResource(10, 950, 900, 1, 15, false);
		addResource(10, 1300, 1400, 3, 15, false);
		addResource(10, 1500, 1350, 1, 20, false);
		addResource(10, 700, 600, 1, 20, false);
		addResource(10, 800, 400, 2, 20, false);
		addResource(10, 1950, 1350, 2, 20, false);
		addResource(10, 2200, 1400, 3, 20, false);
		addResource(10, 250, 850, 1, 15, false);
		addResource(10, 400, 950, 2, 20, false);
		addResource(10, 200, 200, 3, 15, false);
		addResource(10, 250, 550, 1, 20, false);
		addResource(10, 400, 650, 1, 20, false);
		addResource(10, 800, 200, 1, 15, false);
		addResource(10, 2100, 300, 3, 20, false);
		addResource(10, 1700, 250, 2, 20, false);
		addResource(10, 1500, 600, 2, 20, false);
		
		addResource(11, 300, 1700, 1, 20, false);
		addResource(11, 750, 1600, 1, 20, true);
		addResource(11, 1150, 1550, 1, 25, false);
		addResource(11, 750, 1200, 1, 20, false);
		addResource(11, 800, 1000, 2, 15, false);
		addResource(11, 300, 300, 2, 20, false);
		addResource(11, 450, 250, 1, 20, false);
		addResource(11, 200, 1050, 1, 20, false);
		addResource(11, 2100, 1950, 1, 20, true);
		addResource(11, 2150, 1800, 2, 20, false);
		addResource(11, 1900, 1700, 1, 15, false);
		addResource(11, 1800, 1450, 2, 20, false);
		addResource(11, 1300, 950, 1, 20, false);
		addResource(11, 1200, 800, 1, 20, false);
		addResource(11, 1500, 1150, 2, 20, false);
		addResource(11, 2100, 1050, 1, 20, false);
		addResource(11, 1450, 1900, 1, 25, false);
		addResource(11, 1950, 250, 2, 20, false);
		addResource(11, 2200, 550, 2, 15, false);
		addResource(11, 1150, 500, 2, 20, false);
	}
	
	/**
	 * Creates the resource and claims the 2x2 block whose shared corner is nearest its position.
	 * Indices come from truncating division: with 50-unit nodes, (350, 250) gives node (7, 5), so
	 * columns 6 to 7 and rows 4 to 5 are claimed. A coordinate under one node from the left or top
	 * gives index 0, and the -1 lookups throw ArrayIndexOutOfBoundsException; a coordinate at or
	 * past width or height throws as well. No occupancy check is made, so a second resource on the
	 * same nodes takes them over while the first stays in the list.
	 */
	private void addResource(int which, int x, int y, int level, int amount, boolean visible)
	{
		Resource resource = new Resource(which, x, y, level, amount, visible);
		
		// a resource covers the 2x2 block of nodes around its position
		int node_x = (int)(resource.position.x/TOPSIDE_NODE_SIZE);
		int node_y = (int)(resource.position.y/TOPSIDE_NODE_SIZE);
		
		// Nodes are recorded in within_nodes first, and the loop below marks every node that list
		// holds.
		resource.within_nodes.add(nodes[node_x][node_y]);
		resource.within_nodes.add(nodes[node_x - 1][node_y]);
		resource.within_nodes.add(nodes[node_x][node_y - 1]);
		resource.within_nodes.add(nodes[node_x - 1][node_y - 1]);
		
		int count = resource.within_nodes.count;
		for(int i = 0; i < count; i++)
		{
			TopsideNode node = resource.within_nodes.get(i);
			node.object = resource;
		}
		
		// Added to the list only after all four lookups succeed, so an out-of-range position
		// leaves the list unchanged. Any node writes made before the throw would also be none,
		// because the lookups all precede the marking loop.
		resources.add(resource);
	}

	/**
	 * Maps a world point to its node by truncating division and returns that node's occupant, or
	 * null off the grid. Truncation rounds toward zero, so points just left of or above the origin
	 * still land in column or row 0. For example, x = -10 gives -0.2, which becomes 0.
	 */
	@Override
	public GameObject getObjectAtPoint(float x, float y)
	{
		final int node_x = (int)(x/TOPSIDE_NODE_SIZE), node_y = (int)(y/TOPSIDE_NODE_SIZE);
		
		return node_x >= 0 && node_x < nodes.length && node_y >= 0 && node_y < nodes[0].length ? nodes[node_x][node_y].object : null;
	}
	
	/**
	 * Uses the same point-to-node mapping and the same near-origin rounding as getObjectAtPoint,
	 * but returns the node itself.
	 */
	@Override
	public Node getNodeAtPoint(float x, float y)
	{
		final int node_x = (int)(x/TOPSIDE_NODE_SIZE), node_y = (int)(y/TOPSIDE_NODE_SIZE);
		
		return node_x >= 0 && node_x < nodes.length && node_y >= 0 && node_y < nodes[0].length ? nodes[node_x][node_y] : null;
	}
	
	/**
	 * Delegates to the fog layer and does no work of its own.
	 */
	public void resetVision()
	{
		fog_of_war.resetVision();
	}
	
	/**
	 * Updates the view first with the inherited moveWorld and fixCurrentLocation, so tiles and
	 * resources draw against the current position. Resources draw after tiles and therefore appear
	 * above them. Fog of war is not drawn here; drawFogOfWar is a separate call.
	 */
	@Override
	public void draw()
	{
		moveWorld();
		fixCurrentLocation();
		
		drawTiles();
		
		drawResources();
	}
	
	/**
	 * Switches the shared drawing state to the fog texture buffer for this one draw and then sets
	 * the default buffer back, so draws made afterwards use the default.
	 */
	public void drawFogOfWar()
	{
		DrawableEntity.setFogOfWarTextureBuffer();
		fog_of_war.drawFogOfWar();
		DrawableEntity.setDefaultTextureBuffer();
	}
	/**
	 * Draws, in list order and without rotation, each resource whose onScreen check passes.
	 */
	private void drawResources()
	{
		Resource resource;
		
		final int size = resources.count;
		for(int i = 0; i < size; i++)
		{
			resource = resources.get(i);
			if(resource.onScreen())
			{
				resource.drawNoRotation();
			}
		}
	}
	
	/**
	 * Delegates to the fog layer's pushVision.
	 */
	public void pushFogOfWar()
	{
		fog_of_war.pushVision();
	}
	
	/**
	 * Has each resource set fog particle vision, passing this plane as the argument.
	 */
	public void updateTopsideObjectsVision()
	{
		final int size = resources.count;
		for(int i = 0; i < size; i++)
		{
			resources.get(i).setParticlesVision(this);
		}
	}
	
	/**
	 * Treats alliance as a bit mask and tests it against the particle's mask of alliances with
	 * vision; any shared bit counts. Example: with a mask of 0b0110, alliance 0b0010 gives true
	 * and alliance 0b1000 gives false. A point off the fog grid returns false.
	 */
	public boolean allianceHasVision(int alliance, float x, float y)
	{
		FogOfWarParticle node = fog_of_war.getNodeAtPoint(x, y);
		
		return node != null ? (node.alliance_has_vision & alliance) != 0 : false;
	}
	/**
	 * A lower fog_amount counts as more revealed: any value at or below
	 * FogOfWar.fog_of_war_explored_color passes. Alliance masks are not consulted, and a point off
	 * the grid returns false.
	 */
	public boolean thisPlayerHasSeen(float x, float y)
	{
		FogOfWarParticle node = fog_of_war.getNodeAtPoint(x, y);
		
		return node != null ? node.fog_amount <= FogOfWar.fog_of_war_explored_color : false; // this function just cares if we've seen here
	}
	/**
	 * Returns the raw alliance bit mask for the point, or 0 off the grid, so a caller can test
	 * several alliances from one lookup.
	 */
	public int getVision(float x, float y)
	{
		FogOfWarParticle node = fog_of_war.getNodeAtPoint(x, y);
		
		return node != null ? node.alliance_has_vision : 0;
	}

	/**
	 * Checks the node centres covered by a statue of the given size centred at the given point.
	 * Each centre must be on the grid, explored by this player and unoccupied. Start and end are
	 * the first and last centres half a node inside the edges, and width/2 and height/2 are
	 * integer divisions. Example: a 100 by 100 statue at (500, 500) checks 475 and 525 on each
	 * axis, which are nodes 9 and 10. A side narrower than one node puts end below start, so the
	 * loops run zero times and the result is true.
	 */
	public boolean canAddStatue(int statue_pos_x, int statue_pos_y, int width, int height)
	{
		boolean result = false;
		
		final float start_x = statue_pos_x - width/2 + 25, start_y = (statue_pos_y - height/2) + 25, end_x = (width/2 + statue_pos_x) - 25, end_y = (height/2 + statue_pos_y) - 25;
		
		for(float x = start_x; x <= end_x; x += TOPSIDE_NODE_SIZE)
		{
			int node_x = (int)(x/TOPSIDE_NODE_SIZE);
			if(node_x < 0 || node_x >= nodes.length)
			{
				return result;
			}
			for(float y = start_y; y <= end_y; y += TOPSIDE_NODE_SIZE)
			{
				int node_y = (int)(y/TOPSIDE_NODE_SIZE);
				if(node_y < 0 || node_y >= nodes[0].length)
				{
					return result;
				}
				// Unexplored cells block placement, so this check passes only where this player
				// has already seen.
				if(!thisPlayerHasSeen(x, y))
				{
					return result;
				}
				
				TopsideNode node = nodes[node_x][node_y];
				
				if(node.object != null)
				{
					return result;
				}
			}
		}
		
		result = true;
		return result;
	}
	/**
	 * Claims the same node centres canAddStatue walks, writing stat into each node and appending
	 * it to within_nodes as it goes. It does not test fog. On a taken node it clears the whole
	 * list and returns false; on leaving the grid it does the same through
	 * removeStatueFromNodesAndTiles. Only after every node is claimed is the statue inserted into
	 * the quad tree, with the returned handle kept for removal.
	 */
	public boolean addStatue(Statue stat)
	{
		boolean result = false;
		
		/* This is used to add a statue to the world, and since a statue can be any size, takes up as many nodes as it needs.
		 * If any of those nodes is taken, the nodes claimed so far are released again.
		 */
		
		final float start_x = stat.position.x - stat.width/2 + 25.0F, start_y = (stat.position.y - stat.height/2) + 25.0F, end_x = (stat.position.x + stat.width/2) - 25.0F, end_y = (stat.position.y + stat.height/2) - 25.0F;
		
		int i, count, node_x, node_y;
		
		for(float x = start_x; x <= end_x; x += TOPSIDE_NODE_SIZE)
		{
			node_x = (int)(x/TOPSIDE_NODE_SIZE);
			if(node_x < 0 || node_x >= nodes.length)
			{
				// Going out of bounds releases the nodes already claimed, as a collision does.
				removeStatueFromNodesAndTiles(stat);
				return result;
			}
			for(float y = start_y; y <= end_y; y += TOPSIDE_NODE_SIZE)
			{
				node_y = (int)(y/TOPSIDE_NODE_SIZE);
				if(node_y < 0 || node_y >= nodes[0].length)
				{
					removeStatueFromNodesAndTiles(stat);
					return result;
				}
				
				TopsideNode node = nodes[node_x][node_y];
				
				// Any occupant, including a resource or another statue, fails the placement. This
				// path releases nodes inline and leaves tree_within as it was, whereas the
				// out-of-bounds path also removes the statue from a tree it is already in.
				if(node.object != null)
				{
					count = stat.within_nodes.count;
					for(i = 0; i < count; i++)
					{
						stat.within_nodes.get(i).object = null;
					}
					stat.within_nodes.clear();
					return result;
				}
				
				node.object = stat;
				stat.within_nodes.add(node);
			}
		}
		
		// Insertion happens only on success, so a failed attempt never leaves the statue in the
		// tree.
		stat.tree_within = objects_within.insert(stat);
		
		result = true;
		return result;
	}
	/**
	 * Frees every node the statue claimed, empties its list and, if it sits in the quad tree,
	 * removes it there and drops the handle. A second call finds an empty list and a null
	 * tree_within and changes nothing.
	 */
	public void removeStatueFromNodesAndTiles(Statue statue)
	{
		final int count = statue.within_nodes.count;
		for(int i = 0; i < count; i++)
		{
			statue.within_nodes.get(i).object = null;
		}
		statue.within_nodes.clear();
		
		if(statue.tree_within != null)
		{
			statue.tree_within.remove(statue);
			statue.tree_within = null;
		}
	}
	
	/**
	 * Invalidates, through the drawing layer, the textures of every resource, of the fog layer and
	 * of the tileset; tile, node and resource data stay in place.
	 */
	public void cleanup()
	{
		final int size = resources.count;
		for(int i = 0; i < size; i++)
		{
			DrawableEntity.invalidateTexture(resources.get(i).texture);
		}
		
		DrawableEntity.invalidateTexture(fog_of_war.texture);
		
		tileset.invalidateTextures();
	}
	
	/**
	 * Rebuilds runtime state after deserialization. The tileset goes first because each tile's
	 * initAfterLoaded receives it; then come the fog layer, every tile of the rectangular grid,
	 * and every resource. Nodes and the quad tree are not touched here.
	 */
	public void initAfterLoaded()
	{
		tileset.initAfterLoaded();
		fog_of_war.initAfterLoaded();
		
		int i, j, count, count2;
		for(count = tiles.length, i = 0; i < count; i++)
		{
			count2 = tiles[i].length;
			for(j = 0; j < count2; j++)
			{
				tiles[i][j].initAfterLoaded(tileset);
			}
		}
		
		// resources.count is read on every pass rather than cached.
		for(i = 0; i < resources.count; i++)
		{
			resources.get(i).initAfterLoaded();
		}
	}
	
	/**
	 * Restores textures for the fog layer and each resource; tiles and the tileset are not
	 * reactivated by this method.
	 */
	public void reactivateTextures()
	{
		fog_of_war.reactivateTexture();
		
		for(int i = 0; i < resources.count; i++)
		{
			resources.get(i).reactivateTexture();
		}
	}
}
