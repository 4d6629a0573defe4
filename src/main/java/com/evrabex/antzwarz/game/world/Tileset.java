/*
 * Loads the topside and tunnel tile textures for one of four themes, chosen by index, and hands
 * out textures for map tiles. Tiles are picked either at random with weights or, in campaign
 * levels, by grid position, so that some levels get a cement area with a border strip. The
 * constructor and initAfterLoaded both create empty arrays and then call load, which fills them in
 * the order of the static resource tables. Every getter reads those arrays at fixed offsets, so
 * the tables and the offsets must change together. The texture fields are transient, so after
 * deserialization only the int fields survive, and initAfterLoaded must run before any getter is
 * used.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MyRandom;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

import java.io.Serializable;

import junit.framework.Assert;

public class Tileset implements Serializable, Constants {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Light grass topside layout: indices 0-3 are the base tiles and 4-11 the eight special tiles.
	 * It has no cement or transition tiles.
	 */
	private static final int[] tileset_topside_light_grass = new int[] {
		R.drawable.top_grass_0, R.drawable.top_grass_1, R.drawable.top_grass_2, R.drawable.top_grass_3,
		R.drawable.top_grass_dirt_0, R.drawable.top_grass_dirt_1, R.drawable.top_grass_dirt_2, R.drawable.top_grass_dirt_3,
		R.drawable.top_grass_grass_0, R.drawable.top_grass_grass_1, R.drawable.top_grass_grass_2, R.drawable.top_grass_grass_3,
	};
	
	/**
	 * Dark grass layout that the private getters rely on: 0-3 base, 4-11 special, 12-23
	 * grass-to-cement tiles in runs of three (12-14, 15-17, 18-20, 21-23), 24 the corner tile and
	 * 25-28 plain cement.
	 */
	private static final int[] tileset_topside_dark_grass = new int[] {
		R.drawable.top_grass_d_0, R.drawable.top_grass_d_1, R.drawable.top_grass_d_2, R.drawable.top_grass_d_3,
		R.drawable.top_grass_grass_4, R.drawable.top_grass_grass_5, R.drawable.top_grass_grass_6, R.drawable.top_grass_grass_7,
		R.drawable.top_grass_dirt_4, R.drawable.top_grass_dirt_5, R.drawable.top_grass_dirt_6, R.drawable.top_grass_dirt_7,
		R.drawable.top_grass_cement_0, R.drawable.top_grass_cement_1, R.drawable.top_grass_cement_2, R.drawable.top_grass_cement_3,
		R.drawable.top_grass_cement_4, R.drawable.top_grass_cement_5, R.drawable.top_grass_cement_6, R.drawable.top_grass_cement_7,
		R.drawable.top_grass_cement_8, R.drawable.top_grass_cement_9, R.drawable.top_grass_cement_10, R.drawable.top_grass_cement_11,
		R.drawable.top_grass_cement_12, R.drawable.top_cement_0, R.drawable.top_cement_1, R.drawable.top_cement_2,
		R.drawable.top_cement_3,
		
	};
	
	/**
	 * Dirt layout: 0-3 base, 4-11 special, 12-23 dirt-to-cement tiles in runs of four (12-15,
	 * 16-19, 20-23) and 24-27 plain cement.
	 */
	private static final int[] tileset_topside_dirt = new int[] {
		R.drawable.top_dirt_0, R.drawable.top_dirt_1, R.drawable.top_dirt_2, R.drawable.top_dirt_3,
		R.drawable.top_dirt_grass_0, R.drawable.top_dirt_grass_1, R.drawable.top_dirt_grass_2, R.drawable.top_dirt_grass_3, 
		R.drawable.top_dirt_grass_4, R.drawable.top_dirt_grass_5, R.drawable.top_dirt_grass_6, R.drawable.top_dirt_grass_7,
		R.drawable.top_dirt_cement_0, R.drawable.top_dirt_cement_1, R.drawable.top_dirt_cement_2, R.drawable.top_dirt_cement_3,
		R.drawable.top_dirt_cement_4, R.drawable.top_dirt_cement_5, R.drawable.top_dirt_cement_6, R.drawable.top_dirt_cement_7,
		R.drawable.top_dirt_cement_8, R.drawable.top_dirt_cement_9, R.drawable.top_dirt_cement_10, R.drawable.top_dirt_cement_11,
		R.drawable.top_cement_0, R.drawable.top_cement_1, R.drawable.top_cement_2, R.drawable.top_cement_3,
	};
	
	/**
	 * The cement theme has only four base tiles, which matches the special count of 0 that load
	 * sets for it.
	 */
	private static final int[] tileset_topside_tile = new int[] {
		R.drawable.top_cement_0, R.drawable.top_cement_1, R.drawable.top_cement_2, R.drawable.top_cement_3,
	};
	
	/**
	 * Every tunnel table shares one layout: 0-3 dirt fill, 4 the sky tile read by getSkyTile, and
	 * 5-7 the top-row tiles read by getRandomTunnelsTopTile.
	 */
	protected static final int[] tileset_tunnels_light_grass = new int[] {
		R.drawable.tun_dirt_2_0, R.drawable.tun_dirt_2_1, R.drawable.tun_dirt_2_2, R.drawable.tun_dirt_2_3,
		R.drawable.tun_dirt_sky,
		R.drawable.tun_grass_0, R.drawable.tun_grass_1, R.drawable.tun_grass_2,
	};
	
	protected static final int[] tileset_tunnels_dark_grass = new int[] {
		R.drawable.tun_dirt_0, R.drawable.tun_dirt_1, R.drawable.tun_dirt_2, R.drawable.tun_dirt_3,
		R.drawable.tun_dirt_sky,
		R.drawable.tun_grass_0, R.drawable.tun_grass_1, R.drawable.tun_grass_2,
	};
	
	protected static final int[] tileset_tunnels_dirt = new int[] {
		R.drawable.tun_dirt_2_0, R.drawable.tun_dirt_2_1, R.drawable.tun_dirt_2_2, R.drawable.tun_dirt_2_3,
		R.drawable.tun_dirt_sky,
		R.drawable.tun_dirt_top_0, R.drawable.tun_dirt_top_1, R.drawable.tun_dirt_top_2,
	};
	
	protected static final int[] tileset_tunnels_cement = new int[] {
		R.drawable.tun_dirt_0, R.drawable.tun_dirt_1, R.drawable.tun_dirt_2, R.drawable.tun_dirt_3,
		R.drawable.tun_dirt_sky,
		R.drawable.tun_cement_0, R.drawable.tun_cement_1, R.drawable.tun_cement_2,
	};
	
	/**
	 * load indexes this table and tilesets_tunnels with which, so row order must match the themes
	 * that load's switch cases configure.
	 */
	protected static final int[][] tilesets_topside = new int[][] {
		tileset_topside_light_grass,
		tileset_topside_dark_grass,
		tileset_topside_dirt,
		tileset_topside_tile,
	};
	
	protected static final int[][] tilesets_tunnels = new int[][] {
		tileset_tunnels_light_grass,
		tileset_tunnels_dark_grass,
		tileset_tunnels_dirt,
		tileset_tunnels_cement,
	};
	
	
	/**
	 * Filled by load in table order. They are transient, so they are null after deserialization
	 * until initAfterLoaded runs.
	 */
	public transient MyGrowableArray<Texture> topside_tiles;
	public transient MyGrowableArray<Texture> tunnels_tiles;
	public transient Texture topside_entrance;
	public transient Texture tunnels_exit;
	/**
	 * The random getters pick each of the first base_count entries with equal weight; the
	 * special_count entries after them share one extra slot.
	 */
	public int topside_base_tile_count;
	public int topside_special_tile_count;
	/**
	 * Start and length of the plain cement run in topside_tiles. load sets these only for dark
	 * grass (25, 4) and dirt (24, 4).
	 */
	public int topside_cement_tile_offset;
	public int topside_cement_tile_count;
	public int tunnels_base_tile_count;
	public int tunnels_special_tile_count;
	/**
	 * Campaign level number that selects the layout in getCampaignTopsideLevelTile. It is
	 * serialized along with which.
	 */
	public int level;
	public int which;
	
	
	/**
	 * The arrays are created empty before load because load only appends to them.
	 */
	public Tileset(int level_num, int tileset_index) {
		topside_tiles = new MyGrowableArray<Texture>(16);
		tunnels_tiles = new MyGrowableArray<Texture>(8);
		
		level = level_num;
		which = tileset_index;
		load();
	}
	
	/**
	 * Sets the counts and the entrance texture for the theme, then appends one texture per
	 * resource in the theme's two tables. Calling it again on arrays that are already filled would
	 * append a second copy of every texture.
	 */
	public void load() {
		topside_base_tile_count = 4;
		topside_special_tile_count = 0;
		
		tunnels_base_tile_count = 4;
		tunnels_special_tile_count = 0;
		
		// The tunnel exit is the same for every theme, so it is set before the switch.
		tunnels_exit = DrawableEntity.getTexture(R.drawable.tun_hill);
		
		switch ( which ) {
		case TILESET_LIGHT_GRASS:
			topside_special_tile_count = 8;
			topside_entrance = DrawableEntity.getTexture(R.drawable.topside_entrance_grass);
			break;
		case TILESET_DARK_GRASS:
			topside_special_tile_count = 8;
			topside_cement_tile_offset = 25;
			topside_cement_tile_count = 4;
			topside_entrance = DrawableEntity.getTexture(R.drawable.topside_entrance_grass);
			break;
		case TILESET_DIRT:
			topside_special_tile_count = 8;
			topside_cement_tile_offset = 24;
			topside_cement_tile_count = 4;
			topside_entrance = DrawableEntity.getTexture(R.drawable.topside_entrance_dirt);
			break;
		case TILESET_CEMENT:
			// Cement has no special tiles, so getRandomTopsideTile returns only indices 0-3 for
			// it.
			topside_special_tile_count = 0;
			topside_entrance = DrawableEntity.getTexture(R.drawable.topside_entrance_dirt);
			break;
		}
		
		// The loops append in table order, which is what makes the fixed indices used by the
		// getters valid.
		int[] topside = tilesets_topside[which];
		for (int i = 0; i < topside.length; i++) {
			topside_tiles.add( DrawableEntity.getTexture(topside[i]) );
		}
		
		int[] tunnels = tilesets_tunnels[which];
		for (int i = 0; i < tunnels.length; i++) {
			tunnels_tiles.add( DrawableEntity.getTexture(tunnels[i]) );
		}
	}
	
	
	/**
	 * Each base tile takes one slot and, when special tiles exist, all of them share one more
	 * slot; a second draw then picks within that slot. With base 4 and special 8, amount is 5: a
	 * first draw of 4 is offset by 0-7 to give 4-11, so each special tile gets 1/40 of the picks.
	 * Tunnels set special to 0, so this returns only indices 0-3.
	 */
	public Texture getRandomTunnelsTile(){
		int amount = tunnels_base_tile_count;
		if ( tunnels_special_tile_count > 0 )
			amount++;
		int rand;
		MyRandom random = Game.s_random;
		rand = (int) (random.next() * amount);
		if ( rand >= tunnels_base_tile_count )
			rand += (int)(random.next() * tunnels_special_tile_count);
		return tunnels_tiles.get( rand );
	}
	
	/**
	 * Truncating next() times 3 and adding 5 gives one of indices 5-7, the top-row tiles.
	 */
	public Texture getRandomTunnelsTopTile() {
		return tunnels_tiles.get( (int)(Game.s_random.next() * 3) + 5 );
	}
	
	public Texture getSkyTile() {
		return tunnels_tiles.get( 4 );
	}
	
	
	/**
	 * Uses the same weighting as getRandomTunnelsTile, but over topside_tiles. For the cement
	 * theme amount is 4, so only indices 0-3 come back.
	 */
	public Texture getRandomTopsideTile() {
		int amount = topside_base_tile_count;
		if ( topside_special_tile_count > 0 )
			amount++;
		int rand;
		MyRandom random = Game.s_random;
		rand = (int) (random.next() * amount);
		if ( rand >= topside_base_tile_count )
			rand += (int)(random.next() * topside_special_tile_count);
		return topside_tiles.get( rand );
	}
	
	
	/**
	 * Levels with no listed layout get random tiles. The others split the grid at a fixed column i
	 * or row j into a cement side, a border strip of transition tiles, and random tiles elsewhere.
	 * The transition getters assert the theme, so each such level must use the dark grass or dirt
	 * tileset its case calls for. For example, level 3 gives cement for j below 2, a border on row
	 * 2, and random tiles from row 3 on.
	 */
	public Texture getCampaignTopsideLevelTile(int i, int j) {
		switch ( level ) {
		case LEVEL_SKIRMISH:
			return getRandomTopsideTile();
		case 1:
			return getRandomTopsideTile();
		case 2:
			return getRandomTopsideTile();
		case 3:
			if ( j == 2 )
				return getDarkGrassTDCementTile();
			else if ( j < 2 )
				return getTopsideCementTile();
			else
				return getRandomTopsideTile();
		case 4:
			return getRandomTopsideTile();
		case 5:
			if ( i == 4 )
				return getDarkGrassRLCementTile();
			else if ( i < 4 )
				return getTopsideCementTile();
			else
				return getRandomTopsideTile();
		case 6:
			if ( j == 3 )
				return getDirtTDCementTile();
			else if ( j < 3 )
				return getTopsideCementTile();
			else
				return getRandomTopsideTile();
		case 7:
			return getRandomTopsideTile();
		case 8:
			if ( j == 5 )
				return getDirtDTCementTile();
			else if ( j > 5 )
				return getTopsideCementTile();
			else
				return getRandomTopsideTile();
		case 9:
			return getRandomTopsideTile();
		case 10:
			return getRandomTopsideTile();
		case 11:
			if ( j == 3 )
				return getDarkGrassTDCementTile();
			else if ( j < 3 )
				return getTopsideCementTile();
			else
				return getRandomTopsideTile();
		case 12:
			if ( i == 10 )
				return getDarkGrassLRCementTile();
			else if ( i > 10 )
				return getTopsideCementTile();
			else
				return getRandomTopsideTile();
		// The cement tests run first, so j above 8 and i below 2 stay cement. The cell (2, 8) is
		// the corner, and the rest of row 8 and column 2 take the two border kinds.
		case 13:
			if ( j > 8 )
				return getTopsideCementTile();
			else if ( i < 2 )
				return getTopsideCementTile();
			else if ( j == 8 && i == 2 )
				return getDarkGrassCornerTile();
			else if ( j == 8 )
				return getDarkGrassDTCementTile();
			else if ( i == 2 )
				return getDarkGrassRLCementTile();
			else
				return getRandomTopsideTile();
		case 14:
			if ( i > 7 )
				return getTopsideCementTile();
			else
				return getRandomTopsideTile();
		case 15:
			return getRandomTopsideTile();
		case 16:
			if ( i > 12 )
				return getTopsideCementTile();
			else if ( i == 12 )
				return getDirtLRCementTile();
			else
				return getRandomTopsideTile();
		case 17:
			if ( i > 7 )
				return getTopsideCementTile();
			else if ( i == 7 )
				return getDarkGrassLRCementTile();
			else
				return getRandomTopsideTile();
		case 18:
			return getRandomTopsideTile();
		case 19:
			return getRandomTopsideTile();
		case 20:
			return getRandomTopsideTile();
		case 21:
			return getRandomTopsideTile();
		case 22:
			if ( i < 6 )
				return getTopsideCementTile();
			else if ( i == 6 )
				return getDarkGrassRLCementTile();
			else
				return getRandomTopsideTile();
		case 23:
			return getRandomTopsideTile();
		case 24:
			return getRandomTopsideTile();
		// Unknown levels fail the JUnit assertion, which throws AssertionFailedError before the
		// null return below is reached.
		default:
			Assert.assertTrue(false);
		}
		return null;
	}
	
	/**
	 * Each transition getter asserts the theme and returns a random tile from a fixed run in the
	 * topside table; this one uses dirt indices 12-15.
	 */
	private Texture getDirtTDCementTile() {
		Assert.assertTrue (which == TILESET_DIRT);
		int rand = (int)(Game.s_random.next() * 4) + 12;
		return topside_tiles.get(rand);
	}
	
	/**
	 * Dirt indices 16-19.
	 */
	private Texture getDirtDTCementTile() {
		Assert.assertTrue (which == TILESET_DIRT);
		int rand = (int)(Game.s_random.next() * 4) + 16;
		return topside_tiles.get(rand);
	}
	
	/**
	 * Dirt indices 20-23.
	 */
	private Texture getDirtLRCementTile() {
		Assert.assertTrue (which == TILESET_DIRT);
		int rand = (int)(Game.s_random.next() * 4) + 20;
		return topside_tiles.get(rand);
	}
	
	/**
	 * Dark grass transition runs hold three tiles, so the multiplier here is 3; this one uses
	 * indices 15-17.
	 */
	private Texture getDarkGrassTDCementTile() {
		Assert.assertTrue (which == TILESET_DARK_GRASS);
		int rand = (int)(Game.s_random.next() * 3) + 15;
		return topside_tiles.get(rand);
	}
	
	/**
	 * Dark grass indices 21-23.
	 */
	private Texture getDarkGrassDTCementTile() {
		Assert.assertTrue (which == TILESET_DARK_GRASS);
		int rand = (int)(Game.s_random.next() * 3) + 21;
		return topside_tiles.get(rand);
	}
	
	/**
	 * Returns the single corner tile at index 24, the last dark grass transition tile.
	 */
	private Texture getDarkGrassCornerTile() {
		Assert.assertTrue (which == TILESET_DARK_GRASS);
		return topside_tiles.get(24);
	}
	
	/**
	 * Dark grass indices 18-20.
	 */
	private Texture getDarkGrassLRCementTile() {
		Assert.assertTrue (which == TILESET_DARK_GRASS);
		int rand = (int)(Game.s_random.next() * 3) + 18;
		return topside_tiles.get(rand);
	}
	
	/**
	 * Dark grass indices 12-14.
	 */
	private Texture getDarkGrassRLCementTile() {
		Assert.assertTrue (which == TILESET_DARK_GRASS);
		int rand = (int)(Game.s_random.next() * 3) + 12;
		return topside_tiles.get(rand);
	}
	
	/**
	 * Uses the offset and count that load set for the theme; for example, dirt draws 24 plus 0-3,
	 * giving 24-27. It has no theme assertion, so it depends only on those two fields.
	 */
	private Texture getTopsideCementTile() {
		int rand = topside_cement_tile_offset + (int)(Game.s_random.next() * topside_cement_tile_count);
		return topside_tiles.get(rand);
	}
	
	
	/**
	 * Passes each loaded tile texture to DrawableEntity.invalidateTexture. count is read once, so
	 * the arrays must not change during the loops.
	 */
	public void invalidateTextures(){
		for (int i = 0, count = topside_tiles.count; i < count; i++) {
			DrawableEntity.invalidateTexture(topside_tiles.get(i));
		}
		for (int i = 0, count = tunnels_tiles.count; i < count; i++) {
			DrawableEntity.invalidateTexture(tunnels_tiles.get(i));
		}
	}
	
	/**
	 * Rebuilds the transient arrays from the serialized which. The tiles' initAfterLoaded methods
	 * read these arrays, so this must run before them.
	 */
	public void initAfterLoaded() {
		topside_tiles = new MyGrowableArray<Texture>(16);
		tunnels_tiles = new MyGrowableArray<Texture>(8);
		load();
	}
}
