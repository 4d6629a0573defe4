/*
 * Animates a slide hint image. setWorldSlidePositions places a start point and an end point 200
 * apart around a spot near the right of the view, move() steps position toward the end by 2 on
 * each call, and atEndLocation reports arrival within 5 units. Drawing matches the press hint but
 * is offset +50 in x.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class TutorialSlideButton extends TutorialButton {
	public boolean position_is_in_world = false;
	public Point end_position = new Point();
	private Point temp_point = new Point();
	
	public TutorialSlideButton(int type) {
		super(type);
	}
	
	public boolean atEndLocation() {
		// A squared distance under 25 means within 5 units, wider than the 2-unit step, so
		// stepping cannot jump over the end point.
		return (end_position.distanceSquared(position) < 25);
	}
	
	public void setWorldSlidePositions(Point at_position,
			Point goto_position) {
		float slide_distance = 200;
		float view_x_center = 480*AntwarsRenderer.view_ratio*
				0.85f-
				width/2+
				UserInterface.ui_horizontal_right_aligned;
		float view_y_center = 240-
				height/2+UserInterface.ui_vertical_center_aligned;
		
		// For at (0,0) and goto (30,40): the total is 50 and the percents are 0.6 and 0.8, so the
		// start sits at center+(60,80) and the end at center-(60,80). The slide runs opposite the
		// at-to-goto direction.
		float total_distance = (float)Math.sqrt(
				at_position.distanceSquared(goto_position));
		
		float x_percent = Math.abs(
				goto_position.x-at_position.x)/total_distance;
		float y_percent = Math.abs(
				goto_position.y-at_position.y)/total_distance;

		if (goto_position.x < at_position.x) {
			end_position.x = view_x_center+
					(slide_distance*x_percent/2);
			position.x = view_x_center-
					(slide_distance*x_percent/2);
		} else {
			end_position.x = view_x_center-
					(slide_distance*x_percent/2);
			position.x = view_x_center+
					(slide_distance*x_percent/2);
		}
		
		if (goto_position.y < at_position.y) {
			end_position.y = view_y_center+
					(slide_distance*y_percent/2);
			position.y = view_y_center-
					(slide_distance*y_percent/2);
		} else {
			end_position.y = view_y_center-
					(slide_distance*y_percent/2);
			position.y = view_y_center+
					(slide_distance*y_percent/2);
		}
	}
	
	public void move() {
		temp_point.set(end_position);
		temp_point.x -= position.x;
		temp_point.y -= position.y;
		// Normalizing and then doubling makes each call move exactly 2 units toward end_position.
		temp_point.normalize();
		temp_point.x *= 2;
		temp_point.y *= 2;
		
		position.x += temp_point.x;
		position.y += temp_point.y;
	}
	
	public void drawAsUiElement(float view_area) {
		float y = position.y+95;
		float x = position.x+50;
		
		if (position_is_in_world) {
			AntwarsRenderer.setProjectionMatrix(VIEW_AREA*Game.game.active_plane.zoom);
			DrawableEntity.drawTextureNoRotation(texture,
					x, y, width, height);
			AntwarsRenderer.setProjectionMatrix(view_area);
		} else {
			DrawableEntity.drawTextureAsUiElement(view_area, texture,
					x, y, width, height);
		}
	}
}
