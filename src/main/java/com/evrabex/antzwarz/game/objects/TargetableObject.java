package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyQuadTree;
import com.evrabex.antzwarz.game.myutils.MyQuadTreeElement;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

/**
 * A combat target stored in a quad tree that holds alliance, identity, health, sight and target
 * priority. It picks randomized aim points inside the object and draws a health bar that scales
 * with the object's width. It also tests for circle overlap using a radius derived from the
 * object's size.
 */
public abstract class TargetableObject extends MyQuadTreeElement
{
	private static final long serialVersionUID = 1;

	private static Texture health_bar_bg;
	private static Texture health_bar_fg;
	/**
	 * Shared return value of getTargetPosition; each call overwrites it.
	 */
	public static GamePoint target_position = new GamePoint();
	private final int base_health_bar_width = 24;
	private final int base_health_bar_height = 6;

	public MyQuadTree<TargetableObject> tree_within;
	public int alliance;
	public int object_id;
	public int health;
	public int sight;
	public int target_priority;

    public static void loadStaticTextures()
    {
 		health_bar_fg = getTexture(R.drawable.health_bar_fg);
		health_bar_bg = getTexture(R.drawable.health_bar_bg);
    }
    
    /**
     * Chooses a random point in the central box that reaches a third of the width and height each
     * way from the position, so shots spread over the middle of the object.
     */
    public GamePoint getTargetPosition()
    {
    	float temp_w = width / 3f;
    	float temp_h = height / 3f; 
    	float px = position.x - temp_w;
    	float py = position.y - temp_h;
 	    float rand1 = Game.s_random.next();
	    float rand2 = Game.s_random.next();
	    
    	target_position.set(px + rand1 * (2f * temp_w),  py + rand2 * (2f * temp_h));
    	return target_position;
    }

    public float getBonusRangeSquared()
    {
		return 0;
	}

    public void drawHealthBar(int max_health)
    {
    	float health_percent = (float)health / (float)max_health;
    	health_percent += 0.02f; //at 0 health at least 2% is drawn 
    	
    	if (health_percent > 1)
    	{
    		health_percent = 1;
    	}

    	// Clamped to between 1 and 3, so the bar is 24 to 72 wide and 6 to 18 high.
    	float base_scale = width / 35;

    	if (base_scale < 1)
    	{
    		base_scale = 1;
    	}
    	else if (base_scale > 3)
    	{
    		base_scale = 3;
    	}

   		float left = position.x;
   		float botm = position.y + height * 0.45f;
    	int new_height = (int)(base_health_bar_height * base_scale);
    	float new_width = base_health_bar_width * base_scale;
   		// Shifts the foreground by half of its missing width: at 52% with a bar 24 wide, the
   		// foreground is 12.48 wide and shifted 5.76 to the left.
   		float left2 = position.x - new_width * (1 - health_percent) / 2;
   		float fg_width = new_width * health_percent;

		drawTextureNoRotation(health_bar_bg, left, botm, (int)new_width, new_height);
		// Texture coordinates are narrowed to the health fraction for the foreground only, then
		// reset so later draws use the full texture.
		DrawableEntity.setVaryingTextureBuffer(health_percent, 0);
		drawTextureNoRotation(health_bar_fg, left2, botm, (int)fg_width, new_height);
		DrawableEntity.setDefaultTextureBuffer();
    }
    
	@Override
	public boolean intersectsWith(Point circle_point, int circle_radius)
    {
        // Uses a sixth of width plus height as the radius: a 60 by 30 object gets 15, plus the
        // circle's radius, and the check is done on squared distances.
        float obj_radius = (width + height) * 0.16666667f; //same as (width + height) / 6
        obj_radius += circle_radius;

		return (circle_point.distanceSquared(position) < (obj_radius * obj_radius));
    }
}
