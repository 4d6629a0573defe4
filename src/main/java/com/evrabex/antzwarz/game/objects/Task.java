/*
 * Holds one colony order, such as exploring, attacking, gathering, building, upgrading, digging or
 * running a room. set initialises a pooled instance: it records the target object and picks the
 * textures, name, progress limit and whether the task dies once no ants remain. Each frame,
 * callers can ask checkToEndTaskEarly whether the world has made the order invalid. Ants work it
 * through the shared ants list and advance task_time, and drawProgressBar shows that time against
 * max_task_time. Textures are transient, so initAfterLoaded must rebuild them after a saved game
 * is restored.
 */
package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.ants.Ant;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MyRandom;
import com.evrabex.antzwarz.game.world.TunnelNode;
import com.evrabex.antzwarz.game.world.Tunnels;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

import junit.framework.Assert;

public class Task extends GameObject{
        
    /**
     * Ants currently assigned to this task. checkToEndTaskEarly and allAntsDoneWithTask both read
     * it.
     */
    public MyGrowableArray<Ant> ants = new MyGrowableArray<Ant>(4);

    public int task_time;
    public int max_task_time;
    public String name;

    public int task_type;
    public static final String MAX_AMOUNT_OF_ENTRANCES_CREATED = "max amount of tunnel entrances reached";
    private static final String TASK_NAME_EXPLORE = "explore";
    private static final String TASK_NAME_ATTACK = "attack";
    private static final String TASK_NAME_FORAGE = "forage";
    private static final String TASK_NAME_MINE = "mine";
    private static final String TASK_NAME_BUILD_TOWER = "build tower";
    private static final String TASK_NAME_SUPER_ANT = "build super ant";
    private static final String TASK_NAME_DIG_ENTRANCE = "dig entrance";
    private static final String TASK_NAME_SET_FLAG = "set flag";
    private static final String TASK_NAME_UPGRADE_TOWER_SIGHT = "sight tower";
    private static final String TASK_NAME_UPGRADE_TOWER_TANK = "tank tower";
    private static final String TASK_NAME_UPGRADE_TOWER_SIEGE = "siege tower";
    private static final String TASK_NAME_UPGRADE_TOWER_GATLING = "gatling tower";
    private static final String TASK_NAME_DIG_TUNNEL = "dig tunnel";
    private static final String TASK_NAME_DIG_RESEARCH_LAB = "dig research lab";
    private static final String TASK_NAME_DIG_EGG_CHAMBER = "dig egg chamber";
    private static final String TASK_NAME_DIG_FARM = "dig farm";
    private static final String TASK_NAME_BREED = "breed";
    private static final String TASK_NAME_RESEARCH = "research";
    private static final String TASK_NAME_FARM = "farm";

    public TunnelNode node_to_go_to;
    /**
     * Tunnel nodes still to be dug, in order. digNode consumes them from the front.
     */
    public MyGrowableArray<TunnelNode> path_to_dig = new MyGrowableArray<TunnelNode>(1);

    public boolean deleted;
    public boolean blocked_from_completing;
    public boolean delete_when_no_ants;
    public boolean finished;
    public GameObject object;
    private AntColony colony;

    /**
     * Not saved with the task; loadTask and updateTexture restore it.
     */
    private transient Texture task_type_texture;
    private transient Texture task_type_texture_2;

    public int task_id;

    private static Texture progress_background;
    private static Texture progress_forground;
    private static final int TASK_TYPE_DRAW_SIZE = 35;
    /**
     * Width of the type icon. loadTask halves it for statue, breed and super-ant tasks (35/2 = 17
     * in int division), giving those icons a narrower shape.
     */
    private int forground_width = TASK_TYPE_DRAW_SIZE;

    public static void loadStaticTextures(){
        progress_background = getTexture(R.drawable.task_progress_background);
        progress_forground = getTexture(R.drawable.task_progress_forground);

    }

    public static String getTaskName(int task){
        String task_name;
        switch (task){
        case TASK_EXPLORE: task_name =  TASK_NAME_EXPLORE; break;
        case TASK_ATTACK: task_name =  TASK_NAME_ATTACK; break;
        case TASK_FORAGE_FOOD: task_name = TASK_NAME_FORAGE; break;
        case TASK_MINE_MINERALS: task_name = TASK_NAME_MINE; break;
        case TASK_BUILD_TOWER: task_name = TASK_NAME_BUILD_TOWER; break;
        case TASK_BUILD_SUPER_ANT: task_name = TASK_NAME_SUPER_ANT; break;
        case TASK_DIG_ENTRANCE: task_name = TASK_NAME_DIG_ENTRANCE; break;
        case TASK_UPGRADE_TOWER_SIGHT: task_name = TASK_NAME_UPGRADE_TOWER_SIGHT; break;
        case TASK_UPGRADE_TOWER_TANK: task_name = TASK_NAME_UPGRADE_TOWER_TANK; break;
        case TASK_UPGRADE_TOWER_SIEGE: task_name = TASK_NAME_UPGRADE_TOWER_SIEGE; break;
        case TASK_UPGRADE_TOWER_GATLING: task_name = TASK_NAME_UPGRADE_TOWER_GATLING; break;
        case TASK_BUILD_STATUE: task_name = "build statue"; break;
        case TASK_DIG_TUNNEL: task_name = TASK_NAME_DIG_TUNNEL; break;
        case TASK_SET_FLAG: task_name = TASK_NAME_SET_FLAG; break;
        case TASK_DIG_RESEARCH_LAB: task_name = TASK_NAME_DIG_RESEARCH_LAB; break;
        case TASK_DIG_EGG_CHAMBER: task_name = TASK_NAME_DIG_EGG_CHAMBER; break;
        case TASK_DIG_FARM: task_name = TASK_NAME_DIG_FARM; break;
        case TASK_BREED: task_name = TASK_NAME_BREED; break;
        case TASK_RESEARCH: task_name = TASK_NAME_RESEARCH; break;
        case TASK_FARM: task_name = TASK_NAME_FARM; break;
        // Task types not listed here fall through to a placeholder name instead of failing.
        default: task_name = "no name"; break;
        }
        return task_name;
    }

    public static String getAntTypeName(int which_button){
        String type_name;
        // The ant type comes from the game's per-task setting. Any type other than the four listed
        // fails the assertion, and returns an empty string if assertions are off.
        switch(Game.game.getAntTypeForTask(which_button)){
        case ANT_WORKER: type_name = "worker"; break;
        case ANT_WARRIOR: type_name = "warrior"; break;
        case ANT_SCIENTIST: type_name = "scientist"; break;
        case ANT_QUEEN: type_name = "queen"; break;
        default: Assert.assertTrue(false); type_name = ""; break;
        }
        return type_name;
    }

    /**
     * Reinitialises every field a reused Task depends on, so leftover state from its previous use
     * is cleared. The value of obj must match the type: a Room for research, breed and farm, and a
     * Resource for forage and mine, because later casts rely on it.
     */
    public void set(GamePoint pos, int which, AntColony player, GameObject obj){
        task_id = Game.getNextObjectId();
        path_to_dig.clear();
        task_time = 0;
        position.set(pos);
        height = 50;
        width = 50;
        task_type = which;
        task_type_texture_2 = null;

        // The background is one of three textures chosen at random.
        setTexture(getTaskBg());

        object = obj;
        //research, breed and farming tasks belong to a room
        if(task_type == TASK_RESEARCH || task_type == TASK_BREED || task_type == TASK_FARM)
            ((Room)object).task = this;

        blocked_from_completing = false;
        deleted = false;
        finished = false;
        delete_when_no_ants = deleteWhenNoAnts();
        // The colony must be assigned before loadTask and setMaxTaskTime, because updateTexture
        // and the tower and statue times read colony fields.
        colony = player;

        loadTask();
        setMaxTaskTime();
    }
    
    /**
     * Only explore, attack, breed, research and farm tasks vanish when their last ant leaves.
     * Every other type persists until finished or invalidated.
     */
    private boolean deleteWhenNoAnts(){
        boolean result;
        switch(task_type){
        case TASK_EXPLORE:
        case TASK_ATTACK:
        case TASK_BREED:
        case TASK_RESEARCH:
        case TASK_FARM: result = true; break;
        default: result = false; break;
        }
        return result;
    }

    /**
     * A value of 0 means the task has no timed progress, as with dig tunnel; drawProgressBar then
     * draws nothing.
     */
    public void setMaxTaskTime(){
        switch(task_type){
        case TASK_FORAGE_FOOD:
        case TASK_MINE_MINERALS: max_task_time =  ((Resource)object).calculateMaxTaskTime();  break;
        case TASK_BUILD_TOWER: max_task_time =  colony.tower_build_time;  break;
        case TASK_BUILD_SUPER_ANT: max_task_time =  ANT_SUPER_BUILD_TIME;  break;
        case TASK_DIG_ENTRANCE: max_task_time =  TUNNEL_ENTRANCE_DIG_TIME; break;
        case TASK_UPGRADE_TOWER_SIGHT:
        case TASK_UPGRADE_TOWER_TANK:
        case TASK_UPGRADE_TOWER_SIEGE:
        case TASK_UPGRADE_TOWER_GATLING: max_task_time =  colony.tower_upgrade_time;  break;
        case TASK_BUILD_STATUE: max_task_time =  colony.statue_build_time;  break;
        case TASK_DIG_TUNNEL: max_task_time =  0;  break;
        case TASK_SET_FLAG: max_task_time =  FLAG_BUILD_TIME;  break;
        case TASK_DIG_RESEARCH_LAB:
        case TASK_DIG_EGG_CHAMBER:
        case TASK_DIG_FARM:
            max_task_time =  TUNNEL_ROOM_DIG_TIME; break;
        default: max_task_time = 0;break;
        }
    }

    private int getTaskBg(){
        // Scales the random value by three and truncates it. A result of 0 or 1 picks the matching
        // background, and any other value picks the third.
        int i = (int) (3f*MyRandom.random());
        return i == 0 ? R.drawable.task_bg_0 : (i == 1 ? R.drawable.task_bg_1 : R.drawable.task_bg_2);
    }

    private void loadTask(){
        forground_width = TASK_TYPE_DRAW_SIZE;
        // The icon is chosen from the task type. Forage and mine tasks also pick it from the
        // resource level: forage has three levels, with 3 and above sharing one icon, and mine has
        // two.
        switch(task_type){
        case TASK_EXPLORE: task_type_texture = getTexture(R.drawable.task_explore);  break;
        case TASK_ATTACK: task_type_texture = getTexture(R.drawable.task_attack);  break;
        case TASK_FORAGE_FOOD:
            switch(((Resource)(object)).resource_level){
            case 1: task_type_texture = getTexture(R.drawable.task_forage_1); break;
            case 2: task_type_texture = getTexture(R.drawable.task_forage_2); break;
            default: task_type_texture = getTexture(R.drawable.task_forage_3); break;
            }
            break;
        case TASK_MINE_MINERALS:
            switch(((Resource)(object)).resource_level){
            case 1: task_type_texture = getTexture(R.drawable.task_mine_1); break;
            default: task_type_texture = getTexture(R.drawable.task_mine_2); break;
            }
            break;
        case TASK_BUILD_STATUE:
            task_type_texture = getTexture(R.drawable.statue_ant_small);
            forground_width /= 2;
            break;
        case TASK_DIG_TUNNEL: task_type_texture = getTexture(R.drawable.task_dig); break;
        case TASK_DIG_ENTRANCE: task_type_texture = Game.game.topside.tileset.topside_entrance; break;
        case TASK_SET_FLAG: task_type_texture = getTexture(R.drawable.task_flag); break;
        case TASK_RESEARCH: task_type_texture = getTexture(R.drawable.ant_scientist_1_1); break;
        case TASK_DIG_RESEARCH_LAB: task_type_texture = getTexture(R.drawable.tun_room_lab); break;
        case TASK_DIG_EGG_CHAMBER: task_type_texture = getTexture(R.drawable.tun_room_egg); break;
        case TASK_DIG_FARM: task_type_texture = getTexture(R.drawable.tun_room_farm); break;
        case TASK_BREED: forground_width /= 2; task_type_texture = getTexture(R.drawable.ant_queen_1_1); break;
        case TASK_FARM: task_type_texture = getTexture(R.drawable.ant_worker_1); break;
        case TASK_BUILD_SUPER_ANT: task_type_texture = getTexture(R.drawable.ant_egg); forground_width /= 2; break;
        case TASK_UPGRADE_TOWER_SIGHT: task_type_texture = getTexture(R.drawable.tower_sight); break;
        case TASK_UPGRADE_TOWER_TANK: task_type_texture = getTexture(R.drawable.tower_tank); break;
        case TASK_UPGRADE_TOWER_SIEGE: task_type_texture = getTexture(R.drawable.tower_siege); break;
        case TASK_UPGRADE_TOWER_GATLING: task_type_texture = getTexture(R.drawable.tower_gatling); break;
        case TASK_BUILD_TOWER:
        // Building a tower starts with the egg icon, but updateTexture below replaces it straight
        // away with the colony's tower textures.
        default: task_type_texture = getTexture(R.drawable.ant_egg); break;
        }
        name = Task.getTaskName(task_type);
        updateTexture();
    }

    @Override
    public boolean contains(float x, float y){
        int half_width = width/2;
        int half_height = height/2;
        // The hit box extends 15 units beyond the drawn size on every side. For the default 50x50
        // task this is ±40 around the position, which makes the marker easier to tap.
        return x >= position.x-15-half_width && x <= position.x + 15 + half_width
                && y >= position.y-15-half_height && y <= position.y+15+half_height;
    }

    public void drawExtraThings(){
        // Only dig-tunnel tasks draw anything extra: the path still to be dug.
        switch(task_type){
        case TASK_DIG_TUNNEL: drawDigPath(); break;
        }
    }

    public void drawDigPath(){
        TunnelNode node;
        for(int a=0, size = path_to_dig.count; a<size; a++){
            node = path_to_dig.get(a);
            // Skips nodes that are off screen or already dug, so only the remaining work is
            // highlighted.
            if(node.onScreen() && node.status != TUNNEL_NODE_DUG)
                node.drawAsPartOfDigPath();
        }
    }

    public void digNode(Tunnels tunnels){
        // Expects at least one node in path_to_dig. The front node is removed and dug; for a
        // tunnel task it also becomes the place the ants head to next.
        TunnelNode temp = path_to_dig.remove(0);
        tunnels.digNode(temp);

        if(task_type == TASK_DIG_TUNNEL)
            node_to_go_to = temp;

    }

    /**
     * Tower and super-ant icons come from the colony rather than fixed resources, so this reads
     * the colony's current textures.
     */
    public void updateTexture(){
        switch(task_type){
        case TASK_BUILD_TOWER:
            task_type_texture = colony.tower_base_texture;
            task_type_texture_2 = colony.tower_top_texture;
            break;
        case TASK_BUILD_SUPER_ANT: task_type_texture = colony.ant_super_textures[0]; break;
        }
    }

    public boolean checkToEndTaskEarly(AntColony player){
        boolean result = false;
        // A finished task is never ended early.
        if(finished)
            return result;

        switch(task_type){
        // Building a tower or digging an entrance becomes invalid once something occupies the
        // spot.
        case TASK_BUILD_TOWER:
        case TASK_DIG_ENTRANCE:
            if(position.plane.getObjectAtPoint(position.x, position.y) != null)
                result = true; break;
        case TASK_UPGRADE_TOWER_SIGHT:
        case TASK_UPGRADE_TOWER_TANK:
        case TASK_UPGRADE_TOWER_SIEGE:
        // Upgrades need a tower in place; if the spot becomes empty, the upgrade is abandoned.
        case TASK_UPGRADE_TOWER_GATLING: if(position.plane.getObjectAtPoint(position.x, position.y) == null) result = true; break;
        case TASK_DIG_RESEARCH_LAB:
        case TASK_DIG_EGG_CHAMBER:
        case TASK_DIG_FARM: if(!player.tunnels.canDigRoomHere(position)) result = true; break;
        // The flag position is converted to a tunnel column index before asking whether an
        // entrance is still allowed there.
        case TASK_SET_FLAG: if(!player.tunnels.canAddEntranceHere((int)(position.x/TUNNEL_NODE_SIZE))) result = true; break;
        // Only the five delete-when-empty types can end here, and only once their ants list is
        // empty.
        default: if(delete_when_no_ants && ants.count == 0) result = true; break;
        }

        return result;
    }

    @Override
    public void drawNoRotation(){
        // Refreshes the colony-derived textures each frame, so the icon follows any change to the
        // colony's tower or super-ant textures.
        if(task_type == TASK_BUILD_TOWER || task_type == TASK_BUILD_SUPER_ANT)
            updateTexture();

        super.drawNoRotation();
        drawTextureNoRotation(task_type_texture, position.x, position.y, forground_width, TASK_TYPE_DRAW_SIZE);
        if(task_type_texture_2 != null)
            drawTextureNoRotation(task_type_texture_2, position.x, position.y, TASK_TYPE_DRAW_SIZE, TASK_TYPE_DRAW_SIZE);
    }

    public void drawProgressBar(float view_area, float x, float y){
        // Also prevents division by zero for untimed tasks.
        if(max_task_time <= 0)
            return;

        float percent = ((float)task_time/(float)max_task_time);
        DrawableEntity.drawTextureAsUiElement(view_area, progress_background, x, y, 250, 10);
        // The foreground is 250*percent wide, and its centre is shifted left by 125*(1-percent).
        // Its left edge therefore stays at x-125, the left edge of the background when drawn
        // centred at x. At 40% the bar is 100 wide, centred at x-75, and spans x-125 to x-25.
        DrawableEntity.drawTextureAsUiElement(view_area, progress_forground, x-(125*(1-percent)), y, 250*percent, 10);
    }

    public boolean allAntsDoneWithTask(){
        boolean result = true;
        // Returns true at once for an empty list. Otherwise the scan stops at the first ant not
        // yet done.
        for(int a=0, size = ants.count; a<size; a++){
            if(!ants.get(a).done_with_task){
                result = false;
                break;
            }
        }
        return result;
    }

    public void initAfterLoaded() {
        // Picks a new random background, then rebuilds the transient icons.
        setTexture(getTaskBg());
        loadTask();
    }
}
