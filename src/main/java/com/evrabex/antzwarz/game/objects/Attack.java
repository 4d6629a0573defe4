package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Texture;

/**
 * A shot from an ant or tower, or a death cannon strike. A shot flies as a projectile from where
 * it was fired to its target point; there it blasts, hurting everything of other alliances within
 * its radius once, and plays its blast animation, one frame an update. Then it is done and its
 * colony gives it back to Game.attack_memory. Instances are recycled: set and setDeathCannon
 * reset all of the state.
 */
public class Attack extends MoveableObject
{
	private static final long serialVersionUID = 1L;

	/** frames of each blast animation (drawables attack_<level>_0 to attack_<level>_21) */
	private static final int BLAST_FRAME_COUNT = 22;
	/**
	 * Rows are levels 1 to 5 and columns frames; loadStaticTextures indexes PROJECTILE_IDS by the
	 * same row, so both need the same number of levels.
	 */
	private static final int[][] BLAST_IDS = {
		{ R.drawable.attack_1_0, R.drawable.attack_1_1, R.drawable.attack_1_2,
			R.drawable.attack_1_3, R.drawable.attack_1_4, R.drawable.attack_1_5,
			R.drawable.attack_1_6, R.drawable.attack_1_7, R.drawable.attack_1_8,
			R.drawable.attack_1_9, R.drawable.attack_1_10, R.drawable.attack_1_11,
			R.drawable.attack_1_12, R.drawable.attack_1_13, R.drawable.attack_1_14,
			R.drawable.attack_1_15, R.drawable.attack_1_16, R.drawable.attack_1_17,
			R.drawable.attack_1_18, R.drawable.attack_1_19, R.drawable.attack_1_20,
			R.drawable.attack_1_21 },
		{ R.drawable.attack_2_0, R.drawable.attack_2_1, R.drawable.attack_2_2,
			R.drawable.attack_2_3, R.drawable.attack_2_4, R.drawable.attack_2_5,
			R.drawable.attack_2_6, R.drawable.attack_2_7, R.drawable.attack_2_8,
			R.drawable.attack_2_9, R.drawable.attack_2_10, R.drawable.attack_2_11,
			R.drawable.attack_2_12, R.drawable.attack_2_13, R.drawable.attack_2_14,
			R.drawable.attack_2_15, R.drawable.attack_2_16, R.drawable.attack_2_17,
			R.drawable.attack_2_18, R.drawable.attack_2_19, R.drawable.attack_2_20,
			R.drawable.attack_2_21 },
		{ R.drawable.attack_3_0, R.drawable.attack_3_1, R.drawable.attack_3_2,
			R.drawable.attack_3_3, R.drawable.attack_3_4, R.drawable.attack_3_5,
			R.drawable.attack_3_6, R.drawable.attack_3_7, R.drawable.attack_3_8,
			R.drawable.attack_3_9, R.drawable.attack_3_10, R.drawable.attack_3_11,
			R.drawable.attack_3_12, R.drawable.attack_3_13, R.drawable.attack_3_14,
			R.drawable.attack_3_15, R.drawable.attack_3_16, R.drawable.attack_3_17,
			R.drawable.attack_3_18, R.drawable.attack_3_19, R.drawable.attack_3_20,
			R.drawable.attack_3_21 },
		{ R.drawable.attack_4_0, R.drawable.attack_4_1, R.drawable.attack_4_2,
			R.drawable.attack_4_3, R.drawable.attack_4_4, R.drawable.attack_4_5,
			R.drawable.attack_4_6, R.drawable.attack_4_7, R.drawable.attack_4_8,
			R.drawable.attack_4_9, R.drawable.attack_4_10, R.drawable.attack_4_11,
			R.drawable.attack_4_12, R.drawable.attack_4_13, R.drawable.attack_4_14,
			R.drawable.attack_4_15, R.drawable.attack_4_16, R.drawable.attack_4_17,
			R.drawable.attack_4_18, R.drawable.attack_4_19, R.drawable.attack_4_20,
			R.drawable.attack_4_21 },
		{ R.drawable.attack_5_0, R.drawable.attack_5_1, R.drawable.attack_5_2,
			R.drawable.attack_5_3, R.drawable.attack_5_4, R.drawable.attack_5_5,
			R.drawable.attack_5_6, R.drawable.attack_5_7, R.drawable.attack_5_8,
			R.drawable.attack_5_9, R.drawable.attack_5_10, R.drawable.attack_5_11,
			R.drawable.attack_5_12, R.drawable.attack_5_13, R.drawable.attack_5_14,
			R.drawable.attack_5_15, R.drawable.attack_5_16, R.drawable.attack_5_17,
			R.drawable.attack_5_18, R.drawable.attack_5_19, R.drawable.attack_5_20,
			R.drawable.attack_5_21 }
	};
	private static final int[] PROJECTILE_IDS = { R.drawable.projectile_1, R.drawable.projectile_2,
		R.drawable.projectile_3, R.drawable.projectile_4, R.drawable.projectile_5 };
	private static final int[] RADIUS = { ATTACK_RADIUS_1, ATTACK_RADIUS_2, ATTACK_RADIUS_3,
		ATTACK_RADIUS_4, ATTACK_RADIUS_5 };
	private static final int[] DAMAGE = { ATTACK_DAMAGE_1, ATTACK_DAMAGE_2, ATTACK_DAMAGE_3,
		ATTACK_DAMAGE_4, ATTACK_DAMAGE_5 };
	private static final float[] SPEED = { ATTACK_SPEED_1, ATTACK_SPEED_2, ATTACK_SPEED_3,
		ATTACK_SPEED_4, ATTACK_SPEED_5 };
	private static final int[] CANNON_RADIUS = { DEATH_CANNON_RADIUS_1, DEATH_CANNON_RADIUS_2,
		DEATH_CANNON_RADIUS_3 };
	private static final int[] CANNON_DAMAGE = { DEATH_CANNON_DAMAGE_1, DEATH_CANNON_DAMAGE_2,
		DEATH_CANNON_DAMAGE_3 };

	/** blast frames by level - 1 */
	private static Texture[][] blast_textures;
	/** projectile images by level - 1 */
	private static Texture[] projectile_textures;

	/** the blast frames of this attack's level; callers pass them to checkToUpdateImage */
	public transient Texture[] textures;

	/** 1 to 5, picks the images */
	private int texture_level;
	private int damage;
	/** blast radius in world units */
	private int radius;
	/** ATTACK_STATE_MOVING or ATTACK_STATE_EXPLODING */
	private int state;
	private boolean damage_dealt;

	public Attack()
	{}

	public static void loadStaticTextures()
	{
		blast_textures = new Texture[BLAST_IDS.length][BLAST_FRAME_COUNT];
		projectile_textures = new Texture[PROJECTILE_IDS.length];
		for (int level = 0; level < BLAST_IDS.length; level++)
		{
			for (int frame = 0; frame < BLAST_FRAME_COUNT; frame++)
			{
				blast_textures[level][frame] = getTexture(BLAST_IDS[level][frame]);
			}
			projectile_textures[level] = getTexture(PROJECTILE_IDS[level]);
		}
	}

	/**
	 * A shot of the given research level (1 to 5) flying from a copy of from to a copy of to.
	 * Its damage is the level's ATTACK_DAMAGE plus bonus_damage, its blast radius the level's
	 * ATTACK_RADIUS times radius_scaler; the blast spares alliance.
	 */
	public void set(GamePoint from, GamePoint to, int level, int bonus_damage, float radius_scaler,
			int alliance)
	{
		// A level out of range is clamped, so 0 uses level 1 and 7 uses level 5 (index 4).
		int i = clampLevel(level, RADIUS.length) - 1;
		// reset reads blast_textures, so loadStaticTextures must have run before any set.
		reset(i + 1, alliance);
		object_id = Game.getNextObjectId();

		position.set(from);
		draw_position.set(from);
		move_to_position.set(to);

		damage = DAMAGE[i] + bonus_damage;
		// The cast drops the fraction: 30 scaled by 1.5 gives 45, and 45 scaled by 0.5 gives 22.
		radius = (int) (RADIUS[i] * radius_scaler);
		sight = radius;
		speed = SPEED[i];
		// the projectile is half as wide as the level's unscaled blast radius
		width = height = RADIUS[i] / 2;
		state = ATTACK_STATE_MOVING;
		// This needs position, move_to_position and speed, so it must come after they are set.
		setAngleAndVelocity();
		// Set here so the projectile has an image before the first checkToUpdateImage.
		texture = projectile_textures[texture_level - 1];
	}

	/**
	 * A death cannon strike of the given cannon level (1 to 3) at (x, y) on the topside: no
	 * flight, it blasts where it is, with the level's DEATH_CANNON_DAMAGE plus bonus_damage over
	 * the level's DEATH_CANNON_RADIUS times radius_scaler. It shows the blasts of levels 3 to 5.
	 */
	public void setDeathCannon(float x, float y, int level, int bonus_damage,
			float radius_scaler, int alliance)
	{
		int i = clampLevel(level, CANNON_RADIUS.length) - 1;
		// Cannon levels 1 to 3 use the blast images of levels 3 to 5: cannon level 2 gives
		// texture_level 4.
		reset(i + 3, alliance);
		object_id = Game.getNextObjectId();

		// startBlast copies move_to_position into position, so move_to_position must equal
		// position for the strike to stay here.
		position.set(x, y, Game.game.topside);
		draw_position.set(position);
		move_to_position.set(position);

		damage = CANNON_DAMAGE[i] + bonus_damage;
		radius = (int) (CANNON_RADIUS[i] * radius_scaler);
		sight = radius;
		speed = 0;
		startBlast();
	}

	/**
	 * Moving: steps towards the target and blasts on arrival. Blasting: deals the damage on its
	 * first update, then shows one more frame an update until the last one has been shown.
	 */
	public void update()
	{
		// A finished attack does nothing more, so no damage is dealt and no frame advances while
		// its colony still holds it.
		if (isDone())
		{
			return;
		}
		if (state == ATTACK_STATE_MOVING)
		{
			move();
			if (!atMoveToPosition())
			{
				return;
			}
			// Arrival falls through so the damage is dealt in the same update, with frame 0 shown.
			startBlast();
		}
		else if (damage_dealt)
		{
			// Frames advance only after the update that dealt the damage, so frame 0 is shown for
			// a whole update like the others.
			current_texture_index++;
		}

		// Damage is dealt once per use; only reset clears damage_dealt.
		if (!damage_dealt)
		{
			damage_dealt = true;
			Game.game.dealDamage(alliance, position, radius, damage);
		}
	}

	/**
	 * true once the whole blast animation has been shown
	 */
	public boolean isDone()
	{
		// With 22 frames the blast is done 22 updates after the damage: the 22nd step takes the
		// index from 21 to 22.
		return state == ATTACK_STATE_EXPLODING && current_texture_index >= BLAST_FRAME_COUNT;
	}

	/**
	 * Shows the projectile in flight and the blast frame update() has reached after; the frame
	 * is driven by update(), not by drawing.
	 */
	@Override
	public void checkToUpdateImage(Texture[] blast_frames)
	{
		if (state == ATTACK_STATE_MOVING)
		{
			texture = projectile_textures[texture_level - 1];
		}
		else if (blast_frames != null)
		{
			// Clamped because a finished blast has an index of 22, one past the last frame, and
			// shorter arrays may be passed.
			texture = blast_frames[Math.min(current_texture_index, blast_frames.length - 1)];
		}
	}

	/**
	 * Textures are not saved, so they are taken again from the static ones (loaded first by
	 * Game.init).
	 */
	public void initAfterLoaded()
	{
		// texture_level is saved with the attack, so the frames can be picked again;
		// blast_textures must be loaded first.
		textures = blast_textures[texture_level - 1];
		checkToUpdateImage(textures);
	}

	private void reset(int level_of_textures, int alliance_id)
	{
		alliance = alliance_id;
		texture_level = level_of_textures;
		// Set here because startBlast reads textures[0].
		textures = blast_textures[texture_level - 1];
		damage_dealt = false;
		current_texture_index = 0;
		texture_change_time = 0;
		rotation = 0;
		velocity.set(0, 0);
	}

	/**
	 * Turns the attack into its blast: diameter 2 * radius, centred on the target point, first
	 * frame; update() deals the damage.
	 */
	private void startBlast()
	{
		state = ATTACK_STATE_EXPLODING;
		position.set(move_to_position);
		draw_position.set(position);
		velocity.set(0, 0);
		// The blast covers the whole damage radius: a radius of 45 gives a 90 by 90 image.
		width = height = radius * 2;
		current_texture_index = 0;
		texture = textures[0];
	}

	private static int clampLevel(int level, int max)
	{
		if (level < 1)
		{
			return 1;
		}
		if (level > max)
		{
			return max;
		}
		return level;
	}
}
