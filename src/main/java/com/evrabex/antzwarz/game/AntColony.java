package com.evrabex.antzwarz.game;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.ants.Ant;
import com.evrabex.antzwarz.game.ants.AntLarva;
import com.evrabex.antzwarz.game.ants.AntQueen;
import com.evrabex.antzwarz.game.ants.AntScientist;
import com.evrabex.antzwarz.game.ants.AntSuper;
import com.evrabex.antzwarz.game.ants.AntWarrior;
import com.evrabex.antzwarz.game.ants.AntWorker;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MySparseArray;
import com.evrabex.antzwarz.game.objects.Attack;
import com.evrabex.antzwarz.game.objects.DeadAnt;
import com.evrabex.antzwarz.game.objects.Flag;
import com.evrabex.antzwarz.game.objects.GameObject;
import com.evrabex.antzwarz.game.objects.Resource;
import com.evrabex.antzwarz.game.objects.Room;
import com.evrabex.antzwarz.game.objects.Statue;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.game.objects.Tower;
import com.evrabex.antzwarz.game.objects.TunnelEntrance;
import com.evrabex.antzwarz.game.world.FogOfWar;
import com.evrabex.antzwarz.game.world.Node;
import com.evrabex.antzwarz.game.world.Tileset;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.game.world.TopsideNode;
import com.evrabex.antzwarz.game.world.TunnelNode;
import com.evrabex.antzwarz.game.world.Tunnels;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.player.Upgrade;
import com.evrabex.antzwarz.startup.DrawableEntity;

import java.io.Serializable;
import java.util.HashMap;

import junit.framework.Assert;

public class AntColony implements Serializable, Constants
{
	public Tunnels tunnels;
	public Resource dirt = new Resource(GAME_OBJECT_DIRT, 0, 0, 0, 2, false);
	public MyGrowableArray<TunnelEntrance> tunnel_entrances = new MyGrowableArray<TunnelEntrance>(4);
	public HashMap<Node, Node> node_to_node = new HashMap<Node, Node>();
	
	private MySparseArray<Ant> ants = new MySparseArray<Ant>(128);
	private MyGrowableArray<Ant> ants_to_remove = new MyGrowableArray<>(8);
	private MySparseArray<Tower> towers = new MySparseArray<>(32);
	private MyGrowableArray<Tower> towers_to_remove = new MyGrowableArray<>(2);
	public MyGrowableArray<Statue> statues = new MyGrowableArray<Statue>(4);
	public MyGrowableArray<Statue> statues_being_built = new MyGrowableArray<Statue>(2);
	private MyGrowableArray<AntWorker> free_workers = new MyGrowableArray<>(16);
	private MyGrowableArray<AntWarrior> free_warriors = new MyGrowableArray<>(16);
	private MyGrowableArray<AntScientist> free_scientists = new MyGrowableArray<>(4);
	private MyGrowableArray<AntQueen> free_queens = new MyGrowableArray<>(2);
	public MyGrowableArray<AntQueen> queens = new MyGrowableArray<AntQueen>(4);
	public MyGrowableArray<AntSuper> supers = new MyGrowableArray<AntSuper>(4);
	private MyGrowableArray<DeadAnt> dead_ants = new MyGrowableArray<>(8);
	public MySparseArray<Task> tasks = new MySparseArray<Task>(32);
	public MySparseArray<Task> attack_tasks = new MySparseArray<Task>(16);
	public MyGrowableArray<Task> room_tasks = new MyGrowableArray<>(4);
	public MyGrowableArray<Task> tasks_to_remove = new MyGrowableArray<Task>(16);
	public MySparseArray<Attack> attacks = new MySparseArray<Attack>(32);
	public MyGrowableArray<Attack> attacks_to_remove = new MyGrowableArray<>(8);
	public MyGrowableArray<Flag> flags = new MyGrowableArray<Flag>(4);
	public MyGrowableArray<Room> rooms = new MyGrowableArray<>(4);
	public MyGrowableArray<Room> egg_chambers = new MyGrowableArray<>(2);
	
	public int space, max_space;
	public int food, minerals, research;
	public boolean creating_queen;
	public int alliance;
	public int attacking_ants = 0;
	
	//cache
	private static final long serialVersionUID = 1L;
	private int colony_skin;
	public int[] ant_counts = new int[ANT_TYPE_COUNT];
	public float[] current_ratios = new float[3];
	public float[] expected_ratios = new float[3];
	
	//variables
	public int food_to_health = 5;
	public float base_tunnel_nodes_to_space = 0.4f;
	public int tunnel_entrance_sight = 160;
	public int current_cannon_cooldown = 0;
	public int cannon_cooldown = 0;
	private int max_ants_per_room;
	
	//research
	public int colony_research_level = 1; //1-5
	private int ant_scientist_which_texture;
	public int tower_research_level = 0; //0-4 (none, sight, tank, siege, gatling)
	public int room_research_level = 0; //0-3 (none, research, breeding, farming)
	public int death_cannon_research_level = 0; //0-3
	private int research_lab_dont_use_mineral_chance;
	private int egg_chamber_respawn_chance;
	public float farm_health_loss_scaler = 1f;
	private int[] upgrade_modifiers = new int[UPGRADE_TOTAL_COUNT];
	
	//playable
	public int ant_worker_max_health;
	public int ant_worker_sight;
	public int ant_warrior_max_health;
	public int ant_warrior_sight;
	public int ant_warrior_range;
	public int ant_warrior_rof;
	public int ant_warrior_acquire_target_range;
	public int ant_scientist_max_health;
	public int ant_queen_max_health;
	public int ant_queen_birth_larva_time;
	public int ant_super_health_loss;
	public float ant_super_health_scaler;
	public float ant_super_sight_scaler;
	public float ant_super_range_scaler;
	public float ant_super_speed_scaler;
	public float ant_super_rof_scaler;
	
	public float ant_worker_speed;
	public float ant_warrior_speed;
	public float ant_scientist_speed;
	public int ant_scientist_health_loss;
	public int ant_scientist_research_time;
	
	public int ant_health_loss_task;
	public int ant_health_loss_no_task;
	public int ant_queen_health_loss;
	public int ant_queen_birth_time;
	
	public int tower_build_time;
	public int tower_upgrade_time;
	public int statue_build_time;
	public int tunnel_entrance_dig_time;
	public int bonus_tower_attack_damage;
	public int bonus_attack_damage;
	public float bonus_attack_radius_scaler;
	public float bonus_tower_health_scaler;
	public float statue_health_scaler;
	public float upgraded_tower_scaler;
	
	public transient Texture[] ant_queen_textures;
	public transient Texture[] ant_worker_textures;
	public transient Texture[] ant_warrior_textures;
	public transient Texture[] ant_super_textures;
	public transient Texture ant_egg_texture;
	public transient Texture[] ant_larva_textures;
	public transient Texture dead_ant_texture;
	public transient Texture tower_base_texture;
	public transient Texture tower_top_texture;
	
	public transient Texture[][] tower_textures;
	public transient Texture[][][] ant_textures;
	
	//notifications
	public final transient static String NO_VALID_ENTRANCE_LOCATION = "no valid tunnel exit location, dig more tunnels!";
	public final transient static String CANT_PLACE_ENTRANCE = "unable to place tunnel entrance";
	public final transient static String CANNON_NO_VISION = "we require vision to fire the death cannon";
	public final transient static String CANNON_NOT_READY = "cannon still recharging";
	public final transient static String CANNON_READY = "cannon ready to fire";
	public final transient static String FIRE_CANNON = "press where you want to fire the cannon";
	public final transient static String NEW_QUEEN = "a new queen has been born";

	/**
	* @param position - position of the new dead ant object
	* @param texture - texture of the new dead ant object
	* @return - a new dead ant object
	*/
	private static DeadAnt getDeadAnt(GamePoint position, Texture texture)
	{
		DeadAnt dead_ant = Game.getDeadAntObject();
		dead_ant.set(position, texture);
		return dead_ant;
	}
	
	/**
	* Note - reload all the textures and reinitialize every object after loading
	*/
	public void initAfterLoaded()
	{
		// The transient textures must be reloaded before setTextures and before any object that
		// restores textures from them.
		loadTextures(colony_skin);
		setTextures();
		
		dirt.initAfterLoaded();
		int count = ants.size();
		for(int i = 0; i < count; i ++)
		{
			ants.valueAt(i).initAfterLoaded();
		}
		
		count = towers.size();
		for(int i = 0; i < count; i ++)
		{
			towers.valueAt(i).initAfterLoaded();
		}
		
		count = dead_ants.count;
		for(int i = 0; i < count; i ++)
		{
			dead_ants.get(i).initAfterLoaded(dead_ant_texture);
		}
		
		count = statues.count;
		for(int i = 0; i < count; i ++)
		{
			statues.get(i).initAfterLoaded();
		}
		
		count = statues_being_built.count;
		for(int i = 0; i < count; i ++)
		{
			statues_being_built.get(i).initAfterLoaded();
		}
		
		count = tasks.size();
		for(int i = 0; i < count; i ++)
		{
			tasks.valueAt(i).initAfterLoaded();
		}
		
		count = tunnel_entrances.count;
		for(int i = 0; i < count; i ++)
		{
			tunnel_entrances.get(i).initAfterLoaded();
		}
		
		count = rooms.count;
		for(int i = 0; i < count; i ++)
		{
			rooms.get(i).initAfterLoaded();
		}
		
		count = flags.count;
		for(int i = 0; i < count; i ++)
		{
			flags.get(i).initAfterLoaded();
		}
		
		count = attacks.size();
		for(int i = 0; i < count; i ++)
		{
			attacks.valueAt(i).initAfterLoaded();
		}
		
		// Tunnels are restored last, after every object that refers to them.
		tunnels.initAfterLoaded();
	}

	/**
	* Note - used for all levels, calls levelUpColony(colony_research_level);
	* @param which_skin - which texture set to use
	*/
	private void loadDefault(int which_skin)
	{
		alliance = 1;
		colony_research_level = 1;
		colony_skin = which_skin;
		loadTextures(colony_skin);
		levelUpColony(colony_research_level);
		
		expected_ratios[0] = 0.5f;
		expected_ratios[1] = 0.4f;
		expected_ratios[2] = 0.1f;
	}
	
	/**
	* @param topside - used to place a tunnel entrance
	* @param tileset - used to set the dirt tileset
	* @param which_skin - which texture set to use
	*/
	public void loadAsSkirmishLevel(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		
		food = 250;
		minerals = 100;
		research = 0;
		loadTunnelsAsSkirmishLevel(tileset);
		loadAntsAsSkirmishLevel();

		// This is the placement area width passed to the tile check, which is the topside width
		// minus 150. Positions are drawn 150 units away from each edge.
		int w = topside.width + 150 - 300;
		int h = topside.height + 150 - 300;

		int c = 0;
		// Placement gives up after 1000 random tries. The assert below fails if no entrance was
		// placed.
		while(c < 1000)
		{
			c ++;
			int x = (int)(Game.s_random.next() * (topside.width - 300)) + 150;
			int y = (int)(Game.s_random.next() * (topside.height - 300)) + 150;

			if(topside.skirmishCanPlaceObject(x / 50, y / 50, 1, 1, w / 50, h / 50))
			{
				addTunnelEntrance(x, y, topside);
				break;
			}
		}

		Assert.assertTrue(tunnel_entrances.count > 0);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsSkirmishLevel(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsSkirmishLevel(tileset);
	}
	
	/**
	* Note - hardcoded to have 5 worker ants, 5 warrior ants, 1 scientist ant, 1 queen ant, and 2 larvae
	*/
	private void loadAntsAsSkirmishLevel()
	{
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		for(int i = 0; i < 1; i ++)
		{
			addStartingAnt(ANT_SCIENTIST);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign1Level1(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 125;
		minerals = 0;
		research = 0;
		loadTunnelsAsCampaign1Level1(tileset);
		loadAntsAsCampaign1Level1();
		addTunnelEntrance(225, 225, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level1(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level1(tileset);
	}
	
	/**
	* Note - hardcoded to have 3 worker ants, 1 warrior ant, and 1 queen ant
	*/
	private void loadAntsAsCampaign1Level1()
	{
		for(int i = 0; i < 3; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 1; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign1Level2(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 150;
		minerals = 0;
		research = 0;
		loadTunnelsAsCampaign1Level2(tileset);
		loadAntsAsCampaign1Level2();
		addTunnelEntrance(825, 225, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level2(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level2(tileset);
	}

	/**
	* Note - hardcoded to have 4 worker ants, 2 warrior ants, and 1 queen ant
	*/
	private void loadAntsAsCampaign1Level2()
	{
		for(int i = 0; i < 4; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 2; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign1Level3(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 160;
		minerals = 50;
		research = 0;
		loadTunnelsAsCampaign1Level3(tileset);
		loadAntsAsCampaign1Level3();
		addTunnelEntrance(675, 1025, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level3(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level3(tileset);
	}

	/**
	* Note - hardcoded to have 6 worker ants, 3 warrior ants, and 1 queen ant
	*/
	private void loadAntsAsCampaign1Level3()
	{
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 3; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign1Level4(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 130;
		minerals = 0;
		research = 0;
		loadTunnelsAsCampaign1Level4(tileset);
		loadAntsAsCampaign1Level4();
		addTunnelEntrance(600, 200, topside);
		addTower(655, 325, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level4(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level4(tileset);
	}

	/**
	* Note - hardcoded to have 4 worker ants, 2 warrior ants, and 1 queen ant
	*/
	private void loadAntsAsCampaign1Level4()
	{
		for(int i = 0; i < 4; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 2; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign1Level5(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 175;
		minerals = 50;
		research = 0;
		loadTunnelsAsCampaign1Level5(tileset);
		loadAntsAsCampaign1Level5();
		addTunnelEntrance(1600, 550, topside);
		addStatue(1450, 650, topside);
		addTower(1300, 700, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level5(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level5(tileset);
	}

	/**
	* Note - hardcoded to have 5 worker ants, 4 warrior ants, and 1 queen ant
	*/
	private void loadAntsAsCampaign1Level5()
	{
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 4; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign1Level6(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 200;
		minerals = 100;
		research = 0;
		loadTunnelsAsCampaign1Level6(tileset);
		loadAntsAsCampaign1Level6();
		addTunnelEntrance(1375, 875, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level6(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level6(tileset);
	}

	/**
	* Note - hardcoded to have 5 worker ants, 5 warrior ants, 1 scientist ant, and 1 queen ant
	*/
	private void loadAntsAsCampaign1Level6()
	{
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, research, ants, tunnel entrances, and towers
	*/
	public void loadAsCampaign1Level7(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 250;
		minerals = 150;
		setLevel7InitialResearch();
		loadTunnelsAsCampaign1Level7(tileset);
		loadAntsAsCampaign1Level7();
		addTunnelEntrance(325, 825, topside);
		addTunnelEntrance(275, 275, topside);
		addTower(325, 900, topside);
		addTower(425, 800, topside);
		addTower(375, 700, topside);
		addTower(325, 375, topside);
		addTower(425, 275, topside);
	}
	
	/**
	* Note - instantly grants the research up to colony level 3 during load
	*/
	private void setLevel7InitialResearch()
	{
		// This sets the state research would have reached by 750, including the level 3 stats,
		// without sending any notifications.
		base_tunnel_nodes_to_space = 0.48f;
		tower_research_level = 2;
		
		levelUpColony(3);
		room_research_level = 2;
		food_to_health = 7;
		research = 750;
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level7(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level7(tileset);
	}

	/**
	* Note - hardcoded to have 13 worker ants, 14 warrior ants, 3 scientist ant, and 2 queen ant
	*/
	private void loadAntsAsCampaign1Level7()
	{
		for(int i = 0; i < 13; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 14; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		for(int i = 0; i < 3; i ++)
		{
			addStartingAnt(ANT_SCIENTIST);
		}
		
		addStartingQueenAndLarva();
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances, and statues
	*/
	public void loadAsCampaign1Level8(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 200;
		minerals = 125;
		loadTunnelsAsCampaign1Level8(tileset);
		loadAntsAsCampaign1Level8();
		addTunnelEntrance(525, 225, topside);
		addStatue(825, 400, topside);
		addStatue(500, 550, topside);
		addStatue(225, 700, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level8(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level8(tileset);
	}

	/**
	* Note - hardcoded to have 8 worker ants, 7 warrior ants, and 2 scientist ants, 1 queen ant
	*/
	private void loadAntsAsCampaign1Level8()
	{
		for(int i = 0; i < 8; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 7; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		for(int i = 0; i < 2; i ++)
		{
			addStartingAnt(ANT_SCIENTIST);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances
	*/
	public void loadAsCampaign1Level9(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 300;
		minerals = 100;
		loadTunnelsAsCampaign1Level9(tileset);
		loadAntsAsCampaign1Level9();
		addTunnelEntrance(275, 225, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level9(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level9(tileset);
	}

	/**
	* Note - hardcoded to have 7 worker ants, 7 warrior ants, and 2 scientist ants, 1 queen ant
	*/
	private void loadAntsAsCampaign1Level9()
	{
		for(int i = 0; i < 7; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 7; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		for(int i = 0; i < 2; i ++)
		{
			addStartingAnt(ANT_SCIENTIST);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances
	*/
	public void loadAsCampaign1Level10(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 275;
		minerals = 100;
		loadTunnelsAsCampaign1Level10(tileset);
		loadAntsAsCampaign1Level10();
		addTunnelEntrance(475, 325, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level10(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level10(tileset);
	}

	/**
	* Note - hardcoded to have 8 worker ants, 12 warrior ants, and 3 scientist ants, 1 queen ant
	*/
	private void loadAntsAsCampaign1Level10()
	{
		for(int i = 0; i < 8; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 12; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		for(int i = 0; i < 3; i ++)
		{
			addStartingAnt(ANT_SCIENTIST);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances
	*/
	public void loadAsCampaign1Level11(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 250;
		minerals = 100;
		loadTunnelsAsCampaign1Level11(tileset);
		loadAntsAsCampaign1Level11();
		addTunnelEntrance(975, 975, topside);
		addStatue(925, 1100, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level11(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level11(tileset);
	}

	/**
	* Note - hardcoded to have 7 worker ants, 6 warrior ants, and 1 scientist ant, 1 queen ant
	*/
	private void loadAntsAsCampaign1Level11()
	{
		for(int i = 0; i < 7; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		for(int i = 0; i < 1; i ++)
		{
			addStartingAnt(ANT_SCIENTIST);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances
	*/
	public void loadAsCampaign1Level12(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 150;
		minerals = 50;
		loadTunnelsAsCampaign1Level12(tileset);
		loadAntsAsCampaign1Level12();
		addTunnelEntrance(275, 575, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign1Level12(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign1Level12(tileset);
	}

	/**
	* Note - hardcoded to have 6 worker ants, 6 warrior ants, and 1 scientist ants, 1 queen ant
	*/
	private void loadAntsAsCampaign1Level12()
	{
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		for(int i = 0; i < 1; i ++)
		{
			addStartingAnt(ANT_SCIENTIST);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances
	*/
	public void loadAsCampaign2Level13(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 200;
		minerals = 0;
		loadTunnelsAsCampaign2Level13(tileset);
		loadAntsAsCampaign2Level13();
		addTunnelEntrance(1225, 725, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level13(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level13(tileset);
	}

	/**
	* Note - hardcoded to have 6 worker ants, 6 warrior ants, and 2 queen ants
	*/
	private void loadAntsAsCampaign2Level13()
	{
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingQueenAndLarva();
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances, and towers
	*/
	public void loadAsCampaign2Level14(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 250;
		minerals = 100;
		loadTunnelsAsCampaign2Level14(tileset);
		loadAntsAsCampaign2Level14();
		addTunnelEntrance(1025, 675, topside);
		addTower(1100, 850, topside);
		addTower(1050, 500, topside);
		addTower(1300, 550, topside);
		addTower(1350, 800, topside);
	}

	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level14(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level14(tileset);
	}
	
	/**
	* Note - hardcoded to have 7 worker ants, 4 warrior ants, 2 scientists ants, and 1 queen ant
	*/
	private void loadAntsAsCampaign2Level14()
	{
		for(int i = 0; i < 7; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 4; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}

		addStartingAnt(ANT_SCIENTIST);
		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
	}

	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances, towers, and statues
	*/
	public void loadAsCampaign2Level15(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 350;
		minerals = 200;
		setLevel7InitialResearch();
		research = 700;
		loadTunnelsAsCampaign2Level15(tileset);
		loadAntsAsCampaign2Level15();
		addTunnelEntrance(1175, 225, topside);
		addTower(750, 250, topside);
		addTower(950, 450, topside);
		addTower(1350, 500, topside);
		addStatue(900, 250, topside);
		addStatue(1250, 450, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level15(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level15(tileset);
	}
	
	/**
	* Note - hardcoded to have 10 worker ants, 12 warrior ants, 3 scientist ants, and 2 queen ants
	*/
	private void loadAntsAsCampaign2Level15()
	{
		for(int i = 0; i < 10; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 12; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}

		addStartingAnt(ANT_SCIENTIST);
		addStartingAnt(ANT_SCIENTIST);
		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign2Level16(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 175;
		minerals = 50;
		loadTunnelsAsCampaign2Level16(tileset);
		loadAntsAsCampaign2Level16();
		addTunnelEntrance(325, 625, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level16(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level16(tileset);
	}
	
	/**
	* Note - hardcoded to have 5 worker ants, 4 warrior ants, 1 scientist ant, and 1 queen ant
	*/
	private void loadAntsAsCampaign2Level16()
	{
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 4; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}

		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances, and statues
	*/
	public void loadAsCampaign2Level17(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 200;
		minerals = 50;
		loadTunnelsAsCampaign2Level17(tileset);
		loadAntsAsCampaign2Level17();
		addTunnelEntrance(275, 225, topside);
		addStatue(250, 400, topside);
		addStatue(500, 150, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level17(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level17(tileset);
	}
	
	/**
	* Note - hardcoded to have 6 worker ants, 5 warrior ants, 1 scientist ant, and 1 queen ant
	*/
	private void loadAntsAsCampaign2Level17()
	{
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, towers, statues, and tunnel entrances
	*/
	public void loadAsCampaign2Level18(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 450;
		minerals = 250;
		setLevel7InitialResearch();
		loadTunnelsAsCampaign2Level18(tileset);
		loadAntsAsCampaign2Level18();
		addTunnelEntrance(250, 800, topside);
		addTower(150, 850, topside);
		addTower(600, 800, topside);
		addTower(250, 350, topside);
		
		addStatue(600, 1000, topside);
		// Statues are added in order, so index 0 and index 1 are the two statues just added. This
		// only holds while topside.addStatue succeeds, since a failed add is not put into the
		// list.
		statues.get(0).health -= 600;
		addStatue(500, 650, topside);
		statues.get(1).health -= 350;
		addStatue(300, 550, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level18(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level18(tileset);
	}
	
	/**
	* Note - hardcoded to have 16 worker ants, 18 warrior ants, 3 scientist ants, and 3 queen ants
	*/
	private void loadAntsAsCampaign2Level18()
	{
		for(int i = 0; i < 16; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 18; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingAnt(ANT_SCIENTIST);
		addStartingAnt(ANT_SCIENTIST);
		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
		addStartingQueenAndLarva();
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, towers, and tunnel entrances
	*/
	public void loadAsCampaign2Level19(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 100;
		minerals = 0;
		loadTunnelsAsCampaign2Level19(tileset);
		loadAntsAsCampaign2Level19();
		addTunnelEntrance(250, 800, topside);
		addTunnelEntrance(800, 250, topside);
		addTower(300, 650, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level19(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level19(tileset);
	}
	
	/**
	* Note - hardcoded to have 5 worker ants, 4 warrior ants, and 1 queen ant
	*/
	private void loadAntsAsCampaign2Level19()
	{
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 4; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign2Level20(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 3437;
		minerals = 1176;
		loadTunnelsAsCampaign2Level20(tileset);
		loadAntsAsCampaign2Level20();
		addTunnelEntrance(675, 200, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level20(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level20(tileset);
	}
	
	/**
	* Note - hardcoded to have 6 worker ants, 6 warrior ants, and 1 queen ant
	*/
	private void loadAntsAsCampaign2Level20()
	{
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, statues, and tunnel entrances
	*/
	public void loadAsCampaign2Level21(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 300;
		minerals = 200;
		loadTunnelsAsCampaign2Level21(tileset);
		loadAntsAsCampaign2Level21();
		addTunnelEntrance(200, 1300, topside);
		addStatue(450, 1300, topside);
		addStatue(250, 1000, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level21(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level21(tileset);
	}
	
	/**
	* Note - hardcoded to have 6 worker ants, 5 warrior ants, 1 scientist ant, and 1 queen ant
	*/
	private void loadAntsAsCampaign2Level21()
	{
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign2Level22(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 300;
		minerals = 200;
		loadTunnelsAsCampaign2Level22(tileset);
		loadAntsAsCampaign2Level22();
		addTunnelEntrance(1200, 1100, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level22(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level22(tileset);
	}
	
	/**
	* Note - hardcoded to have 8 worker ants, 6 warrior ants, 2 scientist ants, and 1 queen ant
	*/
	private void loadAntsAsCampaign2Level22()
	{
		for(int i = 0; i < 8; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 6; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}

		addStartingAnt(ANT_SCIENTIST);
		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, tunnel entrances, towers, and statues
	*/
	public void loadAsCampaign2Level23(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 250;
		minerals = 150;
		loadTunnelsAsCampaign2Level23(tileset);
		loadAntsAsCampaign2Level23();
		addTunnelEntrance(1850, 1000, topside);
		addTunnelEntrance(1550, 450, topside);
		addTower(1650, 800, topside);
		addTower(1350, 300, topside);
		addTower(1900, 1200, topside);
		addStatue(1850, 650, topside);
		addStatue(1500, 750, topside);
		addStatue(1600, 1150, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level23(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level23(tileset);
	}
	
	/**
	* Note - hardcoded to have 7 worker ants, 5 warrior ants, 1 scientist ant, and 1 queen ant
	*/
	private void loadAntsAsCampaign2Level23()
	{
		for(int i = 0; i < 7; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 5; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingAnt(ANT_SCIENTIST);
		addStartingQueenAndLarva();
	}
	
	/**
	* Note - piggybacks off loadDefault, sets up resources, ants, and tunnel entrances
	*/
	public void loadAsCampaign2Level24(Topside topside, Tileset tileset, int which_skin)
	{
		loadDefault(which_skin);
		food = 350;
		minerals = 250;
		loadTunnelsAsCampaign2Level24(tileset);
		loadAntsAsCampaign2Level24();
		addTunnelEntrance(500, 1500, topside);
		addTunnelEntrance(1900, 1800, topside);
	}
	
	/**
	* @param tileset - used to set the dirt tileset
	*/
	private void loadTunnelsAsCampaign2Level24(Tileset tileset)
	{
		tunnels = new Tunnels(this);
		tunnels.loadAsCampaign2Level24(tileset);
	}
	
	/**
	* Note - hardcoded to have 9 worker ants, 8 warrior ants, 2 scientist ants, and 2 queen ants
	*/
	private void loadAntsAsCampaign2Level24()
	{
		for(int i = 0; i < 9; i ++)
		{
			addStartingAnt(ANT_WORKER);
		}
		
		for(int i = 0; i < 8; i ++)
		{
			addStartingAnt(ANT_WARRIOR);
		}
		
		addStartingAnt(ANT_SCIENTIST);
		addStartingAnt(ANT_SCIENTIST);

		addStartingQueenAndLarva();
		addStartingQueenAndLarva();
	}
	
	/**
	* @param upgrades - if not null, set the upgrade modifier to the value associated with the modifier
	*/
	public void activateUpgrades(Upgrade[] upgrades)
	{
		for(int i = 0; i < upgrades.length; i ++)
		{
			Upgrade upgrade = upgrades[i];
			if(upgrade != null)
			{
				// Each upgrade writes its level amount into the slot given by its which index.
				// Levelling up again rebuilds every stat with the new modifiers.
				upgrade_modifiers[upgrade.which] = upgrade.getLevelAmount();
			}
		}
		
		levelUpColony(colony_research_level);
	}
	
	/**
	* Note - get a new ant, set its position, and then add it
	* @param ant_type - which ant to create (0 worker, 1 warrior, 2 scientist)
	*/
	private void addStartingAnt(int ant_type)
	{
		Ant ant = null;
		switch(ant_type)
		{
			case ANT_WORKER:
			{
				ant = Game.getAntWorkerObject();
				break;
			}
			case ANT_WARRIOR:
			{
				ant = Game.getAntWarriorObject();
				break;
			}
			case ANT_SCIENTIST:
			{
				ant = Game.getAntScientistObject();
				break;
			}
		}
		
		Assert.assertTrue(ant != null);
		// Starting ants are placed on random active tunnel nodes, so tunnels must already be
		// loaded with at least one active node.
		ant.set(tunnels.active_nodes.get((int)(Game.s_random.next() * tunnels.active_nodes.count)).position, this);
		addAnt(ant, false);
	}
	
	/**
	* Note - add a new ant queen, a new larva, and a half born larva
	*/
	private void addStartingQueenAndLarva()
	{
		//queen
		AntQueen queen = Game.getAntQueenObject();
		queen.set(tunnels.active_nodes.get((int)(Game.s_random.next() * tunnels.active_nodes.count)).position, this);
		addAnt(queen, false);
		
		//healthy larva
		AntLarva larva = Game.getAntLarvaObject();
		larva.set(tunnels.active_nodes.get((int)(Game.s_random.next() * tunnels.active_nodes.count)).position, this);
		addAnt(larva, false);
		
		//half born larva
		larva = Game.getAntLarvaObject();
		larva.set(tunnels.active_nodes.get((int)(Game.s_random.next() * tunnels.active_nodes.count)).position, this);
		// The second larva starts half grown, so the colony's first hatch comes sooner.
		larva.setAsHalfBorn();
		addAnt(larva, false);
	}
	
	/**
	* @param ant - new ant being added
	* @param ant_into_ant - if true, don't notify the player when space runs out
	*/
	public void addAnt(Ant ant, boolean ant_into_ant)
	{
		ants.append(ant.object_id, ant);
		ant_counts[ant.object_type] ++;
		// Type 3 is a queen and type 4 is a super. Super ants are tracked in supers but take no
		// space.
		if(ant.object_type == ANT_QUEEN)
		{
			queens.add((AntQueen)ant);
		}
		else if(ant.object_type == ANT_SUPER)
		{
			supers.add((AntSuper)ant);
		}
		
		//super ants take no space
		if(ant.object_type != ANT_SUPER)
		{
			space ++;
		}
		
		calculateCurrentRatios();
		reAddAntWithNoTask(ant);
		
		// The notice fires only when space exactly reaches max_space. Ants born from ants skip it.
		if(!ant_into_ant && space == max_space)
		{
			Game.game.user_interface.addNotification(NOTIFICATION_OUT_OF_SPACE, "we are out of space", null);
		}
	}
	
	/**
	* calculate the ratio amount of the ant type based on the given ant amounts
	*/
	private void calculateCurrentRatios()
	{
		// The total counts only workers, warriors and scientists, so queens, supers and larvae do
		// not affect the ratios. When the total is zero the float divisions give NaN rather than
		// throwing.
		int total = ant_counts[0] + ant_counts[1] + ant_counts[2];
		current_ratios[0] = (float)ant_counts[0] / total;
		current_ratios[1] = (float)ant_counts[1] / total;
		current_ratios[2] = (float)ant_counts[2] / total;
	}
	
	/**
	* @param ant - what ant to add based on type
	*/
	private void reAddAntWithNoTask(Ant ant)
	{
		switch(ant.object_type)
		{
			case ANT_WORKER:
			{
				free_workers.add((AntWorker)ant);
				break;
			}
			case ANT_WARRIOR:
			{
				free_warriors.add((AntWarrior)ant);
				break;
			}
			case ANT_SCIENTIST:
			{
				free_scientists.add((AntScientist)ant);
				break;
			}
			case ANT_QUEEN:
			{
				free_queens.add((AntQueen)ant);
				break;
			}
		}
	}

	/**
	 * This shared scratch point avoids allocating a new point on every attack. It is static, so
	 * attack creation must not be re-entered while the point is in use.
	 */
	private static GamePoint attackers_position = new GamePoint();

	/**
	* @param creator - who is creating the attack
	* @param attack_position - where to create the attack
	*/
	public void createAttack(AntWarrior creator, GamePoint attack_position)
	{
		Attack attack = Game.getAttackObject();
		attackers_position.set(creator.position);
		
		// Converts the ant's rotation in degrees, offset by 90 and with the sign flipped, into
		// radians. This places the attack in front of the ant, at its attack creation distance.
		float ra = (creator.rotation - 90f) / 180f * -3.1415927f;
		attackers_position.x += Math.cos(ra) * creator.getAttackCreationDistance();
		attackers_position.y += Math.sin(ra) * creator.getAttackCreationDistance();
		
		// The bonus damage passed to the attack combines the creator's tower bonus with the
		// colony-wide attack bonus. The radius scaler and research level come from the colony.
		attack.set(attackers_position, attack_position, colony_research_level, creator.getBonusTowerDamage() + bonus_attack_damage, bonus_attack_radius_scaler, alliance);
		attacks.append(attack.object_id, attack);
	}
	
	/**
	* @param fog_of_war - for use in updating vision
	*/
	public void update(FogOfWar fog_of_war)
	{
		updateAnts(fog_of_war);
		updateTasks();
		updateTowers(fog_of_war);
		updateAttacks(fog_of_war);
		updateStatues(fog_of_war);
		updateDeadAnts();
		
		tunnels.setNodeImages();
		// max_space is recomputed every tick from the active tunnel node count plus the room bonus
		// of each room. Example: 100 nodes at 0.4 with a 10% upgrade gives (int)(100 * 0.44) = 44.
		max_space = (int)((float)tunnels.active_nodes.count * (base_tunnel_nodes_to_space * (1f + (float)upgrade_modifiers[UPGRADE_IMPROVED_TUNNELS] / 100f))) + rooms.count * upgrade_modifiers[UPGRADE_IMPROVED_ROOMS];
		
		updateTunnelEntrances(fog_of_war);
		updateDeathCannon();
	}

	/**
	* update tunnel entrances and the fog of war
	*/
	private void updateTunnelEntrances(FogOfWar fog_of_war)
	{
		int count = tunnel_entrances.count;
		for(int i = 0; i < count; i ++)
		{
			TunnelEntrance entrance = tunnel_entrances.get(i);
			entrance.sight = tunnel_entrance_sight;
			fog_of_war.addThisPlayerAllianceDynamicVision(alliance, entrance.position, entrance.sight);
		}
	}
	
	/**
	* reduce the cooldown
	*/
	private void updateDeathCannon()
	{
		if(current_cannon_cooldown > 0)
		{
			current_cannon_cooldown --;
			if(current_cannon_cooldown == 0)
			{
				Game.game.user_interface.enqueueStatus(CANNON_READY);
			}
		}
	}
	
	/**
	* @param fog_of_war - for use in updating vision
	*/
	private void updateStatues(FogOfWar fog_of_war)
	{
		for(int i = 0; i < statues.count; i ++)
		{
			Statue statue = statues.get(i);
			if(statue.health <= 0)
			{
				Game.game.removeStatue(statue);
				statues.remove(statue);
				i --;
			}
			else
			{
				fog_of_war.addThisPlayerAllianceDynamicVision(alliance, statue.position, statue.sight);
			}
		}
	}
	
	/**
	* update dead ants, they disappear once their life runs out
	*/
	private void updateDeadAnts()
	{
		for(int i = dead_ants.count - 1; i >= 0; i --)
		{
			DeadAnt dead_ant = dead_ants.get(i);
			dead_ant.life --;
			if(dead_ant.life <= 0)
			{
				Game.dead_ant_memory.add(dead_ants.remove(i));
			}
		}
	}
	
	/**
	* @param fog_of_war - for use in updating vision
	*/
	private void updateAttacks(FogOfWar fog_of_war)
	{
		int count = attacks.size();
		for(int i = 0; i < count; i ++)
		{
			Attack attack = attacks.valueAt(i);
			if(attack.isDone())
			{
				attacks_to_remove.add(attack);
				Game.attack_memory.add(attack);
			}
			else
			{
				attack.update();
				fog_of_war.addThisPlayerAllianceDynamicVision(alliance, attack.position, attack.sight);
			}
		}
		
		count = attacks_to_remove.count;
		while(count > 0)
		{
			count --;
			attacks.remove(attacks_to_remove.remove(count).object_id);
		}
	}
	
	/**
	* update tasks
	*/
	private void updateTasks()
	{
		int count = tasks.size();
		for(int i = 0; i < count; i ++)
		{
			Task task = tasks.valueAt(i);
			
			// A task that ends early is handled in the same pass as a deleted one. Its ants are
			// freed and it is returned to the pool without completing.
			if(task.checkToEndTaskEarly(this))
			{
				task.deleted = true;
			}
			
			if(task.deleted)
			{
				removeAntsFromTask(task.ants, task.ants.count);
				tasks_to_remove.add(task);
				Game.task_memory.add(task);
			}
			else if(task.finished)
			{
				if(completeTask(task))
				{
					Game.game.user_interface.addNotification(NOTIFICATION_TASK, task.name, " task finished", task.position);
					removeAntsFromTask(task.ants, task.ants.count);
					tasks_to_remove.add(task);
					Game.task_memory.add(task);
				}
				else
				{
					// The task stays in the list and is retried on every update. Reassigning ants
					// to it clears this flag in assignAntsToTask.
					task.blocked_from_completing = true;
				}
			}
			else if(task.task_type == TASK_BUILD_STATUE)
			{
				//statue being built fades in as the task progresses
				((Statue)task.object).draw_alpha = (float)task.task_time / (float)task.max_task_time;
			}
		}
		
		// Removal is deferred until after the loop over tasks.valueAt, so the sparse array is not
		// modified while it is being iterated.
		count = tasks_to_remove.count;
		while(count > 0)
		{
			count --;
			Task task = tasks_to_remove.remove(count);
			tasks.remove(task.task_id);
			
			switch(task.task_type)
			{
				case TASK_BUILD_STATUE:
				{
					// A statue task that is deleted before finishing still holds its unfinished
					// statue. That statue must be cleared from the topside nodes and tiles and
					// from statues_being_built. A completed task has already nulled the object in
					// completeTask.
					if(task.object != null)
					{
						Statue statue = (Statue)task.object;
						Game.game.topside.removeStatueFromNodesAndTiles(statue);
						statues_being_built.remove(statue);
						task.object = null;
					}
					break;
				}
				case TASK_ATTACK:
				{
					attack_tasks.remove(task.task_id);
					break;
				}
				case TASK_FORAGE_FOOD:
				case TASK_MINE_MINERALS:
				{
					Resource resource = (Resource)task.object;
					// Only a fully depleted resource releases its nodes. A partially gathered
					// resource keeps its node links so it can be gathered by a new task.
					if(resource.particlesAllGone())
					{
						int size = resource.within_nodes.count;
						for(int j = 0; j < size; j ++)
						{
							resource.within_nodes.get(j).object = null;
						}
						resource.within_nodes.clear();
					}
					break;
				}
				case TASK_DIG_RESEARCH_LAB:
				case TASK_DIG_EGG_CHAMBER:
				case TASK_DIG_FARM:
				{
					room_tasks.remove(task);
					break;
				}
				case TASK_BREED:
				case TASK_RESEARCH:
				case TASK_FARM:
				{
					// Room work tasks set room.task back to null, so the room can take a new task.
					Room room = (Room)task.object;
					room.task = null;
					break;
				}
			}
		}
	}
	
	/**
	* @param task - complete this task based on task type
	* @return false if the task could not be completed yet
	*/
	private boolean completeTask(Task task)
	{
		boolean completed = true;
		
		switch(task.task_type)
		{
			case TASK_BUILD_STATUE:
			{
				if(task.object != null)
				{
					Statue statue = (Statue)task.object;
					statues_being_built.remove(statue);
					statue.tree_within = Game.game.topside.objects_within.insert(statue);
					statues.add(statue);
					task.object = null;
				}
				break;
			}
			case TASK_BUILD_TOWER:
			{
				addTower(task.position.x, task.position.y, task.position.plane);
				break;
			}
			case TASK_DIG_ENTRANCE:
			{
				// The player is notified only on the first failed attempt. After that,
				// blocked_from_completing is set and later retries stay silent.
				completed = addTunnelEntrance(task.position.x, task.position.y,(Topside)task.position.plane, task.blocked_from_completing ? false : true);
				break;
			}
			case TASK_BUILD_SUPER_ANT:
			{
				AntSuper super_ant = Game.getAntSuperObject();
				super_ant.set(task.position, this);
				addAnt(super_ant, true);
				break;
			}
			case TASK_SET_FLAG:
			{
				addFlag(task.position.x, task.position.y);
				break;
			}
			case TASK_DIG_RESEARCH_LAB:
			case TASK_DIG_EGG_CHAMBER:
			case TASK_DIG_FARM:
			{
				addRoom(task);
				break;
			}
			case TASK_UPGRADE_TOWER_SIGHT:
			case TASK_UPGRADE_TOWER_TANK:
			case TASK_UPGRADE_TOWER_SIEGE:
			case TASK_UPGRADE_TOWER_GATLING:
			{
				upgradeTower(task);
				break;
			}
		}
		
		return completed;
	}

	/**
	* @param task - add a room task with given attributes
	*/
	private void addRoom(Task task)
	{
		TunnelNode center_node = (TunnelNode)tunnels.getNodeAtPoint(task.position.x, task.position.y);
		if(center_node != null && center_node.object == null)
		{
			Room room = new Room(center_node.position, task.task_type);
			if(tunnels.canDigRoomHere(room.position))
			{
				tunnels.addRoom(room);
				rooms.add(room);
				// update keeps this bonus when it recomputes max_space from the tunnel nodes.
				max_space += upgrade_modifiers[UPGRADE_IMPROVED_ROOMS];
				int upgrade_amount;
				
				switch(room.object_type)
				{
					case GAME_OBJECT_RESEARCH_LAB:
					{
						//research lab
						research_lab_dont_use_mineral_chance += upgrade_modifiers[UPGRADE_IMPROVED_RESEARCH_LABS];
						// The research lab bonus grows by the upgrade amount per lab and is capped
						// at ten labs' worth. Example: modifier 3 gives 3, 6, ... up to 30
						// percent.
						upgrade_amount = upgrade_modifiers[UPGRADE_IMPROVED_RESEARCH_LABS] * 10;
						research_lab_dont_use_mineral_chance = research_lab_dont_use_mineral_chance > upgrade_amount ? upgrade_amount : research_lab_dont_use_mineral_chance;
						break;
					}
					case GAME_OBJECT_EGG_CHAMBER:
					{
						//egg chamber
						egg_chambers.add(room);
						// The egg chamber respawn chance is capped at ten chambers' worth, just
						// like the lab bonus.
						egg_chamber_respawn_chance += upgrade_modifiers[UPGRADE_IMPROVED_EGG_CHAMBERS];
						upgrade_amount = upgrade_modifiers[UPGRADE_IMPROVED_EGG_CHAMBERS] * 10;
						egg_chamber_respawn_chance = egg_chamber_respawn_chance > upgrade_amount ? upgrade_amount : egg_chamber_respawn_chance;
						break;
					}
					case GAME_OBJECT_FOOD_FARM:
					{
						//food farm
						farm_health_loss_scaler += (float)upgrade_modifiers[UPGRADE_IMPROVED_FARMS] / 100f;
						float upgrade_max = 1f + (float)upgrade_modifiers[UPGRADE_IMPROVED_FARMS] / 10f;
						farm_health_loss_scaler = farm_health_loss_scaler > upgrade_max ? upgrade_max : farm_health_loss_scaler;
						break;
					}
				}
			}
		}
	}

	/**
	* @param task - upgrade a tower based on the task
	*/
	private void upgradeTower(Task task)
	{
		GameObject game_object = Game.game.topside.getObjectAtPoint(task.position.x, task.position.y);
		if(game_object != null && game_object.object_type == GAME_OBJECT_TOWER)
		{
			Tower tower = (Tower)game_object;
			int type = TOWER_NORMAL;
			switch(task.task_type)
			{
				case TASK_UPGRADE_TOWER_SIGHT:
				{
					type = TOWER_SIGHT;
					break;
				}
				case TASK_UPGRADE_TOWER_TANK:
				{
					type = TOWER_TANK;
					break;
				}
				case TASK_UPGRADE_TOWER_SIEGE:
				{
					type = TOWER_SIEGE;
					break;
				}
				case TASK_UPGRADE_TOWER_GATLING:
				{
					type = TOWER_GATLING;
					break;
				}
			}
			
			tower.upgrade(type);
		}
	}
	
	/**
	* @param x - add a flag at this x coordinate
	* @param y - add a flag at this y coordinate
	*/
	private void addFlag(float x, float y)
	{
		// Tunnel nodes are 25 units wide. The flag checks the bottom row of that column, and only
		// a node with status 1 gets a flag and is queued as a new exit.
		int node_x = (int)x / 25;
		int h = tunnels.nodes[0].length;
		TunnelNode node = tunnels.nodes[node_x][h - 1];
		if(node.status == TUNNEL_NODE_NOT_DUG)
		{
			flags.add(new Flag(x, y, tunnels));
			tunnels.new_exits.enqueue(node);
		}
	}
	
	/**
	* @param x - add a tunnel entrance at this x coordinate
	* @param y - add a tunnel entrance at this y coordinate
	* @param topside - where to add the entrance
	* @return false if no tunnel exit is available yet, so the task should stay
	*/
	private boolean addTunnelEntrance(float x, float y, Topside topside)
	{
		return addTunnelEntrance(x, y, topside, false);
	}
	
	/**
	* @param x - add a tunnel entrance at this x coordinate
	* @param y - add a tunnel entrance at this y coordinate
	* @param topside - where to add the entrance
	* @param notify_player - set a notification with an appropriate error
	* @return false if no tunnel exit is available yet, so the task should stay
	*/
	private boolean addTunnelEntrance(float x, float y, Topside topside, boolean notify_player)
	{
		boolean remove_task = false;
		TopsideNode topside_node = (TopsideNode)topside.getNodeAtPoint(x, y);
		if(topside_node != null && topside_node.object == null)
		{
			// When no tunnel exit is ready, remove_task stays false so the dig task is retried
			// later. When the topside node is occupied, the task is removed instead.
			TunnelNode tunnel_node = tunnels.getNewTunnelExit();
			if(tunnel_node == null)
			{
				if(notify_player)
				{
					Game.game.user_interface.enqueueStatus(NO_VALID_ENTRANCE_LOCATION);
				}
			}
			else
			{
				// Each entrance that is built uses up the oldest pending flag, if there is one.
				if(flags.count > 0)
				{
					flags.remove(0);
				}
				
				// Snaps the entrance to the centre of its 50-unit topside tile. Example: x = 137
				// becomes 2 * 50 + 25 = 125.
				TunnelEntrance tunnel_entrance = new TunnelEntrance((int)(x / 50f) * 50 + 25f,
														(int)(y / 50f) * 50 + 25f,
														topside, this);
				tunnel_entrances.add(tunnel_entrance);
				tunnel_entrance.within_nodes.add(topside_node);
				topside_node.object = tunnel_entrance;
				tunnels.exit_nodes.add(tunnel_node);
				tunnels.digEntrancePath(tunnel_node);
				
				// The mapping is stored in both directions, so a tunnel exit finds its topside
				// node and the topside node finds its tunnel exit.
				node_to_node.put(tunnel_node, topside_node);
				node_to_node.put(topside_node, tunnel_node);
				remove_task = true;
			}
		}
		else
		{
			if(notify_player)
			{
				Game.game.user_interface.enqueueStatus(CANT_PLACE_ENTRANCE);
			}
			remove_task = true;
		}
		
		return remove_task;
	}
	
	/**
	* @param x - add a tower at this x coordinate
	* @param y - add a tower at this y coordinate
	* @param plane - where to add the tower
	*/
	private void addTower(float x, float y, PlaneOfExistence plane)
	{
		TopsideNode node = (TopsideNode)plane.getNodeAtPoint(x, y);
		if(node != null && node.object == null)
		{
			Tower tower = Game.getTowerObject();
			tower.set((int)(x / 50f) * 50 + 25f,
					(int)(y / 50f) * 50 + 25f,
					plane, this);
			towers.append(tower.object_id, tower);
			node.object = tower;
			tower.within_nodes.add(node);
			tower.tree_within = ((Topside)tower.position.plane).objects_within.insert(tower);
		}
	}
	
	/**
	* @param x - add a statue for making a task at this x coordinate
	* @param y - add a statue for making a task at this y coordinate
	* @param topside - where to add the statue
	* @return a new statue
	*/
	public Statue addTempStatueForTask(float x, float y, Topside topside)
	{
		// Statues snap to the corner of their 50-unit tile, not its centre as towers and entrances
		// do.
		int intx = (int)(x / 50f) * 50;
		int inty = (int)(y / 50f) * 50;
		Statue statue = new Statue(3, intx, inty, topside, alliance, false, statue_health_scaler);
		if(topside.addStatue(statue))
		{
			// The statue being built is taken out of the topside object tree until it completes.
			// completeTask inserts it again when it moves into statues.
			statue.tree_within.remove(statue);
			statue.tree_within = null;
			statues_being_built.add(statue);
		}
		else
		{
			Assert.assertTrue(false);
			statue = null;
		}
		
		return statue;
	}
	
	/**
	* @param x - add a statue at this x coordinate
	* @param y - add a statue at this y coordinate
	* @param topside - where to add the statue
	*/
	private void addStatue(float x, float y, Topside topside)
	{
		int intx = (int)(x / 50f) * 50;
		int inty = (int)(y / 50f) * 50;
		Statue statue = new Statue(3, intx, inty, topside, alliance, false, statue_health_scaler);
		if(topside.addStatue(statue))
		{
			statues.add(statue);
		}
		else
		{
			Assert.assertTrue(false);
		}
	}
	
	/**
	* @param finished_task_ants - ants to remove
	* @param ant_count - amount of ants to remove
	*/
	public void removeAntsFromTask(MyGrowableArray<Ant> finished_task_ants, int ant_count)
	{
		while(ant_count > 0)
		{
			ant_count --;
			Ant ant = finished_task_ants.get(ant_count);
			removeAntFromTask(ant);
		}
	}
	
	/**
	* @param ant - remove this ant from its task
	*/
	private void removeAntFromTask(Ant ant)
	{
		if(ant.task != null)
		{
			ant.task.ants.remove(ant);
			ant.clearTask();
			reAddAntWithNoTask(ant);
		}
	}
	
	/**
	* @param fog_of_war - for use in updating vision
	*/
	private void updateTowers(FogOfWar fog_of_war)
	{
		int count = towers.size();
		for(int i = 0; i < count; i ++)
		{
			Tower tower = towers.valueAt(i);
			if(tower.health <= 0)
			{
				towers_to_remove.add(tower);
			}
			else
			{
				tower.update();
				fog_of_war.addThisPlayerAllianceDynamicVision(tower.alliance, tower.position, tower.sight);
			}
		}
		
		count = towers_to_remove.count;
		while(count > 0)
		{
			count --;
			removeTower(towers_to_remove.remove(count));
		}
	}
	
	/**
	* @param tower - remove this tower and return it to the pool
	*/
	private void removeTower(Tower tower)
	{
		tower.tree_within.remove(tower);
		tower.tree_within = null;
		
		// A tower always occupies exactly one topside node. That node must still point back to
		// this tower.
		Assert.assertTrue(tower.within_nodes.get(0).object == tower);
		tower.within_nodes.get(0).object = null;
		tower.within_nodes.clear();
		towers.remove(tower.object_id);
		
		Game.tower_memory.add(tower);
	}
	
	/**
	* @param fog_of_war - for use in updating vision
	*/
	private void updateAnts(FogOfWar fog_of_war)
	{
		int count = ants.size();
		for(int i = 0; i < count; i ++)
		{
			Ant ant = ants.valueAt(i);
			
			// An ant is released from its task before its health is checked, so a dying ant never
			// stays listed on a task.
			if(ant.done_with_task ||
			   (ant.task != null && ant.task.finished))
			{
				ant.done_with_task = false;
				removeAntFromTask(ant);
			}
			
			if(ant.health <= 0)
			{
				ants_to_remove.add(ant);
			}
			else
			{
				if(ant.larvaReadyToBeBirthed())
				{
					ants_to_remove.add(ant);
					
					// The larva is queued for removal, and its replacement is added while
					// iteration continues. Iteration uses the count taken before the loop, so new
					// ants are not updated until the next tick.
					if(ant.turnIntoQueen())
					{
						Game.game.user_interface.enqueueStatus(NEW_QUEEN);
						addLarvaIntoQueen(ant.position);
					}
					else
					{
						addLarvaIntoOther(ant.position);
					}
				}
				else
				{
					ant.update();
					//only ants on the topside reveal the fog of war
					if(ant.position.plane.plane_type == PLANE_TOPSIDE)
					{
						fog_of_war.addThisPlayerAllianceDynamicVision(alliance, ant.position, ant.sight);
					}
				}
			}
		}
		
		count = ants_to_remove.count;
		while(count > 0)
		{
			count --;
			
			Ant ant = ants_to_remove.remove(count);
			removeAnt(ant);
			
			// Only ants that died leave a corpse. Larvae that hatched into another ant do not.
			if(ant.health <= 0)
			{
				dead_ants.add(getDeadAnt(ant.position, dead_ant_texture));
			}
			
			//super ants and larvae don't respawn
			if(ant.object_type != ANT_SUPER && ant.object_type != ANT_LARVA)
			{
				checkToRespawnAnt(ant.object_type);
			}
			
			// The ant object is returned to the pool after its removal and any respawn, so nothing
			// is read from it after this line.
			Game.addAntObject(ant);
		}
	}

	/**
	* @param position - turn a larva into whichever ant type the colony needs most
	*/
	private void addLarvaIntoOther(GamePoint position)
	{
		Ant ant = whichAntPlayerWantsCreated();
		ant.set(position, this);
		addAnt(ant, true);
	}
	
	/**
	* @param position - turn a larva into a queen type
	*/
	private void addLarvaIntoQueen(GamePoint position)
	{
		AntQueen ant = Game.getAntQueenObject();
		ant.set(position, this);
		addAnt(ant, true);
	}
	
	/**
	* @param ant_type - by chance, respawn an ant of this type at an egg chamber
	*/
	private void checkToRespawnAnt(int ant_type)
	{
		Room egg_chamber = getEggChamberToRespawnAt();
		if(egg_chamber != null)
		{
			Ant ant = null;
			switch(ant_type)
			{
				case ANT_WORKER:
				{
					ant = Game.getAntWorkerObject();
					break;
				}
				case ANT_WARRIOR:
				{
					ant = Game.getAntWarriorObject();
					break;
				}
				case ANT_SCIENTIST:
				{
					ant = Game.getAntScientistObject();
					break;
				}
				case ANT_QUEEN:
				{
					ant = Game.getAntQueenObject();
					break;
				}
			}
			
			if(ant != null)
			{
				ant.set(egg_chamber.position, this);
				addAnt(ant, true);
			}
		}
	}

	/**
	* get a random egg chamber, or null if no respawn should happen
	*/
	private Room getEggChamberToRespawnAt()
	{
		// The roll is computed even when there are no egg chambers. With no chambers the chance
		// stays 0, and every roll of at least 1 yields null.
		int chance = (int)(Game.s_random.next() * 100f) + 1;
		// Rolls 1..100 and respawns only when the roll is at or below egg_chamber_respawn_chance.
		// The chamber index is (roll - 1) / upgrade_modifiers[12]. Example: with modifier 5 and
		// two chambers the chance is 10, so rolls 1-5 pick chamber 0 and rolls 6-10 pick chamber
		// 1.
		return chance <= egg_chamber_respawn_chance ? egg_chambers.get((chance - 1) / upgrade_modifiers[UPGRADE_IMPROVED_EGG_CHAMBERS]) : null;
	}
	
	/**
	* get the ant type that would help make the colony balanced following rough set ratio values
	*/
	private Ant whichAntPlayerWantsCreated()
	{
		int which = ANT_WORKER;
		// Each type's relative shortfall against its target is (current - expected) / expected,
		// and the most negative value is the type most needed. Example: current 0.6/0.3/0.1
		// against 0.5/0.4/0.1 gives 0.2, -0.25 and 0, so a warrior is chosen.
		float ant_worker_disprecency_needed = (current_ratios[0] - expected_ratios[0]) / expected_ratios[0];
		float ant_warrior_disprecency_needed = (current_ratios[1] - expected_ratios[1]) / expected_ratios[1];
		float ant_scientist_disprecency_needed = (current_ratios[2] - expected_ratios[2]) / expected_ratios[2];
		
		float current_least_needed = ant_worker_disprecency_needed;
		// A type with an expected ratio of 0 is never chosen here, even though dividing by it can
		// produce infinities or NaN above. Workers are the fallback.
		if(ant_warrior_disprecency_needed < current_least_needed && expected_ratios[1] > 0)
		{
			which = ANT_WARRIOR;
			current_least_needed = ant_warrior_disprecency_needed;
		}
		if(ant_scientist_disprecency_needed < current_least_needed && expected_ratios[2] > 0)
		{
			which = ANT_SCIENTIST;
		}
		
		Ant ant = null;
		switch(which)
		{
			case ANT_WORKER:
			{
				ant = Game.getAntWorkerObject();
				break;
			}
			case ANT_WARRIOR:
			{
				ant = Game.getAntWarriorObject();
				break;
			}
			case ANT_SCIENTIST:
			{
				ant = Game.getAntScientistObject();
				break;
			}
		}
		
		return ant;
	}
	
	/**
	* @param ant - remove this ant
	*/
	private void removeAnt(Ant ant)
	{
		// The ant is taken off its task first, which puts it back in a free list. The switch below
		// then removes it from that list.
		removeAntFromTask(ant);
		ants.remove(ant.object_id);
		ant_counts[ant.object_type] --;
		
		switch(ant.object_type)
		{
			case ANT_WORKER:
			{
				free_workers.remove((AntWorker)ant);
				break;
			}
			case ANT_WARRIOR:
			{
				free_warriors.remove((AntWarrior)ant);
				break;
			}
			case ANT_SCIENTIST:
			{
				free_scientists.remove((AntScientist)ant);
				break;
			}
			case ANT_QUEEN:
			{
				free_queens.remove((AntQueen)ant);
				queens.remove((AntQueen)ant);
				break;
			}
			case ANT_SUPER:
			{
				supers.remove((AntSuper)ant);
				break;
			}
		}
		
		if(ant.object_type != ANT_SUPER)
		{
			space --;
		}
		
		calculateCurrentRatios();
		
		// Only ants currently inserted in a spatial tree are removed from it.
		if(ant.tree_within != null)
		{
			ant.tree_within.remove(ant);
			ant.tree_within = null;
		}
	}
	
	/**
	* draw each room
	*/
	public void drawRooms()
	{
		int count = rooms.count;
		for(int i = count - 1; i >= 0; i --)
		{
			Room room = rooms.get(i);
			if(room.onScreen())
			{
				room.drawNoRotation();
			}
		}
	}
	
	/**
	* draw each flag
	*/
	public void drawFlags()
	{
		int count = flags.count;
		for(int i = count - 1; i >= 0; i --)
		{
			Flag flag = flags.get(i);
			if(flag.onScreen())
			{
				flag.drawNoRotation();
			}
		}
	}
	
	/**
	* draw each entrance
	*/
	public void drawEntrances()
	{
		int count = tunnel_entrances.count;
		for(int i = count - 1; i >= 0; i --)
		{
			TunnelEntrance tunnel_entrance = tunnel_entrances.get(i);
			if(tunnel_entrance.onScreen())
			{
				tunnel_entrance.draw();
			}
		}
	}
	
	/**
	* draw each ant
	*/
	public void drawAnts()
	{
		int count = ants.size();
		for(int i = 0; i < count; i ++)
		{
			Ant ant = ants.valueAt(i);
			if(ant.onPlane() && ant.onScreen())
			{
				ant.draw();
			}
		}
	}
	
	/**
	* draw each tower and statue
	*/
	public void drawTowersAndStatues()
	{
		int count = towers.size();
		for(int i = 0; i < count; i ++)
		{
			Tower tower = towers.valueAt(i);
			if(tower.onScreen())
			{
				tower.draw();
			}
		}
		
		count = statues.count;
		for(int i = 0; i < count; i ++)
		{
			Statue statue = statues.get(i);
			if(statue.onScreen())
			{
				statue.drawNoRotation();
			}
		}
		
		count = statues_being_built.count;
		for(int i = 0; i < count; i ++)
		{
			Statue statue = statues_being_built.get(i);
			if(statue.onScreen())
			{
				DrawableEntity.setAlpha(statue.draw_alpha);
				statue.drawNoRotation();
			}
		}
		DrawableEntity.setAlpha(1f);
	}
	
	/**
	* draw each task
	*/
	public void drawTasks()
	{
		int count = tasks.size();
		for(int i = 0; i < count; i ++)
		{
			Task task = tasks.valueAt(i);
			if(task.onPlane())
			{
				task.drawExtraThings();
				if(task.onScreen())
				{
					task.drawNoRotation();
				}
			}
		}
	}
	
	/**
	* draw each attack
	*/
	public void drawAttacks()
	{
		int count = attacks.size();
		for(int i = 0; i < count; i ++)
		{
			Attack attack = attacks.valueAt(i);
			attack.checkToUpdateImage(attack.textures);
			if(attack.onPlane() && attack.onScreen())
			{
				attack.draw();
			}
		}
	}

	/**
	* do one step of research, once all research is done it produces food instead
	*/
	public void research()
	{
		if(doConsumeMineral())
		{
			minerals --;
		}
		
		// Once research passes 2500 it stops growing, and each further step yields one food
		// instead. A mineral may still be consumed on each step.
		if(research > 2500)
		{
			food ++;
		}
		else
		{
			research ++;
			checkForNewResearch();
		}
	}
	
	/**
	* @return true if consumption of the mineral should occur
	*/
	private boolean doConsumeMineral()
	{
		// Rolls 1..100. A mineral is kept only when the roll is at or below the lab chance, so a
		// chance of 0 always consumes one.
		int chance = (int)(Game.s_random.next() * 100f) + 1;
		return chance > research_lab_dont_use_mineral_chance;
	}

	/**
	* unlock research reached at the current research amount and notify the player
	*/
	public void checkForNewResearch()
	{
		// Unlocks trigger on exact values, so research must rise by exactly 1 per step. Skipping a
		// value would skip its unlock.
		switch(research)
		{
			case 20:
			{
				base_tunnel_nodes_to_space = 0.44f;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "tunnels give 10% more space", null);
				break;
			}
			case 50:
			{
				tower_research_level = 1;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "sight tower unlocked", null);
				break;
			}
			case 100:
			{
				levelUpColony(2);
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "ant colony level 2", null);
				break;
			}
			case 150:
			{
				room_research_level = 1;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "research lab unlocked", null);
				break;
			}
			case 220:
			{
				food_to_health = 6;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "food heals for 20% more", null);
				break;
			}
			case 300:
			{
				base_tunnel_nodes_to_space = 0.48f;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "tunnels give 20% more space", null);
				break;
			}
			case 400:
			{
				tower_research_level = 2;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "tank tower unlocked", null);
				break;
			}
			case 500:
			{
				levelUpColony(3);
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "ant colony level 3", null);
				break;
			}
			case 600:
			{
				room_research_level = 2;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "egg chamber unlocked", null);
				break;
			}
			case 700:
			{
				food_to_health = 7;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "food heals for 40% more", null);
				break;
			}
			case 800:
			{
				death_cannon_research_level = 1;
				// The cannon cooldown is reduced by a percentage upgrade. Example: a modifier of
				// 20 gives 80 percent of the base cooldown, rounded.
				cannon_cooldown = Math.round(DEATH_CANNON_COOLDOWN_1 * (1f - (float)upgrade_modifiers[UPGRADE_IMPROVED_DEATH_CANNON] / 100f));
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "death cannon unlocked", null);
				break;
			}
			case 900:
			{
				base_tunnel_nodes_to_space = 0.52f;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "tunnels give 30% more space", null);
				break;
			}
			case 1000:
			{
				tower_research_level = 3;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "siege tower unlocked", null);
				break;
			}
			case 1200:
			{
				levelUpColony(4);
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "ant colony level 4", null);
				break;
			}
			case 1400:
			{
				death_cannon_research_level = 2;
				cannon_cooldown = Math.round(DEATH_CANNON_COOLDOWN_2 * (1f - (float)upgrade_modifiers[UPGRADE_IMPROVED_DEATH_CANNON] / 100f));
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "death cannon level 2", null);
				break;
			}
			case 1600:
			{
				food_to_health = 8;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "food heals for 60% more", null);
				break;
			}
			case 1800:
			{
				room_research_level = 3;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "food farm unlocked", null);
				break;
			}
			case 2000:
			{
				tower_research_level = 4;
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "gatling tower unlocked", null);
				break;
			}
			case 2250:
			{
				levelUpColony(5);
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "ant colony level 5", null);
				break;
			}
			case 2500:
			{
				death_cannon_research_level = 3;
				cannon_cooldown = Math.round(DEATH_CANNON_COOLDOWN_3 * (1f - (float)upgrade_modifiers[UPGRADE_IMPROVED_DEATH_CANNON] / 100f));
				Game.game.user_interface.addNotification(NOTIFICATION_RESEARCH, "death cannon level 3", null);
				break;
			}
		}
	}

	/**
	* @return true if the colony can make a new ant
	*/
	public boolean canBirthAnt()
	{
		// Counts every ant including supers and larvae, unlike space, which skips supers. Birth
		// also needs at least 5 food.
		return ants.size() < max_space && food >= 5;
	}

	/**
	* get the maximum amount of ants available for a given task type
	* @param ant_type - used to get the amount of free ants of the same type
	* @param task_type - room tasks are capped at max_ants_per_room
	* @param existing_ants_on_task - used to add with remaining free ants available
	*/
	public int getMaxAntCountForTask(int ant_type, int task_type, int existing_ants_on_task)
	{
		int max_amount = getFreeAntCount(ant_type) + existing_ants_on_task;
		// Only room work task types 17-19 are capped, to max_ants_per_room. This is 1 plus the
		// room upgrade modifier.
		if((task_type == TASK_RESEARCH || task_type == TASK_BREED || task_type == TASK_FARM) &&
		   max_amount > max_ants_per_room)
		{
			max_amount = max_ants_per_room;
		}
		
		return max_amount;
	}
	
	/**
	* @param ant_type - used to get the amount of free ants of the same type
	* @return the amount of free ants of this ant_type
	*/
	public int getFreeAntCount(int ant_type)
	{
		int free_ants;
		
		switch(ant_type)
		{
			case ANT_WORKER:
			{
				free_ants = free_workers.count;
				break;
			}
			case ANT_WARRIOR:
			{
				free_ants = free_warriors.count;
				break;
			}
			case ANT_SCIENTIST:
			{
				free_ants = free_scientists.count;
				break;
			}
			case ANT_QUEEN:
			{
				free_ants = free_queens.count;
				break;
			}
			default:
			{
				free_ants = 0;
				break;
			}
		}
		
		return free_ants;
	}
	
	/**
	* @param task - assign ants to this task
	* @param ant_type - which type of ants to assign to the task
	* @param assign_count - how many ants to assign to the task
	*/
	public void assignAntsToTask(Task task, int ant_type, int assign_count)
	{
		if(!task.deleted)
		{
			// Reassigning to a finished but blocked task only clears the block, so that completion
			// is retried on the next update.
			if(task.finished)
			{
				task.blocked_from_completing = false;
			}
			else
			{
				MyGrowableArray free_ants = getFreeAntArray(ant_type);
				
				int free_ant_count = free_ants.count;
				// Ants are taken from the end of the free list until the requested count is met or
				// no free ants remain. Asking for more than are free is therefore safe.
				for(int i = 0; i < assign_count && free_ant_count > 0; i ++)
				{
					free_ant_count --;
					Ant free_ant = (Ant)free_ants.remove(free_ant_count);
					free_ant.assignTask(task);
					task.ants.add(free_ant);
				}
			}
		}
	}
	
	/**
	* @param ant_type - which type of MyGrowableArray to return
	* @return the appropriate MyGrowableArray
	*/
	private MyGrowableArray getFreeAntArray(int ant_type)
	{
		MyGrowableArray free_ants;
		switch(ant_type)
		{
			case ANT_WORKER:
			{
				free_ants = free_workers;
				break;
			}
			case ANT_WARRIOR:
			{
				free_ants = free_warriors;
				break;
			}
			case ANT_SCIENTIST:
			{
				free_ants = free_scientists;
				break;
			}
			// Any unrecognised ant type falls back to the free queen list.
			default:
			{
				free_ants = free_queens;
			}
		}
		
		return free_ants;
	}

	/**
	* @return the tunnel node connected to the tunnel entrance closest to current_position
	*/
	public Node exitTunnelsToArriveAt(GamePoint current_position)
	{
		Point closest_tunnel_entrance_position = getTunnelEntranceClosestToPoint(current_position);
		Node tunnel_entrance_node = current_position.plane.getNodeAtPoint(closest_tunnel_entrance_position.x, closest_tunnel_entrance_position.y);
		return node_to_node.get(tunnel_entrance_node);
	}
	
	public Point getTunnelEntranceClosestToPoint(GamePoint position)
	{
		int count = tunnel_entrances.count;
		double closest_distance_squared = Double.MAX_VALUE;
		TunnelEntrance closest_entrance = null;
		for(int i = 0; i < count; i ++)
		{
			double current_distance_squared = position.distanceSquared(tunnel_entrances.get(i).position);
			if(current_distance_squared < closest_distance_squared)
			{
				closest_distance_squared = current_distance_squared;
				closest_entrance = tunnel_entrances.get(i);
			}
		}
		
		// This throws a NullPointerException when the colony has no tunnel entrances. Callers rely
		// on at least one entrance existing.
		return closest_entrance.position;
	}
	
	/**
	* @param topside - used to get and set the vision for all surface objects
	*/
	public void setAlliancesVision(Topside topside)
	{
		int count = ants.size();
		for(int i = 0; i < count; i ++)
		{
			Ant ant = ants.valueAt(i);
			if(ant.position.plane == topside)
			{
				ant.alliances_vision = topside.getVision(ant.position.x, ant.position.y);
			}
		}
		
		count = towers.size();
		for(int i = 0; i < count; i ++)
		{
			Tower tower = towers.valueAt(i);
			tower.alliances_vision = topside.getVision(tower.position.x, tower.position.y);
		}
	}
	
	/**
	* @param colony_skin - which texture set to load
	*/
	private void loadTextures(int colony_skin)
	{
		if(dead_ant_texture == null)
		{
			dead_ant_texture = DrawableEntity.getTexture(R.drawable.ant_dead);
		}
		
		if(tower_textures == null)
		{
			loadTowerTextures();
		}
		
		if(ant_textures == null)
		{
			loadAntTextures(colony_skin);
		}
	}
	
	private void loadTowerTextures()
	{
		tower_textures = new Texture[5][];
		
		tower_textures[0] = new Texture[2];
		tower_textures[0][0] = DrawableEntity.getTexture(R.drawable.tower_1_base);
		tower_textures[0][1] = DrawableEntity.getTexture(R.drawable.tower_1_turret);
		
		tower_textures[1] = new Texture[2];
		tower_textures[1][0] = DrawableEntity.getTexture(R.drawable.tower_2_base);
		tower_textures[1][1] = DrawableEntity.getTexture(R.drawable.tower_2_turret);
		
		tower_textures[2] = new Texture[2];
		tower_textures[2][0] = DrawableEntity.getTexture(R.drawable.tower_3_base);
		tower_textures[2][1] = DrawableEntity.getTexture(R.drawable.tower_3_turret);
		
		tower_textures[3] = new Texture[2];
		tower_textures[3][0] = DrawableEntity.getTexture(R.drawable.tower_4_base);
		tower_textures[3][1] = DrawableEntity.getTexture(R.drawable.tower_4_turret);
		
		tower_textures[4] = new Texture[2];
		tower_textures[4][0] = DrawableEntity.getTexture(R.drawable.tower_5_base);
		tower_textures[4][1] = DrawableEntity.getTexture(R.drawable.tower_5_turret);
		
		Tower.sight_icon = DrawableEntity.getTexture(R.drawable.tower_sight);
		Tower.tank_icon = DrawableEntity.getTexture(R.drawable.tower_tank);
		Tower.siege_icon = DrawableEntity.getTexture(R.drawable.tower_siege);
		Tower.gatling_icon = DrawableEntity.getTexture(R.drawable.tower_gatling);
	}
	
	/**
	* @param colony_skin - which texture set to load
	*/
	private void loadAntTextures(int colony_skin)
	{
		if(ant_textures == null)
		{
			switch(colony_skin)
			{
				case SKIN_DEFAULT:
				{
					loadDefaultAntTextures();
					break;
				}
			}
		}
	}
	
	/**
	* Note - index by ant type: 0 worker, 1 warrior, 2 scientist, 3 queen, 4 super, 5 larva, 6 egg
	*/
	private void loadDefaultAntTextures()
	{
		ant_textures = new Texture[ANT_TYPE_COUNT][][];
		ant_textures[ANT_QUEEN] = new Texture[5][4];

		ant_textures[ANT_QUEEN][0][0] = DrawableEntity.getTexture(R.drawable.ant_queen_1_0);
		ant_textures[ANT_QUEEN][0][1] = DrawableEntity.getTexture(R.drawable.ant_queen_1_1);
		ant_textures[ANT_QUEEN][0][2] = DrawableEntity.getTexture(R.drawable.ant_queen_1_2);
		ant_textures[ANT_QUEEN][0][3] = DrawableEntity.getTexture(R.drawable.ant_queen_1_1);
		
		ant_textures[ANT_QUEEN][1][0] = DrawableEntity.getTexture(R.drawable.ant_queen_2_0);
		ant_textures[ANT_QUEEN][1][1] = DrawableEntity.getTexture(R.drawable.ant_queen_2_1);
		ant_textures[ANT_QUEEN][1][2] = DrawableEntity.getTexture(R.drawable.ant_queen_2_2);
		ant_textures[ANT_QUEEN][1][3] = DrawableEntity.getTexture(R.drawable.ant_queen_2_1);

		ant_textures[ANT_QUEEN][2][0] = DrawableEntity.getTexture(R.drawable.ant_queen_3_0);
		ant_textures[ANT_QUEEN][2][1] = DrawableEntity.getTexture(R.drawable.ant_queen_3_1);
		ant_textures[ANT_QUEEN][2][2] = DrawableEntity.getTexture(R.drawable.ant_queen_3_2);
		ant_textures[ANT_QUEEN][2][3] = DrawableEntity.getTexture(R.drawable.ant_queen_3_1);
		
		ant_textures[ANT_QUEEN][3][0] = DrawableEntity.getTexture(R.drawable.ant_queen_4_0);
		ant_textures[ANT_QUEEN][3][1] = DrawableEntity.getTexture(R.drawable.ant_queen_4_1);
		ant_textures[ANT_QUEEN][3][2] = DrawableEntity.getTexture(R.drawable.ant_queen_4_2);
		ant_textures[ANT_QUEEN][3][3] = DrawableEntity.getTexture(R.drawable.ant_queen_4_1);
		
		ant_textures[ANT_QUEEN][4][0] = DrawableEntity.getTexture(R.drawable.ant_queen_5_0);
		ant_textures[ANT_QUEEN][4][1] = DrawableEntity.getTexture(R.drawable.ant_queen_5_1);
		ant_textures[ANT_QUEEN][4][2] = DrawableEntity.getTexture(R.drawable.ant_queen_5_2);
		ant_textures[ANT_QUEEN][4][3] = DrawableEntity.getTexture(R.drawable.ant_queen_5_1);
		
		ant_textures[ANT_EGG] = new Texture[1][1];
		ant_textures[ANT_EGG][0][0] = DrawableEntity.getTexture(R.drawable.ant_egg);
		
		ant_textures[ANT_LARVA] = new Texture[1][2];
		ant_textures[ANT_LARVA][0][0] = DrawableEntity.getTexture(R.drawable.ant_larva_0);
		ant_textures[ANT_LARVA][0][1] = DrawableEntity.getTexture(R.drawable.ant_larva_1);
		
		ant_textures[ANT_WORKER] = new Texture[1][4];
		ant_textures[ANT_WORKER][0][0] = DrawableEntity.getTexture(R.drawable.ant_worker_0);
		ant_textures[ANT_WORKER][0][1] = DrawableEntity.getTexture(R.drawable.ant_worker_1);
		ant_textures[ANT_WORKER][0][2] = DrawableEntity.getTexture(R.drawable.ant_worker_2);
		ant_textures[ANT_WORKER][0][3] = DrawableEntity.getTexture(R.drawable.ant_worker_1);
		
		ant_textures[ANT_WARRIOR] = new Texture[5][4];

		ant_textures[ANT_WARRIOR][0][0] = DrawableEntity.getTexture(R.drawable.ant_warrior_1_0);
		ant_textures[ANT_WARRIOR][0][1] = DrawableEntity.getTexture(R.drawable.ant_warrior_1_1);
		ant_textures[ANT_WARRIOR][0][2] = DrawableEntity.getTexture(R.drawable.ant_warrior_1_2);
		ant_textures[ANT_WARRIOR][0][3] = DrawableEntity.getTexture(R.drawable.ant_warrior_1_1);
		
		ant_textures[ANT_WARRIOR][1][0] = DrawableEntity.getTexture(R.drawable.ant_warrior_2_0);
		ant_textures[ANT_WARRIOR][1][1] = DrawableEntity.getTexture(R.drawable.ant_warrior_2_1);
		ant_textures[ANT_WARRIOR][1][2] = DrawableEntity.getTexture(R.drawable.ant_warrior_2_2);
		ant_textures[ANT_WARRIOR][1][3] = DrawableEntity.getTexture(R.drawable.ant_warrior_2_1);

		ant_textures[ANT_WARRIOR][2][0] = DrawableEntity.getTexture(R.drawable.ant_warrior_3_0);
		ant_textures[ANT_WARRIOR][2][1] = DrawableEntity.getTexture(R.drawable.ant_warrior_3_1);
		ant_textures[ANT_WARRIOR][2][2] = DrawableEntity.getTexture(R.drawable.ant_warrior_3_2);
		ant_textures[ANT_WARRIOR][2][3] = DrawableEntity.getTexture(R.drawable.ant_warrior_3_1);
		
		ant_textures[ANT_WARRIOR][3][0] = DrawableEntity.getTexture(R.drawable.ant_warrior_4_0);
		ant_textures[ANT_WARRIOR][3][1] = DrawableEntity.getTexture(R.drawable.ant_warrior_4_1);
		ant_textures[ANT_WARRIOR][3][2] = DrawableEntity.getTexture(R.drawable.ant_warrior_4_2);
		ant_textures[ANT_WARRIOR][3][3] = DrawableEntity.getTexture(R.drawable.ant_warrior_4_1);
		
		ant_textures[ANT_WARRIOR][4][0] = DrawableEntity.getTexture(R.drawable.ant_warrior_5_0);
		ant_textures[ANT_WARRIOR][4][1] = DrawableEntity.getTexture(R.drawable.ant_warrior_5_1);
		ant_textures[ANT_WARRIOR][4][2] = DrawableEntity.getTexture(R.drawable.ant_warrior_5_2);
		ant_textures[ANT_WARRIOR][4][3] = DrawableEntity.getTexture(R.drawable.ant_warrior_5_1);
		
		ant_textures[ANT_SCIENTIST] = new Texture[2][4];

		ant_textures[ANT_SCIENTIST][0][0] = DrawableEntity.getTexture(R.drawable.ant_scientist_1_0);
		ant_textures[ANT_SCIENTIST][0][1] = DrawableEntity.getTexture(R.drawable.ant_scientist_1_1);
		ant_textures[ANT_SCIENTIST][0][2] = DrawableEntity.getTexture(R.drawable.ant_scientist_1_2);
		ant_textures[ANT_SCIENTIST][0][3] = DrawableEntity.getTexture(R.drawable.ant_scientist_1_1);
		ant_textures[ANT_SCIENTIST][1][0] = DrawableEntity.getTexture(R.drawable.ant_scientist_2_0);
		ant_textures[ANT_SCIENTIST][1][1] = DrawableEntity.getTexture(R.drawable.ant_scientist_2_1);
		ant_textures[ANT_SCIENTIST][1][2] = DrawableEntity.getTexture(R.drawable.ant_scientist_2_2);
		ant_textures[ANT_SCIENTIST][1][3] = DrawableEntity.getTexture(R.drawable.ant_scientist_2_1);
		
		ant_textures[ANT_SUPER] = new Texture[5][4];

		ant_textures[ANT_SUPER][0][0] = DrawableEntity.getTexture(R.drawable.ant_super_1_0);
		ant_textures[ANT_SUPER][0][1] = DrawableEntity.getTexture(R.drawable.ant_super_1_1);
		ant_textures[ANT_SUPER][0][2] = DrawableEntity.getTexture(R.drawable.ant_super_1_2);
		ant_textures[ANT_SUPER][0][3] = DrawableEntity.getTexture(R.drawable.ant_super_1_1);
		
		ant_textures[ANT_SUPER][1][0] = DrawableEntity.getTexture(R.drawable.ant_super_2_0);
		ant_textures[ANT_SUPER][1][1] = DrawableEntity.getTexture(R.drawable.ant_super_2_1);
		ant_textures[ANT_SUPER][1][2] = DrawableEntity.getTexture(R.drawable.ant_super_2_2);
		ant_textures[ANT_SUPER][1][3] = DrawableEntity.getTexture(R.drawable.ant_super_2_1);

		ant_textures[ANT_SUPER][2][0] = DrawableEntity.getTexture(R.drawable.ant_super_3_0);
		ant_textures[ANT_SUPER][2][1] = DrawableEntity.getTexture(R.drawable.ant_super_3_1);
		ant_textures[ANT_SUPER][2][2] = DrawableEntity.getTexture(R.drawable.ant_super_3_2);
		ant_textures[ANT_SUPER][2][3] = DrawableEntity.getTexture(R.drawable.ant_super_3_1);
		
		ant_textures[ANT_SUPER][3][0] = DrawableEntity.getTexture(R.drawable.ant_super_4_0);
		ant_textures[ANT_SUPER][3][1] = DrawableEntity.getTexture(R.drawable.ant_super_4_1);
		ant_textures[ANT_SUPER][3][2] = DrawableEntity.getTexture(R.drawable.ant_super_4_2);
		ant_textures[ANT_SUPER][3][3] = DrawableEntity.getTexture(R.drawable.ant_super_4_1);
		
		ant_textures[ANT_SUPER][4][0] = DrawableEntity.getTexture(R.drawable.ant_super_5_0);
		ant_textures[ANT_SUPER][4][1] = DrawableEntity.getTexture(R.drawable.ant_super_5_1);
		ant_textures[ANT_SUPER][4][2] = DrawableEntity.getTexture(R.drawable.ant_super_5_2);
		// Every animation set repeats frame 1 as frame 3, so the cycle goes 0, 1, 2, 1.
		ant_textures[ANT_SUPER][4][3] = DrawableEntity.getTexture(R.drawable.ant_super_5_1);
	}
	
	/**
	* Set the textures using the following research level
	*/
	public void setTextures()
	{
		// Level-dependent arrays are indexed by colony_research_level - 1, so the level must be 1
		// to 5. Scientists use only two texture sets and are picked separately by
		// getAntScientistTextures.
		ant_queen_textures = ant_textures[ANT_QUEEN][colony_research_level - 1];
		ant_egg_texture = ant_textures[ANT_EGG][0][0];
		ant_larva_textures = ant_textures[ANT_LARVA][0];
		ant_worker_textures = ant_textures[ANT_WORKER][0];
		ant_warrior_textures = ant_textures[ANT_WARRIOR][colony_research_level - 1];
		ant_super_textures = ant_textures[ANT_SUPER][colony_research_level - 1];
		tower_base_texture = tower_textures[colony_research_level - 1][0];
		tower_top_texture = tower_textures[colony_research_level - 1][1];
	}
	
	private void levelUpColony(int l)
	{
		// Every stat is reset to its base value and then the upgrades are reapplied. Calling this
		// again, as activateUpgrades does, therefore does not stack upgrades twice.
		colony_research_level = l;
		ant_scientist_research_time = SCIENTIST_RESEARCH_TIME;
		ant_queen_birth_time = ANT_QUEEN_BUILD_TIME;
		ant_super_health_scaler = 1.8f;
		ant_super_sight_scaler = 1.3f;
		ant_super_range_scaler = 1.3f;
		ant_super_speed_scaler = 1.1f;
		ant_super_rof_scaler = 0.6f;
		ant_health_loss_no_task = HEALTH_LOSS_NO_TASK;
		ant_health_loss_task = HEALTH_LOSS_TASK;
		ant_queen_health_loss = HEALTH_LOSS_QUEEN;
		ant_scientist_health_loss = HEALTH_LOSS_SCIENTIST;
		ant_super_health_loss = HEALTH_LOSS_SUPER;
		tower_build_time = TOWER_BUILD_TIME;
		tower_upgrade_time = TOWER_UPGRADE_TIME;
		bonus_tower_attack_damage = 0;
		bonus_tower_health_scaler = 1;
		// The limit of one ant per room is the base, and upgrade slot 18 raises it.
		max_ants_per_room = 1;
		bonus_attack_radius_scaler = 1;
		statue_build_time = STATUE_BUILD_TIME;
		statue_health_scaler = 1;
		upgraded_tower_scaler = 1;
		
		// The old maxima are captured before the level setters overwrite them. Existing ants then
		// gain only the increase.
		int old_queen_health = ant_queen_max_health;
		int old_worker_health = ant_worker_max_health;
		int old_warrior_health = ant_warrior_max_health;
		int old_scientist_health = ant_scientist_max_health;
		
		switch(colony_research_level)
		{
			case 1:
			{
				setAsLevel1();
				break;
			}
			case 2:
			{
				setAsLevel2();
				break;
			}
			case 3:
			{
				setAsLevel3();
				break;
			}
			case 4:
			{
				setAsLevel4();
				break;
			}
			case 5:
			{
				setAsLevel5();
				break;
			}
			default:
			{
				setAsLevel1();
			}
		}
		
		// Upgrades must be applied after the level setter, since several of them scale the values
		// it just wrote.
		applyUpgrades();
		giveLostHealth(ant_queen_max_health - old_queen_health, ant_worker_max_health - old_worker_health, ant_warrior_max_health - old_warrior_health, ant_scientist_max_health - old_scientist_health);
		setTextures();
	}
	
	/**
	* apply active upgrades from the player
	*/
	private void applyUpgrades()
	{
		float upgrade_factor = 1f + (float)upgrade_modifiers[UPGRADE_IMPROVED_ANTS] / 100f;
		// Health loss is an int multiplied by a float, then truncated back to int by the compound
		// assignment. Example: 3 * 1.5 gives 4.
		ant_health_loss_no_task *= upgrade_factor;
		ant_health_loss_task *= upgrade_factor;
		ant_queen_health_loss *= upgrade_factor;
		ant_scientist_health_loss *= upgrade_factor;
		ant_super_health_loss *= upgrade_factor;
		
		upgrade_factor = (float)upgrade_modifiers[UPGRADE_IMPROVED_WORKERS] / 100f + 1f;
		ant_worker_speed *= upgrade_factor;
		
		ant_warrior_max_health += upgrade_modifiers[UPGRADE_IMPROVED_WARRIORS];
		
		upgrade_factor = (float)upgrade_modifiers[UPGRADE_IMPROVED_SCIENTISTS] / 100f;
		ant_scientist_research_time = (int)(ant_scientist_research_time * (1f - upgrade_factor));
		
		upgrade_factor = (float)upgrade_modifiers[UPGRADE_IMPROVED_QUEENS] / 100f;
		ant_queen_birth_time = (int)(ant_queen_birth_time * (1f - upgrade_factor));
		
		upgrade_factor = (float)upgrade_modifiers[UPGRADE_IMPROVED_SUPER_ANTS] / 100f;
		ant_super_health_scaler *= 1f + upgrade_factor;
		
		upgrade_factor = (float)upgrade_modifiers[UPGRADE_IMPROVED_TOWERS] / 100f;
		tower_build_time = (int)(tower_build_time * (1f - upgrade_factor));
		tower_upgrade_time = (int)(tower_upgrade_time * (1f - upgrade_factor));
		
		bonus_attack_damage = upgrade_modifiers[UPGRADE_IMPROVED_ATTACKS];
		
		float tunnel_dig_time_scaler = 1f - (float)upgrade_modifiers[UPGRADE_IMPROVED_ENTRANCES] / 100f;
		// The dig time starts from a base of 65, reduced by a percentage. Example: a modifier of
		// 20 gives (int)(0.8 * 65) = 52.
		tunnel_entrance_dig_time = (int)(tunnel_dig_time_scaler * TUNNEL_ENTRANCE_DIG_TIME);
		
		ant_queen_birth_larva_time = Math.round(ant_queen_birth_larva_time * (1f - (float)upgrade_modifiers[UPGRADE_IMPROVED_QUEENS_2] / 100f));
		
		upgrade_factor = (float)upgrade_modifiers[UPGRADE_INPROVED_ENTRANCES_2] / 100f + 1f;
		tunnel_entrance_sight = Math.round(tunnel_entrance_sight * upgrade_factor);
		
		bonus_tower_attack_damage = upgrade_modifiers[UPGRADE_IMPROVED_TOWERS_2];
		// Modifier 17 feeds both the flat tower damage bonus and the percentage tower health
		// scaler.
		bonus_tower_health_scaler = (float)upgrade_modifiers[UPGRADE_IMPROVED_TOWERS_2] / 100f + 1f;
		
		max_ants_per_room = upgrade_modifiers[UPGRADE_IMPROVED_ROOMS_2] + 1;
		bonus_attack_radius_scaler = (float)upgrade_modifiers[UPGRADE_IMPROVED_ATTACKS_2] / 100f + 1f;
		
		statue_build_time = (int)(statue_build_time * (1f - (float)upgrade_modifiers[UPGRADE_IMPROVED_STATUES] / 100f));
		// Modifier 20 shortens statue build time and triples its effect on statue health. Example:
		// 10 gives 0.9 of the build time and a health scaler of 1.3.
		statue_health_scaler = (float)upgrade_modifiers[UPGRADE_IMPROVED_STATUES] / 100f * 3f + 1f;
		
		upgraded_tower_scaler = (float)upgrade_modifiers[UPGRADE_IMPROVED_UPGRADED_TOWERS] / 100f + 1f;
	}
	
	/**
	* give existing ants and towers the max health gained by leveling up
	* Note - negative differences are ignored
	* @param queen_health - apply missing queen health
	* @param worker_health - apply missing worker health
	* @param warrior_health - apply missing warrior health
	* @param scientist_health - apply missing scientist health
	*/
	private void giveLostHealth(int queen_health, int worker_health, int warrior_health, int scientist_health)
	{
		// Negative differences are clamped to 0 so that leveling never removes health.
		queen_health = Math.max(queen_health, 0);
		worker_health = Math.max(worker_health, 0);
		warrior_health = Math.max(warrior_health, 0);
		scientist_health = Math.max(scientist_health, 0);
		
		int count = ants.size();
		for(int i = 0; i < count; i ++)
		{
			Ant ant = ants.valueAt(i);
			switch(ant.object_type)
			{
				case ANT_WORKER:
				{
					ant.health += worker_health;
					break;
				}
				case ANT_QUEEN:
				{
					ant.health += queen_health;
					break;
				}
				case ANT_WARRIOR:
				{
					ant.health += warrior_health;
					break;
				}
				case ANT_SCIENTIST:
				{
					ant.health += scientist_health;
					break;
				}
				case ANT_SUPER:
				{
					// Super ants and towers scale the warrior health gain by their own health
					// scalers.
					ant.health += Math.round(warrior_health * ant_super_health_scaler);
					break;
				}
			}
		}
		
		count = towers.size();
		for(int i = 0; i < count; i ++)
		{
			Tower tower = towers.valueAt(i);
			tower.health += warrior_health * tower.tower_health_scaler;
		}
	}

	private void setAsLevel1()
	{
		tunnel_entrance_sight = 160;
		ant_queen_max_health = 60;
		ant_queen_birth_larva_time = ANT_QUEEN_BIRTH_TIME_1;
		ant_worker_max_health = 15;
		ant_worker_speed = 2.5000002f;
		ant_worker_sight = 80;
		ant_warrior_max_health = 20;
		ant_warrior_speed = 2.5000002f;
		ant_warrior_sight = 100;
		ant_warrior_range = 60;
		ant_warrior_rof = 2500;
		ant_warrior_acquire_target_range = 140;
		ant_scientist_max_health = 20;
		ant_scientist_speed = 3.1250002f;
	}
	
	private void setAsLevel2()
	{
		tunnel_entrance_sight = 170;
		ant_queen_max_health = 70;
		ant_queen_birth_larva_time = ANT_QUEEN_BIRTH_TIME_2;
		ant_worker_max_health = 25;
		ant_worker_speed = 2.6875002f;
		ant_worker_sight = 90;
		ant_warrior_max_health = 30;
		ant_warrior_speed = 2.625f;
		ant_warrior_sight = 110;
		ant_warrior_range = 65;
		ant_warrior_rof = 2350;
		ant_warrior_acquire_target_range = 150;
		ant_scientist_max_health = 25;
		ant_scientist_speed = 3.3125002f;
	}
	
	private void setAsLevel3()
	{
		tunnel_entrance_sight = 180;
		ant_queen_max_health = 85;
		ant_queen_birth_larva_time = ANT_QUEEN_BIRTH_TIME_3;
		ant_worker_max_health = 35;
		ant_worker_speed = 2.875f;
		ant_worker_sight = 100;
		ant_warrior_max_health = 45;
		ant_warrior_speed = 2.7500002f;
		ant_warrior_sight = 120;
		ant_warrior_range = 70;
		ant_warrior_rof = 2200;
		ant_warrior_acquire_target_range = 160;
		ant_scientist_max_health = 30;
		ant_scientist_speed = 3.5000002f;
	}
	
	private void setAsLevel4()
	{
		tunnel_entrance_sight = 190;
		ant_queen_max_health = 105;
		ant_queen_birth_larva_time = ANT_QUEEN_BIRTH_TIME_4;
		ant_worker_max_health = 45;
		ant_worker_speed = 3.0625002f;
		ant_worker_sight = 110;
		ant_warrior_max_health = 65;
		ant_warrior_speed = 2.875f;
		ant_warrior_sight = 130;
		ant_warrior_range = 75;
		ant_warrior_rof = 2050;
		ant_warrior_acquire_target_range = 170;
		ant_scientist_max_health = 45;
		ant_scientist_speed = 3.6875002f;
	}
	
	private void setAsLevel5()
	{
		tunnel_entrance_sight = 200;
		ant_queen_max_health = 130;
		ant_queen_birth_larva_time = ANT_QUEEN_BIRTH_TIME_5;
		ant_worker_max_health = 55;
		ant_worker_speed = 3.25f;
		ant_worker_sight = 120;
		ant_warrior_max_health = 90;
		ant_warrior_speed = 3.0000002f;
		ant_warrior_sight = 140;
		ant_warrior_range = 80;
		ant_warrior_rof = 1900;
		ant_warrior_acquire_target_range = 180;
		ant_scientist_max_health = 50;
		ant_scientist_speed = 3.875f;
	}
	
	/**
	* draw each dead ant
	*/
	public void drawDeadAnts()
	{
		int count = dead_ants.count;
		for(int i = 0; i < count; i ++)
		{
			DeadAnt dead_ant = dead_ants.get(i);
			if(dead_ant.onPlane() && dead_ant.onScreen())
			{
				dead_ant.drawNoRotation();
			}
		}
	}

	/**
	* cycle to the next scientist texture set
	*/
	public int getAntScientistTextures()
	{
		ant_scientist_which_texture ++;
		// The index cycles through the scientist texture sets. Example: with two sets, successive
		// calls return 1, 0, 1, and so on.
		ant_scientist_which_texture %= ant_textures[ANT_SCIENTIST].length;
		return ant_scientist_which_texture;
	}
	
	/**
	* draw the health bar for each damaged tower, statue, and super ant
	*/
	public void drawHealthBars()
	{
		int count = towers.size();
		for(int i = 0; i < count; i ++)
		{
			Tower tower = towers.valueAt(i);
			if(tower.health < tower.max_health && tower.onScreen())
			{
				tower.drawHealthBar(tower.max_health);
			}
		}
		
		count = statues.count;
		for(int i = 0; i < count; i ++)
		{
			Statue statue = statues.get(i);
			if(statue.health < statue.max_health && statue.onScreen())
			{
				statue.drawHealthBar(statue.max_health);
			}
		}
		
		count = supers.count;
		// A super ant's maximum health is derived from the warrior maximum rather than stored.
		// Example: 20 * 1.8 gives 36.
		int super_health = Math.round(ant_warrior_max_health * ant_super_health_scaler);
		for(int i = 0; i < count; i ++)
		{
			AntSuper super_ant = supers.get(i);
			if(super_ant.health < super_health  && super_ant.onScreen())
			{
				super_ant.drawHealthBar(super_health);
			}
		}
	}

	/**
	* @param tunnel_node_x - check flag tasks to see if bother making another flag
	*/
	public boolean notTooCloseToExistingFlagTask(int tunnel_node_x)
	{
		int count = tasks.size();
		for(int i = 0; i < count; i ++)
		{
			Task task = tasks.valueAt(i);
			if(task.task_type == TASK_SET_FLAG)
			{
				TunnelNode tunnel_node = (TunnelNode)tunnels.getNodeAtPoint(task.position.x, task.position.y);
				// A new flag is rejected when an existing flag task lies within 2 tunnel columns
				// of it.
				if(tunnel_node != null && Math.abs(tunnel_node.node_x - tunnel_node_x) < 3)
				{
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	* @param position - check room task to see if this is a valid position for a new room, includes if a room is already there
	*/
	public boolean canAddRoomTaskHere(GamePoint position)
	{
		TunnelNode our_node = (TunnelNode)tunnels.getNodeAtPoint(position.x, position.y);
		if(our_node != null)
		{
			int count = room_tasks.count;
			for(int i = 0; i < count; i ++)
			{
				GamePoint room_position = room_tasks.get(i).position;
				TunnelNode room_node = (TunnelNode)tunnels.getNodeAtPoint(room_position.x, room_position.y);
				
				// Pending room tasks are checked for collisions first. The tunnel dig check below
				// covers rooms that already exist.
				if(our_node.roomsWillCollide(room_node))
				{
					return false;
				}
			}
		}
		else
		{
			return false;
		}
		
		return tunnels.canDigRoomHere(position);
	}
}
