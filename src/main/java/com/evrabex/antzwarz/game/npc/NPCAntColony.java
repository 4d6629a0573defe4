/*
 * Runs the computer-controlled colony: its ant groups, attacks, statues and tunnel entrances, and
 * the timers that keep sending new groups out. A level loader sets the alliance and difficulty,
 * turns the level's base difficulty into npc_level, derives the five spawn intervals from it,
 * loads textures and then places entrances, groups and statues on the Topside. Each frame,
 * update() advances the spawn counters, runs every group and attack, and retires dead groups and
 * finished attacks to the pools held by Game. Textures are transient, so a colony read back from a
 * save needs initAfterLoaded() before drawing. The draw methods show only what the player's
 * alliance can see.
 */
package com.evrabex.antzwarz.game.npc;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MySparseArray;
import com.evrabex.antzwarz.game.objects.Attack;
import com.evrabex.antzwarz.game.objects.Statue;
import com.evrabex.antzwarz.game.world.FogOfWar;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.game.world.TopsideNode;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

import java.io.Serializable;

import junit.framework.Assert;

/**
 * Serializable so the whole colony, with its groups, statues and counters, can be saved and
 * restored; implementing Constants gives unqualified access to the alliance, difficulty, timing
 * and texture constants used throughout.
 */
public class NPCAntColony implements Serializable, Constants
{	
	private static final long serialVersionUID = 1L;
	//fields
	  //groups
	public MySparseArray<NPCAntGroup> ant_groups = new MySparseArray<NPCAntGroup>(32);
	/**
	 * Scratch list filled while updateAnts walks ant_groups by position, so no group is removed
	 * from the sparse array while it is being indexed; it is drained back to empty at the end of
	 * every pass.
	 */
	private MyGrowableArray<NPCAntGroup> ant_groups_to_remove = new MyGrowableArray<NPCAntGroup>(2);
	  //attacks
	public MySparseArray<Attack> attacks = new MySparseArray<Attack>(32);
	/**
	 * Filled by updateAttacks during its scan and emptied right after it, for the same reason as
	 * the group removal list.
	 */
	public MyGrowableArray<Attack> attacks_to_remove = new MyGrowableArray<Attack>(4);
	  //statues
	public MyGrowableArray<Statue> statues = new MyGrowableArray<Statue>(4);
	  //entrances
	public MyGrowableArray<NPCTunnelEntrance> tunnel_entrances = new MyGrowableArray<NPCTunnelEntrance>(1);
	  //difficulty
	public int difficulty;
	/**
	 * Base difficulty times the player's difficulty modifier. Every spawn interval, each per-spawn
	 * decrement and each lower floor is this value times a constant, so raising it stretches or
	 * shrinks all of them in proportion.
	 */
	public float npc_level;
	/**
	 * Set to ALLIANCE_RED by every loader before anything is built, because entrances, statues and
	 * attacks take it in their constructors or setters, and the Game queries for player targets
	 * take it too.
	 */
	public int alliance;
      //strong attack/weak attack
	private int strong_attack_extra_ants = 1;			//extra ants added to strong groups
	/**
	 * Level handed to groups spawned by the scheduler; newGroupCreated recomputes it from
	 * groups_created_count, stepping from 1 up to 4.
	 */
	public int ant_group_level = 1;
	/**
	 * Base size of a scheduled group; grows by one every GROW_AFTER_X_GROUP_CREATIONS spawns and
	 * never shrinks.
	 */
	private int new_group_ant_count = 1;				//initial amount of ants to send
	/**
	 * Counts only groups made by the five scheduled spawn methods; the groups a loader places
	 * through addAntGroup do not raise it.
	 */
	private int groups_created_count = 0;				//used to start at default values and 
														//	ramp up
	  //timing variables (use to schedule 2 things doing things)
	private float new_weak_defending_group_time;		//time between adding weak defending groups
	/**
	 * Intervals, in update calls, between scheduled spawns. setUpTimes fills them from npc_level,
	 * and each spawn method lowers its interval by a fixed step down to a floor, so spawns come
	 * faster as a game goes on.
	 */
	private float new_defending_group_time;				//time between adding normal defending groups
	private float weak_attack_a_task_time;				//time between weak attacks on player's tasks
	private float normal_attack_a_task_time;			//time between normal attacks on player's tasks
	private float strong_attack_a_statue_time;			//time between strong attacks on statues
	/**
	 * Per-frame counters, indexed by the named constants, paired with the five intervals above.
	 * updateStuffToDo bumps each by one per call and subtracts the interval when reached; some
	 * loaders preset them and level-10 statues push them forward by 500.
	 */
	private int[] scheduling = new int[5];		//elements: 0 - newWeakDefendingGroupTimer
												//			1 - newDefendingGroupReinforcementsTimer
												//			2 - newAttackGroupTimer
												//			3 - newAttackTasksTimer
												//			4 - newAttackStatuesTimer
	  //images
	public transient Texture[][] npc_ant_textures;
	//methods
	public void initAfterLoaded()
	{
		// Textures are transient and so absent after deserialization; they are rebuilt first, then
		// each group, entrance, statue and attack is asked to restore its own unsaved state.
		loadTextures();
		
		// MySparseArray is walked by position with valueAt rather than by key, and its size is
		// taken once, since nothing is added or removed during this loop.
		int count = ant_groups.size();
		for (int i = 0; i < count; i++)
		{
			ant_groups.valueAt(i).initAfterLoaded();
		}
		
		count = tunnel_entrances.count;
		for (int i = 0; i < count; i++)
		{
			tunnel_entrances.get(i).initAfterLoaded();
		}
		
		count = statues.count;
		for (int i = 0; i < count; i++)
		{
			statues.get(i).initAfterLoaded();
		}
		
		count = attacks.size();
		for (int i = 0; i < count; i++)
		{
			attacks.valueAt(i).initAfterLoaded();
		}
	}
	//load for levels
	//	load up NPCAntColony with info on ants, attacks, etc. apporpriate for the level being loaded
	  //skirmish
	public void loadAsSkirmishLevel(int player_difficulty, Topside topside)
	{
		// Alliance must be set before any entrance or statue is created below, since each one
		// captures it at construction.
		alliance = ALLIANCE_RED;
		
		// Order matters: loadDifficultyThings sets npc_level, which setUpTimes then multiplies
		// into every interval; calling them the other way round would scale the timers by a stale
		// level.
		difficulty = player_difficulty;
		loadDifficultyThings(SKIRMISH_LEVEL_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		int obj_width = 1;
		int obj_height = 1;
		// The grid sizes below are node counts, so pixel sizes are divided by the node size.
		int placement_width = TOPSIDE_NODE_SIZE;
		int placement_height = TOPSIDE_NODE_SIZE;
		//entrances may lie up to 200 beyond the edges of the map
		int nodes_width = (topside.width + 200) / placement_width;
		int nodes_height = (topside.height + 200) / placement_height;
		
		// Number of random entrances: the random value times 8, truncated, plus 2; a draw of 0.5
		// gives 4 + 2 = 6.
		int count = (int) (Game.s_random.next() * 8) + 2;
		int max_tries = 50;
		// tries grows on every pass, including failed ones undone by i--, so at most 50 attempts
		// are made and fewer than count entrances may be placed on a crowded map.
		for (int i = 0, tries = 0; i < count && tries < max_tries; i++, tries++)
		{
			// x and y span 200 pixels beyond each map edge; with a width of 1000 and a draw of
			// 0.1, x is 140 - 200 = -60, just off the left side.
			int x = (int) (Game.s_random.next() * (topside.width + 400)) - 200;
			int y = (int) (Game.s_random.next() * (topside.height + 400)) - 200;
			// The entrance is built before the spot is tested and simply dropped if the test
			// fails.
			NPCTunnelEntrance entrance = new NPCTunnelEntrance(x, y, topside, alliance);
			
			// The check allows off-map spots, using the grid widened by 200 pixels worked out
			// above.
			if (topside.canPlaceObjectAllowOffScreen(x, y, obj_width, obj_height, 
					nodes_width, nodes_height) == true)
			{
				// placeObject registers the entrance on the map grid; for spots on the map this is
				// what later lets updateEntrances take it out of the tree once destroyed.
				tunnel_entrances.add(entrance);
				topside.placeObject(x, y, obj_width, obj_height, entrance);
			}
			else
			{
				// Repeats this index on the next pass, though the attempt still counts toward
				// max_tries.
				i--;//retry to create this one
			}
		}
		
		// Three more entrances at fixed spots off the map edges, placed through addEntrance
		// whatever the random ones did.
		addEntrance(-300, 500, topside);
		addEntrance(topside.width + 300, topside.height + 300, topside);
		addEntrance(900, -300, topside);
		
		placement_width = TOPSIDE_NODE_SIZE;
		placement_height = TOPSIDE_NODE_SIZE;
		//statues keep 200 away from the edges of the map
		nodes_width = (topside.width - 200) / placement_width;
		nodes_height = (topside.height - 200) / placement_height;
		
		// Statue count: the random value times 9, truncated, plus 3.
		count = (int) (Game.s_random.next() * 9) + 3;
		max_tries = 50;
		for (int i = 0, tries = 0; i < count && tries < max_tries; i++, tries++)
		{
			int level = 1;
			// A roll of 0 to 14 picks the level: 0 to 3 give level 1, 4 to 8 level 2, 9 to 12
			// level 3, 13 and 14 level 4. For example, a draw of 0.6 gives 9 and so level 3.
			switch ((int) (Game.s_random.next() * 15))
			{
			case 4: case 5: case 6: case 7: case 8: level = 2; break;
			case 9: case 10: case 11: case 12: level = 3; break;
			case 13: case 14: level = 4; break;
			default: break;
			}
			
			// Statue centres stay at least 200 pixels inside every edge.
			int x = (int) (Game.s_random.next() * (topside.width - 400)) + 200;
			int y = (int) (Game.s_random.next() * (topside.height - 400)) + 200;
			
			Statue statue = new Statue(level, x, y, topside, alliance, true, 1.0f);
			// Converts the centre to the node of the statue's top-left corner, stepped back one
			// node; together with the size widened by two nodes below, this tests a ring of one
			// free node around the statue. With x 600 and width 100 the start node is (600 - 50) /
			// node size - 1.
			x = ((x - (statue.width / 2)) / placement_width) - 1;
			y = ((y - (statue.height / 2)) / placement_height) - 1;
			if (topside.skirmishCanPlaceObject(x, y, (statue.width / placement_width) + 2, 
					(statue.height / placement_height) + 2, nodes_width, nodes_height) == true)
			{
				// Topside may still refuse the statue after the grid test passes; then this index
				// is retried.
				if (topside.addStatue(statue) == true)
				{
					statues.add(statue);
					// x and y are reused as the guard group's size (1 to 4 for a draw below 1) and
					// its level (the truncated draw plus one).
					x = (int) (Game.s_random.next() * 4) + 1;
					y = (int) Game.s_random.next() + 1;
					// The guard group is placed at a random point up to 100 pixels either side of
					// the statue's centre in each direction.
					addAntGroup(x, y, (int) (statue.position.x - 100) + 
							(int) (Game.s_random.next() * 200), 
							(int) (statue.position.y - 100) +
							(int) (Game.s_random.next() * 200), topside);
				}
				else
				{
					i--;//retry to create this one
				}
			}
			else
			{
				i--;//retry to create this one
			}
		}
	}
	  //campaign1
	public void loadAsCampaign1Level1(int player_difficulty, Topside topside)
	{
		// Campaign loaders all follow the skirmish setup order; only the base difficulty constant
		// and the fixed layout below differ.
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_1_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		// Entrance coordinates are map pixels; negative values or values past the map size put the
		// entrance off the map, where addEntrance finds no node.
		addEntrance(1000, 300, topside);
		addEntrance(400, -200, topside);
		
		// Arguments are ant count, group level, then x and y; these groups are not counted by
		// newGroupCreated and so do not speed up the ramp.
		addAntGroup(1, 1, 260, 550, topside);
		addAntGroup(1, 1, 1100, 200, topside);
		addAntGroup(2, 1, 950, 600, topside);
		addAntGroup(1, 1, 1000, 500, topside);
		
		// Arguments are statue level and centre; addStatue stops with an assertion if Topside
		// rejects the spot, so fixed layouts must leave room for each statue.
		addStatue(1, 1100, 600, topside);
	}
	public void loadAsCampaign1Level2(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_2_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(170, 850, topside);
		addEntrance(-300, 400, topside);
		addEntrance(800, 1300, topside);
		
		addAntGroup(1, 1, 800, 850, topside);
		addAntGroup(1, 1, 520, 750, topside);
		addAntGroup(1, 1, 250, 100, topside);
		// Positions can sit close to a statue placed later in the method; statues are added last,
		// after every group.
		addAntGroup(1, 1, 320, 750, topside);
		addAntGroup(2, 1, 200, 650, topside);
		addAntGroup(2, 1, 500, 1300, topside);
		addAntGroup(3, 1, 400, 1225, topside);
		addAntGroup(1, 2, 300, 1300, topside);
		
		addStatue(1, 200, 750, topside);
		addStatue(1, 400, 1325, topside);
	}
	public void loadAsCampaign1Level3(int player_difficulty, Topside topside)
	{		
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_3_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(300, 540, topside);
		addEntrance(1400, 700, topside);
		addEntrance(1000, -300, topside);
		
		addAntGroup(2, 1, 150, 1055, topside);
		addAntGroup(1, 1, 1050, 1100, topside);
		addAntGroup(2, 1, 950, 600, topside);
		addAntGroup(2, 1, 600, 550, topside);
		addAntGroup(3, 1, 120, 650, topside);
		addAntGroup(1, 2, 180, 600, topside);
		addAntGroup(2, 1, 240, 500, topside);
		addAntGroup(2, 1, 400, 100, topside);
		addAntGroup(2, 2, 750, 200, topside);
		addAntGroup(3, 2, 1000, 125, topside);
		addAntGroup(4, 1, 1000, 200, topside);
		addAntGroup(4, 1, 1075, 200, topside);
		addAntGroup(2, 2, 950, 250, topside);
		
		addStatue(1, 150, 500, topside);
		addStatue(2, 1050, 150, topside);
	}
	public void loadAsCampaign1Level4(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_4_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(200, 220, topside);
		addEntrance(350, 900, topside);
		addEntrance(750, 1300, topside);
		addEntrance(1750, 700, topside);
		
		addAntGroup(2, 1, 200, 200, topside);
		addAntGroup(1, 1, 550, 900, topside);
		addAntGroup(2, 2, 750, 800, topside);
		addAntGroup(3, 1, 150, 850, topside);
		addAntGroup(2, 2, 200, 850, topside);
		addAntGroup(3, 1, 200, 900, topside);
		addAntGroup(2, 1, 900, 600, topside);
		addAntGroup(2, 2, 1250, 175, topside);
		addAntGroup(3, 1, 1350, 325, topside);
		addAntGroup(3, 2, 1200, 950, topside);
		addAntGroup(5, 1, 1200, 850, topside);
		addAntGroup(3, 2, 1300, 750, topside);
		addAntGroup(4, 1, 1400, 750, topside);
		
		addStatue(1, 150, 900, topside);
		addStatue(3, 1300, 850, topside);
	}
	public void loadAsCampaign1Level5(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_5_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(800, 170, topside);
		addEntrance(1200, 960, topside);
		addEntrance(800, 1450, topside);
		addEntrance(-250, 500, topside);
		addEntrance(500, -250, topside);
		
		addAntGroup(2, 1, 1650, 150, topside);
		addAntGroup(2, 1, 1400, 200, topside);
		addAntGroup(3, 1, 1000, 150, topside);
		addAntGroup(2, 1, 1350, 1050, topside);
		addAntGroup(3, 2, 700, 250, topside);
		addAntGroup(3, 2, 750, 125, topside);
		addAntGroup(3, 1, 1000, 550, topside);
		addAntGroup(2, 2, 900, 700, topside);
		addAntGroup(3, 2, 600, 700, topside);
		addAntGroup(2, 2, 800, 1000, topside);
		addAntGroup(3, 2, 200, 850, topside);
		addAntGroup(3, 2, 325, 925, topside);
		addAntGroup(3, 3, 325, 1000, topside);
		addAntGroup(3, 2, 175, 250, topside);
		
		addStatue(2, 650, 250, topside);
		addStatue(3, 250, 950, topside);
	}
	public void loadAsCampaign1Level6(int player_difficulty, Topside topside)
	{		
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_6_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(170, 860, topside);
		addEntrance(380, 700, topside);
		addEntrance(600, -200, topside);
		
		addAntGroup(2, 1, 900, 900, topside);
		addAntGroup(1, 1, 1400, 650, topside);
		addAntGroup(2, 1, 1150, 450, topside);
		addAntGroup(1, 2, 1235, 400, topside);
		addAntGroup(2, 1, 1300, 350, topside);
		addAntGroup(3, 2, 580, 750, topside);
		addAntGroup(4, 1, 600, 650, topside);
		addAntGroup(2, 2, 580, 550, topside);
		addAntGroup(2, 2, 650, 300, topside);
		addAntGroup(3, 2, 100, 950, topside);
		addAntGroup(2, 2, 300, 750, topside);
		addAntGroup(3, 3, 150, 300, topside);
		addAntGroup(4, 2, 250, 200, topside);
		addAntGroup(3, 3, 250, 300, topside);
		addAntGroup(5, 2, 150, 200, topside);
		
		addStatue(1, 1200, 250, topside);
		addStatue(2, 500, 650, topside);
		addStatue(3, 150, 200, topside);
	}
	public void loadAsCampaign1Level7(int player_difficulty, Topside topside)
	{		
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_7_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(1100, 1300, topside);
		addEntrance(200, 1350, topside);
		addEntrance(1100, 600, topside);
		addEntrance(600, 1600, topside);
		addEntrance(-200, -150, topside);
		
		// Each known difficulty picks its own preset; any other value leaves start at 0, so the
		// counters start from scratch.
		int start = 0;
		switch (player_difficulty)
		{
		case EASY: start = CAMPAIGN_1_LEVEL_7_EASY_START; break;
		case NORMAL: start = CAMPAIGN_1_LEVEL_7_NORMAL_START; break;
		case HEROIC: start = CAMPAIGN_1_LEVEL_7_HEROIC_START; break;
		case LEGENDARY: start = CAMPAIGN_1_LEVEL_7_LEGENDARY_START; break;
		case MYTHICAL: start = CAMPAIGN_1_LEVEL_7_MYTHICAL_START; break;
		}
		// Presetting all five counters to the same value brings the first scheduled spawns
		// forward, and all five kinds reach their intervals close together.
		scheduling[NEW_WEAK_DEFENDING_GROUP] = start;
		scheduling[NEW_DEFENDING_GROUP] = start;
		scheduling[WEAK_ATTACK_A_TASK] = start;
		scheduling[NORMAL_ATTACK_A_TASK] = start;
		scheduling[STRONG_ATTACK_A_STATUE] = start;
		// Group levels here reach 3 and counts reach 6, well beyond the scheduler's starting level
		// of 1.
		addAntGroup(5, 2, 200, 1300, topside);
		addAntGroup(2, 2, 550, 1150, topside);
		addAntGroup(2, 3, 900, 1270, topside);
		addAntGroup(4, 2, 700, 1070, topside);
		addAntGroup(4, 2, 900, 300, topside);
		addAntGroup(3, 2, 800, 200, topside);
		addAntGroup(4, 3, 1150, 300, topside);
		addAntGroup(6, 2, 1200, 850, topside);
		addAntGroup(6, 3, 1100, 750, topside);
		addAntGroup(6, 2, 1200, 650, topside);
		
		// The single statue here is the only local defend target until it falls; after that
		// getStatueToDefend picks a player statue.
		addStatue(4, 1250, 750, topside);
	}
	public void loadAsCampaign1Level8(int player_difficulty, Topside topside)
	{		
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_8_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(300, 2200, topside);
		addEntrance(-300, 1100, topside);
		addEntrance(200, 300, topside);
		addEntrance(1200, -150, topside);
		
		// This layout places no statues, so defending groups always take a player statue as their
		// target through getStatueToDefend's fallback.
		addAntGroup(2, 1, 200, 150, topside);
		addAntGroup(3, 1, 220, 350, topside);
		addAntGroup(2, 1, 850, 100, topside);
		addAntGroup(4, 1, 800, 850, topside);
		addAntGroup(2, 2, 500, 1050, topside);
		addAntGroup(3, 2, 900, 1400, topside);
		addAntGroup(2, 2, 1000, 1250, topside);
		addAntGroup(4, 2, 250, 1200, topside);
		addAntGroup(3, 2, 100, 1000, topside);
	}
	public void loadAsCampaign1Level9(int player_difficulty, Topside topside)
	{		
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_9_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(300, 2100, topside);
		addEntrance(1500, 1100, topside);
		
		
		addAntGroup(4, 1, 1000, 200, topside);
		addAntGroup(3, 2, 950, 300, topside);
		addAntGroup(2, 2, 250, 1200, topside);
		addAntGroup(3, 2, 200, 950, topside);
		addAntGroup(3, 2, 450, 900, topside);
		addAntGroup(2, 2, 600, 800, topside);
		addAntGroup(3, 2, 870, 1000, topside);
		addAntGroup(4, 1, 950, 1000, topside);
		// One ant at level 3: counts and levels are independent, so a small group can still be
		// high level.
		addAntGroup(1, 3, 950, 800, topside);
		addAntGroup(3, 2, 870, 800, topside);
		addAntGroup(3, 2, 1000, 1600, topside);
		addAntGroup(4, 3, 200, 1490, topside);
		addAntGroup(3, 4, 350, 1490, topside);
		addAntGroup(4, 3, 500, 1490, topside);
		addAntGroup(7, 2, 350, 1550, topside);
		
		addStatue(2, 950, 1000, topside);
		addStatue(3, 150, 1600, topside);
		addStatue(3, 400, 1600, topside);
	}
	public void loadAsCampaign1Level10(int player_difficulty, Topside topside)
	{		
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_10_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(50, 420, topside);
		addEntrance(375, 550, topside);
		addEntrance(1150, 550, topside);
		addEntrance(1130, 300, topside);
		addEntrance(1500, -200, topside);
		// Several entrances sit inside the map here, so defending groups have more on-map
		// entrances to choose from in getEntranceToDefend.
		addEntrance(700, 50, topside);
		addEntrance(740, 370, topside);
		
		addAntGroup(1, 1, 450, 300, topside);
		addAntGroup(2, 1, 450, 300, topside);
		addAntGroup(1, 1, 300, 150, topside);
		addAntGroup(3, 1, 200, 100, topside);
		addAntGroup(1, 2, 150, 200, topside);
		addAntGroup(2, 1, 150, 400, topside);
		addAntGroup(1, 2, 150, 500, topside);
		addAntGroup(5, 1, 250, 600, topside);
		addAntGroup(3, 1, 600, 500, topside);
		addAntGroup(2, 2, 950, 600, topside);
		addAntGroup(4, 1, 1000, 500, topside);
		addAntGroup(3, 2, 900, 550, topside);
		addAntGroup(3, 1, 765, 400, topside);
		addAntGroup(2, 2, 825, 300, topside);
		addAntGroup(2, 2, 875, 500, topside);
		addAntGroup(3, 2, 1150, 430, topside);
		addAntGroup(2, 3, 1125, 400, topside);
		addAntGroup(2, 2, 1150, 370, topside);
		addAntGroup(4, 4, 1275, 200, topside);
		addAntGroup(4, 2, 1210, 105, topside);
		addAntGroup(3, 4, 1150, 75, topside);
		addAntGroup(3, 3, 1200, 45, topside);
		
		addStatue(1, 150, 125, topside);
		addStatue(1, 160, 575, topside);
		addStatue(2, 1050, 575, topside);
		addStatue(3, 1235, 400, topside);
		addStatue(4, 1215, 125, topside);
	}
	public void loadAsCampaign1Level11(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_11_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(350, 1000, topside);
		addEntrance(500, 1800, topside);
		addEntrance(1800, 1700, topside);
		addEntrance(1450, 2300, topside);
		addEntrance(2250, 1500, topside);
		addEntrance(1650, 700, topside);
		addEntrance(1000, -250, topside);
		addEntrance(-250, 400, topside);
		
		addAntGroup(1, 1, 1250, 1150, topside);
		addAntGroup(3, 1, 1750, 1250, topside);
		addAntGroup(2, 2, 1650, 950, topside);
		addAntGroup(2, 1, 1700, 1600, topside);
		addAntGroup(3, 1, 1600, 1700, topside);
		addAntGroup(3, 1, 1000, 1650, topside);
		addAntGroup(4, 1, 300, 1700, topside);
		addAntGroup(3, 2, 300, 1600, topside);
		addAntGroup(2, 2, 200, 1600, topside);
		addAntGroup(3, 2, 300, 1100, topside);
		addAntGroup(3, 2, 500, 800, topside);
		addAntGroup(2, 3, 200, 600, topside);
		addAntGroup(3, 2, 1000, 500, topside);
		addAntGroup(4, 3, 250, 250, topside);
		addAntGroup(2, 2, 350, 250, topside);
		addAntGroup(3, 3, 350, 350, topside);
		addAntGroup(2, 2, 350, 350, topside);
		addAntGroup(3, 4, 1700, 350, topside);
		addAntGroup(4, 3, 1600, 350, topside);
		addAntGroup(3, 4, 1700, 250, topside);
		addAntGroup(4, 2, 1600, 250, topside);
		
		addStatue(1, 1700, 1700, topside);
		addStatue(2, 250, 1700, topside);
		addStatue(3, 250, 250, topside);
		addStatue(4, 1700, 250, topside);
	}
	public void loadAsCampaign1Level12(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_1_LEVEL_12_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(200, 240, topside);
		addEntrance(900, 340, topside);
		addEntrance(1000, 480, topside);
		addEntrance(1100, 1100, topside);
		addEntrance(2100, 1200, topside);
		addEntrance(550, 1500, topside);
		addEntrance(850, -200, topside);
		
		addAntGroup(2, 1, 150, 1225, topside);
		addAntGroup(1, 1, 350, 1050, topside);
		addAntGroup(2, 1, 250, 250, topside);
		addAntGroup(2, 1, 350, 280, topside);
		addAntGroup(3, 1, 700, 950, topside);
		addAntGroup(1, 2, 780, 1000, topside);
		addAntGroup(3, 1, 810, 540, topside);
		addAntGroup(2, 2, 890, 540, topside);
		addAntGroup(2, 2, 810, 460, topside);
		addAntGroup(3, 2, 1110, 960, topside);
		addAntGroup(2, 3, 1200, 960, topside);
		addAntGroup(2, 3, 1110, 1050, topside);
		addAntGroup(4, 2, 1200, 1050, topside);
		addAntGroup(3, 3, 1250, 750, topside);
		addAntGroup(5, 2, 1300, 350, topside);
		addAntGroup(3, 3, 1200, 350, topside);
		addAntGroup(3, 3, 1300, 450, topside);
		addAntGroup(2, 4, 1650, 350, topside);
		addAntGroup(2, 2, 1650, 1150, topside);
		addAntGroup(4, 2, 1750, 750, topside);
		addAntGroup(4, 3, 1650, 750, topside);
		addAntGroup(2, 4, 1600, 800, topside);
		addAntGroup(2, 4, 1600, 700, topside);
		addAntGroup(3, 3, 1750, 850, topside);
		addAntGroup(3, 3, 1750, 650, topside);
		
		addStatue(2, 900, 350, topside);
		addStatue(3, 1200, 1050, topside);
		// A level-5 statue, the highest level the skirmish roll can never give; fixed layouts are
		// free to use any level Statue accepts.
		addStatue(5, 1750, 750, topside);
	}
	  //campaign2
	public void loadAsCampaign2Level13(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_13_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		// The first entrance is off the map's left side and is drawn nowhere, but it still serves
		// as a spawn point for getAStartingLocation.
		addEntrance(-250, 240, topside);
		addEntrance(1700, 1600, topside);
		addEntrance(900, 200, topside);
		addEntrance(500, 500, topside);
		
		addAntGroup(2, 1, 1350, 250, topside);
		addAntGroup(1, 1, 1250, 550, topside);
		addAntGroup(2, 1, 750, 675, topside);
		addAntGroup(1, 1, 550, 450, topside);
		addAntGroup(3, 1, 650, 900, topside);
		addAntGroup(2, 1, 770, 1300, topside);
		addAntGroup(3, 1, 300, 700, topside);
		addAntGroup(2, 1, 1250, 1150, topside);
		addAntGroup(3, 1, 1200, 1200, topside);
		addAntGroup(3, 1, 1300, 1200, topside);
		addAntGroup(3, 1, 250, 1300, topside);
		addAntGroup(3, 1, 200, 1250, topside);
		addAntGroup(3, 1, 250, 1250, topside);
		addAntGroup(4, 1, 250, 300, topside);
		addAntGroup(2, 2, 250, 250, topside);
		addAntGroup(4, 1, 200, 350, topside);
		
		addStatue(2, 1250, 1250, topside);
		addStatue(2, 200, 1250, topside);
		addStatue(3, 200, 250, topside);
	}
	public void loadAsCampaign2Level14(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_14_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(-200, 240, topside);
		addEntrance(1450, -240, topside);
		addEntrance(1850, 800, topside);
		addEntrance(1300, 1600, topside);
		addEntrance(250, 1100, topside);
		addEntrance(950, 200, topside);
		
		addAntGroup(2, 1, 1000, 1100, topside);
		addAntGroup(3, 1, 950, 300, topside);
		addAntGroup(2, 2, 850, 200, topside);
		addAntGroup(2, 2, 450, 600, topside);
		addAntGroup(2, 3, 250, 700, topside);
		addAntGroup(3, 1, 1400, 1150, topside);
		addAntGroup(3, 2, 1200, 1200, topside);
		addAntGroup(3, 2, 1550, 200, topside);
		addAntGroup(3, 2, 800, 1000, topside);
		addAntGroup(3, 3, 600, 1200, topside);
		addAntGroup(4, 3, 200, 1200, topside);
		addAntGroup(3, 3, 300, 1000, topside);
		addAntGroup(3, 2, 300, 300, topside);
		// No statues here either, so defend orders fall back to player statues from the start.
		addAntGroup(3, 3, 150, 150, topside);
	}
	public void loadAsCampaign2Level15(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_15_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(-200, 650, topside);
		addEntrance(400, 350, topside);
		addEntrance(800, 1150, topside);
		addEntrance(1850, 850, topside);
		
		int start = 0;
		switch (player_difficulty)
		{
		// Uses the same start constants as the level 7 loader, so the counters begin at the values
		// that loader sets for each difficulty.
		case EASY: start = CAMPAIGN_1_LEVEL_7_EASY_START; break;
		case NORMAL: start = CAMPAIGN_1_LEVEL_7_NORMAL_START; break;
		case HEROIC: start = CAMPAIGN_1_LEVEL_7_HEROIC_START; break;
		case LEGENDARY: start = CAMPAIGN_1_LEVEL_7_LEGENDARY_START; break;
		case MYTHICAL: start = CAMPAIGN_1_LEVEL_7_MYTHICAL_START; break;
		}
		scheduling[NEW_WEAK_DEFENDING_GROUP] = start;
		scheduling[NEW_DEFENDING_GROUP] = start;
		scheduling[WEAK_ATTACK_A_TASK] = start;
		scheduling[NORMAL_ATTACK_A_TASK] = start;
		scheduling[STRONG_ATTACK_A_STATUE] = start;
		// The counters are preset before the groups are placed; placement itself does not read
		// them.
		addAntGroup(5, 1, 250, 350, topside);
		addAntGroup(2, 3, 150, 200, topside);
		addAntGroup(3, 2, 350, 250, topside);
		addAntGroup(3, 2, 450, 550, topside);
		addAntGroup(4, 3, 250, 1000, topside);
		addAntGroup(3, 4, 450, 1200, topside);
		addAntGroup(3, 2, 1250, 1150, topside);
		addAntGroup(3, 2, 1000, 950, topside);
		addAntGroup(3, 2, 550, 900, topside);
	}
	public void loadAsCampaign2Level16(int player_difficulty, Topside topside)
	{		
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_16_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(-200, 650, topside);
		addEntrance(400, 1700, topside);
		addEntrance(1700, 1700, topside);
		addEntrance(2400, -200, topside);
		addEntrance(3400, 1000, topside);
		addEntrance(900, 900, topside);
		addEntrance(1100, 1350, topside);
		addEntrance(200, 150, topside);
		addEntrance(1500, 550, topside);
		addEntrance(150, 1200, topside);
		
		addAntGroup(2, 1, 200, 250, topside);
		addAntGroup(3, 1, 450, 300, topside);
		addAntGroup(1, 1, 250, 1250, topside);
		addAntGroup(2, 2, 450, 1350, topside);
		addAntGroup(2, 2, 1450, 800, topside);
		addAntGroup(3, 2, 2150, 450, topside);
		addAntGroup(3, 3, 2350, 750, topside);
		addAntGroup(3, 2, 700, 1000, topside);
		addAntGroup(4, 2, 800, 1100, topside);
		addAntGroup(2, 3, 1300, 1200, topside);
		addAntGroup(3, 2, 1400, 1300, topside);
		addAntGroup(3, 3, 1900, 1050, topside);
		addAntGroup(4, 3, 2000, 950, topside);
		addAntGroup(4, 3, 2200, 1100, topside);
		addAntGroup(4, 3, 2200, 1250, topside);
		addAntGroup(3, 4, 2850, 1250, topside);
		addAntGroup(4, 3, 2950, 1150, topside);
		addAntGroup(3, 2, 1100, 550, topside);
		addAntGroup(4, 2, 1000, 450, topside);
		addAntGroup(2, 3, 1500, 250, topside);
		addAntGroup(3, 2, 1625, 350, topside);
		addAntGroup(3, 3, 2525, 300, topside);
		addAntGroup(4, 3, 2700, 400, topside);
		addAntGroup(4, 3, 2700, 200, topside);
		addAntGroup(4, 3, 2800, 300, topside);
		addAntGroup(3, 4, 3000, 600, topside);
		addAntGroup(4, 3, 2900, 550, topside);
		
		// Two sets of statues, each led by one near a cluster of groups, giving getStatueToDefend
		// ten targets to choose from at random.
		addStatue(1, 800, 1100, topside);
		addStatue(2, 1400, 1300, topside);
		addStatue(3, 2000, 1050, topside);
		addStatue(3, 2300, 1200, topside);
		addStatue(4, 2950, 1250, topside);
		
		addStatue(1, 1100, 450, topside);
		addStatue(2, 1600, 250, topside);
		addStatue(3, 2650, 300, topside);
		addStatue(3, 2800, 200, topside);
		addStatue(4, 3000, 600, topside);
	}
	public void loadAsCampaign2Level17(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_17_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(200, 1850, topside);
		addEntrance(1800, 1800, topside);
		addEntrance(1000, -200, topside);
		addEntrance(800, 300, topside);
		addEntrance(400, 1300, topside);
		
		addAntGroup(2, 1, 200, 850, topside);
		addAntGroup(3, 1, 150, 1350, topside);
		addAntGroup(3, 1, 850, 250, topside);
		addAntGroup(2, 2, 650, 650, topside);
		addAntGroup(3, 2, 850, 950, topside);
		addAntGroup(3, 3, 1350, 750, topside);
		addAntGroup(3, 2, 500, 1250, topside);
		addAntGroup(3, 1, 400, 1150, topside);
		addAntGroup(3, 1, 600, 1150, topside);
		addAntGroup(3, 3, 1200, 1300, topside);
		addAntGroup(4, 2, 1100, 1300, topside);
		addAntGroup(4, 2, 1200, 1200, topside);
		addAntGroup(4, 4, 1350, 300, topside);
		addAntGroup(5, 3, 1400, 400, topside);
		addAntGroup(5, 3, 1350, 200, topside);
		
		addStatue(2, 600, 1250, topside);
		addStatue(3, 1200, 1400, topside);
		addStatue(4, 1450, 300, topside);
	}
	public void loadAsCampaign2Level18(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_18_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(1200, 1150, topside);
		addEntrance(1000, 250, topside);
		addEntrance(100, 1650, topside);
		addEntrance(800, 1600, topside);
		addEntrance(200, -250, topside);
		addEntrance(1800, 900, topside);
		addEntrance(700, 2000, topside);
		
		int start = 0;
		switch (player_difficulty)
		{
		// Same counter preset as the level 7 and level 15 loaders.
		case EASY: start = CAMPAIGN_1_LEVEL_7_EASY_START; break;
		case NORMAL: start = CAMPAIGN_1_LEVEL_7_NORMAL_START; break;
		case HEROIC: start = CAMPAIGN_1_LEVEL_7_HEROIC_START; break;
		case LEGENDARY: start = CAMPAIGN_1_LEVEL_7_LEGENDARY_START; break;
		case MYTHICAL: start = CAMPAIGN_1_LEVEL_7_MYTHICAL_START; break;
		}
		scheduling[NEW_WEAK_DEFENDING_GROUP] = start;
		scheduling[NEW_DEFENDING_GROUP] = start;
		scheduling[WEAK_ATTACK_A_TASK] = start;
		scheduling[NORMAL_ATTACK_A_TASK] = start;
		scheduling[STRONG_ATTACK_A_STATUE] = start;
		addAntGroup(3, 2, 700, 1100, topside);
		addAntGroup(3, 2, 600, 650, topside);
		addAntGroup(3, 2, 850, 1450, topside);
		addAntGroup(2, 3, 1200, 800, topside);
		addAntGroup(4, 3, 1100, 900, topside);
		addAntGroup(3, 2, 200, 200, topside);
		addAntGroup(3, 3, 600, 250, topside);
		addAntGroup(3, 2, 500, 200, topside);
		addAntGroup(3, 2, 250, 1450, topside);
		addAntGroup(3, 3, 150, 1450, topside);
		addAntGroup(3, 3, 350, 1450, topside);
		addAntGroup(3, 3, 1100, 1500, topside);
		addAntGroup(3, 3, 1000, 1500, topside);
		addAntGroup(3, 3, 1100, 1400, topside);
		addAntGroup(5, 3, 1150, 450, topside);
		addAntGroup(3, 4, 1150, 350, topside);
		addAntGroup(3, 4, 1250, 450, topside);
		
		addStatue(4, 250, 1550, topside);
		addStatue(4, 1100, 1500, topside);
		addStatue(4, 1250, 350, topside);
	}
	public void loadAsCampaign2Level19(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_19_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(950, 1150, topside);
		addEntrance(2200, 300, topside);
		addEntrance(1500, 2400, topside);
		addEntrance(300, 200, topside);
		addEntrance(800, 1900, topside);
		addEntrance(1700, 900, topside);
		addEntrance(-200, 2200, topside);
		addEntrance(1000, 2800, topside);
		addEntrance(2800, 150, topside);
		
		addAntGroup(3, 2, 250, 1500, topside);
		addAntGroup(2, 2, 350, 1400, topside);
		addAntGroup(3, 2, 850, 850, topside);
		addAntGroup(3, 2, 900, 750, topside);
		addAntGroup(2, 2, 1400, 350, topside);
		addAntGroup(4, 2, 1300, 250, topside);
		addAntGroup(3, 3, 1200, 1300, topside);
		addAntGroup(2, 3, 1300, 1450, topside);
		addAntGroup(4, 4, 2100, 2000, topside);
		addAntGroup(3, 4, 2000, 2100, topside);
		addAntGroup(4, 4, 450, 2300, topside);
		addAntGroup(3, 4, 500, 2350, topside);
		addAntGroup(3, 4, 2100, 600, topside);
		addAntGroup(5, 4, 2000, 650, topside);
		addAntGroup(1, 1, 250, 250, topside);
		addAntGroup(2, 1, 450, 200, topside);
		addAntGroup(3, 3, 1200, 800, topside);
		addAntGroup(3, 3, 800, 1200, topside);
		addAntGroup(3, 3, 800, 1300, topside);
		addAntGroup(3, 3, 1000, 1600, topside);
		// The same call appears twice at one point; both groups are appended under their own
		// group_id, and nothing here rejects duplicate positions.
		addAntGroup(3, 3, 1000, 1600, topside);
		addAntGroup(3, 3, 1600, 1500, topside);
		addAntGroup(3, 3, 1500, 2200, topside);
		
		addStatue(3, 200, 1600, topside);
		addStatue(3, 900, 900, topside);
		addStatue(3, 1300, 300, topside);
		addStatue(4, 1300, 1350, topside);
		addStatue(5, 2100, 2100, topside);
		addStatue(5, 450, 2250, topside);
		addStatue(5, 2200, 550, topside);
	}
	public void loadAsCampaign2Level20(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_20_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(1550, 1150, topside);
		addEntrance(-200, 400, topside);
		addEntrance(1600, -200, topside);
		addEntrance(675, 1700, topside);
		
		addAntGroup(3, 1, 300, 300, topside);
		addAntGroup(3, 2, 1050, 500, topside);
		addAntGroup(3, 2, 500, 700, topside);
		addAntGroup(3, 2, 675, 900, topside);
		addAntGroup(3, 2, 800, 700, topside);
		addAntGroup(2, 2, 100, 100, topside);
		addAntGroup(2, 2, 1200, 200, topside);
		
		addStatue(1, 250, 250, topside);
		addStatue(2, 1000, 450, topside);
		addStatue(3, 350, 600, topside);
		// A level-10 statue: updateStatues checks each such statue every frame and, whenever
		// provideReinforcements returns true, moves all five counters forward by 500.
		addStatue(10, 675, 1100, topside);
	}
	public void loadAsCampaign2Level21(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_21_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(1000, 1000, topside);
		addEntrance(500, 250, topside);
		addEntrance(1750, 1150, topside);
		addEntrance(400, -250, topside);
		
		addAntGroup(3, 1, 750, 1250, topside);
		addAntGroup(2, 2, 1150, 1250, topside);
		addAntGroup(2, 1, 550, 750, topside);
		addAntGroup(3, 2, 750, 850, topside);
		addAntGroup(3, 2, 250, 550, topside);
		addAntGroup(2, 3, 750, 150, topside);
		addAntGroup(2, 2, 850, 450, topside);
		addAntGroup(3, 2, 1200, 750, topside);
		addAntGroup(3, 2, 1200, 850, topside);
		addAntGroup(3, 2, 1100, 750, topside);
		addAntGroup(3, 3, 300, 300, topside);
		addAntGroup(4, 2, 400, 300, topside);
		addAntGroup(4, 2, 300, 400, topside);
		addAntGroup(4, 4, 1100, 325, topside);
		addAntGroup(5, 3, 1000, 325, topside);
		addAntGroup(5, 3, 1100, 425, topside);
		
		addStatue(2, 1200, 750, topside);
		addStatue(3, 300, 300, topside);
		addStatue(4, 1100, 325, topside);
	}
	public void loadAsCampaign2Level22(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_22_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(-250, 1150, topside);
		addEntrance(1100, 250, topside);
		addEntrance(1300, 850, topside);
		addEntrance(1400, -200, topside);
		addEntrance(1900, 800, topside);
		addEntrance(-250, 400, topside);
		
		addAntGroup(3, 2, 700, 700, topside);
		addAntGroup(3, 1, 1200, 550, topside);
		addAntGroup(3, 1, 1800, 1150, topside);
		addAntGroup(3, 2, 2000, 300, topside);
		addAntGroup(3, 2, 2200, 1050, topside);
		addAntGroup(4, 1, 2100, 550, topside);
		addAntGroup(3, 1, 1650, 550, topside);
		addAntGroup(3, 1, 1750, 650, topside);
		addAntGroup(3, 2, 1050, 300, topside);
		addAntGroup(2, 2, 950, 350, topside);
		addAntGroup(3, 2, 850, 300, topside);
		addAntGroup(3, 3, 150, 1050, topside);
		addAntGroup(5, 3, 250, 950, topside);
		addAntGroup(3, 3, 350, 900, topside);
		addAntGroup(3, 4, 350, 650, topside);
		addAntGroup(4, 4, 300, 275, topside);
		addAntGroup(4, 4, 350, 350, topside);
		addAntGroup(4, 4, 400, 425, topside);
		
		addStatue(2, 1750, 550, topside);
		addStatue(3, 900, 250, topside);
		addStatue(4, 300, 1050, topside);
		addStatue(5, 250, 350, topside);
	}
	public void loadAsCampaign2Level23(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_23_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(2350, 1050, topside);
		addEntrance(800, 2150, topside);
		addEntrance(400, -250, topside);
		addEntrance(400, 850, topside);
		addEntrance(700, 1650, topside);
		addEntrance(1050, 1000, topside);
		addEntrance(1800, 1700, topside);
		
		addAntGroup(3, 2, 1000, 1700, topside);
		addAntGroup(3, 1, 1100, 1800, topside);
		addAntGroup(3, 2, 1000, 400, topside);
		addAntGroup(4, 2, 900, 500, topside);
		addAntGroup(3, 2, 650, 1200, topside);
		addAntGroup(4, 2, 750, 1100, topside);
		addAntGroup(3, 2, 675, 1000, topside);
		addAntGroup(5, 3, 350, 400, topside);
		addAntGroup(3, 4, 450, 300, topside);
		addAntGroup(5, 3, 350, 200, topside);
		addAntGroup(6, 3, 300, 1700, topside);
		addAntGroup(5, 4, 375, 1600, topside);
		addAntGroup(6, 3, 300, 1500, topside);
		addAntGroup(3, 1, 1600, 200, topside);
		addAntGroup(3, 1, 1950, 350, topside);
		addAntGroup(2, 2, 1850, 150, topside);
		addAntGroup(2, 2, 1150, 150, topside);
		addAntGroup(3, 1, 1700, 1700, topside);
		addAntGroup(2, 2, 1900, 1750, topside);
		addAntGroup(3, 2, 1000, 1350, topside);
		addAntGroup(4, 3, 300, 750, topside);
		addAntGroup(3, 3, 700, 1650, topside);
		addAntGroup(4, 2, 1150, 975, topside);
		
		addStatue(1, 1100, 1700, topside);
		addStatue(2, 900, 400, topside);
		addStatue(3, 650, 1100, topside);
		addStatue(4, 300, 300, topside);
		addStatue(4, 275, 1600, topside);
	}
	public void loadAsCampaign2Level24(int player_difficulty, Topside topside)
	{
		alliance = ALLIANCE_RED;
		
		difficulty = player_difficulty;
		loadDifficultyThings(CAMPAIGN_2_LEVEL_24_DIFFICULTY, player_difficulty);
		setUpTimes();
		loadTextures();
		
		addEntrance(2550, 1800, topside);
		addEntrance(1300, -225, topside);
		addEntrance(-225, 700, topside);
		addEntrance(1800, 1500, topside);
		addEntrance(1450, 800, topside);
		addEntrance(500, 950, topside);
		
		addAntGroup(2, 2, 1300, 1750, topside);
		addAntGroup(3, 1, 1200, 1750, topside);
		addAntGroup(3, 2, 1000, 1150, topside);
		addAntGroup(3, 2, 900, 1150, topside);
		addAntGroup(3, 2, 300, 450, topside);
		addAntGroup(3, 3, 400, 550, topside);
		addAntGroup(3, 2, 500, 450, topside);
		addAntGroup(3, 3, 1100, 300, topside);
		addAntGroup(4, 4, 1200, 450, topside);
		addAntGroup(3, 3, 1100, 400, topside);
		addAntGroup(4, 3, 1700, 950, topside);
		addAntGroup(5, 4, 1700, 800, topside);
		addAntGroup(4, 3, 1700, 650, topside);
		addAntGroup(4, 4, 1950, 800, topside);
		addAntGroup(3, 1, 200, 1900, topside);
		addAntGroup(3, 1, 700, 1850, topside);
		addAntGroup(3, 1, 250, 850, topside);
		addAntGroup(3, 1, 300, 1100, topside);
		addAntGroup(4, 2, 1050, 700, topside);
		addAntGroup(4, 2, 750, 800, topside);
		addAntGroup(3, 2, 1700, 1300, topside);
		addAntGroup(3, 2, 2100, 1700, topside);
		addAntGroup(4, 3, 1700, 200, topside);
		addAntGroup(4, 3, 2100, 300, topside);
		addAntGroup(3, 2, 1300, 1350, topside);
		
		addStatue(2, 1250, 1750, topside);
		addStatue(3, 950, 1100, topside);
		addStatue(4, 400, 450, topside);
		addStatue(5, 1200, 300, topside);
		// Second level-10 statue in the campaign; two of them can each push the counters forward
		// in the same frame.
		addStatue(10, 1800, 800, topside);
	}
	private void addAntGroup(int amount, int level, int x, int y, Topside topside)
	{
		// Takes a group object from Game's pool, which updateAnts refills with dead groups; set()
		// must run before append because the group_id used as the key is read afterwards.
		NPCAntGroup new_group = Game.getNPCAntGroupObject();
		new_group.set(amount, level, x, y, topside, this);
		ant_groups.append(new_group.group_id, new_group);
	}
	private void addStatue(int level_in, int x, int y, Topside topside)
	{
		// Creates the statue as an active NPC statue at full scale, then lets Topside decide
		// whether it fits.
		Statue statue = new Statue(level_in, x, y, topside, alliance, true, 1.0f);
		if (topside.addStatue(statue) == true)
		{
			statues.add(statue);
		}
		else
		{
			// JUnit's assertTrue(false) throws an AssertionFailedError, stopping level loading
			// when a fixed statue overlaps something.
			Assert.assertTrue(false);
		}
	}
	private void addEntrance(int x, int y, Topside topside)
	{
		// Built before the check, like in skirmish placement; it is only kept if the spot is free.
		NPCTunnelEntrance entrance = new NPCTunnelEntrance(x, y, topside, alliance);
		
		// Returns null for points off the map. Such an entrance is still listed but never joins
		// the spatial tree or a node, so its tree_within stays null and within_nodes stays empty.
		TopsideNode node = (TopsideNode) topside.getNodeAtPoint(x, y);
		if (node != null && node.object != null)
		{
			// An entrance may not share a node with another object; this throws when the fixed
			// layout overlaps one.
			Assert.assertTrue(false);//this should not occur
		}
		else
		{
			tunnel_entrances.add(entrance);
			if (node != null)
			{
				// Same bookkeeping that updateEntrances undoes: tree link, one node in
				// within_nodes, and the node's back reference.
				entrance.tree_within = topside.objects_within.insert(entrance);
				entrance.within_nodes.add(node);
				node.object = entrance;
			}
		}
	}
	private void loadDifficultyThings(int base, int difficulty)
	{
		// NORMAL and any unrecognised difficulty share the default branch, leaving npc_level equal
		// to the base.
		switch (difficulty)
		{
		case EASY:
			npc_level = base * EASY_DIFFICULTY_MODIFIER;
			strong_attack_extra_ants = EASY_EXTRA_ANTS_ON_BIG_ATTACK;
			break;
		case HEROIC:
			npc_level = base * HEROIC_DIFFICULTY_MODIFIER;
			strong_attack_extra_ants = HEROIC_EXTRA_ANTS_ON_BIG_ATTACK;
			break;
		case LEGENDARY:
			npc_level = base * LEGENDARY_DIFFICULTY_MODIFIER;
			strong_attack_extra_ants = LEGENDARY_EXTRA_ANTS_ON_BIG_ATTACK;
			break;
		case MYTHICAL:
			npc_level = base * MYTHICAL_DIFFICULTY_MODIFIER;
			strong_attack_extra_ants = MYTHICAL_EXTRA_ANTS_ON_BIG_ATTACK;
			break;
		default:
			npc_level = base;
			strong_attack_extra_ants = NORMAL_EXTRA_ANTS_ON_BIG_ATTACK;
			break;
		}
	}
	private void loadTextures()
	{
		// Five rows, one for each numbered warrior image set, of four images each; column 3 reuses
		// the _1 image, so each row reads 0, 1, 2, 1. A new array is made on every call, so
		// loaders and initAfterLoaded each replace it.
		npc_ant_textures = new Texture[5][4];
		
		npc_ant_textures[0][0] = DrawableEntity.getTexture(R.drawable.enemy_warrior_1_0);
		npc_ant_textures[0][1] = DrawableEntity.getTexture(R.drawable.enemy_warrior_1_1);
		npc_ant_textures[0][2] = DrawableEntity.getTexture(R.drawable.enemy_warrior_1_2);
		npc_ant_textures[0][3] = DrawableEntity.getTexture(R.drawable.enemy_warrior_1_1);
		npc_ant_textures[1][0] = DrawableEntity.getTexture(R.drawable.enemy_warrior_2_0);
		npc_ant_textures[1][1] = DrawableEntity.getTexture(R.drawable.enemy_warrior_2_1);
		npc_ant_textures[1][2] = DrawableEntity.getTexture(R.drawable.enemy_warrior_2_2);
		npc_ant_textures[1][3] = DrawableEntity.getTexture(R.drawable.enemy_warrior_2_1);
		npc_ant_textures[2][0] = DrawableEntity.getTexture(R.drawable.enemy_warrior_3_0);
		npc_ant_textures[2][1] = DrawableEntity.getTexture(R.drawable.enemy_warrior_3_1);
		npc_ant_textures[2][2] = DrawableEntity.getTexture(R.drawable.enemy_warrior_3_2);
		npc_ant_textures[2][3] = DrawableEntity.getTexture(R.drawable.enemy_warrior_3_1);
		npc_ant_textures[3][0] = DrawableEntity.getTexture(R.drawable.enemy_warrior_4_0);
		npc_ant_textures[3][1] = DrawableEntity.getTexture(R.drawable.enemy_warrior_4_1);
		npc_ant_textures[3][2] = DrawableEntity.getTexture(R.drawable.enemy_warrior_4_2);
		npc_ant_textures[3][3] = DrawableEntity.getTexture(R.drawable.enemy_warrior_4_1);
		npc_ant_textures[4][0] = DrawableEntity.getTexture(R.drawable.enemy_warrior_5_0);
		npc_ant_textures[4][1] = DrawableEntity.getTexture(R.drawable.enemy_warrior_5_1);
		npc_ant_textures[4][2] = DrawableEntity.getTexture(R.drawable.enemy_warrior_5_2);
		npc_ant_textures[4][3] = DrawableEntity.getTexture(R.drawable.enemy_warrior_5_1);
	}
	private void setUpTimes()
	{
		// Each interval is npc_level times its starting constant, so doubling npc_level doubles
		// every interval. Requires npc_level to be set first.
		new_weak_defending_group_time = npc_level * INITIAL_NEW_WEAK_DEFENDING_GROUP;
		new_defending_group_time = npc_level * INITIAL_NEW_DEFENDING_GROUP_TIME;
		weak_attack_a_task_time = npc_level * INITIAL_WEAK_ATTACK_TASK_TIME;
		normal_attack_a_task_time = npc_level * INITIAL_NORMAL_ATTACK_TASK_TIME;
		strong_attack_a_statue_time = npc_level * INITIAL_STRONG_ATTACK_STATUE_TIME;
	}
	//updates every loop
	public void update(FogOfWar fog_of_war)
	{
		// The scheduler runs first, so groups spawned in this call are also updated in the same
		// call.
		updateStuffToDo();
		updateAnts(fog_of_war);
		updateAttacks();
		updateStatues();
		updateEntrances();
	}
	private void updateStuffToDo()
	{
		// All five counters advance by one each call, whether or not their interval is reached.
		scheduling[NEW_WEAK_DEFENDING_GROUP]++;
		scheduling[NEW_DEFENDING_GROUP]++;
		scheduling[WEAK_ATTACK_A_TASK]++;
		scheduling[NORMAL_ATTACK_A_TASK]++;
		scheduling[STRONG_ATTACK_A_STATUE]++;
		// Comparing the int counter to a float interval and then subtracting keeps the remainder,
		// truncated: with an interval of 300.5 and a counter of 301, one group spawns and the
		// counter drops to 0. Only one spawn per kind happens per call, even when a counter is far
		// past its interval.
		if (scheduling[NEW_WEAK_DEFENDING_GROUP] >= new_weak_defending_group_time)
		{
			addNewWeakDefendingGroup();
			scheduling[NEW_WEAK_DEFENDING_GROUP] -= new_weak_defending_group_time;
		}
		if (scheduling[NEW_DEFENDING_GROUP] >= new_defending_group_time)
		{
			addNewDefendingGroup();
			scheduling[NEW_DEFENDING_GROUP] -= new_defending_group_time;
		}
		if (scheduling[WEAK_ATTACK_A_TASK] >= weak_attack_a_task_time)
		{
			weakAttackATask();
			scheduling[WEAK_ATTACK_A_TASK] -= weak_attack_a_task_time;
		}
		if (scheduling[NORMAL_ATTACK_A_TASK] >= normal_attack_a_task_time)
		{
			normalAttackATask();
			scheduling[NORMAL_ATTACK_A_TASK] -= normal_attack_a_task_time;
		}
		if (scheduling[STRONG_ATTACK_A_STATUE] >= strong_attack_a_statue_time)
		{
			strongAttackAStatue();
			scheduling[STRONG_ATTACK_A_STATUE] -= strong_attack_a_statue_time;
		}
	}
	private void updateAnts(FogOfWar fog_of_war)
	{
		NPCAntGroup group;
		int size = ant_groups.size();
		for (int i = 0; i < size; i++)
		{
			// Each group updates first; only then is is_all_dead checked, so a group that dies
			// during its own update is retired in the same call.
			group = ant_groups.valueAt(i);
			group.update(fog_of_war);
			
			if (group.is_all_dead == true)
			{
				ant_groups_to_remove.add(group);
			}
		}
		size = ant_groups_to_remove.count;
		while (size > 0)
		{
			// Empties the removal list from its end, handing each group back to Game's pool before
			// deleting its key from ant_groups.
			group = ant_groups_to_remove.remove(--size);
			Game.npc_ant_group_memory.add(group);
			ant_groups.remove(group.group_id);
		}
	}
	private void updateStatues()
	{
		Statue statue;
		int size = statues.count;
		for (int i = 0; i < size; i++)
		{
			statue = statues.get(i);
			
			// Only level-10 statues give reinforcements; provideReinforcements is called every
			// frame for each one.
			if (statue.level == 10)
			{
				if (statue.provideReinforcements() == true)
				{
					// Adding 500 to every counter makes each kind of spawn fire on the following
					// frames, one per call, until the counters fall back under their intervals.
					scheduling[NEW_WEAK_DEFENDING_GROUP] += 500;
					scheduling[NEW_DEFENDING_GROUP] += 500;
					scheduling[WEAK_ATTACK_A_TASK] += 500;
					scheduling[NORMAL_ATTACK_A_TASK] += 500;
					scheduling[STRONG_ATTACK_A_STATUE] += 500;//to ramp up time quicker
				}
			}
			
			// A statue at zero or less health is removed from the game and from this list; size is
			// lowered and the index stepped back so the loop still covers every remaining statue.
			if (statue.health <= 0)
			{
				Game.game.removeStatue(statue);
				statues.remove(statue);
				size--;
				i--;
			}
		}
	}
	private void updateAttacks()
	{
		int size = attacks.size();
		Attack attack;
		for (int i = 0; i < size; i++)
		{
			attack = attacks.valueAt(i);
			// The attack is updated before isDone is checked, so an attack that finishes this
			// frame is retired now.
			attack.update();
			
			if (attack.isDone() == true)
			{
				attacks_to_remove.add(attack);
				// The attack goes back to the pool at once but stays in the sparse array until the
				// removal pass below, keyed by object_id.
				Game.attack_memory.add(attack);
			}
		}
		size = attacks_to_remove.count;
		while (size > 0)
		{
			attacks.remove(attacks_to_remove.remove(--size).object_id);
		}
	}
	private void updateEntrances()
	{
		NPCTunnelEntrance entrance;
		int size = tunnel_entrances.count;
		for (int i = 0; i < size; i++)
		{
			entrance = tunnel_entrances.get(i);
			
			// Only entrances that joined the spatial tree are removed; an off-map entrance with no
			// health stays listed and can still be picked as a spawn point.
			if (entrance.health <= 0)
			{//remove the destroyed entrance from the tree and its node
				if (entrance.tree_within != null)
				{
					entrance.tree_within.remove(entrance);
					entrance.tree_within = null;
					// addEntrance registers one node, so the first entry is the node holding the
					// back reference.
					entrance.within_nodes.get(0).removeObject(entrance);
					entrance.within_nodes.clear();
					
					// Index and size are stepped back so the entrance shifted into slot i is
					// checked next.
					tunnel_entrances.remove(i);
					size--;
					i--;
				}
			}
		}
	}
	
	//creating ants
	  //general
	private GamePoint getAStartingLocation()
	{
		// Picks an entrance at random as the spawn point; the list must not be empty, which every
		// loader ensures by adding at least two.
		int size = tunnel_entrances.count;
		return tunnel_entrances.get((int) (Game.s_random.next() * size)).position;
	}
	private GamePoint getEntranceToDefend()
	{
		NPCTunnelEntrance entrance;
		int size = tunnel_entrances.count;
		// Starting at 2 allows up to three random draws to find an entrance with a tree link,
		// meaning one on the map; if all three miss, a statue is defended instead.
		int i = 2;
		if (size != 0)
		{
			do
			{
				entrance = tunnel_entrances.get((int) (Game.s_random.next() * size));
				i--;
			}while (entrance.tree_within == null && i >= 0);
			if (entrance.tree_within == null)
			{
				return getStatueToDefend();
			}
			else 
			{
				return entrance.position;
			}
		}
		else
		{
			return getStatueToDefend();
		}
	}
	private GamePoint getStatueToDefend()
	{
		int size = statues.count;
		if (size > 0)
		{
			// Random NPC statue; any statue still in the list is a valid target since destroyed
			// ones are removed each frame.
			return statues.get((int) (Game.s_random.next() * size)).position;
		}
		else
		{//no more statues, get one from the player
			// With every NPC statue gone, the group is sent at a player statue instead.
			return Game.game.getPlayerStatueToAttack(alliance);
		}
	}
	  //types of ant groups
	private void addNewWeakDefendingGroup()
	{
		// Counting the new group first means the size and level below already reflect this spawn.
		newGroupCreated();
		NPCAntGroup new_group;
		int count = getAntGroupAntCount();
		// Weak defenders are two ants smaller but never empty: a count of 3 becomes 1, and 2
		// becomes 0 and is raised to 1.
		count -= 2;//to have smaller defending groups
		if (count <= 0)
		{
			count = 1;
		}
		new_group = Game.getNPCAntGroupObject();
		// Spawns at a random entrance and heads for a standing entrance or, failing that, a
		// statue.
		new_group.set(count, ant_group_level, getAStartingLocation(), 
				getEntranceToDefend(), this);
		ant_groups.append(new_group.group_id, new_group);
		
		// Lowers new_defending_group_time by npc_level times the step and holds it at the floor of
		// npc_level times END_NEW_WEAK_DEFENDING_GROUP_TIME.
		new_defending_group_time -= npc_level * DECREMENT_WEAK_DEFENDING_GROUP_BY;
		if (new_defending_group_time < npc_level * END_NEW_WEAK_DEFENDING_GROUP_TIME)
		{
			new_defending_group_time = npc_level * END_NEW_WEAK_DEFENDING_GROUP_TIME;
		}
	}
	private void addNewDefendingGroup()
	{
		newGroupCreated();
		NPCAntGroup new_group;
		new_group = Game.getNPCAntGroupObject();
		// Normal defenders take the full scheduled size and always guard a statue rather than an
		// entrance.
		new_group.set(getAntGroupAntCount(), ant_group_level, getAStartingLocation(), 
				getStatueToDefend(), this);
		ant_groups.append(new_group.group_id, new_group);
		
		// Each spawn shortens the interval by npc_level times the step, down to a floor of
		// npc_level times END_NEW_DEFENDING_GROUP_TIME.
		new_defending_group_time -= npc_level * DECREMENT_DEFENDING_GROUP_BY;
		if (new_defending_group_time < npc_level * END_NEW_DEFENDING_GROUP_TIME)
		{
			new_defending_group_time = npc_level * END_NEW_DEFENDING_GROUP_TIME;
		}
	}
	private void weakAttackATask()
	{
		newGroupCreated();
		NPCAntGroup new_group;
		getAntGroupAntCount();
		GamePoint attack_location;
		// Game picks a player task for this alliance to attack; the group walks there from a
		// random entrance.
		attack_location = Game.game.getPlayerTaskToAttack(alliance);
		new_group = Game.getNPCAntGroupObject();
		new_group.set(getAntGroupAntCount(), ant_group_level, getAStartingLocation(), 
				attack_location, this);
		ant_groups.append(new_group.group_id, new_group);
		
		normal_attack_a_task_time -= npc_level * DECREMENT_NORMAL_ATTACK_TASK_TIME;
		if (normal_attack_a_task_time < npc_level * END_NORMAL_ATTACK_TASK_TIME)
		{
			normal_attack_a_task_time = npc_level * END_NORMAL_ATTACK_TASK_TIME;
		}
	}
	private void normalAttackATask()
	{
		newGroupCreated();
		NPCAntGroup new_group;
		GamePoint attack_location;
		// Same path as the weak task attack, with the full scheduled group size.
		attack_location = Game.game.getPlayerTaskToAttack(alliance);
		new_group = Game.getNPCAntGroupObject();
		new_group.set(getAntGroupAntCount(), ant_group_level, getAStartingLocation(), 
				attack_location, this);
		ant_groups.append(new_group.group_id, new_group);
		
		// Shortens the interval by npc_level times the step, stopping at the floor scaled by
		// npc_level.
		normal_attack_a_task_time -= npc_level * DECREMENT_NORMAL_ATTACK_TASK_TIME;
		if (normal_attack_a_task_time < npc_level * END_NORMAL_ATTACK_TASK_TIME)
		{
			normal_attack_a_task_time = npc_level * END_NORMAL_ATTACK_TASK_TIME;
		}
	}
	private void strongAttackAStatue()
	{
		newGroupCreated();
		NPCAntGroup new_group;
		GamePoint attack_location;
		// Strong attacks always target a player statue.
		attack_location = Game.game.getPlayerStatueToAttack(alliance);
		new_group = Game.getNPCAntGroupObject();
		// The extra ants are added on top of getAntGroupAntCount, which may already have added
		// them: with a base count of 3 and 2 extra, a spawn on a strong-group turn gets 7 ants and
		// any other spawn gets 5.
		new_group.set(getAntGroupAntCount() + strong_attack_extra_ants, ant_group_level, 
				getAStartingLocation(), attack_location, this);
		ant_groups.append(new_group.group_id, new_group);
		
		// Shortens the strong-attack interval by npc_level times the step, down to its floor.
		strong_attack_a_statue_time -= npc_level * DECREMENT_STRONG_ATTACK_STATUE_BY;
		if (strong_attack_a_statue_time < npc_level * END_STRONG_ATTACK_STATUE_TIME)
		{
			strong_attack_a_statue_time = npc_level * END_STRONG_ATTACK_STATUE_TIME;
		}
	}
	  //numbers
	private void newGroupCreated()
	{
		groups_created_count++;
		// Growth is by count only: with GROW_AFTER_X_GROUP_CREATIONS of 5, the 5th, 10th, 15th
		// spawns each add one ant to later groups.
		if (groups_created_count % GROW_AFTER_X_GROUP_CREATIONS == 0)
		{
			new_group_ant_count++;
		}
		// Thresholds are checked from highest to lowest so the highest one passed wins; level only
		// changes when a spawn happens.
		if (groups_created_count > LEVEL_4_GROUP_AFTER_X_GROUP_CREATIONS)
		{
			ant_group_level = 4;
		}
		else if (groups_created_count > LEVEL_3_GROUP_AFTER_X_GROUP_CREATIONS)
		{
			ant_group_level = 3;
		}
		else if (groups_created_count > LEVEL_2_GROUP_AFTER_X_GROUP_CREATIONS)
		{
			ant_group_level = 2;
		}
		else
		{
			ant_group_level = 1;
		}
	}
	private int getAntGroupAntCount()
	{
		int count = new_group_ant_count;
		// Reads groups_created_count as left by newGroupCreated, so every
		// STRONG_GROUP_EVERY_X_GROUP_CREATIONS-th spawn is enlarged. The method changes no state,
		// so calling it twice gives the same result.
		if (groups_created_count % STRONG_GROUP_EVERY_X_GROUP_CREATIONS == 0)
		{
			count += strong_attack_extra_ants;
		}
		return count;
	}
	
	//graphics
	public void drawEntrances()
	{
		NPCTunnelEntrance entrance;
		int size = tunnel_entrances.count;
		// Vision is a bit set of alliances; the player's alliance bit is tested against each
		// entrance.
		int this_player_alliance = Game.this_player.alliance;
		
		// Entrances are drawn only when the topside plane is the active one.
		if (AntwarsRenderer.active_plane.plane_type == PLANE_TOPSIDE)
		{
			for (int i = 0; i < size; i++)
			{
				entrance = tunnel_entrances.get(i);
				if ((entrance.alliances_vision & this_player_alliance) != 0)
				{
					// The node check skips off-map entrances, which have no node.
					if (entrance.onScreen() == true && entrance.within_nodes.count > 0)
					{
						entrance.drawNoRotation();
					}
				}
			}
		}
	}
	public void drawAnts()
	{
		int size = ant_groups.size();
		Topside topside = Game.game.topside;
		int this_player_alliance = Game.this_player.alliance;
		for (int i = 0; i < size; i++)
		{
			// Each group works out its own visibility from the player's alliance and the topside.
			ant_groups.valueAt(i).draw(this_player_alliance, topside);
		}
	}
	public void drawStatues()
	{
		Statue statue;
		int size = statues.count;
		for (int i = 0; i < size; i++)
		{
			statue = statues.get(i);
			// Off-screen statues are skipped, whatever their vision state.
			if (statue.onScreen() == true)
			{
				statue.drawNoRotation();
			}
		}
	}
	/**
	 * One scratch point shared by every colony through being static; its value only matters during
	 * a single createAttack call.
	 */
	private final static GamePoint attackers_position = new GamePoint();
	public void drawAttacks()
	{
		int size = attacks.size();
		Attack attack;
		for (int i = 0; i < size; i++)
		{
			attack = attacks.valueAt(i);
			// The image check runs for every attack, even ones that are not drawn this frame.
			attack.checkToUpdateImage(attack.textures);
			if (attack.onPlane() == true && attack.onScreen() == true)
			{
				attack.draw();
			}
		}
	}
	public void createAttack(NPCAnt creator, GamePoint attack_position)
	{
		Attack attack = Game.getAttackObject();
		attackers_position.set(creator.position);
		// Turns rotation in degrees into radians, shifted by 90 and with the sign flipped. A
		// rotation of 90 gives 0, so the attack starts along +x; 180 gives -π/2, so cos is 0 and
		// sin is -1 and the start moves toward smaller y.
		float radians = ((creator.rotation - 90) / 180) * (- 3.1415927f);
		// The attack begins at the creator's attack creation distance from its centre, in the
		// facing direction, instead of at its centre.
		attackers_position.x += Math.cos(radians) * (creator.getAttackCreationDistance()); 
		attackers_position.y += Math.sin(radians) * (creator.getAttackCreationDistance());
		// Passes the creator's level as the attack level and the colony's alliance as its owner.
		attack.set(attackers_position, 
			attack_position,
			creator.level, 0, 1.0f, alliance);
		// Keyed by object_id, the same key updateAttacks uses to remove it.
		attacks.append(attack.object_id, attack);
	}
	public void setAlliancesVision(Topside topside)
	{
		int size = ant_groups.size();
		for (int i = 0; i < size; i++)
		{
			// Groups update their own vision, which can change as they move.
			ant_groups.valueAt(i).setAlliancesVision(topside);
		}
		
		NPCTunnelEntrance entrance;
		size = tunnel_entrances.count;
		for (int i = 0; i < size; i++)
		{//entrances are static objects to shouldn't move
			entrance = tunnel_entrances.get(i);
			// Bits are only ORed in and never cleared here, so once an alliance sees an entrance
			// it stays visible to that alliance.
			entrance.alliances_vision |= topside.getVision(entrance.position.x, 
					entrance.position.y);
		}
	}
	public void drawHealthBars()
	{
		int size = statues.count;
		Statue statue;
		for (int i = 0; i < size; i++)
		{
			statue = statues.get(i);
			// Bars appear only on damaged statues that are on screen; a statue at full health
			// shows none.
			if (statue.health < statue.max_health && statue.onScreen() == true)
			{
				statue.drawHealthBar(statue.max_health);
			}
		}
	}
}
