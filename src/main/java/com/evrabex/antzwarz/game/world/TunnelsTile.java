/*
 * Builds one tunnel map tile at grid cell (i, j): sky tiles take a top-row texture drawn over the
 * shared sky_texture, and other tiles take a random dirt fill. For the cement and dirt themes, sky
 * tiles draw their texture as a quarter-height strip. sky_texture must be assigned before any sky
 * tile is drawn.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class TunnelsTile extends Tile {
	
	public static Texture sky_texture;
	
	private static final long serialVersionUID = 1L;
	
	private boolean is_sky;
	private boolean half_height;
	
	public TunnelsTile(Tileset tileset, int _i, int _j, PlaneOfExistence plane, boolean sky) {
		i = _i;
		j = _j;
		position.set(i * TILE_SIZE + 75.0f,
					 j * TILE_SIZE + 75.0f,
					 plane);
		height = TILE_SIZE;
		width = TILE_SIZE;
		
		is_sky = sky;
		half_height = false;
		if ( is_sky ) {
			texture = tileset.getRandomTunnelsTopTile();
			// Computed only here. It is serialized, and initAfterLoaded leaves it unchanged.
			half_height = (tileset.which == TILESET_CEMENT || tileset.which == TILESET_DIRT);
		}
		else {
			texture = tileset.getRandomTunnelsTile();
		}
	}
	
	@Override
	public void initAfterLoaded(Tileset tileset) {
		if ( is_sky ) {
			texture = tileset.getRandomTunnelsTopTile();
		}
		else {
			texture = tileset.getRandomTunnelsTile();
		}
	}
	
	@Override
	public void drawNoRotation() {
		// The sky backdrop fills the whole tile first, so the top texture is drawn over it.
		if( is_sky )
			DrawableEntity.drawTextureNoRotation(sky_texture, position.x, position.y, width, height);
		// For example, a height of 100 draws the texture 25 tall at y minus 38. Tiles that are not
		// half height use the inherited full-size draw.
		if ( half_height )
			DrawableEntity.drawTextureNoRotation(texture, position.x, position.y - height * 0.38f, width, height / 4);
		else
			super.drawNoRotation();
	}

}
