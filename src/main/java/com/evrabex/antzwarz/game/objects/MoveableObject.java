package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;

/**
 * A targetable object that walks or flies towards move_to_position, facing where it goes, and
 * cycles through an animation while it moves.
 */
public abstract class MoveableObject extends TargetableObject
{
	private static final long serialVersionUID = 1L;

	/** distance covered per update */
	public float speed;
	public Point move_to_position = new Point();
	/** where the object is shown; kept equal to position by move() */
	public Point draw_position = new Point();
	/** the step of one update: the direction to move_to_position times speed */
	public Point velocity = new Point();
	/** the frame of the animation being shown */
	public int current_texture_index;
	/** updates spent moving since the animation last changed frame */
	public int texture_change_time;

	/**
	 * true once the object stands on move_to_position; move() never steps past that point, so
	 * only a small buffer is needed (Ant.atPosition, for points it is not moving to, also adds
	 * the speed)
	 */
	public boolean atMoveToPosition()
	{
		return position.squareContains(move_to_position, AT_MOVE_POINT_BUFFER);
	}

	/**
	 * Faces move_to_position and sets the velocity towards it at the current speed. Rotation is
	 * in degrees clockwise from +y: 90 - the angle of the direction from +x.
	 */
	public void setAngleAndVelocity()
	{
		float dx = move_to_position.x - position.x;
		float dy = move_to_position.y - position.y;
		// A length of 0 is handled apart, since dividing by it would give NaN velocity.
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		if (length == 0)
		{
			// already there: keep facing the same way and stand still
			velocity.set(0, 0);
			return;
		}
		// A target straight along +y gives atan2 90 degrees and rotation 0; one straight along +x
		// gives rotation 90.
		rotation = 90f - (float) Math.toDegrees(Math.atan2(dy, dx));
		velocity.set(dx / length * speed, dy / length * speed);
	}

	/**
	 * Faces move_to_position without changing the velocity.
	 */
	public void setAngle()
	{
		float dx = move_to_position.x - position.x;
		float dy = move_to_position.y - position.y;
		// atan2(0, 0) is 0, which would turn the object to face +x, so rotation is kept when
		// standing on the point.
		if (dx != 0 || dy != 0)
		{
			rotation = 90f - (float) Math.toDegrees(Math.atan2(dy, dx));
		}
	}

	/**
	 * Advances position by velocity. When move_to_position is no further than one step it is
	 * taken exactly instead, so the object never overshoots it.
	 */
	public void move()
	{
		float dx = move_to_position.x - position.x;
		float dy = move_to_position.y - position.y;
		float remaining_squared = dx * dx + dy * dy;
		// texture_change_time only grows while moving, so the animation stops when the object
		// stands still.
		if (remaining_squared == 0)
		{
			draw_position.set(position);
			return;
		}

		float step_squared = velocity.x * velocity.x + velocity.y * velocity.y;
		// Zero velocity, for a speed of 0 or a velocity never set, leaves the object where it is.
		if (step_squared == 0)
		{
			draw_position.set(position);
			return;
		}

		// Squares are compared to skip a square root: 3 units left with a step of 5 lands exactly
		// on the point.
		if (remaining_squared <= step_squared)
		{
			position.set(move_to_position);
		}
		else
		{
			position.x += velocity.x;
			position.y += velocity.y;
		}
		draw_position.set(position);
		texture_change_time++;
	}

	/**
	 * Shows the next frame of textures once the object has moved for ANIMATION_IMAGE_CHANGE_TIME
	 * updates, and otherwise the current one.
	 */
	public void checkToUpdateImage(Texture[] textures)
	{
		if (textures == null || textures.length == 0)
		{
			return;
		}
		if (texture_change_time >= ANIMATION_IMAGE_CHANGE_TIME)
		{
			texture_change_time = 0;
			current_texture_index++;
		}
		// Also restarts the animation when a shorter array than the last one is passed.
		if (current_texture_index >= textures.length)
		{
			current_texture_index = 0;
		}
		texture = textures[current_texture_index];
	}
}
