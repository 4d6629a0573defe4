/*
 * Builds one topside map tile at grid cell (i, j), takes its texture from the tileset according to
 * the level type, and marks it not diggable when that texture is one of the listed cement
 * resources.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.PlaneOfExistence;

import junit.framework.Assert;

public class TopsideTile extends Tile {
	
	private static final long serialVersionUID = 1L;
	
	public boolean is_diggable;
	
	public TopsideTile(Tileset tileset, int _i, int _j, PlaneOfExistence plane) {
		i = _i;
		j = _j;
		position.set(i * TILE_SIZE + 75.0f,
					 j * TILE_SIZE + 75.0f,
					 plane);
		height = TILE_SIZE;
		width = TILE_SIZE;
		
		// Both campaign types use the per-level layout, which reads Tileset.level. Any other level
		// type fails the assertion and throws before texture.resource is read.
		switch ( Game.game.level_type ) {
		case CAMPAIGN_1_LEVEL:
		case CAMPAIGN_2_LEVEL:
			texture = tileset.getCampaignTopsideLevelTile(i, j);
			break;
		case SKIRMISH_LEVEL:
			texture = tileset.getRandomTopsideTile();
			break;
		default:
			Assert.assertTrue(false);
		}
		
		// Resource ids are compile-time constants, so they can serve as case labels. Any resource
		// not listed, including every base and special texture, leaves the tile diggable.
		switch ( texture.resource) {
		/* cement tiles */
		case R.drawable.top_cement_0:
		case R.drawable.top_cement_1:
		case R.drawable.top_cement_2:
		case R.drawable.top_cement_3:
		case R.drawable.top_dirt_cement_0:
		case R.drawable.top_dirt_cement_1:
		case R.drawable.top_dirt_cement_2:
		case R.drawable.top_dirt_cement_3:
		case R.drawable.top_dirt_cement_4:
		case R.drawable.top_dirt_cement_5:
		case R.drawable.top_dirt_cement_6:
		case R.drawable.top_dirt_cement_7:
		case R.drawable.top_grass_cement_0:
		case R.drawable.top_grass_cement_1:
		case R.drawable.top_grass_cement_2:
		case R.drawable.top_grass_cement_3:
		case R.drawable.top_grass_cement_4:
		case R.drawable.top_grass_cement_5:
		case R.drawable.top_grass_cement_6:
		case R.drawable.top_grass_cement_7:
		case R.drawable.top_grass_cement_8:
									is_diggable = false;
			break;
		default:					is_diggable = true;
		}
	}
	
	@Override
	public void initAfterLoaded(Tileset tileset) {
		switch ( Game.game.level_type ) {
		case CAMPAIGN_1_LEVEL:
		case CAMPAIGN_2_LEVEL:
			texture = tileset.getCampaignTopsideLevelTile(i, j);
			break;
		case SKIRMISH_LEVEL:
			texture = tileset.getRandomTopsideTile();
			break;
		default:
			Assert.assertTrue(false);
		}
	}
	
	@Override
	public boolean isDiggable() {
		return is_diggable;
	}

}
