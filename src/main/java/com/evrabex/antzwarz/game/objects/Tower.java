/*
 * Models a stationary defensive tower that fights with the warrior-ant logic. Its stats are the
 * colony's warrior stats multiplied by per-tower scalers. set resets a pooled tower, upgrade
 * changes one scaler to specialise it, and update recomputes the derived stats every tick so
 * colony improvements apply at once. Each tick a tower also picks and fires at targets and slowly
 * repairs itself. Drawing shows a base, a turret that idles in a spin while there is no target,
 * and a corner icon for the upgrade type.
 */
package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.ants.AntWarrior;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Texture;

public class Tower extends AntWarrior{

    private static final long serialVersionUID = 1L; //for saving

    private float tower_range_scaler;
    public float tower_health_scaler;
    private float tower_rof_scaler;
    public float tower_sight_scaler;
    public int tower_type;
    public static Texture sight_icon;
    public static Texture tank_icon;
    public static Texture gatling_icon;
    public static Texture siege_icon;

    public int max_health;
    private int range;
    private int rof;
    
    public void set(float x, float y, PlaneOfExistence plane, AntColony colony){
        // Clears the inherited warrior state before reusing a pooled tower.
        super.clear();
        
        object_id = Game.getNextObjectId();
        position.set(x, y, plane);
        my_colony = colony;
        alliance = my_colony.alliance;
        rotation = 0;
        tower_type = TOWER_NORMAL;
        // Sets the priority that TargetsQuadTree.getTarget compares. Enemies prefer this object
        // over lower-priority targets at any distance.
        target_priority = 5;
        object_type = GAME_OBJECT_TOWER;
        tower_health_scaler = TOWER_HEALTH_SCALER;
        tower_sight_scaler = TOWER_SIGHT_SCALER;
        tower_range_scaler = TOWER_RANGE_SCALER;
        tower_rof_scaler = TOWER_ROF_SCALER;

        // Starts at full health. For example, a warrior max health of 100, a tower scaler of 2 and
        // a colony bonus of 1.5 give 300.
        health = max_health = (int)(my_colony.ant_warrior_max_health*tower_health_scaler*my_colony.bonus_tower_health_scaler);
        sight = (int)(my_colony.ant_warrior_sight*tower_sight_scaler);
        range = (int)(my_colony.ant_warrior_range*tower_range_scaler);
        rof = (int)(my_colony.ant_warrior_rof*tower_rof_scaler);

    }

    //upgrade the tower to the given type
    public void upgrade(int new_type){

        // All scalers go back to the base values first, so only the newly chosen upgrade keeps its
        // boost and earlier ones are dropped.
        tower_health_scaler = TOWER_HEALTH_SCALER;
        tower_sight_scaler = TOWER_SIGHT_SCALER;
        tower_range_scaler = TOWER_RANGE_SCALER;
        tower_rof_scaler = TOWER_ROF_SCALER;
        
        switch(new_type){
        // Each upgrade type multiplies one stat by its type factor and by the colony's upgrade
        // scaler.
        case TOWER_TANK: tower_health_scaler = TOWER_HEALTH_SCALER*TANK_TOWER_HEALTH_SCALER*my_colony.upgraded_tower_scaler; break;
        case TOWER_SIGHT: tower_sight_scaler = TOWER_SIGHT_SCALER*SIGHT_TOWER_SIGHT_SCALER*my_colony.upgraded_tower_scaler; break;
        case TOWER_SIEGE: tower_range_scaler = TOWER_RANGE_SCALER*SIEGE_TOWER_RANGE_SCALER*my_colony.upgraded_tower_scaler; break;
        case TOWER_GATLING: tower_rof_scaler = TOWER_ROF_SCALER*GATLING_TOWER_ROF_SCALER*my_colony.upgraded_tower_scaler; break;
        default: return;
        }
        tower_type = new_type;
        // Upgrading restores the tower to full health at the new maximum.
        health = max_health = (int)(my_colony.ant_warrior_max_health*tower_health_scaler*my_colony.bonus_tower_health_scaler);
    }
    
    @Override
    public void draw(){
        if(target == null && !Game.game.isPaused())
            rotation += AntwarsApplication.last_gameloop_ratio;
        
        drawTextureNoRotation(my_colony.tower_base_texture, position.x, position.y, width, height);
        // The turret is drawn at rotation-45, which offsets the turret texture from the tower's
        // facing angle.
        drawTexture(my_colony.tower_top_texture, position.x, position.y, rotation-45, width, height);

        // The type icon is half the tower's size and offset by -0.375 of the width and height from
        // the centre, which puts it in one corner.
        float x = position.x-width*0.375f;
        float y = position.y-height*0.375f;
        switch(tower_type){
        case TOWER_TANK: drawTextureNoRotation(tank_icon, x, y, width/2, height/2); break;
        case TOWER_SIEGE: drawTextureNoRotation(siege_icon, x, y, width/2, height/2); break;
        case TOWER_GATLING: drawTextureNoRotation(gatling_icon, x, y, width/2, height/2); break;
        case TOWER_SIGHT: drawTextureNoRotation(sight_icon, x, y, width/2, height/2); break;
        }
    }

    @Override
    public void update(){

        // Recomputed every tick from colony values, so research and bonuses apply to existing
        // towers. Current health is left unchanged here.
        max_health = (int)(my_colony.ant_warrior_max_health*tower_health_scaler*my_colony.bonus_tower_health_scaler);
        sight = (int)(my_colony.ant_warrior_sight*tower_sight_scaler);
        range = (int)(my_colony.ant_warrior_range*tower_range_scaler);
        rof = (int)(my_colony.ant_warrior_rof*tower_rof_scaler);
        
        // The tower grows 4 units per research level: level 5 gives 40 + 20 = 60.
        width = height = 40 + (my_colony.colony_research_level*4);
        
        updateAttackingStuff();

        updateHealth();

    }
    
    public void updateHealth(){
        if(health < max_health){
            // Reuses time_since_eaten as the repair timer. It only advances while the tower is
            // damaged.
            time_since_eaten++;
            if(time_since_eaten >= TOWER_AUTOREPAIR_TIME){
                health++;
                if(health > max_health)
                    health = max_health;
                // Subtracting, rather than zeroing, carries any extra ticks into the next repair
                // step.
                time_since_eaten -= TOWER_AUTOREPAIR_TIME;
            }
        }
    }
    
    private void updateAttackingStuff(){
        // check to acquire a target
        if ( updateTarget( (int) ( my_colony.ant_warrior_acquire_target_range * tower_range_scaler / 2f ) ) ){
            time_since_last_fired = 0;
        }

        //if we have a target
        if(target != null){
            //in range?
            if(targetInRange(range)) {
                checkToFire(rof);
            } else {
                // Resets the fire timer while the target is out of range, so the tower cannot
                // build up a ready shot.
                time_since_last_fired = 0;
            }

            // face the target
            move_to_position.set(target.position);
            setAngle();
        }
    }
    
    /**
     * towers are much bigger than ants so lets give them a bonus
     */
    @Override
    public float getBonusRangeSquared() {
        // The bonus is two thirds of the tower width, squared. A 60-wide tower gets 40 units, or
        // 1600.
        float temp = width * 0.666666666f;
        return temp*temp; 
    }

    //get the bonus tower damage
    @Override
    public int getBonusTowerDamage() {
        return my_colony.bonus_tower_attack_damage;
    }

    //no texture to load here
    @Override
    public void initAfterLoaded() {}
}
