/*
 * Builds a square 75-unit task button from a randomly chosen background and a task icon picked by
 * type code. The constructor picks the background, then loadForgroundTexture sets the icon and its
 * width and ends with updateTexture. updateTexture swaps in the player colony's textures for the
 * tower and super-ant types. drawAsUiElement repeats that swap every frame, then draws the
 * background, the icon and, for towers, a second top layer.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyRandom;
import com.evrabex.antzwarz.general.Button;
import com.evrabex.antzwarz.general.Texture;

public class TaskButton extends Button {
	private static final int TASK_BUTTON_TASK_DRAW_SIZE = 55;
	
	public boolean enabled;
	
	private int forground_width = TASK_BUTTON_TASK_DRAW_SIZE;
	private Texture task_type_texture;
	private Texture task_type_texture_2;

	public TaskButton(int which) {
		which_button = which;
		enabled = false;
		
		setTexture(getBackgroundTexture());
		height = 75;
		width = 75;
		press_height = 75;
		press_width = 75;
		
		loadForgroundTexture();
	}
	
	private int getBackgroundTexture() {
		// Indexes 0 and 1 map to their own textures and any other value maps to texture 2, so no
		// index falls outside the three.
		int which = (int)(MyRandom.random()*3);
		return (which == 0) ? R.drawable.ui_task_button_0 :
			(which == 1) ? R.drawable.ui_task_button_1 :
				R.drawable.ui_task_button_2;
	}
	
	/**
	 * Icons for breed, super ant and statue are drawn 27 wide instead of 55. TASK_BUILD_TOWER has
	 * no case, so it gets the egg from default until updateTexture replaces it.
	 */
	private void loadForgroundTexture() {
		switch (which_button) {
		case TASK_ATTACK:
			task_type_texture = getTexture(R.drawable.task_attack);
			break;
		case TASK_FORAGE_FOOD:
			task_type_texture = getTexture(R.drawable.task_forage_1);
			break;
		case TASK_MINE_MINERALS:
			task_type_texture = getTexture(R.drawable.task_mine_1);
			break;
		case TASK_EXPLORE:
			task_type_texture = getTexture(R.drawable.task_explore);
			break;
		case TASK_DIG_TUNNEL:
			task_type_texture = getTexture(R.drawable.task_dig);
			break;
		case TASK_BREED:
			forground_width = 27;
			task_type_texture = getTexture(R.drawable.ant_queen_1_1);
			break;
		case TASK_FARM:
			task_type_texture = getTexture(R.drawable.ant_worker_1);
			break;
		case TASK_BUILD_SUPER_ANT:
			forground_width = 27;
			// falls through to the egg texture
		default:
			task_type_texture = getTexture(R.drawable.ant_egg);
			break;
		case TASK_UPGRADE_TOWER_TANK:
			task_type_texture = getTexture(R.drawable.tower_tank);
			break;
		case TASK_UPGRADE_TOWER_SIGHT:
			task_type_texture = getTexture(R.drawable.tower_sight);
			break;
		case TASK_DIG_FARM:
			task_type_texture = getTexture(R.drawable.tun_room_farm);
			break;
		case TASK_DIG_RESEARCH_LAB:
			task_type_texture = getTexture(R.drawable.tun_room_lab);
			break;
		case TASK_DIG_EGG_CHAMBER:
			task_type_texture = getTexture(R.drawable.tun_room_egg);
			break;
		case TASK_BUILD_STATUE:
			task_type_texture = getTexture(R.drawable.statue_ant_small);
			forground_width = 27;
			break;
		case TASK_RESEARCH:
			task_type_texture = getTexture(R.drawable.ant_scientist_1_1);
			break;
		case TASK_UPGRADE_TOWER_GATLING:
			task_type_texture = getTexture(R.drawable.tower_gatling);
			break;
		case TASK_UPGRADE_TOWER_SIEGE:
			task_type_texture = getTexture(R.drawable.tower_siege);
			break;
		case TASK_DIG_ENTRANCE:
			// Uses the topside tileset's entrance texture, so Game.game.topside must exist before
			// this button is built.
			task_type_texture = Game.game.topside.tileset.topside_entrance;
			break;
		case TASK_SET_FLAG:
			task_type_texture = getTexture(R.drawable.task_flag);
			break;
		}
		// Runs after the switch so the colony's tower and super-ant textures override the egg set
		// above.
		updateTexture(Game.this_player);
	}
	
	/**
	 * Level 2 gets the second mine icon; every other level falls back to the first.
	 */
	public void setMineForgroundTexture(int level) {
		if (level == 2)
			task_type_texture = getTexture(R.drawable.task_mine_2);
		else
			task_type_texture = getTexture(R.drawable.task_mine_1);
	}
	
	/**
	 * Levels 3 and 2 get their own icons; any other value, such as 0 or 4, uses the first.
	 */
	public void setForageForgroundTexture(int level) {
		if (level == 3)
			task_type_texture = getTexture(R.drawable.task_forage_3);
		else if (level == 2)
			task_type_texture = getTexture(R.drawable.task_forage_2);
		else
			task_type_texture = getTexture(R.drawable.task_forage_1);
	}

	/**
	 * Only TASK_BUILD_TOWER sets task_type_texture_2, so only that type draws a second layer.
	 */
	public void updateTexture(AntColony this_player) {
		switch (which_button) {
		case TASK_BUILD_TOWER:
			task_type_texture = this_player.tower_base_texture;
			task_type_texture_2 = this_player.tower_top_texture;
			break;
		case TASK_BUILD_SUPER_ANT:
			task_type_texture = this_player.ant_super_textures[0];
			break;
		}
	}
	
	public void drawAsUiElement(float view_area) {
		// Re-reads the colony textures every frame so these icons follow the current textures of
		// Game.this_player.
		if (which_button == TASK_BUILD_TOWER ||
				which_button == TASK_BUILD_SUPER_ANT) {
			updateTexture(Game.this_player);
		}
		
		super.drawAsUiElement(view_area);
		
		// The icon is drawn at y minus 2, forground_width wide and 55 high; the top layer always
		// uses the full 55 width.
		drawTextureAsUiElement(view_area, task_type_texture,
				position.x, position.y-2,
				forground_width, TASK_BUTTON_TASK_DRAW_SIZE);
		if (task_type_texture_2 != null)
			drawTextureAsUiElement(view_area, task_type_texture_2,
					position.x, position.y-2,
					TASK_BUTTON_TASK_DRAW_SIZE, TASK_BUTTON_TASK_DRAW_SIZE);
	}
}
