/*
 * Builds one playable map. The constructor sends a map type, map number and difficulty to one
 * loader. Each loader reseeds a random generator with a fixed or skirmish seed, then writes the
 * win rules into the shared Game.game object. It then creates a Tileset, the Topside, the
 * NPCAntColony and the AntColony, in that order. The same Topside instance goes to both colonies,
 * so the surface must exist before either colony loads. Each loader replaces all three public
 * fields, which the rest of the game reads.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.npc.NPCAntColony;
import com.evrabex.antzwarz.general.Constants;

import junit.framework.Assert;

/**
 * Implements Constants so that names such as CAMPAIGN_1_LEVEL, GAME_STATUE_KILLER and TILESET_DIRT
 * can be used without qualification.
 */
public class Level implements Constants{

	/**
	 * All three fields stay null when no loader runs, which happens when either campaign switch
	 * gets a map number it does not match.
	 */
	public Topside topside;
	public AntColony ant_colony;
	public NPCAntColony npc;
	
	/**
	 * Only the campaign paths read map_number, while every path passes on map_difficulty. Campaign
	 * 1 expects numbers 1 to 12 and campaign 2 expects 13 to 24, so level numbers carry on from
	 * one campaign to the next.
	 */
	public Level(int map_type, int map_number, int map_difficulty)
	{
    	switch(map_type)
    	{
    	case CAMPAIGN_1_LEVEL:
    		loadCampaign1Level(map_number, map_difficulty);
    		break;
    	case CAMPAIGN_2_LEVEL:
    		loadCampaign2Level(map_number, map_difficulty);
    		break;
    	case SKIRMISH_LEVEL:
    		loadSkirmishLevel(map_difficulty);
    		break;
    	// junit's assertTrue(false) throws AssertionFailedError whether or not JVM assertions are
    	// enabled, so an unknown map type makes construction fail instead of leaving the fields
    	// null.
    	default: Assert.assertTrue(false);
    		break;
    	}
	}
	
	private void loadSkirmishLevel(int map_difficulty)
	{
		// The seed comes from Game.s_random_skirmish_seed, so the layout repeats only while that
		// seed keeps the same value.
		Game.s_random.reseed(Game.s_random_skirmish_seed);
	
		// Skirmish plays as statue killer but, unlike the campaign killer loaders, does not set
		// statues_to_kill.
		Game.game.game_type = GAME_STATUE_KILLER;
		
		// The tileset variant is one random draw times 3, truncated: a draw of 0.7 gives 2.1,
		// which is cast to 2. Because the draw comes straight after reseeding, the variant depends
		// on the skirmish seed.
		Tileset tileset = new Tileset(LEVEL_SKIRMISH, (int)(Game.s_random.next()*3));
		topside = new Topside(tileset);
		topside.loadAsSkirmishLevel();
		npc = new NPCAntColony();
		// npc is loaded before ant_colony on every path, and both receive the same topside.
		npc.loadAsSkirmishLevel(map_difficulty, topside);
		ant_colony = new AntColony();
		ant_colony.loadAsSkirmishLevel(topside, tileset, 0);
		// Computed only after loading, because it counts the tunnel nodes the colony holds after
		// this load. The int cast truncates: 41 nodes times a ratio of 1.5 gives 61.5, which is
		// stored as 61.
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
		
		// Resources are placed last, after both colonies are on the map; no campaign loader makes
		// this call.
		topside.placeSkirmishLevelResources();
	}
	
	private void loadCampaign1Level(int map_number, int map_difficulty)
	{
		// There is no default branch, so a number outside 1 to 12 returns without loading
		// anything, leaving the fields null and Game.game unchanged.
		switch(map_number)
		{
		case 1: loadCampaign1Level1(map_difficulty); break;
		case 2: loadCampaign1Level2(map_difficulty); break;
		case 3: loadCampaign1Level3(map_difficulty); break;
		case 4: loadCampaign1Level4(map_difficulty); break;
		case 5: loadCampaign1Level5(map_difficulty); break;
		case 6: loadCampaign1Level6(map_difficulty); break;
		case 7: loadCampaign1Level7(map_difficulty); break;
		case 8: loadCampaign1Level8(map_difficulty); break;
		case 9: loadCampaign1Level9(map_difficulty); break;
		case 10: loadCampaign1Level10(map_difficulty); break;
		case 11: loadCampaign1Level11(map_difficulty); break;
		case 12: loadCampaign1Level12(map_difficulty); break;
		}
	}
	
	/**
	 * This is the only public loader, and it is the template that every campaign loader below
	 * follows step for step.
	 */
	public void loadCampaign1Level1(int map_difficulty)
	{
		// A fixed seed per level means any draw from this generator during the loading below
		// starts from the same state on every load.
		Game.s_random.reseed(1942686473);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(1, TILESET_LIGHT_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level1();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level1(map_difficulty, topside);
		// Must come after npc loading, because it reads npc.statues as that load left it.
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		// The final argument is 0 in every loader in this class.
		ant_colony.loadAsCampaign1Level1(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}
	
	private void loadCampaign1Level2(int map_difficulty)
	{
		// Reseeds Game.game.random, not the Game.s_random that level 1 and skirmish reseed, so
		// this loader does not reset Game.s_random.
		Game.game.random.reseed(589469245);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		// In every campaign loader the first Tileset argument equals the level number; the
		// skirmish loader passes LEVEL_SKIRMISH instead.
		Tileset tileset = new Tileset(2, TILESET_DIRT);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level2();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level2(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level2(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);	
	}
	
	private void loadCampaign1Level3(int map_difficulty)
	{
		Game.game.random.reseed(77333343);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(3, TILESET_DARK_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level3();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level3(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level3(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);		
	}
	
	private void loadCampaign1Level4(int map_difficulty)
	{
		Game.game.random.reseed(754267452);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(4, TILESET_LIGHT_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level4();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level4(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level4(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign1Level5(int map_difficulty)
	{
		Game.game.random.reseed(697379198);
	
		// Killer-or-protector levels set both a time limit and a statue target; 720 seconds is 12
		// minutes.
		Game.game.game_type = GAME_STATUE_KILLER_OR_PROTECTOR;
		Game.game.seconds_to_win = 720;
		
		Tileset tileset = new Tileset(5, TILESET_DARK_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level5();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level5(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level5(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);	
	}
	
	private void loadCampaign1Level6(int map_difficulty)
	{
		Game.game.random.reseed(1585275790);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(6, TILESET_DIRT);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level6();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level6(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level6(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);	
	}
	
	private void loadCampaign1Level7(int map_difficulty)
	{
		Game.game.random.reseed(732525525);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(7, TILESET_LIGHT_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level7();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level7(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level7(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);	
	}
	
	private void loadCampaign1Level8(int map_difficulty)
	{
		Game.game.random.reseed(238953568);
	
		// A protector level sets only seconds_to_win (960, or 16 minutes) and leaves
		// statues_to_kill at whatever value Game.game already held.
		Game.game.game_type = GAME_STATUE_PROTECTOR;
		Game.game.seconds_to_win = 960;
		
		Tileset tileset = new Tileset(8, TILESET_DIRT);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level8();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level8(map_difficulty, topside);
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level8(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);	
	}
	
	private void loadCampaign1Level9(int map_difficulty)
	{
		Game.game.random.reseed(217734652);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		// Levels 9 and 20 are the only ones that use TILESET_CEMENT.
		Tileset tileset = new Tileset(9, TILESET_CEMENT);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level9();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level9(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level9(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);	
	}	
	
	private void loadCampaign1Level10(int map_difficulty)
	{
		Game.game.random.reseed(151443676);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(10, TILESET_LIGHT_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level10();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level10(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level10(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);	
	}	
	
	private void loadCampaign1Level11(int map_difficulty)
	{
		Game.game.random.reseed(363678455);
	
		// Killer-and-protector sets the same two fields as killer-or-protector; 1200 seconds is 20
		// minutes.
		Game.game.game_type = GAME_STATUE_KILLER_AND_PROTECTOR;
		Game.game.seconds_to_win = 1200;
		
		Tileset tileset = new Tileset(11, TILESET_DARK_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level11();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level11(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level11(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);	
	}	
	
	private void loadCampaign1Level12(int map_difficulty)
	{
		Game.game.random.reseed(976595086);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(12, TILESET_DARK_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign1Level12();
		npc = new NPCAntColony();
		npc.loadAsCampaign1Level12(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign1Level12(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level(int map_number, int map_difficulty)
	{
		// Unlike the campaign 1 switch, this one has a default branch. However, assert(false) only
		// throws when the JVM runs with assertions enabled; otherwise an unmatched number returns
		// with the fields left null.
		switch(map_number)
		{
		case 13: loadCampaign2Level13(map_difficulty); break;
		case 14: loadCampaign2Level14(map_difficulty); break;
		case 15: loadCampaign2Level15(map_difficulty); break;
		case 16: loadCampaign2Level16(map_difficulty); break;
		case 17: loadCampaign2Level17(map_difficulty); break;
		case 18: loadCampaign2Level18(map_difficulty); break;
		case 19: loadCampaign2Level19(map_difficulty); break;
		case 20: loadCampaign2Level20(map_difficulty); break;
		case 21: loadCampaign2Level21(map_difficulty); break;
		case 22: loadCampaign2Level22(map_difficulty); break;
		case 23: loadCampaign2Level23(map_difficulty); break;
		case 24: loadCampaign2Level24(map_difficulty); break;
		default: assert(false);
		}
	}
	
	private void loadCampaign2Level13(int map_difficulty)
	{
		Game.game.random.reseed(1111211002);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(13, TILESET_DARK_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level13();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level13(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level13(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}
	
	private void loadCampaign2Level14(int map_difficulty)
	{
		Game.game.random.reseed(981122886);
	
		// Builder level: statues_to_build is the target, and statues_to_kill is not assigned here.
		Game.game.game_type = GAME_STATUE_BUILDER;
		Game.game.statues_to_build = 2;
		
		Tileset tileset = new Tileset(14, TILESET_DIRT);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level14();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level14(map_difficulty, topside);
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level14(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level15(int map_difficulty)
	{
		Game.game.random.reseed(345691248);
	
		Game.game.game_type = GAME_STATUE_PROTECTOR;
		Game.game.seconds_to_win = 840;
		
		Tileset tileset = new Tileset(15, TILESET_LIGHT_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level15();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level15(map_difficulty, topside);
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level15(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level16(int map_difficulty)
	{
		Game.game.random.reseed(994348261);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(16, TILESET_DIRT);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level16();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level16(map_difficulty, topside);
		// Here the kill target is the constant 8, not npc.statues.count, so it does not follow the
		// number of statues the NPC colony holds after loading.
		Game.game.statues_to_kill = 8;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level16(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}
	
	private void loadCampaign2Level17(int map_difficulty)
	{
		Game.game.random.reseed(425523394);
	
		Game.game.game_type = GAME_STATUE_KILLER_OR_PROTECTOR;
		// 1020 seconds is 17 minutes.
		Game.game.seconds_to_win = 1020;
		
		Tileset tileset = new Tileset(17, TILESET_DARK_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level17();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level17(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level17(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level18(int map_difficulty)
	{
		Game.game.random.reseed(228431331);
	
		// Killer-and-builder levels set statues_to_build first and statues_to_kill only after npc
		// loading, for the same reason as the killer loaders.
		Game.game.game_type = GAME_STATUE_KILLER_AND_BUILDER;
		Game.game.statues_to_build = 3;
		
		Tileset tileset = new Tileset(18, TILESET_LIGHT_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level18();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level18(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level18(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level19(int map_difficulty)
	{
		Game.game.random.reseed(582763632);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(19, TILESET_LIGHT_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level19();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level19(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level19(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level20(int map_difficulty)
	{
		Game.game.random.reseed(487447634);
	
		Game.game.game_type = GAME_STATUE_KILLER;
		
		Tileset tileset = new Tileset(20, TILESET_CEMENT);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level20();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level20(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level20(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level21(int map_difficulty)
	{
		Game.game.random.reseed(773345132);
	
		Game.game.game_type = GAME_STATUE_KILLER_OR_PROTECTOR;
		Game.game.seconds_to_win = 1200;
		
		Tileset tileset = new Tileset(21, TILESET_DIRT);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level21();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level21(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level21(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level22(int map_difficulty)
	{
		Game.game.random.reseed(117874342);
	
		Game.game.game_type = GAME_STATUE_KILLER_OR_BUILDER;
		// Set to 4 here, against 3 on levels 18 and 24.
		Game.game.statues_to_build = 4;
		
		Tileset tileset = new Tileset(22, TILESET_DARK_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level22();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level22(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level22(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level23(int map_difficulty)
	{
		Game.game.random.reseed(636141221);
	
		Game.game.game_type = GAME_STATUE_KILLER_AND_PROTECTOR;
		// 1380 seconds is 23 minutes, the longest limit set by any loader in this class.
		Game.game.seconds_to_win = 1380;
		
		Tileset tileset = new Tileset(23, TILESET_DIRT);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level23();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level23(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level23(topside, tileset, 0);
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
	
	private void loadCampaign2Level24(int map_difficulty)
	{
		Game.game.random.reseed(133744714);
	
		Game.game.game_type = GAME_STATUE_KILLER_AND_BUILDER;
		Game.game.statues_to_build = 3;
		
		Tileset tileset = new Tileset(24, TILESET_LIGHT_GRASS);
		topside = new Topside(tileset);
		topside.loadAsCampaign2Level24();
		npc = new NPCAntColony();
		npc.loadAsCampaign2Level24(map_difficulty, topside);
		Game.game.statues_to_kill = npc.statues.count;
		ant_colony = new AntColony();
		ant_colony.loadAsCampaign2Level24(topside, tileset, 0);
		// A new level needs a case in the matching campaign switch, plus a matching loadAs method
		// on Topside, NPCAntColony and AntColony.
		ant_colony.max_space = (int)(ant_colony.tunnels.active_nodes.count * ant_colony.base_tunnel_nodes_to_space);
	}	
}
