/*
 * Keeps a square grid of fog nodes and mirrors each node's fog level as one alpha byte in a direct
 * buffer that is uploaded as a GL alpha texture stretched over the 3200 by 3200 map. Each frame,
 * the two add-vision methods mark the nodes inside vision circles and queue them once in
 * nodes_to_be_updated. updateVision then writes only the nodes this player's alliance sees into
 * the buffer, and pushVision uploads the buffer. resetVision clears the queue and the flags so the
 * next frame starts over, while explored nodes stay at the explored level.
 */
package com.evrabex.antzwarz.game.world;

import android.opengl.GLES20;

import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FogOfWar extends DrawableEntity{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds a copy of the transient buffer only while serializing, since the buffer itself is not
	 * written out.
	 */
	private byte[] serialized_fog_of_war;
	
	public static final transient short fog_of_war_hidden_color = 128;
	public static final transient short fog_of_war_explored_color = 101;
	
	/**
	 * Each node is queued at most once per frame, because nodes are added only while their status
	 * is FOG_OF_WAR_NODE_NOT_BEING_UPDATED.
	 */
	private MyGrowableArray<FogOfWarParticle> nodes_to_be_updated = new MyGrowableArray<FogOfWarParticle>(64);
	
	/**
	 * Indexed [node_x][node_y], matching buffer index node_x * FOG_OF_WAR_TEXTURE_SIZE + node_y.
	 */
	public FogOfWarParticle[][] fog_of_war_nodes;
	private transient ByteBuffer fog_of_war;
	
	public FogOfWar() {
		fog_of_war_nodes = new FogOfWarParticle[FOG_OF_WAR_TEXTURE_SIZE][FOG_OF_WAR_TEXTURE_SIZE];
		
		texture = new Texture(0, generateAndSetGLES20Texture());
		
		// The null data only allocates texture storage; pushVision fills it later.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, FOG_OF_WAR_TEXTURE_SIZE, 
		FOG_OF_WAR_TEXTURE_SIZE, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, null);
		
		fog_of_war = ByteBuffer.allocateDirect(FOG_OF_WAR_TEXTURE_SIZE*FOG_OF_WAR_TEXTURE_SIZE);
		fog_of_war.order(ByteOrder.nativeOrder());
		
		for(int i = 0; i < FOG_OF_WAR_TEXTURE_SIZE*FOG_OF_WAR_TEXTURE_SIZE; i++) {
			fog_of_war.put(i, Byte.MIN_VALUE); //0x80, so the initial opacity = 128
			fog_of_war_nodes[i/FOG_OF_WAR_TEXTURE_SIZE][i%FOG_OF_WAR_TEXTURE_SIZE] = new FogOfWarParticle(i/FOG_OF_WAR_TEXTURE_SIZE, i%FOG_OF_WAR_TEXTURE_SIZE);
		}
		
		// The sprite is sized to the whole map and positioned at half its width and height.
		height = 3200;
		width = height;
		position.set((float)width/2,(float)height/2);
	}
	
	public void pushVision() {	
		// Rewinds the buffer so the upload reads from the first byte.
		fog_of_war.position(0);
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.gl_texture);
			
		GLES20.glTexSubImage2D(
			 GLES20.GL_TEXTURE_2D, 0, 
			 0,0, FOG_OF_WAR_TEXTURE_SIZE, FOG_OF_WAR_TEXTURE_SIZE, 
			GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, fog_of_war
		);
	}
	
	/**
	 * Draws the fog texture over the whole 3200 by 3200 map. The caller selects the fog of war
	 * texture buffer before and the default one after, as Topside.drawFogOfWar does.
	 */
	public void drawFogOfWar() {
		drawNoRotation();
	}
	
	public void addThisPlayerAllianceDynamicVision(int alliance, Point vision_source, int vision_radius) {	
		// The scan runs x_rad and y_rad from -radius_nodes to radius_nodes - 1 and keeps only
		// offsets strictly inside the node circle.
		int radius_nodes = (vision_radius / FOG_OF_WAR_NODE_SIZE)+1;
		
		int radius_sq_nodes = radius_nodes*radius_nodes;
		
		int center_node_x = (int)(vision_source.x / FOG_OF_WAR_NODE_SIZE);
		int center_node_y = (int)(vision_source.y / FOG_OF_WAR_NODE_SIZE);
		
		float percent_fog;
		short color;
		FogOfWarParticle fow_particle;
		
		// Falloff is measured in map units from the source to each node centre, not in node steps.
		int actual_vision_radius_sq = (vision_radius+1)*(vision_radius+1);
		
		for(int x_rad = -radius_nodes; x_rad < radius_nodes; x_rad++){
			int x_i = center_node_x+x_rad;
			if(x_i >= FOG_OF_WAR_TEXTURE_SIZE || x_i < 0){
				continue;
			}
			
			
			for(int y_rad = -radius_nodes; y_rad < radius_nodes; y_rad++){
				int y_i = center_node_y+y_rad;
				if(y_i >= FOG_OF_WAR_TEXTURE_SIZE || y_i < 0){
					continue;
				}
				
				if(x_rad*x_rad + y_rad*y_rad >= radius_sq_nodes){
					continue;
				}
				
				fow_particle = fog_of_war_nodes[x_i][y_i];
				
				// alliance is treated as a bit flag, so several alliances can share one node.
				fow_particle.alliance_has_vision |= alliance; 
				
				float dist_x = vision_source.x - (x_i+.5f)*FOG_OF_WAR_NODE_SIZE;
				float dist_y = vision_source.y - (y_i+.5f)*FOG_OF_WAR_NODE_SIZE;
				
				// The squared distance ratio is squared again, so fog stays low near the source
				// and climbs steeply near the edge. For vision_radius 99, a distance of 50 gives
				// 0.25, then 0.0625, then colour 8; a distance of 99 gives 0.9801, then about
				// 0.9606, then colour 122.
				percent_fog = (dist_x*dist_x+dist_y*dist_y)/(actual_vision_radius_sq);
				percent_fog *= percent_fog;
				
				if(percent_fog > 1)
					percent_fog = 1;
				
				color = (short)(percent_fog * fog_of_war_hidden_color);
				
				if(fow_particle.status == FOG_OF_WAR_NODE_NOT_BEING_UPDATED){
					nodes_to_be_updated.add(fow_particle);
				}
				// This overrides a status set by addOtherAllianceDynamicVision, so any node this
				// player sees is written by updateVision.
				fow_particle.status = FOG_OF_WAR_NODE_THIS_PLAYER_UPDATE;
				
				// Overlapping sources keep the lowest fog value.
				if(color < fow_particle.fog_amount){
					fow_particle.fog_amount = color;
				}
				// Once any source brings a node to the explored level or below, fully_seen sticks
				// and caps its fog at 101 from then on.
				fow_particle.fully_seen |= (color <= fog_of_war_explored_color);
				if(fow_particle.fully_seen) {
					if(fow_particle.fog_amount > fog_of_war_explored_color) {
						fow_particle.fog_amount = fog_of_war_explored_color;
					}
				}
			}
		}
	}
	/**
	 * Only records the alliance bit and queues the node. The fog amount is left unchanged, so
	 * other alliances' vision never clears this player's fog.
	 */
	public void addOtherAllianceDynamicVision(int alliance,
			Point vision_source_for_other_player, int vision_radius) {
		int radius_particles = (vision_radius / FOG_OF_WAR_NODE_SIZE)+1;
		
		int radius_sq_particles = radius_particles*radius_particles;
		
		int center_particle_x = (int)(vision_source_for_other_player.x / FOG_OF_WAR_NODE_SIZE);
		int center_particle_y = (int)(vision_source_for_other_player.y / FOG_OF_WAR_NODE_SIZE);
		
		int actual_vision_radius_sq = (vision_radius+1)*(vision_radius+1);
		
		FogOfWarParticle fow_particle;
		
		for(int x_rad = -radius_particles; x_rad < radius_particles; x_rad++){
			int x_i = center_particle_x+x_rad;
			
			if(x_i >= FOG_OF_WAR_TEXTURE_SIZE || x_i < 0)
				continue;
			
			for(int y_rad = -radius_particles; y_rad < radius_particles; y_rad++){
				int y_i = center_particle_y+y_rad;
						
				if(y_i >= FOG_OF_WAR_TEXTURE_SIZE || y_i < 0)
					continue;
				
				if(x_rad*x_rad + y_rad*y_rad >= radius_sq_particles)
					continue;
				
				//it's CONFIRMED to be in range:
				
				fow_particle = fog_of_war_nodes[x_i][y_i];

				//now it gets assigned
				
				fow_particle.alliance_has_vision |= alliance;
				
				// The status is set only when the node was idle, so a node already marked for this
				// player keeps that mark.
				if(fow_particle.status == FOG_OF_WAR_NODE_NOT_BEING_UPDATED){
					nodes_to_be_updated.add(fow_particle);
					fow_particle.status = FOG_OF_WAR_NODE_NOT_THIS_PLAYER_UPDATE;
				}
			}
		}
	}
	
	public void updateVision() {
		
		int num_updates = nodes_to_be_updated.count;
		FogOfWarParticle fow_particle;
		
		for(int i = 0; i < num_updates; i++) {
			fow_particle = nodes_to_be_updated.get(i);
						
			if(fow_particle.status == FOG_OF_WAR_NODE_THIS_PLAYER_UPDATE) { 
				// Casting fog_amount to byte turns 128 into -128, which the texture reads as the
				// unsigned byte 128.
				fog_of_war.put(
					fow_particle.node_x * FOG_OF_WAR_TEXTURE_SIZE + fow_particle.node_y,
					( (byte)(fow_particle.fog_amount) )
				);
			}
			
		}
	}
	
	public void resetVision() {
		
		int num_updates = nodes_to_be_updated.count;
		FogOfWarParticle fow_particle;
		
		for(int i = 0; i < num_updates; i++) {
			fow_particle = nodes_to_be_updated.get(i);
			
			// Nodes that were explored drop back to the explored level. Nodes seen but never
			// explored keep their last written byte.
			if(fow_particle.fully_seen && (fow_particle.status == FOG_OF_WAR_NODE_THIS_PLAYER_UPDATE) ) {
				fow_particle.fog_amount = fog_of_war_explored_color;
				fog_of_war.put(
						fow_particle.node_x*FOG_OF_WAR_TEXTURE_SIZE + fow_particle.node_y,
						(byte)fog_of_war_explored_color
				);
				//don't reset fully_seen; we want to remember this variable
			}
			
			fow_particle.status = FOG_OF_WAR_NODE_NOT_BEING_UPDATED;
			fow_particle.alliance_has_vision = 0;
		}
		
		// Clearing the queue after the status reset lets the next frame requeue any node.
		nodes_to_be_updated.clear();
	}

	public FogOfWarParticle getNodeAtPoint(float x, float y) {
		int dx = (int)(x/FOG_OF_WAR_NODE_SIZE);
		int dy = (int)(y/FOG_OF_WAR_NODE_SIZE);
		
		// The test checks x and y rather than dx and dy, because casting to int truncates toward
		// zero: -0.5 would give index 0 and wrongly hit a node.
		if(x >= 0 && dx < FOG_OF_WAR_TEXTURE_SIZE && 
				y >= 0 && dy < FOG_OF_WAR_TEXTURE_SIZE) {
			return fog_of_war_nodes[dx][dy];
		}else {
			return null;
		}
	}
	
	private void writeObject (ObjectOutputStream out) throws IOException{
		// Copies the buffer bytes so defaultWriteObject stores them with the node grid.
		serialized_fog_of_war = new byte[FOG_OF_WAR_TEXTURE_SIZE*FOG_OF_WAR_TEXTURE_SIZE];
		fog_of_war.position(0);
		fog_of_war.get(serialized_fog_of_war);
		out.defaultWriteObject();
	}
	
	/**
	 * Must run after deserialization, since the transient buffer and the texture are not restored
	 * by it; it rebuilds both from serialized_fog_of_war and then drops the copy.
	 */
	public void initAfterLoaded() {
		texture = new Texture(0, generateAndSetGLES20Texture() );
		
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, 
			FOG_OF_WAR_TEXTURE_SIZE, FOG_OF_WAR_TEXTURE_SIZE, 
			0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, null);
		
		fog_of_war = ByteBuffer.allocateDirect(FOG_OF_WAR_TEXTURE_SIZE*
				FOG_OF_WAR_TEXTURE_SIZE);
		fog_of_war.order(ByteOrder.nativeOrder());
		for(int i = 0; i < FOG_OF_WAR_TEXTURE_SIZE*FOG_OF_WAR_TEXTURE_SIZE; i++) {
			//restore the bytes kept through serialization
			fog_of_war.put(i, serialized_fog_of_war[i]);
		}
		
		fog_of_war.position(0);
		
		serialized_fog_of_war = null;
	}

	/**
	 * Creates a new GL texture name and uploads the current buffer contents at once, without
	 * rebuilding the buffer.
	 */
	public void reactivateTexture() {
		texture.gl_texture = generateAndSetGLES20Texture();

		fog_of_war.position(0);
		
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, 
			FOG_OF_WAR_TEXTURE_SIZE, 
			FOG_OF_WAR_TEXTURE_SIZE, 0, GLES20.GL_ALPHA,
			GLES20.GL_UNSIGNED_BYTE, fog_of_war);
	}

}
