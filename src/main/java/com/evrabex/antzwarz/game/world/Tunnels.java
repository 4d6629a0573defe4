/*
 * Models a colony's underground plane as a grid of 25-unit tunnel nodes over 150-unit tiles. Dug
 * nodes form the passages, and undug nodes that border them draw wall edges. A level loader sets
 * the world size, builds tiles and nodes, digs a fixed layout with digNode and queues its surface
 * exits, then calls setNodeImages once so every touched node picks a texture from its final
 * neighbour bits. Each dig marks the node, adds it to active_nodes, sets direction bits on its
 * eight neighbours and queues them until the next setNodeImages. The dug nodes also serve as the
 * walkable graph for an A* search (generatePath), and the placement checks for exits and rooms
 * read the same grid.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MyQueue;
import com.evrabex.antzwarz.game.myutils.MySparseArray;
import com.evrabex.antzwarz.game.objects.Flag;
import com.evrabex.antzwarz.game.objects.GameObject;
import com.evrabex.antzwarz.game.objects.Room;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

/**
 * The inherited width, height, tiles, position and plane_type fields are filled in by the
 * constructor and the loaders; nothing else here works until a loadAs method has built the grids.
 */
public class Tunnels extends PlaneOfExistence {
	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so Java serialization does not write it with the object; initAfterLoaded sets it
	 * again from the current tileset.
	 */
	private transient Texture exit_texture;
	
	/**
	 * Indexed [column][row], where column = x/25 and row = y/25. Row 0 is the deepest row and the
	 * last row is the surface, because a node's top neighbour is row + 1 and the layouts dig exits
	 * in the last row.
	 */
	public TunnelNode nodes[][];
	/**
	 * Holds every dug node in digging order, with no duplicates, because digNode refuses nodes
	 * already dug. It feeds drawing, random exit choice and random move targets.
	 */
	public MyGrowableArray<TunnelNode> active_nodes = new MyGrowableArray<TunnelNode>(64);
	/**
	 * Holds the undug nodes that currently show a wall edge, keyed by node id.
	 * calculateNotDugNodeImage adds or drops entries, and digNode removes a node once it is dug,
	 * so drawNotDugNodes only walks visible walls.
	 */
	private MySparseArray<TunnelNode> active_node_neighbors = new MySparseArray<TunnelNode>(8);
	/**
	 * Holds exit nodes chosen by a level layout, in the order the layout queued them.
	 * getNewTunnelExit hands these out first-in first-out before it picks any random exit.
	 */
	public MyQueue<TunnelNode> new_exits = new MyQueue<TunnelNode>();
	/**
	 * Holds the exits in use. They are drawn as hills, searched by getTunnelExitClosestToPoint and
	 * checked by canAddEntranceHere so that a new entrance keeps its distance from each one.
	 */
	public MyGrowableArray<TunnelNode> exit_nodes = new MyGrowableArray<TunnelNode>(4);
	/**
	 * Side length in world units of the exit hill sprite and of the box used for its on-screen
	 * test; the sprite is drawn at half this height.
	 */
	private final int exit_size = 118;

	/**
	 * Dirty set of nodes whose status or neighbour bits changed since the last setNodeImages. It
	 * is keyed by id, so a node touched by several digs is recomputed only once.
	 */
	private MySparseArray<TunnelNode> update_nodes_images = new MySparseArray<TunnelNode>(8);
	/**
	 * A* predecessor map from a node id to the node it was reached from. Because it is static,
	 * every Tunnels instance shares it, and one search must finish before another starts.
	 */
	private static MySparseArray<TunnelNode> came_from = new MySparseArray<TunnelNode>(64);
	/**
	 * Scratch sets for generatePath, cleared at the start of each search: open_set holds nodes
	 * waiting to be expanded and closed_set holds nodes already expanded.
	 */
	private MyGrowableArray<TunnelNode> closed_set = new MyGrowableArray<TunnelNode>(8);
	private MyGrowableArray<TunnelNode> open_set = new MyGrowableArray<TunnelNode>(8);
	/**
	 * Output list of getActiveNeighbors. Each call overwrites it, so a caller must finish reading
	 * it before the next call.
	 */
	private MyGrowableArray<TunnelNode> neighbors = new MyGrowableArray<TunnelNode>(8);
	
	/**
	 * Static scratch point stepped along the line in buildPathToBeDug; all instances share it.
	 */
	private static Point temp_point = new Point();
	/**
	 * Colony whose flags keep new entrances away in canAddEntranceHere.
	 */
	private AntColony my_colony;
	
	
	/**
	 * Only tags the plane type and stores the colony. Width, height, tiles and nodes stay unset
	 * until one of the loadAs methods runs.
	 */
	public Tunnels(AntColony colony) {
		plane_type = PLANE_TUNNELS;
		my_colony = colony;
	}
	
	/**
	 * Allocates the tile and node grids from width and height, so the caller must set those first.
	 * Array.newInstance with a two-element dimensions array builds a rectangular array, like new
	 * Tile[w][h]. For a 1350 by 1050 level this gives 9 by 7 tiles and 54 by 37 nodes. Both grids
	 * are replaced, but active_nodes, new_exits and the other lists are left as they are.
	 */
	private void loadTilesAndNodes(Tileset tileset) {
		// The sky texture is a static field on TunnelsTile, so it is shared across all tiles and
		// set here before any tile is built.
		TunnelsTile.sky_texture = tileset.getSkyTile();
		exit_texture = tileset.tunnels_exit;
		int[] dimensions = new int[2];
		dimensions[0] = width/TILE_SIZE;
		dimensions[1] = height/TILE_SIZE;
		tiles = (Tile[][])java.lang.reflect.Array.newInstance(Tile.class, dimensions);
		for(int i = 0, tiles_len = tiles.length; i < tiles_len; ++i) {
			for (int j = 0, tiles_i_len = tiles[i].length; j < tiles_i_len; ++j) {
				// The final argument is true only for the last row, j = length - 1, which is the
				// top row of tiles.
				tiles[i][j] = new TunnelsTile(tileset, i, j, position.plane, j == tiles[i].length - 1);
			}
		}
		// nodes are 25 units, tiles 150; the top tile row holds only one node row
		dimensions[0] = width/TUNNEL_NODE_SIZE;
		// Worked: a height of 1050 gives (1050 - 150 + 25)/25 = 37 rows, so the nodes reach y =
		// 925, which is 25 units into the top tile row that starts at 900.
		dimensions[1] = (height - TILE_SIZE + TUNNEL_NODE_SIZE)/TUNNEL_NODE_SIZE;
		nodes = (TunnelNode[][])java.lang.reflect.Array.newInstance(TunnelNode.class, dimensions);
		for(int i = 0, nodes_len = nodes.length; i < nodes_len; ++i) {
			for (int j = 0, nodes_i_len = nodes[i].length; j < nodes_i_len; ++j) {
				// Node centres sit at (index + 0.5) * 25. Column 0 is centred at x = 12.5, and the
				// surface row of a 37-row grid is centred at y = 36.5 * 25 = 912.5.
				nodes[i][j] = new TunnelNode((i + 0.5f)*TUNNEL_NODE_SIZE,
						(j + 0.5f)*TUNNEL_NODE_SIZE, this, tileset);
			}
		}
	}

	
	/* Game level for skirmish match */
	
	public void loadAsSkirmishLevel(Tileset tileset) {	
		// Skirmish map of 9 by 7 tiles, 1350 by 1050 units. Width and height must be set before
		// the node loader, which sizes the grids from them. setNodeImages runs only after all
		// digging, so each touched node gets its texture once, from its final bits.
		width = 9*150;
		height = 7*150;
		loadNodesAsSkirmishLevel(tileset);
		setNodeImages();
		// The position is set last, to the middle of the top edge: x = 675 and y = 1050 on this
		// map.
		position.set(width/2, height);
	}
	
	/**
	 * The local width and height shadow the fields: they hold the centre column and the top row
	 * index, 27 and 36 on the 54 by 37 grid. Every layout call is an offset from that point, and
	 * lower row offsets are deeper. Here the offsets span columns -9 to +6 and depth 17, that is
	 * columns 18 to 33 and rows 19 to 36, all inside the grid.
	 */
	private void loadNodesAsSkirmishLevel(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		// The exit node is dug first and then queued, so getNewTunnelExit returns it before any
		// random exit. Coordinates repeated later in the list only make digNode return false.
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		// The shaft drops straight down from the exit through rows 35 to 32; the first branch
		// leaves it at row 32 and heads left.
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width - 1][height - 4]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 5][height - 7]);
		digNode(nodes[width - 6][height - 6]);
		digNode(nodes[width - 7][height - 6]);
		digNode(nodes[width - 8][height - 6]);
		digNode(nodes[width - 9][height - 5]);
		digNode(nodes[width - 9][height - 4]);
		// The shaft resumes below the left branch and runs down to row 24 (h - 12), then bends
		// deeper and to the left, ending at column 20, row 19.
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width - 1][height - 13]);
		digNode(nodes[width - 2][height - 14]);
		digNode(nodes[width - 3][height - 15]);
		digNode(nodes[width - 4][height - 14]);
		digNode(nodes[width - 5][height - 15]);
		digNode(nodes[width - 6][height - 16]);
		digNode(nodes[width - 7][height - 17]);
		// The right branch leaves the shaft at row 29 (h - 7) and descends diagonally to column 33
		// at row 24. The calls after it add a spur that rises from row 27 back up to row 31.
		digNode(nodes[width + 1][height - 7]);
		digNode(nodes[width + 2][height - 8]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 4][height - 10]);
		digNode(nodes[width + 5][height - 11]);
		digNode(nodes[width + 6][height - 12]);
		digNode(nodes[width + 4][height - 9]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 4][height - 7]);
		digNode(nodes[width + 5][height - 6]);
		digNode(nodes[width + 6][height - 5]);
		digNode(nodes[width - 6][height - 6]);
		digNode(nodes[width - 5][height - 7]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width - 1][height - 8]);
	}
	
	
	/* Game Levels for Campaign 1 ********************************************/
	
	public void loadAsCampaign1Level1(Tileset tileset) {	
		// Campaign 1 level 1 is 8 by 6 tiles, 1200 by 900 units, so the grid is 48 columns by (900
		// - 150 + 25)/25 = 31 node rows. The steps run in the same order as the skirmish loader:
		// size, dig, texture pass, position.
		width = 8*150;
		height = 6*150;
		loadNodesAsCampaign1Level1(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre column is 24 and the top row is 30. The offsets span columns -4 to +7 and depth
	 * 12, that is columns 20 to 31 and rows 18 to 30.
	 */
	private void loadNodesAsCampaign1Level1(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		// The left branch leaves at row 26 (h - 4), goes down to column 20 at row 22, then swings
		// back toward the centre column at row 19.
		digNode(nodes[width - 1][height - 4]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 3][height - 7]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 2][height - 10]);
		digNode(nodes[width - 1][height - 11]);
		// The shaft goes one row deeper (h - 5), then a right branch descends to column 31 at row
		// 18.
		digNode(nodes[width][height - 5]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 7]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 4][height - 9]);
		digNode(nodes[width + 5][height - 10]);
		digNode(nodes[width + 6][height - 9]);
		digNode(nodes[width + 7][height - 8]);
		digNode(nodes[width + 6][height - 11]);
		digNode(nodes[width + 7][height - 12]);
		// (w + 3, h - 8) was already dug above, so this call returns false. The remaining calls
		// link the right side back toward the centre at row 20.
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 2][height - 9]);
		digNode(nodes[width + 1][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width - 1][height - 10]);
	}

	/**
	 * Campaign 1 level 2 has the same 8 by 6 tiles and 48 by 31 node grid as level 1.
	 */
	public void loadAsCampaign1Level2(Tileset tileset) {
		width = 8*150;
		height = 6*150;
		loadNodesAsCampaign1Level2(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 24, row 30. The layout covers columns 19 to 29 and rows 17 to 30. The
	 * shaft runs down to row 24 and splits both ways, and further branches leave it at rows 27 and
	 * 26.
	 */
	private void loadNodesAsCampaign1Level2(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width + 1][height - 7]);
		digNode(nodes[width + 2][height - 8]);
		digNode(nodes[width + 2][height - 9]);
		digNode(nodes[width + 2][height - 10]);
		digNode(nodes[width + 2][height - 11]);
		digNode(nodes[width + 3][height - 12]);
		digNode(nodes[width + 3][height - 13]);
		digNode(nodes[width + 2][height - 13]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width - 1][height - 7]);
		digNode(nodes[width - 1][height - 8]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width - 3][height - 10]);
		digNode(nodes[width - 4][height - 11]);
		digNode(nodes[width - 5][height - 11]);
		digNode(nodes[width - 1][height - 3]);
		digNode(nodes[width - 2][height - 4]);
		digNode(nodes[width - 3][height - 5]);
		digNode(nodes[width - 4][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 3][height - 7]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width + 1][height - 4]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 3][height - 6]);
		digNode(nodes[width + 4][height - 7]);
		digNode(nodes[width + 5][height - 8]);
		digNode(nodes[width + 4][height - 9]);
		digNode(nodes[width + 3][height - 10]);
	}

	/**
	 * Campaign 1 level 3: 8 by 6 tiles, 48 by 31 nodes.
	 */
	public void loadAsCampaign1Level3(Tileset tileset) {
		width = 8*150;
		height = 6*150;
		loadNodesAsCampaign1Level3(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 24, row 30, and the layout covers columns 20 to 31 and rows 15 to 30. A
	 * straight shaft runs from row 30 down to row 15, with side branches at several depths.
	 */
	private void loadNodesAsCampaign1Level3(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width][height - 13]);
		digNode(nodes[width][height - 14]);
		digNode(nodes[width][height - 15]);
		digNode(nodes[width - 1][height - 4]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 7]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 5][height - 8]);
		digNode(nodes[width + 6][height - 8]);
		digNode(nodes[width + 7][height - 9]);
		// The same node as the call above, so this call returns false and changes nothing.
		digNode(nodes[width + 7][height - 9]);
		digNode(nodes[width + 7][height - 10]);
		digNode(nodes[width + 7][height - 11]);
		digNode(nodes[width - 1][height - 8]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width - 2][height - 10]);
		digNode(nodes[width - 3][height - 11]);
		digNode(nodes[width - 3][height - 12]);
		digNode(nodes[width + 1][height - 10]);
		digNode(nodes[width + 2][height - 10]);
		digNode(nodes[width + 3][height - 10]);
		digNode(nodes[width + 4][height - 11]);
		digNode(nodes[width + 5][height - 11]);
		digNode(nodes[width + 6][height - 11]);
		digNode(nodes[width - 1][height - 12]);
		digNode(nodes[width - 2][height - 12]);
		digNode(nodes[width - 3][height - 13]);
	}
	

	/**
	 * Campaign 1 level 4: 8 by 6 tiles, 48 by 31 nodes.
	 */
	public void loadAsCampaign1Level4(Tileset tileset) {
		width = 8*150;
		height = 6*150;
		loadNodesAsCampaign1Level4(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 24, row 30, and the layout covers columns 16 to 34 and rows 17 to 30.
	 * The shaft reaches row 19 and then angles right. The longest branch reaches column 34 at row
	 * 21.
	 */
	private void loadNodesAsCampaign1Level4(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width + 1][height - 12]);
		digNode(nodes[width + 2][height - 13]);
		digNode(nodes[width - 1][height - 9]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width - 3][height - 10]);
		digNode(nodes[width - 4][height - 10]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 1][height - 4]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 6][height - 9]);
		digNode(nodes[width - 6][height - 10]);
		digNode(nodes[width - 7][height - 10]);
		digNode(nodes[width - 8][height - 10]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 1][height - 8]);
		digNode(nodes[width + 1][height - 5]);
		digNode(nodes[width + 2][height - 6]);
		digNode(nodes[width + 3][height - 7]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 4][height - 6]);
		digNode(nodes[width + 5][height - 5]);
		digNode(nodes[width + 6][height - 5]);
		digNode(nodes[width + 7][height - 6]);
		digNode(nodes[width + 8][height - 7]);
		digNode(nodes[width + 9][height - 8]);
		digNode(nodes[width + 10][height - 9]);
	}

	/**
	 * Campaign 1 level 5: 8 by 6 tiles, 48 by 31 nodes.
	 */
	public void loadAsCampaign1Level5(Tileset tileset) {
		width = 8*150;
		height = 6*150;
		loadNodesAsCampaign1Level5(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 24, row 30, and the layout covers columns 17 to 33 and rows 15 to 30.
	 * The shaft stops at row 24, and most of the later calls build a tangle of diagonals on the
	 * right side.
	 */
	private void loadNodesAsCampaign1Level5(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width - 1][height - 5]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 4][height - 9]);
		digNode(nodes[width + 5][height - 10]);
		digNode(nodes[width + 6][height - 11]);
		digNode(nodes[width + 7][height - 12]);
		digNode(nodes[width + 8][height - 13]);
		digNode(nodes[width + 9][height - 14]);
		digNode(nodes[width + 7][height - 13]);
		// (w + 6, h - 14) is listed three times in this layout and (w + 7, h - 14) twice; only the
		// first call for each node digs.
		digNode(nodes[width + 6][height - 14]);
		digNode(nodes[width + 7][height - 14]);
		digNode(nodes[width + 6][height - 15]);
		digNode(nodes[width + 6][height - 11]);
		digNode(nodes[width + 7][height - 10]);
		digNode(nodes[width + 8][height - 9]);
		digNode(nodes[width + 9][height - 14]);
		digNode(nodes[width + 8][height - 14]);
		digNode(nodes[width + 7][height - 14]);
		digNode(nodes[width + 6][height - 14]);
		digNode(nodes[width + 6][height - 14]);
		digNode(nodes[width + 5][height - 13]);
		digNode(nodes[width + 4][height - 12]);
		digNode(nodes[width + 3][height - 11]);
		digNode(nodes[width + 2][height - 10]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width + 1][height - 11]);
		digNode(nodes[width + 2][height - 10]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width - 1][height - 12]);
		digNode(nodes[width - 2][height - 12]);
		digNode(nodes[width - 3][height - 12]);
		digNode(nodes[width - 4][height - 12]);
		digNode(nodes[width - 5][height - 12]);
		digNode(nodes[width - 6][height - 12]);
		digNode(nodes[width - 7][height - 12]);
		digNode(nodes[width - 4][height - 13]);
		digNode(nodes[width - 5][height - 14]);
		digNode(nodes[width - 6][height - 15]);
		digNode(nodes[width - 4][height - 14]);
		digNode(nodes[width - 5][height - 15]);
	}

	/**
	 * Campaign 1 level 6 is 8 by 7 tiles, 1200 by 1050 units, so the grid is 48 columns by 37
	 * rows.
	 */
	public void loadAsCampaign1Level6(Tileset tileset) {
		width = 8*150;
		height = 7*150;
		loadNodesAsCampaign1Level6(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 24 and the top row is 36. The layout covers columns 13 to 34 and rows
	 * 25 to 36.
	 */
	private void loadNodesAsCampaign1Level6(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		// A wide gallery along row 32 (h - 4) runs from column 17 to column 34, crossing the shaft
		// at its foot.
		digNode(nodes[width - 1][height - 4]);
		digNode(nodes[width - 2][height - 4]);
		digNode(nodes[width - 3][height - 4]);
		digNode(nodes[width - 4][height - 4]);
		digNode(nodes[width - 5][height - 4]);
		digNode(nodes[width - 6][height - 4]);
		digNode(nodes[width - 7][height - 4]);
		digNode(nodes[width - 8][height - 5]);
		digNode(nodes[width - 9][height - 6]);
		digNode(nodes[width - 10][height - 7]);
		digNode(nodes[width - 11][height - 7]);
		digNode(nodes[width + 1][height - 4]);
		digNode(nodes[width + 2][height - 4]);
		digNode(nodes[width + 3][height - 4]);
		digNode(nodes[width + 4][height - 4]);
		digNode(nodes[width + 5][height - 4]);
		digNode(nodes[width + 6][height - 4]);
		digNode(nodes[width + 7][height - 4]);
		digNode(nodes[width + 8][height - 4]);
		digNode(nodes[width + 9][height - 4]);
		digNode(nodes[width + 10][height - 4]);
		digNode(nodes[width + 5][height - 5]);
		digNode(nodes[width + 5][height - 6]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 5][height - 8]);
		digNode(nodes[width + 6][height - 9]);
		digNode(nodes[width + 7][height - 10]);
		digNode(nodes[width + 8][height - 11]);
		digNode(nodes[width + 4][height - 9]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 6][height - 9]);
		digNode(nodes[width - 7][height - 10]);
		digNode(nodes[width - 8][height - 11]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 2][height - 10]);
	}

	/**
	 * Campaign 1 level 7 is 9 by 7 tiles, 1350 by 1050 units, so the grid is 54 columns by 37
	 * rows.
	 */
	public void loadAsCampaign1Level7(Tileset tileset) {
		width = 9*150;
		height = 7*150;
		loadNodesAsCampaign1Level7(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 36. The layout spans columns 12 to 40 and rows 14 to 36, the
	 * widest and deepest layout on this grid size.
	 */
	private void loadNodesAsCampaign1Level7(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		// height + 0 is the exit node again, so this call returns false.
		digNode(nodes[width][height + 0]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width - 1][height - 3]);
		digNode(nodes[width - 2][height - 3]);
		digNode(nodes[width - 3][height - 3]);
		digNode(nodes[width - 4][height - 3]);
		digNode(nodes[width - 5][height - 4]);
		digNode(nodes[width - 6][height - 4]);
		digNode(nodes[width - 7][height - 4]);
		digNode(nodes[width - 7][height - 3]);
		digNode(nodes[width - 7][height - 2]);
		digNode(nodes[width - 7][height - 1]);
		digNode(nodes[width - 7][height]);
		// A second surface exit in column 20, at the top of a short shaft from row 32. It is
		// queued after the centre exit, so getNewTunnelExit hands out column 27 first and then
		// column 20.
		new_exits.enqueue(nodes[width - 7][height]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 4][height - 10]);
		digNode(nodes[width - 5][height - 11]);
		digNode(nodes[width - 6][height - 12]);
		digNode(nodes[width - 7][height - 13]);
		digNode(nodes[width - 8][height - 14]);
		digNode(nodes[width - 8][height - 13]);
		digNode(nodes[width - 9][height - 13]);
		digNode(nodes[width - 10][height - 13]);
		digNode(nodes[width - 11][height - 13]);
		digNode(nodes[width - 12][height - 13]);
		digNode(nodes[width - 13][height - 13]);
		digNode(nodes[width - 14][height - 13]);
		digNode(nodes[width - 11][height - 14]);
		digNode(nodes[width - 10][height - 15]);
		digNode(nodes[width - 9][height - 16]);
		digNode(nodes[width - 8][height - 17]);
		digNode(nodes[width - 7][height - 18]);
		digNode(nodes[width - 6][height - 19]);
		digNode(nodes[width - 5][height - 19]);
		digNode(nodes[width - 4][height - 19]);
		digNode(nodes[width - 3][height - 19]);
		digNode(nodes[width - 12][height - 14]);
		digNode(nodes[width - 13][height - 15]);
		digNode(nodes[width - 14][height - 16]);
		digNode(nodes[width - 15][height - 17]);
		digNode(nodes[width - 14][height - 17]);
		digNode(nodes[width - 13][height - 17]);
		digNode(nodes[width - 12][height - 17]);
		digNode(nodes[width - 11][height - 17]);
		digNode(nodes[width - 10][height - 17]);
		digNode(nodes[width - 9][height - 17]);
		digNode(nodes[width + 1][height - 5]);
		digNode(nodes[width + 2][height - 6]);
		digNode(nodes[width + 3][height - 7]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 5][height - 9]);
		digNode(nodes[width + 6][height - 10]);
		digNode(nodes[width + 7][height - 11]);
		digNode(nodes[width + 8][height - 12]);
		digNode(nodes[width + 8][height - 13]);
		digNode(nodes[width + 9][height - 14]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 6][height - 6]);
		digNode(nodes[width + 7][height - 5]);
		digNode(nodes[width + 7][height - 4]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width - 1][height - 9]);
		digNode(nodes[width - 1][height - 10]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width][height - 13]);
		digNode(nodes[width - 1][height - 14]);
		digNode(nodes[width - 1][height - 15]);
		digNode(nodes[width - 1][height - 16]);
		digNode(nodes[width + 1][height - 13]);
		digNode(nodes[width + 2][height - 14]);
		digNode(nodes[width + 3][height - 15]);
		digNode(nodes[width + 4][height - 16]);
		digNode(nodes[width + 5][height - 17]);
		digNode(nodes[width + 4][height - 18]);
		digNode(nodes[width + 3][height - 19]);
		digNode(nodes[width + 2][height - 20]);
		digNode(nodes[width + 1][height - 21]);
		digNode(nodes[width + 5][height - 17]);
		digNode(nodes[width + 6][height - 17]);
		digNode(nodes[width + 7][height - 17]);
		digNode(nodes[width + 8][height - 18]);
		digNode(nodes[width + 9][height - 18]);
		digNode(nodes[width + 10][height - 18]);
		digNode(nodes[width + 11][height - 18]);
		digNode(nodes[width + 12][height - 19]);
		digNode(nodes[width + 13][height - 19]);
		digNode(nodes[width + 13][height - 19]);
		digNode(nodes[width + 13][height - 18]);
		digNode(nodes[width + 13][height - 17]);
		digNode(nodes[width + 13][height - 16]);
		digNode(nodes[width + 13][height - 15]);
		digNode(nodes[width + 13][height - 14]);
		digNode(nodes[width + 13][height - 13]);
		digNode(nodes[width + 13][height - 12]);
		digNode(nodes[width + 13][height - 20]);
		digNode(nodes[width + 13][height - 21]);
		digNode(nodes[width + 13][height - 22]);
		digNode(nodes[width + 1][height - 12]);
		digNode(nodes[width + 2][height - 11]);
		digNode(nodes[width + 3][height - 10]);
		digNode(nodes[width + 4][height - 9]);
	}

	/**
	 * Campaign 1 level 8: 9 by 7 tiles, 54 by 37 nodes.
	 */
	public void loadAsCampaign1Level8(Tileset tileset) {
		width = 9*150;
		height = 7*150;
		loadNodesAsCampaign1Level8(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 36, and the layout covers columns 17 to 38 and rows 19 to 36.
	 * The shaft runs down to row 24, with branches off both sides.
	 */
	private void loadNodesAsCampaign1Level8(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width + 1][height - 5]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 3][height - 6]);
		digNode(nodes[width + 4][height - 7]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 6][height - 7]);
		digNode(nodes[width + 7][height - 7]);
		digNode(nodes[width + 8][height - 7]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width + 1][height - 13]);
		digNode(nodes[width + 2][height - 14]);
		digNode(nodes[width + 3][height - 15]);
		digNode(nodes[width + 1][height - 7]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 3][height - 10]);
		digNode(nodes[width + 4][height - 11]);
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 5][height - 11]);
		digNode(nodes[width - 5][height - 12]);
		digNode(nodes[width - 5][height - 13]);
		digNode(nodes[width - 5][height - 14]);
		digNode(nodes[width - 5][height - 15]);
		digNode(nodes[width - 6][height - 16]);
		digNode(nodes[width - 7][height - 17]);
		digNode(nodes[width - 8][height - 17]);
		digNode(nodes[width - 9][height - 17]);
		digNode(nodes[width - 6][height - 11]);
		digNode(nodes[width - 7][height - 12]);
		digNode(nodes[width - 8][height - 11]);
		digNode(nodes[width - 9][height - 12]);
		digNode(nodes[width - 10][height - 13]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 3][height - 10]);
		digNode(nodes[width + 2][height - 11]);
		digNode(nodes[width + 1][height - 12]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width - 1][height - 12]);
		digNode(nodes[width - 2][height - 13]);
		digNode(nodes[width - 3][height - 14]);
		digNode(nodes[width - 4][height - 15]);
		digNode(nodes[width + 3][height - 10]);
		digNode(nodes[width + 4][height - 11]);
		digNode(nodes[width + 5][height - 12]);
		digNode(nodes[width + 6][height - 13]);
		digNode(nodes[width + 7][height - 14]);
		digNode(nodes[width + 7][height - 15]);
		digNode(nodes[width + 7][height - 16]);
		digNode(nodes[width + 6][height - 17]);
		digNode(nodes[width + 7][height - 14]);
		digNode(nodes[width + 8][height - 13]);
		digNode(nodes[width + 9][height - 12]);
		digNode(nodes[width + 10][height - 12]);
		digNode(nodes[width + 11][height - 11]);
		digNode(nodes[width + 11][height - 10]);
		digNode(nodes[width + 11][height - 9]);
		digNode(nodes[width + 11][height - 8]);
		digNode(nodes[width + 10][height - 8]);
		digNode(nodes[width + 9][height - 7]);
		digNode(nodes[width + 9][height - 6]);
		digNode(nodes[width + 9][height - 5]);
	}
	
	
	/**
	 * Campaign 1 level 9: 9 by 7 tiles, 54 by 37 nodes.
	 */
	public void loadAsCampaign1Level9(Tileset tileset) {
		width = 9*150;
		height = 7*150;
		loadNodesAsCampaign1Level9(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 36, and the layout covers columns 15 to 39 and rows 19 to 36.
	 * The shaft reaches row 24, and a long branch climbs up to column 15 at row 29.
	 */
	private void loadNodesAsCampaign1Level9(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width - 1][height - 13]);
		digNode(nodes[width - 1][height - 14]);
		digNode(nodes[width - 2][height - 15]);
		digNode(nodes[width - 3][height - 16]);
		digNode(nodes[width + 1][height - 4]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 3][height - 6]);
		digNode(nodes[width + 4][height - 6]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 6][height - 8]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 1][height - 7]);
		digNode(nodes[width + 1][height - 8]);
		digNode(nodes[width + 6][height - 9]);
		digNode(nodes[width + 6][height - 10]);
		digNode(nodes[width + 6][height - 11]);
		digNode(nodes[width + 6][height - 12]);
		digNode(nodes[width + 6][height - 13]);
		digNode(nodes[width + 6][height - 14]);
		digNode(nodes[width + 7][height - 15]);
		digNode(nodes[width + 8][height - 16]);
		digNode(nodes[width + 9][height - 17]);
		digNode(nodes[width + 7][height - 11]);
		digNode(nodes[width + 8][height - 12]);
		digNode(nodes[width + 9][height - 13]);
		digNode(nodes[width + 10][height - 14]);
		digNode(nodes[width + 11][height - 15]);
		digNode(nodes[width + 12][height - 16]);
		digNode(nodes[width + 9][height - 14]);
		digNode(nodes[width + 8][height - 14]);
		digNode(nodes[width + 5][height - 12]);
		digNode(nodes[width + 4][height - 12]);
		digNode(nodes[width + 3][height - 11]);
		digNode(nodes[width + 2][height - 11]);
		digNode(nodes[width + 1][height - 10]);
		digNode(nodes[width - 1][height - 10]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 5][height - 6]);
		digNode(nodes[width - 6][height - 5]);
		digNode(nodes[width - 7][height - 5]);
		digNode(nodes[width - 8][height - 5]);
		digNode(nodes[width - 9][height - 5]);
		digNode(nodes[width - 10][height - 6]);
		digNode(nodes[width - 11][height - 6]);
		digNode(nodes[width - 12][height - 7]);
	}

	/**
	 * Campaign 1 level 10 is 9 by 8 tiles, 1350 by 1200 units, so the grid is 54 columns by (1200
	 * - 125)/25 = 43 rows.
	 */
	public void loadAsCampaign1Level10(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign1Level10(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27 and the top row is 42. The layout covers columns 18 to 36 and rows
	 * 25 to 42, with a shaft down to row 31.
	 */
	private void loadNodesAsCampaign1Level10(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width - 1][height - 11]);
		digNode(nodes[width - 2][height - 12]);
		digNode(nodes[width - 3][height - 12]);
		digNode(nodes[width - 3][height - 13]);
		digNode(nodes[width - 4][height - 13]);
		digNode(nodes[width - 5][height - 13]);
		digNode(nodes[width + 1][height - 11]);
		digNode(nodes[width + 1][height - 12]);
		digNode(nodes[width + 1][height - 13]);
		digNode(nodes[width + 2][height - 14]);
		digNode(nodes[width + 2][height - 15]);
		digNode(nodes[width + 2][height - 16]);
		digNode(nodes[width + 3][height - 17]);
		digNode(nodes[width + 4][height - 17]);
		digNode(nodes[width + 5][height - 17]);
		digNode(nodes[width + 5][height - 16]);
		digNode(nodes[width + 5][height - 15]);
		digNode(nodes[width + 5][height - 14]);
		digNode(nodes[width + 4][height - 13]);
		digNode(nodes[width + 3][height - 13]);
		digNode(nodes[width + 3][height - 12]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 7]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width - 1][height - 4]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 5][height - 7]);
		digNode(nodes[width - 6][height - 8]);
		digNode(nodes[width - 7][height - 9]);
		digNode(nodes[width - 8][height - 9]);
		digNode(nodes[width - 9][height - 10]);
		digNode(nodes[width - 8][height - 11]);
		digNode(nodes[width - 7][height - 12]);
		digNode(nodes[width - 6][height - 12]);
		digNode(nodes[width - 6][height - 10]);
		digNode(nodes[width - 5][height - 11]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width + 1][height - 7]);
		digNode(nodes[width + 1][height - 8]);
		digNode(nodes[width + 2][height - 9]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 4][height - 10]);
		digNode(nodes[width + 5][height - 11]);
		digNode(nodes[width + 5][height - 12]);
		digNode(nodes[width + 5][height - 13]);
		digNode(nodes[width + 5][height - 14]);
		// A dense block fills columns 33 to 36 across rows 27 to 30, one node per call.
		digNode(nodes[width + 6][height - 12]);
		digNode(nodes[width + 6][height - 13]);
		digNode(nodes[width + 6][height - 14]);
		digNode(nodes[width + 7][height - 12]);
		digNode(nodes[width + 7][height - 13]);
		digNode(nodes[width + 7][height - 14]);
		digNode(nodes[width + 8][height - 13]);
		digNode(nodes[width + 8][height - 14]);
		digNode(nodes[width + 8][height - 15]);
		digNode(nodes[width + 9][height - 13]);
		digNode(nodes[width + 9][height - 14]);
		digNode(nodes[width + 9][height - 15]);
	}

	/**
	 * Campaign 1 level 11: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign1Level11(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign1Level11(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 23 to 33 and rows 19 to 42.
	 * The shaft is short (down to row 38), and column 26 is dug from row 38 down to row 28. Its
	 * node at h - 5 is filled in near the end.
	 */
	private void loadNodesAsCampaign1Level11(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width - 1][height - 4]);
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 1][height - 7]);
		digNode(nodes[width - 1][height - 8]);
		digNode(nodes[width - 1][height - 9]);
		digNode(nodes[width - 1][height - 10]);
		digNode(nodes[width - 1][height - 11]);
		digNode(nodes[width - 1][height - 12]);
		digNode(nodes[width - 1][height - 13]);
		digNode(nodes[width - 1][height - 14]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 4][height - 10]);
		digNode(nodes[width - 4][height - 11]);
		digNode(nodes[width - 4][height - 12]);
		digNode(nodes[width + 1][height - 4]);
		digNode(nodes[width + 2][height - 4]);
		digNode(nodes[width + 3][height - 4]);
		digNode(nodes[width + 4][height - 4]);
		digNode(nodes[width + 4][height - 5]);
		digNode(nodes[width + 4][height - 5]);
		digNode(nodes[width + 5][height - 5]);
		digNode(nodes[width + 6][height - 6]);
		digNode(nodes[width + 4][height - 6]);
		digNode(nodes[width + 4][height - 7]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 4][height - 10]);
		digNode(nodes[width + 4][height - 11]);
		digNode(nodes[width + 4][height - 12]);
		digNode(nodes[width + 4][height - 13]);
		digNode(nodes[width + 4][height - 14]);
		digNode(nodes[width + 5][height - 15]);
		digNode(nodes[width + 4][height - 16]);
		digNode(nodes[width + 4][height - 17]);
		digNode(nodes[width + 4][height - 18]);
		digNode(nodes[width + 4][height - 19]);
		digNode(nodes[width + 4][height - 20]);
		digNode(nodes[width + 5][height - 14]);
		digNode(nodes[width + 4][height - 13]);
		digNode(nodes[width + 3][height - 12]);
		digNode(nodes[width + 2][height - 11]);
		digNode(nodes[width + 1][height - 10]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width - 1][height - 8]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 2][height - 6]);
		digNode(nodes[width - 1][height - 5]);
		// The last run climbs from column 33 at row 19 back up to column 26 at row 27.
		digNode(nodes[width + 6][height - 23]);
		digNode(nodes[width + 6][height - 22]);
		digNode(nodes[width + 5][height - 21]);
		digNode(nodes[width + 4][height - 20]);
		digNode(nodes[width + 3][height - 19]);
		digNode(nodes[width + 2][height - 18]);
		digNode(nodes[width + 1][height - 17]);
		digNode(nodes[width + 0][height - 16]);
		digNode(nodes[width - 1][height - 15]);
	}
	
	/**
	 * Campaign 1 level 12: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign1Level12(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign1Level12(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 16 to 35 and rows 26 to 42.
	 * The shaft runs down to row 35.
	 */
	private void loadNodesAsCampaign1Level12(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		// Two nearly mirrored arcs leave the shaft at row 36, one on each side, and curl back
		// toward the centre column near rows 30 and 31.
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 3][height - 5]);
		digNode(nodes[width + 4][height - 6]);
		digNode(nodes[width + 4][height - 7]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 2][height - 10]);
		digNode(nodes[width + 1][height - 11]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 5]);
		digNode(nodes[width - 4][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 2][height - 10]);
		digNode(nodes[width - 1][height - 11]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 6][height - 7]);
		digNode(nodes[width + 7][height - 8]);
		digNode(nodes[width + 8][height - 8]);
		digNode(nodes[width - 4][height - 6]);
		digNode(nodes[width - 5][height - 6]);
		digNode(nodes[width - 6][height - 6]);
		digNode(nodes[width - 7][height - 7]);
		digNode(nodes[width - 8][height - 8]);
		digNode(nodes[width - 9][height - 9]);
		digNode(nodes[width - 10][height - 10]);
		digNode(nodes[width - 11][height - 11]);
		digNode(nodes[width - 11][height - 12]);
		digNode(nodes[width - 11][height - 13]);
		digNode(nodes[width + 1][height - 13]);
		digNode(nodes[width + 2][height - 14]);
		digNode(nodes[width + 3][height - 15]);
		digNode(nodes[width - 1][height - 12]);
		digNode(nodes[width - 2][height - 13]);
		digNode(nodes[width - 3][height - 14]);
		digNode(nodes[width - 3][height - 15]);
		digNode(nodes[width + 3][height - 16]);
		digNode(nodes[width + 4][height - 15]);
		digNode(nodes[width + 4][height - 16]);
	}
	
	
	/* Campaign 2 Levels */
	
	public void loadAsCampaign2Level13(Tileset tileset) {
		// Campaign 2 level 13: 9 by 8 tiles, 1350 by 1200 units, 54 by 43 nodes.
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level13(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 14 to 36 and rows 29 to 42.
	 */
	private void loadNodesAsCampaign2Level13(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		// A gallery along row 37 (h - 5) runs left from the shaft foot to column 22 before the
		// branches turn deeper.
		digNode(nodes[width - 1][height - 5]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 5]);
		digNode(nodes[width - 4][height - 5]);
		digNode(nodes[width - 5][height - 5]);
		digNode(nodes[width - 6][height - 6]);
		digNode(nodes[width - 7][height - 7]);
		digNode(nodes[width - 8][height - 7]);
		digNode(nodes[width - 9][height - 8]);
		digNode(nodes[width - 10][height - 9]);
		digNode(nodes[width - 11][height - 10]);
		digNode(nodes[width - 11][height - 11]);
		digNode(nodes[width - 11][height - 12]);
		digNode(nodes[width - 11][height - 13]);
		digNode(nodes[width - 6][height - 8]);
		digNode(nodes[width - 7][height - 8]);
		digNode(nodes[width - 8][height - 9]);
		digNode(nodes[width - 9][height - 9]);
		digNode(nodes[width - 10][height - 8]);
		digNode(nodes[width - 11][height - 8]);
		digNode(nodes[width - 12][height - 9]);
		digNode(nodes[width - 13][height - 9]);
		digNode(nodes[width - 7][height - 7]);
		digNode(nodes[width - 6][height - 8]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width - 4][height - 10]);
		digNode(nodes[width - 3][height - 11]);
		digNode(nodes[width - 2][height - 12]);
		digNode(nodes[width - 1][height - 13]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 4][height - 9]);
		digNode(nodes[width + 5][height - 10]);
		digNode(nodes[width + 5][height - 11]);
		digNode(nodes[width + 6][height - 11]);
		digNode(nodes[width + 6][height - 12]);
		digNode(nodes[width + 7][height - 12]);
		digNode(nodes[width + 6][height - 11]);
		digNode(nodes[width + 7][height - 10]);
		digNode(nodes[width + 8][height - 9]);
		digNode(nodes[width + 9][height - 8]);
		digNode(nodes[width + 9][height - 7]);
		digNode(nodes[width + 9][height - 9]);
		digNode(nodes[width + 9][height - 10]);
		digNode(nodes[width + 9][height - 11]);
		digNode(nodes[width + 9][height - 12]);
		digNode(nodes[width + 9][height - 13]);
	}
	
	/**
	 * Campaign 2 level 14: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level14(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level14(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 13 to 39 and rows 27 to 42.
	 * The shaft runs down to row 34. Several coordinates repeat, and the repeats return false.
	 */
	private void loadNodesAsCampaign2Level14(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width + 1][height - 5]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 3][height - 6]);
		digNode(nodes[width + 4][height - 7]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 6][height - 8]);
		digNode(nodes[width + 7][height - 8]);
		digNode(nodes[width + 3][height - 7]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 1][height - 8]);
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 3][height - 7]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 5][height - 7]);
		digNode(nodes[width - 6][height - 7]);
		digNode(nodes[width - 6][height - 7]);
		digNode(nodes[width - 7][height - 6]);
		digNode(nodes[width - 8][height - 7]);
		digNode(nodes[width - 9][height - 6]);
		digNode(nodes[width - 10][height - 6]);
		digNode(nodes[width - 11][height - 7]);
		digNode(nodes[width - 12][height - 8]);
		digNode(nodes[width - 13][height - 8]);
		digNode(nodes[width - 13][height - 7]);
		digNode(nodes[width - 14][height - 6]);
		digNode(nodes[width - 14][height - 5]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 3][height - 10]);
		digNode(nodes[width - 4][height - 9]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width + 7][height - 8]);
		digNode(nodes[width + 8][height - 9]);
		digNode(nodes[width + 9][height - 8]);
		digNode(nodes[width + 9][height - 9]);
		digNode(nodes[width + 10][height - 9]);
		digNode(nodes[width + 10][height - 10]);
		digNode(nodes[width + 10][height - 11]);
		digNode(nodes[width + 10][height - 12]);
		digNode(nodes[width + 10][height - 13]);
		digNode(nodes[width + 11][height - 14]);
		digNode(nodes[width + 12][height - 15]);
	}
	
	/**
	 * Campaign 2 level 15: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level15(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level15(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 16 to 39 and rows 22 to 42.
	 * The shaft stops at row 35, then a right branch bends around to column 39 at row 35.
	 */
	private void loadNodesAsCampaign2Level15(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width + 1][height - 8]);
		digNode(nodes[width + 1][height - 9]);
		digNode(nodes[width + 1][height - 10]);
		digNode(nodes[width + 2][height - 11]);
		digNode(nodes[width + 3][height - 11]);
		digNode(nodes[width + 4][height - 11]);
		digNode(nodes[width + 5][height - 10]);
		digNode(nodes[width + 6][height - 9]);
		digNode(nodes[width + 7][height - 8]);
		digNode(nodes[width +8][height - 7]);
		digNode(nodes[width +9][height - 6]);
		digNode(nodes[width +9][height - 5]);
		digNode(nodes[width +9][height - 4]);
		digNode(nodes[width + 9][height - 7]);
		digNode(nodes[width + 10][height - 7]);
		digNode(nodes[width + 11][height - 7]);
		digNode(nodes[width + 12][height - 7]);
		digNode(nodes[width + 8][height - 4]);
		digNode(nodes[width + 7][height - 4]);
		digNode(nodes[width + 6][height - 4]);
		digNode(nodes[width + 5][height - 4]);
		digNode(nodes[width + 2][height - 12]);
		digNode(nodes[width + 2][height - 13]);
		digNode(nodes[width + 2][height - 14]);
		digNode(nodes[width + 2][height - 15]);
		digNode(nodes[width + 2][height - 16]);
		digNode(nodes[width + 2][height - 17]);
		digNode(nodes[width - 1][height - 5]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 5]);
		digNode(nodes[width - 4][height - 6]);
		digNode(nodes[width - 5][height - 7]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 5][height - 11]);
		digNode(nodes[width - 5][height - 12]);
		// A gallery along row 29 (h - 13) runs from column 22 to column 29 and ties the left
		// branches to the right side.
		digNode(nodes[width - 5][height - 13]);
		digNode(nodes[width - 4][height - 13]);
		digNode(nodes[width - 3][height - 13]);
		digNode(nodes[width - 2][height - 13]);
		digNode(nodes[width - 1][height - 13]);
		digNode(nodes[width ][height - 13]);
		digNode(nodes[width + 1][height - 13]);
		digNode(nodes[width + 2][height - 13]);
		digNode(nodes[width - 5][height - 11]);
		digNode(nodes[width - 6][height - 12]);
		digNode(nodes[width - 7][height - 12]);
		digNode(nodes[width - 7][height - 13]);
		digNode(nodes[width - 8][height - 14]);
		digNode(nodes[width - 6][height - 13]);
		digNode(nodes[width - 7][height - 14]);
		digNode(nodes[width - 8][height - 15]);
		digNode(nodes[width - 1][height - 13]);
		digNode(nodes[width - 2][height - 13]);
		digNode(nodes[width - 3][height - 13]);
		digNode(nodes[width - 4][height - 14]);
		digNode(nodes[width - 5][height - 15]);
		digNode(nodes[width - 6][height - 16]);
		digNode(nodes[width - 7][height - 17]);
		digNode(nodes[width - 8][height - 17]);
		digNode(nodes[width - 9][height - 17]);
		digNode(nodes[width - 10][height - 17]);
		digNode(nodes[width - 11][height - 17]);
		digNode(nodes[width - 7][height - 18]);
		digNode(nodes[width - 7][height - 19]);
		digNode(nodes[width - 7][height - 20]);
		digNode(nodes[width - 8][height - 20]);
		digNode(nodes[width - 6][height - 17]);
		digNode(nodes[width - 5][height - 17]);
		digNode(nodes[width - 4][height - 17]);
		digNode(nodes[width - 3][height - 16]);
	}
	
	/**
	 * Campaign 2 level 16 is 11 by 8 tiles, 1650 by 1200 units, so the grid is 66 columns by 43
	 * rows and the centre column is 33.
	 */
	public void loadAsCampaign2Level16(Tileset tileset) {
		width = 11*150;
		height = 8*150;
		loadNodesAsCampaign2Level16(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The layout covers columns 24 to 42 and rows 29 to 42. The shaft reaches row 36.
	 */
	private void loadNodesAsCampaign2Level16(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		// A wavy gallery across rows 35 to 37 runs from column 24 to column 42 through the shaft
		// foot.
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 6]);
		digNode(nodes[width - 4][height - 5]);
		digNode(nodes[width - 5][height - 6]);
		digNode(nodes[width - 6][height - 6]);
		digNode(nodes[width - 7][height - 5]);
		digNode(nodes[width - 8][height - 6]);
		digNode(nodes[width - 9][height - 6]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 3][height - 5]);
		digNode(nodes[width + 4][height - 6]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 6][height - 6]);
		digNode(nodes[width + 7][height - 5]);
		digNode(nodes[width + 8][height - 6]);
		digNode(nodes[width + 9][height - 6]);
		digNode(nodes[width + 1][height - 7]);
		digNode(nodes[width + 2][height - 8]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 3][height - 10]);
		digNode(nodes[width + 4][height - 11]);
		digNode(nodes[width + 4][height - 12]);
		digNode(nodes[width + 5][height - 13]);
		digNode(nodes[width + 5][height - 13]);
		digNode(nodes[width - 2][height - 6]);
		digNode(nodes[width - 3][height - 7]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 6][height - 11]);
		digNode(nodes[width - 7][height - 11]);
		digNode(nodes[width - 8][height - 12]);
	}
	
	/**
	 * Campaign 2 level 17: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level17(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level17(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 18 to 33 and rows 28 to 42.
	 * The shaft runs down to row 36.
	 */
	private void loadNodesAsCampaign2Level17(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width - 1][height - 4]);
		digNode(nodes[width - 2][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 2][height - 6]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 3][height - 7]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 4][height - 9]);
		digNode(nodes[width + 5][height - 10]);
		// A 3 by 3 block is filled at columns 31 to 33, rows 31 to 33; its first node repeats an
		// earlier call.
		digNode(nodes[width + 4][height - 9]);
		digNode(nodes[width + 4][height - 10]);
		digNode(nodes[width + 4][height - 11]);
		digNode(nodes[width + 5][height - 9]);
		digNode(nodes[width + 5][height - 10]);
		digNode(nodes[width + 5][height - 11]);
		digNode(nodes[width + 6][height - 9]);
		digNode(nodes[width + 6][height - 10]);
		digNode(nodes[width + 6][height - 11]);
		digNode(nodes[width - 4][height - 9]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 6][height - 11]);
		// A second block, nearly full, sits at columns 18 to 20, rows 28 to 30.
		digNode(nodes[width - 7][height - 12]);
		digNode(nodes[width - 7][height - 12]);
		digNode(nodes[width - 7][height - 13]);
		digNode(nodes[width - 7][height - 14]);
		digNode(nodes[width - 8][height - 12]);
		digNode(nodes[width - 8][height - 13]);
		digNode(nodes[width - 8][height - 14]);
		digNode(nodes[width - 9][height - 12]);
		digNode(nodes[width - 9][height - 13]);
		digNode(nodes[width -1][height - 5]);
		digNode(nodes[width +1][height - 5]);
		digNode(nodes[width +2][height - 5]);
		digNode(nodes[width +3][height - 4]);
		digNode(nodes[width -1][height - 6]);
		digNode(nodes[width +1][height - 6]);
		digNode(nodes[width +2][height - 6]);
		digNode(nodes[width +3][height - 5]);
	}
	
	/**
	 * Campaign 2 level 18: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level18(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level18(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42. The layout spans columns 14 to 42 and rows 21 to 42,
	 * reaching far to the right of the shaft.
	 */
	private void loadNodesAsCampaign2Level18(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		// The shaft runs all the way from the surface down to row 24 (h - 18).
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width][height - 12]);
		digNode(nodes[width][height - 13]);
		digNode(nodes[width][height - 14]);
		digNode(nodes[width][height - 15]);
		digNode(nodes[width][height - 16]);
		digNode(nodes[width][height - 17]);
		digNode(nodes[width][height - 18]);
		digNode(nodes[width + 1][height - 4]);
		digNode(nodes[width + 2][height - 4]);
		digNode(nodes[width + 3][height - 5]);
		digNode(nodes[width + 4][height - 5]);
		digNode(nodes[width + 5][height - 4]);
		digNode(nodes[width + 6][height - 4]);
		digNode(nodes[width + 7][height - 4]);
		digNode(nodes[width - 1][height - 10]);
		digNode(nodes[width + 1][height - 12]);
		digNode(nodes[width + 1][height - 13]);
		digNode(nodes[width - 1][height - 15]);
		digNode(nodes[width - 1][height - 16]);
		digNode(nodes[width - 1][height - 17]);
		digNode(nodes[width - 2][height - 17]);
		digNode(nodes[width - 1][height - 8]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 4][height - 9]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 6][height - 11]);
		digNode(nodes[width - 7][height - 10]);
		digNode(nodes[width - 8][height - 11]);
		digNode(nodes[width - 9][height - 10]);
		digNode(nodes[width - 10][height - 11]);
		digNode(nodes[width - 10][height - 12]);
		digNode(nodes[width - 10][height - 13]);
		digNode(nodes[width - 7][height - 10]);
		digNode(nodes[width - 7][height - 11]);
		digNode(nodes[width - 7][height - 12]);
		digNode(nodes[width - 6][height - 13]);
		digNode(nodes[width - 5][height - 14]);
		digNode(nodes[width - 4][height - 15]);
		digNode(nodes[width - 3][height - 16]);
		digNode(nodes[width - 9][height - 12]);
		digNode(nodes[width - 8][height - 13]);
		digNode(nodes[width - 7][height - 13]);
		digNode(nodes[width - 6][height - 14]);
		digNode(nodes[width - 5][height - 14]);
		digNode(nodes[width - 1][height - 5]);
		digNode(nodes[width - 2][height - 4]);
		digNode(nodes[width - 3][height - 5]);
		digNode(nodes[width - 4][height - 5]);
		digNode(nodes[width - 5][height - 6]);
		digNode(nodes[width - 6][height - 6]);
		digNode(nodes[width - 7][height - 6]);
		digNode(nodes[width - 8][height - 6]);
		digNode(nodes[width - 9][height - 6]);
		digNode(nodes[width - 10][height - 6]);
		digNode(nodes[width - 9][height - 7]);
		digNode(nodes[width - 10][height - 7]);
		digNode(nodes[width - 11][height - 7]);
		digNode(nodes[width - 10][height - 8]);
		digNode( nodes[width - 11][height - 8]);
		digNode( nodes[width - 12][height - 8]);
		digNode(nodes[width - 11][height - 9]);
		digNode(nodes[width - 12][height - 9]);
		digNode(nodes[width - 13][height - 9]);
		digNode(nodes[width - 11][height - 9]);
		digNode(nodes[width - 10][height - 9]);
		digNode(nodes[width - 9][height - 10]);
		digNode(nodes[width + 1][height - 7]);
		digNode(nodes[width + 2][height - 8]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 3][height - 9]);
		digNode(nodes[width + 4][height - 10]);
		digNode(nodes[width + 3][height - 11]);
		digNode(nodes[width + 4][height - 12]);
		digNode(nodes[width + 4][height - 13]);
		digNode(nodes[width + 5][height - 14]);
		digNode(nodes[width + 6][height - 15]);
		digNode(nodes[width + 4][height - 11]);
		digNode(nodes[width + 5][height - 13]);
		digNode(nodes[width + 6][height - 14]);
		digNode(nodes[width + 6][height - 15]);
		digNode(nodes[width + 7][height - 16]);
		digNode(nodes[width + 8][height - 17]);
		digNode(nodes[width + 6][height - 16]);
		digNode(nodes[width + 7][height - 17]);
		digNode(nodes[width + 8][height - 18]);
		digNode(nodes[width + 6][height - 17]);
		digNode(nodes[width + 7][height - 18]);
		digNode(nodes[width + 8][height - 19]);
		digNode(nodes[width + 9][height - 19]);
		digNode(nodes[width + 10][height - 19]);
		digNode(nodes[width + 11][height - 20]);
		digNode(nodes[width + 11][height - 20]);
		digNode(nodes[width + 12][height - 20]);
		digNode(nodes[width + 13][height - 20]);
		digNode(nodes[width + 14][height - 21]);
		digNode(nodes[width + 15][height - 21]);
		digNode(nodes[width + 11][height - 19]);
		digNode(nodes[width + 12][height - 18]);
		digNode(nodes[width + 12][height - 17]);
		digNode(nodes[width + 13][height - 16]);
		digNode(nodes[width + 14][height - 15]);
		digNode(nodes[width + 15][height - 15]);
		digNode(nodes[width + 15][height - 14]);
	}
	
	/**
	 * Campaign 2 level 19: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level19(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level19(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The layout covers columns 17 to 35 and rows 31 to 42. It has no centre exit: two surface
	 * exits are queued instead, column 24 first and then column 31.
	 */
	private void loadNodesAsCampaign2Level19(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		// The left exit heads a shaft down to row 36 and the right exit one down to row 37. A
		// gallery then runs from the right shaft's foot across to the left side.
		digNode(nodes[width - 3][height]);
		new_exits.enqueue(nodes[width - 3][height]);
		digNode(nodes[width + 4][height]);
		new_exits.enqueue(nodes[width + 4][height]);
		digNode(nodes[width - 3][height - 1]);
		digNode(nodes[width - 3][height - 2]);
		digNode(nodes[width - 3][height - 3]);
		digNode(nodes[width - 3][height - 4]);
		digNode(nodes[width - 3][height - 5]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width + 4][height - 1]);
		digNode(nodes[width + 4][height - 2]);
		digNode(nodes[width + 4][height - 3]);
		digNode(nodes[width + 4][height - 4]);
		digNode(nodes[width + 4][height - 5]);
		digNode(nodes[width + 3][height - 5]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width - 1][height - 7]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 4][height - 9]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 6][height - 8]);
		digNode(nodes[width - 7][height - 8]);
		digNode(nodes[width - 8][height - 9]);
		digNode(nodes[width - 9][height - 9]);
		digNode(nodes[width - 10][height - 9]);
		digNode(nodes[width + 4][height - 4]);
		digNode(nodes[width + 5][height - 4]);
		digNode(nodes[width + 6][height - 4]);
		digNode(nodes[width + 6][height - 5]);
		digNode(nodes[width + 7][height - 6]);
		digNode(nodes[width + 8][height - 7]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 2][height - 8]);
		digNode(nodes[width - 1][height - 9]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width + 1][height - 10]);
		digNode(nodes[width + 2][height - 11]);
	}
	
	/**
	 * Campaign 2 level 20: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level20(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level20(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 20 to 34 and rows 27 to 42.
	 * The shaft reaches row 32.
	 */
	private void loadNodesAsCampaign2Level20(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width + 1][height - 4]);
		digNode(nodes[width + 2][height - 4]);
		digNode(nodes[width + 3][height - 5]);
		digNode(nodes[width - 1][height - 5]);
		digNode(nodes[width - 2][height - 6]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 3][height - 7]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width + 1][height - 8]);
		digNode(nodes[width + 2][height - 8]);
		digNode(nodes[width + 3][height - 7]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 5][height - 9]);
		digNode(nodes[width + 5][height - 10]);
		digNode(nodes[width + 6][height - 9]);
		digNode(nodes[width + 6][height - 8]);
		digNode(nodes[width + 7][height - 9]);
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 1][height - 7]);
		digNode(nodes[width - 2][height - 8]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 4][height - 9]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 6][height - 10]);
		digNode(nodes[width - 1][height - 10]);
		digNode(nodes[width - 2][height - 10]);
		digNode(nodes[width - 2][height - 11]);
		digNode(nodes[width - 3][height - 12]);
		digNode(nodes[width - 3][height - 13]);
		digNode(nodes[width - 4][height - 13]);
		digNode(nodes[width - 5][height - 14]);
		digNode(nodes[width - 6][height - 14]);
		digNode(nodes[width - 7][height - 15]);
		digNode(nodes[width + 1][height - 10]);
		digNode(nodes[width + 2][height - 10]);
		digNode(nodes[width + 3][height - 11]);
		digNode(nodes[width + 3][height - 12]);
		digNode(nodes[width + 4][height - 13]);
		digNode(nodes[width + 4][height - 14]);
		digNode(nodes[width + 5][height - 14]);
	}
	
	/**
	 * Campaign 2 level 21: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level21(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level21(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42. Every branch lies in columns 15 to 27, left of or on the
	 * shaft, and reaches down to row 19. The shaft itself stops at row 37.
	 */
	private void loadNodesAsCampaign2Level21(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 2][height - 7]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 6][height - 8]);
		digNode(nodes[width - 7][height - 9]);
		digNode(nodes[width - 8][height - 10]);
		digNode(nodes[width - 9][height - 11]);
		digNode(nodes[width - 7][height - 8]);
		digNode(nodes[width - 8][height - 9]);
		digNode(nodes[width - 9][height - 8]);
		digNode(nodes[width - 10][height - 7]);
		digNode(nodes[width - 11][height - 6]);
		digNode(nodes[width - 12][height - 5]);
		digNode(nodes[width - 6][height - 8]);
		digNode(nodes[width - 7][height - 9]);
		digNode(nodes[width - 8][height - 9]);
		digNode(nodes[width - 9][height - 9]);
		digNode(nodes[width - 10][height - 10]);
		digNode(nodes[width - 11][height - 10]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 3][height - 10]);
		digNode(nodes[width - 4][height - 11]);
		digNode(nodes[width - 5][height - 12]);
		digNode(nodes[width - 6][height - 13]);
		digNode(nodes[width - 6][height - 14]);
		digNode(nodes[width - 6][height - 15]);
		digNode(nodes[width - 6][height - 16]);
		digNode(nodes[width - 7][height - 16]);
		digNode(nodes[width - 8][height - 17]);
		digNode(nodes[width - 9][height - 18]);
		digNode(nodes[width - 8][height - 17]);
		digNode(nodes[width - 7][height - 18]);
		digNode(nodes[width - 6][height - 19]);
		digNode(nodes[width - 5][height - 19]);
		digNode(nodes[width - 5][height - 20]);
		digNode(nodes[width - 6][height - 20]);
		digNode(nodes[width - 6][height - 20]);
		digNode(nodes[width - 6][height - 18]);
		digNode(nodes[width - 5][height - 18]);
		digNode(nodes[width - 4][height - 17]);
		digNode(nodes[width - 3][height - 16]);
		digNode(nodes[width - 2][height - 15]);
		digNode(nodes[width - 6][height - 21]);
		digNode(nodes[width - 6][height - 22]);
		digNode(nodes[width - 7][height - 23]);
	}

	/**
	 * Campaign 2 level 22: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level22(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level22(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 21 to 44 and rows 23 to 42.
	 * The shaft stops at row 37, and a long right branch reaches column 44 at row 30.
	 */
	private void loadNodesAsCampaign2Level22(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width - 1][height - 5]);
		digNode(nodes[width - 2][height - 6]);
		digNode(nodes[width - 3][height - 6]);
		digNode(nodes[width - 4][height - 7]);
		digNode(nodes[width - 5][height - 7]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 5][height - 11]);
		digNode(nodes[width - 6][height - 12]);
		digNode(nodes[width - 5][height - 7]);
		digNode(nodes[width - 4][height - 8]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 2][height - 9]);
		digNode(nodes[width - 1][height - 9]);
		digNode(nodes[width][height - 10]);
		digNode(nodes[width + 1][height - 9]);
		digNode(nodes[width + 2][height - 8]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 4][height - 7]);
		digNode(nodes[width + 5][height - 6]);
		digNode(nodes[width + 6][height - 5]);
		digNode(nodes[width + 7][height - 5]);
		digNode(nodes[width + 4][height - 5]);
		digNode(nodes[width + 3][height - 5]);
		digNode(nodes[width + 1][height - 5]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 3][height - 5]);
		digNode(nodes[width + 4][height - 5]);
		digNode(nodes[width + 5][height - 5]);
		digNode(nodes[width + 6][height - 5]);
		digNode(nodes[width + 7][height - 5]);
		digNode(nodes[width + 8][height - 5]);
		digNode(nodes[width + 9][height - 4]);
		digNode(nodes[width + 2][height - 5]);
		digNode(nodes[width + 3][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 6][height - 7]);
		digNode(nodes[width + 7][height - 8]);
		digNode(nodes[width + 8][height - 9]);
		digNode(nodes[width + 9][height - 10]);
		digNode(nodes[width + 10][height - 10]);
		digNode(nodes[width + 11][height - 10]);
		digNode(nodes[width + 12][height - 11]);
		digNode(nodes[width + 13][height - 11]);
		digNode(nodes[width + 13][height - 11]);
		digNode(nodes[width + 14][height - 11]);
		digNode(nodes[width + 15][height - 12]);
		digNode(nodes[width + 16][height - 12]);
		digNode(nodes[width + 17][height - 12]);
		digNode(nodes[width + 16][height - 12]);
		digNode(nodes[width + 15][height - 13]);
		digNode(nodes[width + 14][height - 14]);
		digNode(nodes[width + 13][height - 15]);
		digNode(nodes[width + 12][height - 15]);
		digNode(nodes[width + 11][height - 14]);
		digNode(nodes[width + 10][height - 15]);
		digNode(nodes[width + 9][height - 15]);
		digNode(nodes[width + 8][height - 15]);
		digNode(nodes[width + 7][height - 14]);
		digNode(nodes[width + 9][height - 11]);
		digNode(nodes[width + 9][height - 12]);
		digNode(nodes[width + 8][height - 13]);
		digNode(nodes[width + 7][height - 14]);
		digNode(nodes[width + 8][height - 15]);
		digNode(nodes[width + 8][height - 16]);
		digNode(nodes[width + 9][height - 17]);
		digNode(nodes[width + 9][height - 18]);
		digNode(nodes[width + 10][height - 19]);
	}

	/**
	 * Campaign 2 level 23 is 10 by 9 tiles, 1500 by 1350 units, so the grid is 60 columns by (1350
	 * - 125)/25 = 49 rows.
	 */
	public void loadAsCampaign2Level23(Tileset tileset) {
		width = 10*150;
		height = 9*150;
		loadNodesAsCampaign2Level23(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 30 and the top row is 48. The layout covers columns 17 to 41 and rows
	 * 33 to 48.
	 */
	private void loadNodesAsCampaign2Level23(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		// A second exit in column 24 is queued after the centre one, above a shaft down to row 44.
		// Both exits are handed out before any random exit.
		digNode(nodes[width - 6][height]);
		new_exits.enqueue(nodes[width - 6][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 2][height - 8]);
		digNode(nodes[width + 2][height - 9]);
		digNode(nodes[width + 3][height - 10]);
		digNode(nodes[width + 3][height - 11]);
		digNode(nodes[width + 2][height - 12]);
		digNode(nodes[width - 6][height - 1]);
		digNode(nodes[width - 6][height - 2]);
		digNode(nodes[width - 6][height - 3]);
		digNode(nodes[width - 6][height - 4]);
		digNode(nodes[width - 5][height - 5]);
		digNode(nodes[width - 5][height - 5]);
		digNode(nodes[width - 4][height - 6]);
		digNode(nodes[width - 3][height - 5]);
		digNode(nodes[width - 2][height - 6]);
		digNode(nodes[width - 1][height - 6]);
		digNode(nodes[width - 5][height - 6]);
		digNode(nodes[width - 6][height - 7]);
		digNode(nodes[width - 5][height - 8]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width - 6][height - 10]);
		digNode(nodes[width - 7][height - 11]);
		digNode(nodes[width - 8][height - 12]);
		digNode(nodes[width - 9][height - 12]);
		digNode(nodes[width - 10][height - 12]);
		digNode(nodes[width - 11][height - 12]);
		digNode(nodes[width - 12][height - 13]);
		digNode(nodes[width - 13][height - 13]);
		digNode(nodes[width + 2][height - 10]);
		digNode(nodes[width + 1][height - 10]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width - 1][height - 10]);
		digNode(nodes[width - 2][height - 11]);
		digNode(nodes[width - 3][height - 11]);
		digNode(nodes[width - 4][height - 10]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width + 1][height - 6]);
		digNode(nodes[width + 2][height - 7]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 5][height - 8]);
		digNode(nodes[width + 6][height - 9]);
		digNode(nodes[width + 7][height - 9]);
		digNode(nodes[width + 8][height - 8]);
		digNode(nodes[width + 8][height - 9]);
		digNode(nodes[width + 9][height - 10]);
		digNode(nodes[width + 10][height - 11]);
		digNode(nodes[width + 11][height - 12]);
		digNode(nodes[width + 11][height - 13]);
		digNode(nodes[width + 10][height - 14]);
		digNode(nodes[width + 9][height - 15]);
		digNode(nodes[width - 4][height - 12]);
		digNode(nodes[width - 5][height - 13]);
		digNode(nodes[width - 6][height - 13]);
		digNode(nodes[width - 7][height - 14]);
		digNode(nodes[width - 7][height - 13]);
		digNode(nodes[width - 6][height - 12]);
		digNode(nodes[width - 5][height - 11]);
		digNode(nodes[width - 4][height - 10]);
		digNode(nodes[width - 3][height - 11]);
		digNode(nodes[width - 3][height - 11]);
		digNode(nodes[width - 3][height - 10]);
		digNode(nodes[width - 2][height - 10]);
		digNode(nodes[width - 1][height - 11]);
		digNode(nodes[width][height - 11]);
		digNode(nodes[width + 6][height - 8]);
		digNode(nodes[width + 7][height - 7]);
		digNode(nodes[width + 8][height - 6]);
		digNode(nodes[width + 9][height - 5]);
	}
	
	/**
	 * Campaign 2 level 24: 9 by 8 tiles, 54 by 43 nodes.
	 */
	public void loadAsCampaign2Level24(Tileset tileset) {
		width = 9*150;
		height = 8*150;
		loadNodesAsCampaign2Level24(tileset);
		setNodeImages();
		position.set(width/2, height);
	}
	
	/**
	 * The centre is column 27, row 42, and the layout covers columns 20 to 44 and rows 25 to 42.
	 * The centre shaft reaches row 37.
	 */
	private void loadNodesAsCampaign2Level24(Tileset tileset) {
		loadTilesAndNodes(tileset);
		int width = nodes.length/2;
		int height = nodes[0].length - 1;
		digNode(nodes[width][height]);
		new_exits.enqueue(nodes[width][height]);
		digNode(nodes[width][height - 1]);
		digNode(nodes[width][height - 2]);
		digNode(nodes[width][height - 3]);
		digNode(nodes[width][height - 4]);
		digNode(nodes[width][height - 5]);
		// A second exit in column 34 heads a shaft down to row 36. A gallery around rows 34 and 35
		// then links it back to the centre shaft.
		digNode(nodes[width + 7][height]);
		new_exits.enqueue(nodes[width + 7][height]);
		digNode(nodes[width + 7][height - 1]);
		digNode(nodes[width + 7][height - 2]);
		digNode(nodes[width + 7][height - 3]);
		digNode(nodes[width + 7][height - 4]);
		digNode(nodes[width + 7][height - 5]);
		digNode(nodes[width + 7][height - 6]);
		digNode(nodes[width + 6][height - 7]);
		digNode(nodes[width + 5][height - 7]);
		digNode(nodes[width + 4][height - 8]);
		digNode(nodes[width + 3][height - 8]);
		digNode(nodes[width + 2][height - 8]);
		digNode(nodes[width + 1][height - 7]);
		digNode(nodes[width][height - 8]);
		digNode(nodes[width][height - 7]);
		digNode(nodes[width][height - 6]);
		digNode(nodes[width - 1][height - 7]);
		digNode(nodes[width - 2][height - 8]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 4][height - 9]);
		digNode(nodes[width - 3][height - 9]);
		digNode(nodes[width - 3][height - 10]);
		digNode(nodes[width - 3][height - 11]);
		digNode(nodes[width - 3][height - 12]);
		digNode(nodes[width - 4][height - 13]);
		digNode(nodes[width - 4][height - 14]);
		digNode(nodes[width - 4][height - 15]);
		digNode(nodes[width - 5][height - 10]);
		digNode(nodes[width - 6][height - 11]);
		digNode(nodes[width - 6][height - 12]);
		digNode(nodes[width - 7][height - 13]);
		digNode(nodes[width - 7][height - 14]);
		digNode(nodes[width - 7][height - 15]);
		digNode(nodes[width - 7][height - 16]);
		digNode(nodes[width - 7][height - 17]);
		digNode(nodes[width + 8][height - 6]);
		digNode(nodes[width + 9][height - 7]);
		digNode(nodes[width + 10][height - 7]);
		digNode(nodes[width + 11][height - 7]);
		digNode(nodes[width + 12][height - 7]);
		digNode(nodes[width + 13][height - 6]);
		digNode(nodes[width + 9][height - 8]);
		digNode(nodes[width + 9][height - 9]);
		digNode(nodes[width + 8][height - 10]);
		digNode(nodes[width + 7][height - 11]);
		digNode(nodes[width + 6][height - 12]);
		digNode(nodes[width + 5][height - 12]);
		digNode(nodes[width + 4][height - 13]);
		digNode(nodes[width + 3][height - 12]);
		digNode(nodes[width + 2][height - 11]);
		digNode(nodes[width + 2][height - 11]);
		digNode(nodes[width + 1][height - 10]);
		digNode(nodes[width][height - 9]);
		digNode(nodes[width - 1][height - 8]);
		digNode(nodes[width + 8][height - 11]);
		digNode(nodes[width + 9][height - 11]);
		digNode(nodes[width + 10][height - 11]);
		digNode(nodes[width + 11][height - 10]);
		digNode(nodes[width + 12][height - 10]);
		digNode(nodes[width + 12][height - 9]);
		digNode(nodes[width + 13][height - 8]);
		digNode(nodes[width + 13][height - 7]);
		digNode(nodes[width + 12][height - 8]);
		digNode(nodes[width + 12][height - 7]);
		digNode(nodes[width + 14][height - 8]);
		digNode(nodes[width + 14][height - 7]);
		digNode(nodes[width + 13][height - 10]);
		digNode(nodes[width + 14][height - 11]);
		digNode(nodes[width + 15][height - 12]);
		digNode(nodes[width + 16][height - 13]);
		digNode(nodes[width + 17][height - 14]);
		digNode(nodes[width + 15][height - 13]);
		digNode(nodes[width + 16][height - 14]);
		digNode(nodes[width + 17][height - 15]);
		digNode(nodes[width - 1][height - 7]);
		digNode(nodes[width - 2][height - 8]);
		digNode(nodes[width - 3][height - 8]);
		digNode(nodes[width - 4][height - 9]);
		digNode(nodes[width - 5][height - 9]);
		digNode(nodes[width - 4][height - 10]);
		digNode(nodes[width - 5][height - 10]);
	}
	
	/**
	 * Number of node rows, read from column 0 because the grid is rectangular: 31, 37, 43 or 49
	 * for the level sizes above.
	 */
	public int getHeightInNodes() {
		return nodes[0].length;
	}
	
	// status 2 means the node is dug out
	public boolean digNode(TunnelNode node) {
		// Returns false and changes nothing for a node already dug. That is what stops
		// digEntrancePath at an existing tunnel, and why repeated layout coordinates are harmless.
		// Otherwise the node is marked, joins active_nodes and gives its neighbours direction
		// bits, but its texture only changes at the next setNodeImages.
		if(node.status == TUNNEL_NODE_DUG) {
			return false;
		} else {
			node.status = TUNNEL_NODE_DUG;
			active_nodes.add(node);
			// A dug node is drawn from active_nodes, so it must stop being drawn as a wall edge.
			active_node_neighbors.remove(node.id);
			updateNodesNeighborDugStatueses(node);
			return true;
		}
	}
	
	/**
	 * Queued layout exits come out first, oldest first. Once the queue is empty, an exit column is
	 * chosen at random, and that can return null when no column qualifies. The node returned here
	 * is neither dug nor added to exit_nodes.
	 */
	public TunnelNode getNewTunnelExit() {
		if(new_exits.count == 0) {
			return getRandomNewTunnelExit();
		} else {
			return new_exits.dequeue();
		}
	}
	
	/**
	 * Starts at a random index into active_nodes and visits every entry once, wrapping with
	 * modulo, so the first qualifying node from that offset wins. With no dug nodes the loop never
	 * runs and the result is null, so the modulo by zero is never reached.
	 */
	private TunnelNode getRandomNewTunnelExit() {
		// s_random.next() is scaled by the count to pick the start offset. For example, 0.4 with
		// 50 dug nodes starts at index 20, then 21 through 49, then 0 through 19.
		int random_val = (int)(Game.s_random.next()*active_nodes.count);
		TunnelNode temp_node;
		int max = active_nodes.count;
		int height = nodes[0].length;
		for(int i = 0; i < max; ++i) {
			temp_node = active_nodes.get((i + random_val)%max);
			// node_y > height - 8 selects the top seven rows, 30 to 36 on a 37-row grid. What is
			// returned is the surface node of that column, dug or not, not the dug node itself.
			if(temp_node.node_y > height - 8 && canAddEntranceHere(temp_node.node_x)) {
				return nodes[temp_node.node_x][height - 1];
			}
		}
		return null;
	}
	
	/* Neighbor bits: 1 top, 2 top right, 4 right, 8 bottom right,
	 * 0x10 bottom, 0x20 bottom left, 0x40 left, 0x80 top left dug out. */
	private void updateNodesNeighborDugStatueses(TunnelNode node) {
		// The dug node itself is queued as well, because its texture depends on its status and not
		// only on its bits.
		update_nodes_images.put(node.id, node);
		int node_x = node.node_x;
		int node_y = node.node_y;
		boolean left = false;
		boolean right = false;
		boolean bottom = false;
		boolean top = false;
		// These edge flags keep every neighbour index inside the grid. Bottom means row - 1 and
		// top means row + 1, since row 0 is the deepest.
		if(node_x > 0) {
			left = true;
		}
		if(node_x < nodes.length - 1) {
			right = true;
		}
		if(node_y  > 0) {
			bottom = true;
		}
		if(node_y < nodes[0].length - 1) {
			top = true;
		}
		
		// Each existing neighbour gets the bit that points back at the dug node; the node to the
		// left, for example, learns that its right neighbour is dug. Bits are only ORed in here,
		// and every touched neighbour is queued for a texture update.
		if(left) {
			nodes[node_x - 1][node_y].node_neighbors |= TUNNELS_NODE_NEIGHBOR_DUG_RIGHT;
			update_nodes_images.put(nodes[node_x - 1][node_y].id, nodes[node_x - 1][node_y]);
		}
		if(left && top) {
			nodes[node_x - 1][node_y + 1].node_neighbors |= TUNNELS_NODE_NEIGHBOR_DUG_BOTTOM_RIGHT;
			update_nodes_images.put(nodes[node_x - 1][node_y + 1].id, nodes[node_x - 1][node_y + 1]);
		}
		if(top) {
			nodes[node_x][node_y + 1].node_neighbors |= TUNNELS_NODE_NEIGHBOR_DUG_BOTTOM;
			update_nodes_images.put(nodes[node_x][node_y + 1].id, nodes[node_x][node_y + 1]);
		}
		if(right && top) {
			nodes[node_x + 1][node_y + 1].node_neighbors |= TUNNELS_NODE_NEIGHBOR_DUG_BOTTOM_LEFT;
			update_nodes_images.put(nodes[node_x + 1][node_y + 1].id,
					nodes[node_x + 1][node_y + 1]);
		}
		if(right) {
			nodes[node_x + 1][node_y].node_neighbors |= TUNNELS_NODE_NEIGHBOR_DUG_LEFT;
			update_nodes_images.put(nodes[node_x + 1][node_y].id, nodes[node_x + 1][node_y]);
		}
		if(right && bottom) {
			nodes[node_x + 1][node_y - 1].node_neighbors |= TUNNELS_NODE_NEIGHBOR_DUG_TOP_LEFT;
			update_nodes_images.put(nodes[node_x + 1][node_y - 1].id,
					nodes[node_x + 1][node_y - 1]);
		}
		if(bottom) {
			nodes[node_x][node_y - 1].node_neighbors |= TUNNELS_NODE_NEIGHBOR_DUG_TOP;
			update_nodes_images.put(nodes[node_x][node_y - 1].id, nodes[node_x][node_y - 1]);
		}
		if(left && bottom) {
			nodes[node_x - 1][node_y - 1].node_neighbors |= TUNNELS_NODE_NEIGHBOR_DUG_TOP_RIGHT;
			update_nodes_images.put(nodes[node_x - 1][node_y - 1].id, 
					nodes[node_x - 1][node_y - 1]);		
		}
	}
	
	/**
	 * Recomputes the texture of every queued node once, then empties the queue, so a second call
	 * with no digging in between does nothing. The level loaders call it once after all their
	 * digging, and code that digs later must call it before the change shows.
	 */
	public void setNodeImages() {
		int size = update_nodes_images.size();
		for(int i = 0; i < size; ++i) {
			calculateNodeImage(update_nodes_images.valueAt(i));
		}
		update_nodes_images.clear();
	}
	
	/**
	 * Dug nodes choose a tunnel piece from all eight bits; undug nodes choose only a wall edge,
	 * from the four side bits.
	 */
	private void calculateNodeImage(TunnelNode node) {
		if(node.status == TUNNEL_NODE_DUG)  {
			calculateDugNodeImage(node);
		} else {
			calculateNotDugNodeImage(node);
		}
	}
	
	/**
	 * Chooses a tunnel piece and a rotation in 90-degree steps. Rotation 0 goes with an opening at
	 * the top, 90 with right, 180 with bottom and 270 with left. The tests run in order and the
	 * first match wins.
	 */
	private void calculateDugNodeImage(TunnelNode node) {
		boolean left = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_LEFT) != 0);
		boolean right = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_RIGHT) != 0);
		boolean top = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_TOP) != 0);
		boolean bottom = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_BOTTOM) != 0);
		boolean topright = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_TOP_RIGHT) != 0);
		boolean topleft = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_TOP_LEFT) != 0);
		boolean bottomright = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_BOTTOM_RIGHT) != 0);
		boolean bottomleft = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_BOTTOM_LEFT) != 0);
		// A side also counts as open when both diagonals flanking it are dug. Worked: with only
		// the top-left and top-right bits set, top becomes true and no other side does. Every
		// combined test below then fails, and the node gets tun_piece_2 at 0, the same as a plain
		// top opening.
		top = top || (topleft && topright);
		right = right || (topright && bottomright);
		bottom = bottom || (bottomleft && bottomright);
		left = left || (topleft && bottomleft);
		
		// tun_piece_4 covers passages open on two opposite sides, and any two adjacent open sides
		// whose opposite diagonal is also dug, such as left and top with bottom-right dug.
		if((left && right) || (top && bottom) || (left && top && bottomright) ||
				(top && right && bottomleft) || (right && bottom && topleft) || 
				(bottom && left && topright)) {
			node.setTexture(R.drawable.tun_piece_4, 0);
		} else if((top && (right || bottomright)) || (right && topleft)) {
			node.setTexture(R.drawable.tun_piece_3, 0);
		} else if((right && (bottom || bottomleft)) || (bottom && topright)) {
			node.setTexture(R.drawable.tun_piece_3, 90);
		} else if((bottom && (left || topleft)) || (left && bottomright)) {
			node.setTexture(R.drawable.tun_piece_3, 180);
		} else if((left && (top || topright)) || (top && bottomleft)) {
			node.setTexture(R.drawable.tun_piece_3, 270);
		} else if(top) {
			node.setTexture(R.drawable.tun_piece_2, 0);
		} else if(right) {
			node.setTexture(R.drawable.tun_piece_2, 90);
		} else if(bottom) {
			node.setTexture(R.drawable.tun_piece_2, 180);
		} else if(left) {
			node.setTexture(R.drawable.tun_piece_2, 270);
		} else if(topleft && bottomright) {
			node.setTexture(R.drawable.tun_piece_5, 0);
		} else if(topright && bottomleft) {
			node.setTexture(R.drawable.tun_piece_5, 90);
		} else if(topleft) {
			node.setTexture(R.drawable.tun_piece_1, 0);
		} else if(topright) {
			node.setTexture(R.drawable.tun_piece_1, 90);
		} else if(bottomright) {
			node.setTexture(R.drawable.tun_piece_1, 180);
		} else if(bottomleft) {
			node.setTexture(R.drawable.tun_piece_1, 270);
		}
	}
	
	/**
	 * Undug nodes read only the four side bits, so a wall that touches a tunnel only diagonally
	 * shows no edge. Four open sides give tun_piece_8. Three give tun_piece_7, rotated by the
	 * missing side: bottom 0, left 90, top 180, right 270. Two adjacent sides give tun_piece_6.
	 */
	private void calculateNotDugNodeImage(TunnelNode node) {
		boolean left = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_LEFT) != 0);
		boolean right = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_RIGHT) != 0);
		boolean top = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_TOP) != 0);
		boolean bottom = ((node.node_neighbors & TUNNELS_NODE_NEIGHBOR_DUG_BOTTOM) != 0);
		
		if(left && top && right && bottom) {
			node.setTexture(R.drawable.tun_piece_8, 0);
		} else if(left && top && right) {
			node.setTexture(R.drawable.tun_piece_7, 0);
		} else if(top && right && bottom) {
			node.setTexture(R.drawable.tun_piece_7, 90);
		} else if(right && bottom && left) {
			node.setTexture(R.drawable.tun_piece_7, 180);
		} else if(bottom && left && top) {
			node.setTexture(R.drawable.tun_piece_7, 270);
		} else if(left && top) {
			node.setTexture(R.drawable.tun_piece_6, 0);
		} else if(top && right) {
			node.setTexture(R.drawable.tun_piece_6, 90);
		} else if(right && bottom) {
			node.setTexture(R.drawable.tun_piece_6, 180);
		} else if(bottom && left) {
			node.setTexture(R.drawable.tun_piece_6, 270);
		} else {
			active_node_neighbors.remove(node.id);
			return;
		}
		active_node_neighbors.put(node.id, node);
	}

	/**
	 * Runs the inherited moveWorld and fixCurrentLocation steps first, then paints in layers:
	 * tiles, dug tunnel pieces, wall edges of undug nodes, and exit hills last, so the hills are
	 * drawn over the tunnels.
	 */
	@Override
	public void draw() {
		moveWorld();
		fixCurrentLocation();
		drawTiles();
		drawDugNodes();
		drawNotDugNodes();
		drawExitHills();
	}
	
	/**
	 * Only exits whose exit_size box is on screen are drawn, 118 wide and 59 high.
	 */
	private void drawExitHills() {
		TunnelNode temp_hole;
		for(int i = 0, exit_nodes_len = exit_nodes.count; i < exit_nodes_len; ++i) {
			temp_hole = exit_nodes.get(i);
			if(DrawableEntity.onScreen(temp_hole.position, exit_size, exit_size)) {
				// The topside tileset is read for every exit. It only chooses the vertical offset
				// from the node centre: 12 for the dirt and cement sets, 23 for all others.
				int tileset_color = Game.game.topside.tileset.which;
				if(tileset_color == TILESET_DIRT || tileset_color == TILESET_CEMENT) {
					DrawableEntity.drawTextureNoRotation(exit_texture, temp_hole.position.x, 
							temp_hole.position.y + 12, exit_size, exit_size/2);
				} else {
					DrawableEntity.drawTextureNoRotation(exit_texture, temp_hole.position.x, 
							temp_hole.position.y + 23, exit_size, exit_size/2);
				}
			}
		}
	}
	
	/**
	 * Draws dug nodes as dig-from markers. It is a separate public pass, not part of draw.
	 */
	public void drawDigFromNodes() {
		TunnelNode temp_node;
		for(int i = 0, active_nodes_len = active_nodes.count; i < active_nodes_len; ++i) {
			temp_node = active_nodes.get(i);
			// Skips the top three rows, node_y < rows - 3, so on a 37-row grid only rows 0 to 33
			// are marked.
			if(temp_node.onScreen() && temp_node.node_y < nodes[0].length - 3) {
				temp_node.drawAsDigFrom();
			}
		}
	}
	
	/**
	 * Walks every dug node and relies on each node's own onScreen test for culling.
	 */
	private void drawDugNodes() {
		TunnelNode temp_node;
		for(int i = 0, active_nodes_len = active_nodes.count; i < active_nodes_len; ++i) {
			temp_node = active_nodes.get(i);
			if(temp_node.onScreen()) {
				temp_node.draw();
			}
		}
	}
	
	/**
	 * Draws only the undug nodes that calculateNotDugNodeImage kept in active_node_neighbors.
	 */
	private void drawNotDugNodes() {
		TunnelNode temp_node;
		for(int i = 0, active_node_neighbors_len = active_node_neighbors.size(); i < active_node_neighbors_len; ++i) {
			temp_node = active_node_neighbors.valueAt(i);
			if(temp_node.onScreen()) {
				temp_node.draw();
			}
		}		
	}
	
	/**
	 * Maps a world point to its node by dividing by 25 and truncating, then returns whatever
	 * object that node holds, such as a Room set by addRoom. Points off the grid give null.
	 */
	@Override
	public GameObject getObjectAtPoint(float x, float y) {
		int node_x = (int)(x/TUNNEL_NODE_SIZE);
		int node_y = (int)(y/TUNNEL_NODE_SIZE);
		// The cast truncates toward zero, so a coordinate between -25 and 0 maps to index 0 and
		// passes this range check.
		if(node_x < 0 || node_x >= nodes.length || node_y < 0 || node_y >= nodes[0].length) {
			return null;
		}
		return nodes[node_x][node_y].object;
	}

	/**
	 * Same lookup as getObjectAtPoint, but returns the node itself. For example, (687.5, 912.5)
	 * gives nodes[27][36], the skirmish exit.
	 */
	@Override
	public Node getNodeAtPoint(float x, float y) {
		int node_x = (int)(x/TUNNEL_NODE_SIZE);
		int node_y = (int)(y/TUNNEL_NODE_SIZE);
		if(node_x < 0 || node_x >= nodes.length || node_y < 0 || node_y >= nodes[0].length) {
			return null;
		}		
		return nodes[node_x][node_y];
	}
	
	/**
	 * Picks a dug node at a random index in active_nodes, so the target lies on a passage. It
	 * returns that node's own position object.
	 */
	public GamePoint getNewMoveToPoint(GamePoint position) {
		int random_val = (int)(Game.s_random.next()*active_nodes.count);
		return active_nodes.get(random_val).position;
	}
	
	/**
	 * Same grid lookup as getNodeAtPoint, typed as TunnelNode for the path search.
	 */
	private TunnelNode getNodeFromPosition(Point position) {
		int node_x = (int)(position.x/TUNNEL_NODE_SIZE);
		int node_y = (int)(position.y/TUNNEL_NODE_SIZE);
		if(node_x < 0 || node_x >= nodes.length || node_y < 0 || node_y >= nodes[0].length) {
			return null;
		}
		return nodes[node_x][node_y];
	}
	
	/**
	 * Converts both world points to nodes and runs the search; if either point is off the grid,
	 * the path is left empty. The result lists the nodes after the start, up to and including the
	 * end.
	 */
	public void generatePath(MyGrowableArray<TunnelNode> path, Point position, Point move_to_position) {
		generatePath(path, getNodeFromPosition(position), getNodeFromPosition(move_to_position));
	}
	
	/**
	 * A* search over dug nodes. Scores are stored on the nodes themselves, and the sets, neighbour
	 * list and static came_from map are shared, so only one search may run at a time. The start
	 * node need not be dug, but every later step must be, because getActiveNeighbors returns only
	 * dug nodes. An unreachable end leaves the path empty once the open set runs out.
	 */
	private void generatePath(MyGrowableArray<TunnelNode> path, TunnelNode start_node, TunnelNode end_node) {
		// The path is cleared before the null checks, so a failed call never leaves an old path
		// behind.
		path.clear();
		if(start_node == null || end_node == null) {
			return;
		}
		closed_set.clear();
		open_set.clear();
		came_from.clear();
		open_set.add(start_node);
		// Costs are squared distances: a side step between nodes 25 apart costs 625 and a diagonal
		// step costs 1250. The heuristic measures the remaining distance to the end the same way.
		start_node.g_score = 0;
		start_node.h_score = heuristicCostEstimate(start_node, end_node);
		start_node.f_score = start_node.g_score + start_node.h_score;
		TunnelNode temp_node;
		float tentative_g_score;
		boolean tenative_is_better;
		
		while(open_set.count > 0) {
			// Expands the open node with the lowest f score. Reaching the end node ends the
			// search.
			TunnelNode x = getNodeFromOpenWithLowestFScore();
			if(x.id == end_node.id) {
				if(reconstructPath(path, came_from.get(end_node.id))) {//only false when the end node is the start node
					// Worked: with start A, then B, then end C, came_from maps C to B and B to A.
					// reconstructPath fills [A, B], A is removed because it is the start, and C is
					// appended, giving [B, C]. When start equals end, the path is just [end].
					path.remove(0);
				}
				path.add(end_node);
				return;
			}
			// The node moves to the closed set before its neighbours are scored, so it is never
			// expanded again.
			open_set.remove(x);
			closed_set.add(x);
			getActiveNeighbors(x);
			for(int i = 0, neighbors_len = neighbors.count; i < neighbors_len; ++i) {
				temp_node = neighbors.get(i);
				// Closed neighbours are ignored. A neighbour not yet in the open set is always
				// taken by this route; one already open only changes parent when the new g score
				// is lower.
				if(!closed_set.contains(temp_node)) {
					tentative_g_score = x.g_score + x.position.distanceSquared(temp_node.position);
					tenative_is_better = false;
					if(!open_set.contains(temp_node)) {
						open_set.add(temp_node);
						tenative_is_better = true;
					} else if(tentative_g_score < temp_node.g_score) {
						tenative_is_better = true;
					}
					if(tenative_is_better) {
						// Records the parent and refreshes all three scores, which the next
						// lowest-f pick reads.
						came_from.put(temp_node.id, x);
						temp_node.g_score = tentative_g_score;
						temp_node.h_score = heuristicCostEstimate(temp_node, end_node);
						temp_node.f_score = temp_node.g_score + temp_node.h_score;
					}
				}
			}
		}
	}

	/**
	 * Example: nodes at (12.5, 12.5) and (62.5, 12.5) are 50 apart, which gives 2500, four times
	 * the cost of a single side step.
	 */
	private float heuristicCostEstimate(TunnelNode node_1, TunnelNode node_2) {
		//squared Euclidean distance
		return node_1.position.distanceSquared(node_2.position);
	}
		
	/**
	 * Fills the shared neighbors list with the dug nodes among the up to eight nodes around this
	 * one, in the order left, top-left, top, top-right, right, bottom-right, bottom, bottom-left.
	 * A corner node has at most three candidates.
	 */
	public void getActiveNeighbors(TunnelNode node) {
		neighbors.clear();
		int node_x = node.node_x;
		int node_y = node.node_y;
		boolean left = false;
		boolean right = false;
		boolean bottom = false;
		boolean top = false;
		TunnelNode temp_node;
		// Same edge flags as in updateNodesNeighborDugStatueses: top is row + 1 and bottom is row
		// - 1.
		if(node_x > 0) {
			left = true;
		}
		if(node_x < nodes.length - 1) {
			right = true;
		}
		if(node_y  > 0) {
			bottom = true;
		}
		if(node_y < nodes[0].length - 1) {
			top = true;
		}
		
		if(left) {
			temp_node = nodes[node_x - 1][node_y];
			if(temp_node.status == TUNNEL_NODE_DUG) {
				neighbors.add(temp_node);
			}
		}
		if(left && top) {
			temp_node = nodes[node_x - 1][node_y + 1];
			if(temp_node.status == TUNNEL_NODE_DUG) {
				neighbors.add(temp_node);
			}
		}
		if(top) {
			temp_node = nodes[node_x][node_y + 1];
			if(temp_node.status == TUNNEL_NODE_DUG) {
				neighbors.add(temp_node);
			}
		}
		if(right && top) {
			temp_node = nodes[node_x + 1][node_y + 1];
			if(temp_node.status == TUNNEL_NODE_DUG) {
				neighbors.add(temp_node);
			}
		}
		if(right) {
			temp_node = nodes[node_x + 1][node_y];
			if(temp_node.status == TUNNEL_NODE_DUG) {
				neighbors.add(temp_node);
			}
		}
		if(right && bottom) {
			temp_node = nodes[node_x + 1][node_y - 1];
			if(temp_node.status == TUNNEL_NODE_DUG) {
				neighbors.add(temp_node);
			}
		}
		if(bottom) {
			temp_node = nodes[node_x][node_y - 1];
			if(temp_node.status == TUNNEL_NODE_DUG) {
				neighbors.add(temp_node);
			}
		}
		if(left && bottom) {
			temp_node = nodes[node_x - 1][node_y - 1];
			if(temp_node.status == TUNNEL_NODE_DUG) {
				neighbors.add(temp_node);
			}
		}
	}
	
	/**
	 * Follows came_from back to a node with no parent, then appends each node as the recursion
	 * unwinds, so the nodes land in start-to-end order. The recursion depth equals the path
	 * length. It returns false only for a null node, in which case the path is not touched.
	 */
	private boolean reconstructPath(MyGrowableArray<TunnelNode> path, TunnelNode current_node) {
		if(current_node == null) {
			return false;
		}
		if(came_from.get(current_node.id) != null) {
			reconstructPath(path, came_from.get(current_node.id));
		}
		path.add(current_node);
		return true;
	}
	
	/**
	 * Linear scan of the open set. With an empty set the result is null; generatePath avoids that
	 * case by checking the count first.
	 */
	private TunnelNode getNodeFromOpenWithLowestFScore() {
		float current_lowest = Float.MAX_VALUE;
		TunnelNode current_best = null;
		TunnelNode temp_node;
		float test;
		for(int i = 0, open_len = open_set.count; i < open_len; ++i) {
			temp_node = open_set.get(i);
			test = temp_node.f_score;
			// Because the test is <=, ties go to the later entry in open_set.
			if(test <= current_lowest) {
				current_lowest = test;
				current_best = temp_node;
			}
		}
		return current_best;
	}
	
	
	/**
	 * Linear scan by squared distance, which ranks exits in the same order as true distance. The
	 * strict < keeps the first of several equally close exits. It expects exit_nodes to hold at
	 * least one exit.
	 */
	public Point getTunnelExitClosestToPoint(GamePoint position) {
		int max = exit_nodes.count;
		double distance = Double.MAX_VALUE;
		double temp;
		TunnelNode current = null;
		for(int i = 0; i < max; ++i) {
			temp = position.distanceSquared(exit_nodes.get(i).position);
			if(temp < distance) {
				distance = temp;
				current = exit_nodes.get(i);
			}
		}
		return current.position;
	}
	
	/**
	 * Samples the straight line from start toward end every 25 units and appends the node under
	 * each sample to path_to_dig, without clearing the list first. It finishes with the node under
	 * the last sample and the end's node. Consecutive samples can fall in the same node, so the
	 * list can hold repeats, and samples off the grid add null.
	 */
	public void buildPathToBeDug(MyGrowableArray<TunnelNode> path_to_dig, GamePoint start,
			GamePoint end) {
		float radians = start.angleRadians(end);
		temp_point.set(start);
		// The do-while adds the node under start before the first test, so that node is always
		// added. Example: from (100, 100) toward (200, 100) the angle is 0, and samples at x =
		// 100, 125, 150 add columns 4, 5, 6 of row 4.
		do {
			path_to_dig.add((TunnelNode)getNodeAtPoint(temp_point.x, temp_point.y));
			temp_point.x += (Math.cos(radians)*25.0);
			temp_point.y += (Math.sin(radians)*25.0);
		} while(!temp_point.squareContains(end, 25.0f));
		path_to_dig.add((TunnelNode)getNodeAtPoint(temp_point.x, temp_point.y));
		path_to_dig.add((TunnelNode)getNodeAtPoint(end.x, end.y));
	}
	
	/**
	 * Digs straight down from the given node for up to eight rows, node_y down to node_y - 7, and
	 * stops at the first node already dug so the shaft joins an existing tunnel. The node needs at
	 * least seven rows beneath it; from the top row of a 37-row grid it digs rows 36 to 29.
	 * Textures change only at the next setNodeImages.
	 */
	public void digEntrancePath(TunnelNode tunnel_node) {
		int max = 8;
		for(int i = 0; i < max; ++i) {
			if(!digNode(nodes[tunnel_node.node_x][tunnel_node.node_y - i])) {
				return;
			}
		}
	}
	
	/**
	 * Refuses the three outer columns on each side of the grid. After that, a column is refused if
	 * it is too close to an existing exit or to one of the colony's flags.
	 */
	public boolean canAddEntranceHere(int node_x) {
		if(node_x < 3 || node_x >= nodes.length - 3) {
			return false;
		}
		TunnelNode temp_node; 
		int x1 = node_x - 3;
		int x2 = node_x + 3;
		if(x1 < 0) {
			x1 = 0;
		}
		if(x2 > nodes.length - 1) {
			x2 = nodes.length - 1;
		}
		// An exit blocks this column only when it lies strictly between node_x - 3 and node_x + 3.
		// For column 20, exits in columns 18 to 22 block it, while exits in columns 17 and 23 do
		// not.
		for(int i = 0, exit_nodes_len = exit_nodes.count; i < exit_nodes_len; ++i) {
			temp_node = exit_nodes.get(i);
			if(temp_node.node_x > x1 && temp_node.node_x < x2) {
				return false;
			}
		}
		Flag flag;
		TunnelNode node;
		int top_side_height = nodes[0].length - 1;
		// The cast applies before the division, so each flag's x is truncated to an int and then
		// divided by 25 to get a column. A flag at x = 530 maps to column 21 and blocks columns 19
		// to 23.
		for(int i = 0, flags_len = my_colony.flags.count; i < flags_len; ++i) {
			flag = my_colony.flags.get(i);
			node = this.nodes[(int)flag.position.x/TUNNEL_NODE_SIZE][top_side_height];
			if(Math.abs(node.node_x - node_x) < 3) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A room needs the 3 by 3 block around the node under position to lie inside the grid, below
	 * the top three rows, with no object on any of the nine nodes. Any failing node returns false
	 * at once.
	 */
	public boolean canDigRoomHere(Point position) {
		TunnelNode center_node = (TunnelNode)getNodeAtPoint(position.x, position.y);
		if(center_node == null) {
			return false;
		}
		int center_x = center_node.node_x;
		int center_y = center_node.node_y;
		// Rows must stay below rows - 3. On a 37-row grid that limit is 34, so the centre row can
		// be at most 32, and the centre column must be between 1 and the column count minus 2.
		int max = getHeightInNodes() - 3;
		for(int i = -1; i <= 1; ++i) {
			int node_x = center_x + i;
			if(node_x < 0 || node_x >= nodes.length) {
				return false;
			}
			for(int j = -1; j <= 1; ++j) {
				int node_y = center_y + j;
				if(node_y < 0 || node_y >= max || nodes[node_x][node_y].object != null) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Writes the room into all nine nodes of its 3 by 3 block; getObjectAtPoint and canDigRoomHere
	 * read those nodes. No bounds or null checks are made here, so the caller relies on
	 * canDigRoomHere having passed for the same position. The nodes are not dug.
	 */
	public void addRoom(Room room) {
		TunnelNode center_node = (TunnelNode)getNodeAtPoint(room.position.x, room.position.y);
		int center_x = center_node.node_x;
		int center_y = center_node.node_y;
		for(int i = -1; i <= 1; ++i) {
			int node_x = center_x + i;
			for(int j = -1; j <= 1; ++j) {
				int node_y = center_y + j;
				nodes[node_x][node_y].object = room;
			}
		}
		
	}

	/**
	 * Restores what is not stored with the object: the static sky texture and the transient exit
	 * texture from the current topside tileset, the tiles' own state, and the texture of every dug
	 * node and wall-edge node. Game.game.topside and its tileset must already exist.
	 */
	public void initAfterLoaded() {
		Tileset tileset = Game.game.topside.tileset;
		TunnelsTile.sky_texture = tileset.getSkyTile();
		exit_texture = tileset.tunnels_exit;
		for(int i = 0, tiles_len = tiles.length; i < tiles_len; ++i) {
			for (int j = 0, tiles_i_len = tiles[i].length; j < tiles_i_len; ++j) {
				tiles[i][j].initAfterLoaded(tileset);
			}
		}
		// Textures are recomputed directly from each node's status and stored bits, without going
		// through update_nodes_images.
		int size = active_nodes.count;
		for(int i = 0; i < size; ++i) {
			calculateNodeImage(active_nodes.get(i));
		}
		size = this.active_node_neighbors.size();
		for(int i = 0; i < size; ++i) {
			calculateNodeImage(this.active_node_neighbors.valueAt(i));
		}
	}
}
