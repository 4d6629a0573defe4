/*
 * Represents a food, mineral or dirt pile in the world as a set of particles, each holding its own
 * quantity and its own player-vision flag. The constructor chooses the per-level texture and
 * bitmap sets, scatters the particles and, except for dirt, draws every visible, non-empty
 * particle into one shared scratch bitmap that is uploaded to this object's own GL texture.
 * Workers get particle targets from tryToAssignResourceParticlePoint and report pickups through
 * particlePickedUp. setParticlesVision reveals particles as the player's alliance gains sight of
 * them. Both redraw the texture only when the visible picture changes.
 */
package com.evrabex.antzwarz.game.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.AntwarsActivity;
import com.evrabex.antzwarz.startup.DrawableEntity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Resource extends GameObject
{
	private static final long 	serialVersionUID 	= 1;
	/**
	 * Zero-filled direct buffer sized for one texture; copying it into the bitmap sets every pixel
	 * to transparent before a redraw.
	 */
	private static ByteBuffer 	clear_buffer;
    /**
     * One scratch bitmap shared by all resources: updateTexture draws into it and uploads it at
     * once, so its contents only matter during that call.
     */
    private static Bitmap 		bitmap;
    /**
     * Shared return value of convertParticleToWorld; each call overwrites it, so callers must copy
     * it before the next call.
     */
    private static Point 		temp_point 			= new Point();
	private static Canvas 		canvas 				= new Canvas();

    private transient Bitmap[] 	particle_bitmaps;
    public transient Texture[] 	particle_textures;
    /**
     * Fixed at construction, so its length equals particle_count and does not change afterwards.
     */
    public ResourceParticle[] 	particles;
    public int 					resource_level;
    protected int 				particle_count;
    public int 					quality;
    public boolean 				player_has_vision 	= false;
    /**
     * Round-robin cursor used by tryToAssignResourceParticlePoint, so successive workers are sent
     * to different particles.
     */
    public int 					particle_index 		= 0;

	protected static Texture[] 	dirt_textures;
	private 	 static Texture[] 	food_1_textures 	= { DrawableEntity.getTexture(R.drawable.food_0) };
	private 	 static Texture[] 	food_2_textures 	= { DrawableEntity.getTexture(R.drawable.food_1) };
	private 	 static Texture[] 	food_3_textures 	= { DrawableEntity.getTexture(R.drawable.food_2) };
	private 	 static Texture[] 	minerals_1_textures = { DrawableEntity.getTexture(R.drawable.mineral_1_0), DrawableEntity.getTexture(R.drawable.mineral_1_1), DrawableEntity.getTexture(R.drawable.mineral_1_2), DrawableEntity.getTexture(R.drawable.mineral_1_3), DrawableEntity.getTexture(R.drawable.mineral_1_4), DrawableEntity.getTexture(R.drawable.mineral_1_5), DrawableEntity.getTexture(R.drawable.mineral_1_6), DrawableEntity.getTexture(R.drawable.mineral_1_7), DrawableEntity.getTexture(R.drawable.mineral_1_8) };
	private 	 static Texture[] 	minerals_2_textures = { DrawableEntity.getTexture(R.drawable.mineral_2_0), DrawableEntity.getTexture(R.drawable.mineral_2_1), DrawableEntity.getTexture(R.drawable.mineral_2_2), DrawableEntity.getTexture(R.drawable.mineral_2_3), DrawableEntity.getTexture(R.drawable.mineral_2_4), DrawableEntity.getTexture(R.drawable.mineral_2_5), DrawableEntity.getTexture(R.drawable.mineral_2_6), DrawableEntity.getTexture(R.drawable.mineral_2_7), DrawableEntity.getTexture(R.drawable.mineral_2_8) };
	
	private 	 static Bitmap[] 	food_1_bitmaps 		= { BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.food_0) };
	private 	 static Bitmap[] 	food_2_bitmaps 		= { BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.food_1) };
	private 	 static Bitmap[] 	food_3_bitmaps 		= { BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.food_2) };
	private 	 static Bitmap[] 	minerals_1_bitmaps 	= { BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_0), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_1), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_2), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_3), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_4), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_5), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_6), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_7), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_1_8) };
	private 	 static Bitmap[] 	minerals_2_bitmaps 	= { BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_0), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_1), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_2), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_3), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_4), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_5), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_6), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_7), BitmapFactory.decodeResource(AntwarsActivity.res, R.drawable.mineral_2_8) };

	/**
	 * Must run before any non-dirt Resource is built or restored, because updateTexture needs
	 * clear_buffer; replaces every texture array with freshly fetched textures.
	 */
	public static void loadStaticTextures()
    {
        int buffer_size = RESOURCE_TEXTURE_SIZE * RESOURCE_TEXTURE_SIZE * 4;

        clear_buffer = ByteBuffer.allocateDirect(buffer_size);
        clear_buffer.order(ByteOrder.nativeOrder());

    	dirt_textures = new Texture[2];
    	dirt_textures[0] = DrawableEntity.getTexture(R.drawable.dirt_particle_0);		
    	dirt_textures[1] = DrawableEntity.getTexture(R.drawable.dirt_particle_1);

        food_1_textures = new Texture[1];
        food_1_textures[0] = DrawableEntity.getTexture(R.drawable.food_0);

    	food_2_textures = new Texture[1];
 	    food_2_textures[0] = DrawableEntity.getTexture(R.drawable.food_1);

		food_3_textures = new Texture[1];
		food_3_textures[0] = DrawableEntity.getTexture(R.drawable.food_2);

		minerals_1_textures = new Texture[9];
		minerals_1_textures[0] = DrawableEntity.getTexture(R.drawable.mineral_1_0);	
	 	minerals_1_textures[1] = DrawableEntity.getTexture(R.drawable.mineral_1_1);		
		minerals_1_textures[2] = DrawableEntity.getTexture(R.drawable.mineral_1_2);		
    	minerals_1_textures[3] = DrawableEntity.getTexture(R.drawable.mineral_1_3);		
	 	minerals_1_textures[4] = DrawableEntity.getTexture(R.drawable.mineral_1_4);
	 	minerals_1_textures[5] = DrawableEntity.getTexture(R.drawable.mineral_1_5);		
		minerals_1_textures[6] = DrawableEntity.getTexture(R.drawable.mineral_1_6);
		minerals_1_textures[7] = DrawableEntity.getTexture(R.drawable.mineral_1_7);		
    	minerals_1_textures[8] = DrawableEntity.getTexture(R.drawable.mineral_1_8);		

  		minerals_2_textures = new Texture[9];
  		minerals_2_textures[0] = DrawableEntity.getTexture(R.drawable.mineral_2_0);		
		minerals_2_textures[1] = DrawableEntity.getTexture(R.drawable.mineral_2_1);
		minerals_2_textures[2] = DrawableEntity.getTexture(R.drawable.mineral_2_2);
		minerals_2_textures[3] = DrawableEntity.getTexture(R.drawable.mineral_2_3);
		minerals_2_textures[4] = DrawableEntity.getTexture(R.drawable.mineral_2_4);
		minerals_2_textures[5] = DrawableEntity.getTexture(R.drawable.mineral_2_5);
		minerals_2_textures[6] = DrawableEntity.getTexture(R.drawable.mineral_2_6);
		minerals_2_textures[7] = DrawableEntity.getTexture(R.drawable.mineral_2_7);
		minerals_2_textures[8] = DrawableEntity.getTexture(R.drawable.mineral_2_8);		
    }

	/**
	 * The order matters: setBitmaps must come before setParticles, whose texture index uses
	 * particle_textures.length, and both must come before updateTexture. Dirt gets no combined
	 * texture at all.
	 */
	public Resource(int type, int x, int y, int level, int count, boolean give_vision)
	{
	  	if (give_vision)
	  	{
	  		alliances_vision = ALLIANCE_ALL; //all players
		  	player_has_vision = true;
	  	}
	  	
	  	position.set(x, y);
	    height = RESOURCE_SIZE;
	    width = RESOURCE_SIZE;
  		object_type = type;
  		resource_level = level;
  		particle_count = count;
  		quality = getQuality();
  		
  		setBitmaps();
		setParticles(player_has_vision);

		if (object_type != GAME_OBJECT_DIRT)
		{
	        if (bitmap == null)
	        {
	          bitmap = Bitmap.createBitmap(RESOURCE_TEXTURE_SIZE, RESOURCE_TEXTURE_SIZE, Bitmap.Config.ARGB_8888);
	        }
	
	        if (texture == null)
	        {
	         	texture = new Texture(0, generateAndSetGLES20Texture());
	        }
	
	        updateTexture();
		}
	}
	
	/**
	 * Valid pairs are food levels 1 to 3, minerals levels 1 to 2, and dirt at any level; any other
	 * pair leaves both arrays unset and setParticles then fails on particle_textures.length.
	 */
	private void setBitmaps()
	{	
		if (object_type == GAME_OBJECT_FOOD)
		{
			if (resource_level == 1)
			{
				particle_textures = food_1_textures;
		        particle_bitmaps = food_1_bitmaps;
			}
			else if (resource_level == 2)
			{
				particle_textures = food_2_textures;
		        particle_bitmaps = food_2_bitmaps;
			}
			else if (resource_level == 3)
			{
				particle_textures = food_3_textures;
	        	particle_bitmaps = food_3_bitmaps;			
			}
	    }
	    else if (object_type == GAME_OBJECT_MINERALS)
	    {
			if (resource_level == 1)
			{
				particle_textures = minerals_1_textures;
	        	particle_bitmaps = minerals_1_bitmaps;				
			}	
			else if (resource_level == 2)
			{
				particle_textures = minerals_2_textures;
	     		particle_bitmaps = minerals_2_bitmaps;				
			}
	    }
	    else if (object_type == GAME_OBJECT_DIRT)
	    {
	       	particle_textures = dirt_textures;
	       	particle_bitmaps = food_3_bitmaps;
	    }
	}
	
    private void setParticles(boolean start_with_vision)
    {
    	// The spread grows with the particle count: 10 particles give 0.1 + 0.4 = 0.5, and 23 or
    	// more reach the cap of 1.
    	float percent_area = 0.1f + (float)particle_count / 25;
    	
    	if (percent_area > 1)
    		percent_area = 1;

    	particles = new ResourceParticle[particle_count];

    	int quantity = getQuantity();    	
    	// The scatter square is centred at 112. With 0.5 it is 112 wide starting at 56, so
    	// coordinates fall in [56, 168); with 1 they cover [0, 224).
    	float width_area = 224f * percent_area;
    	float left_side = 112f - 112f * percent_area;
		float rand1;
		float rand2;

    	for (int i = 0; i < particle_count; i++)
	    {
	    	rand1 = Game.s_random.next();
	    	rand2 = Game.s_random.next();
	    	// Textures are assigned in turn: the nine mineral textures repeat every nine
	    	// particles, and single-texture food repeats the same one.
	    	particles[i] = new ResourceParticle(width_area * rand1 + left_side, width_area * rand2 + left_side, start_with_vision, quantity, i % particle_textures.length);    
	    }
    }
    
    /**
     * Gives the amount each particle holds. Dirt, or any unmatched level, gets 1.
     */
    private int getQuantity()
    {
    	if (object_type == GAME_OBJECT_FOOD)
    	{
			if (resource_level == 1)
			{
				return LEVEL_1_FOOD_AMOUNT;
			}
			else if (resource_level == 2)
			{
				return LEVEL_2_FOOD_AMOUNT;
			}
			else if (resource_level == 3)
			{
				return LEVEL_3_FOOD_AMOUNT;
			}
    	}
    	else if (object_type == GAME_OBJECT_MINERALS)
    	{
    		if (resource_level == 1)
    		{
    			return LEVEL_1_MINERAL_AMOUNT;
    		}
    		else if (resource_level == 2)
    		{
    			return LEVEL_2_MINERAL_AMOUNT;
    		}
    	}
 
    	return 1;
    }

    /**
     * Gives the worth per unit; dirt and unmatched levels are worth 0.
     */
    private int getQuality()
    {
    	if (object_type == GAME_OBJECT_FOOD)
    	{
			if (resource_level == 1)
			{
				return LEVEL_1_FOOD_WORTH;
			}
			else if (resource_level == 2)
			{
				return LEVEL_2_FOOD_WORTH;
			}
			else if (resource_level == 3)
			{
				return LEVEL_3_FOOD_WORTH;
			}
    	}
    	else if (object_type == GAME_OBJECT_MINERALS)
    	{
    		if (resource_level == 1)
    		{
    			return LEVEL_1_MINERAL_WORTH;
    		}
    		else if (resource_level == 2)
    		{
    			return LEVEL_2_MINERAL_WORTH;
    		}
    	}
    	
    	return 0;
    }
    
	/**
	 * Maps a particle's texture-space position into the resource's world rectangle and adds a
	 * margin of one sixteenth of the size. A particle at texture x 0 lands at the left edge plus
	 * width/16.
	 */
	public Point convertParticleToWorld(ResourceParticle particle)
    {
	    float particle_step = width * 0.0625f; //this is width/16
	    float particle_stepy = height * 0.0625f; //this is height/16

    	float px = particle.position.x;
	    float py = particle.position.y;

	    temp_point.set(position.x - width / 2f + particle_step + px / RESOURCE_TEXTURE_SIZE * width, position.y - height / 2f + particle_stepy + py / RESOURCE_TEXTURE_SIZE * height);

    	return temp_point;
    }

	//loops once around the particles looking for a visible one with quantity left
	public boolean tryToAssignResourceParticlePoint(Point move_to_point)
    {    
    	// Advances before testing, so the particle handed out last time is checked last on this
    	// call. At least one particle is required, since the index is taken modulo the array
    	// length.
    	particle_index++;
    	particle_index %= particles.length;

		int count = 0;

		// Checks at most particles.length slots and skips particles that are empty or not yet seen
		// by the player.
		while ((particles[particle_index].quantity <= 0 || !particles[particle_index].player_has_vision) && count < particles.length)
 		{
			particle_index++;
			count++;
			particle_index %= particles.length;
 		}
    	
		if (count == particles.length)
		{
			return false;
		}

		Point world_point = convertParticleToWorld(particles[particle_index]);
		// The point is copied into the caller's object because convertParticleToWorld returns the
		// shared temp_point.
		move_to_point.set(world_point); //returned point can be changed by class calling this
		
    	return true;
    }
    
    /**
     * Rebuilds the whole picture each time: it clears the shared bitmap, draws the qualifying
     * particles, then binds this object's texture and uploads the bitmap to it.
     */
    private void updateTexture()
    {
		((Buffer) clear_buffer).position(0);
		bitmap.copyPixelsFromBuffer(clear_buffer); //clears picture
	               
		canvas.setBitmap(bitmap);

	    for (int i = 0; i < particles.length; i++)
	    {
	    	if (particles[i].player_has_vision && particles[i].quantity > 0)
	    	{
		    	// The y coordinate is flipped against 224 because canvas y grows downward while
		    	// particle y grows upward.
		    	canvas.drawBitmap(particle_bitmaps[particles[i].index], particles[i].position.x, 224f - particles[i].position.y, null);
	    	}
	    }

	    last_texture = texture; //texture in memory last updated
    	
	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.gl_texture);
	    myTexImage2D(bitmap);
    }
    
    /**
     * True for an empty particle array as well.
     */
    public boolean particlesAllGone()
    {
    	for (int i = 0; i < particles.length; i++)
    		if (particles[i].quantity > 0)
    			return false;
    	
    	return true;
    }
    
    public void particlePickedUp(int particle_index) 
    {
    	particles[particle_index].quantity--;
    	
    	// Only the pickup that reaches exactly zero redraws, which removes the particle from the
    	// picture; earlier pickups leave the texture as it is.
    	if (particles[particle_index].quantity == 0)
    	{
    		updateTexture();
    	}
    }
    
    public void setParticlesVision(Topside topside)
    {
		int this_player_alliance = Game.this_player.alliance;
		ResourceParticle particle;
		boolean vision_changed = false;

		for (int i = 0; i < particles.length; i++)
		{
			particle = particles[i];

			// Vision is never removed once granted, and empty particles are never checked.
			if (particle.player_has_vision || particles[i].quantity <= 0)
				continue;

			// Called only to fill temp_point, which the next line reads.
			convertParticleToWorld(particles[i]);
			particle.player_has_vision = topside.allianceHasVision(this_player_alliance, temp_point.x, temp_point.y);

			if (particle.player_has_vision)
			{
				vision_changed = true;
				// Adds this player's alliance bit to the object's vision mask as soon as any one
				// particle is seen.
				alliances_vision |= this_player_alliance;
			}
		}
		
		// Redraws at most once per call, and only when at least one particle was newly revealed.
		if (vision_changed)
		{
			player_has_vision = true;
			updateTexture();
		}
    }

    @Override public void drawNoRotation()
    {
    	super.drawNoRotation();
    }

    public void drawParticle(int i, float left, float botm, float aspect_ratio)
    {
    	drawTexture(particle_textures[particles[i].index], left, botm, aspect_ratio, RESOURCE_PARTICLE_SIZE, RESOURCE_PARTICLE_SIZE);
    }
    
	public int calculateMaxTaskTime() 
	{
		return 0;
	}

	/**
	 * Rebuilds the transient texture and bitmap references after loading; an existing GL texture
	 * is kept rather than regenerated.
	 */
	public void initAfterLoaded()
	{
    	setBitmaps();

		if (object_type != GAME_OBJECT_DIRT)
		{
			if (bitmap == null)
	        {
	          bitmap = Bitmap.createBitmap(RESOURCE_TEXTURE_SIZE, RESOURCE_TEXTURE_SIZE, Bitmap.Config.ARGB_8888);
	        }
	
	        if (texture == null)
	        {
	         	texture = new Texture(0, generateAndSetGLES20Texture());
	        }
	
	        updateTexture();
		}

	}
	
    /**
     * Always creates a new GL texture name, unlike initAfterLoaded, and uploads the current
     * picture into it.
     */
    public void reactivateTexture()
    {
    	texture = new Texture(0, generateAndSetGLES20Texture());
    	updateTexture();
    }
}
