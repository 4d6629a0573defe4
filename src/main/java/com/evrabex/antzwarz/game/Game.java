/*
 * Runs one match as the application state that owns the colonies, the world planes and the UI. The
 * constructor, or initAfterLoaded after deserialization, publishes this instance through static
 * fields and builds the level and the UI. The host then calls update, draw and handleInput over
 * and over. While the game is not paused, update advances player and NPC colonies, recomputes
 * vision and checks for a win or loss. Touch input passes through zoom, scroll and press handlers
 * that turn taps into tasks. Static pools recycle tasks, attacks, ants and towers, and static
 * scratch arrays are shared between helpers, so each helper must use its results before another
 * refills them.
 */
package com.evrabex.antzwarz.game;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.ants.Ant;
import com.evrabex.antzwarz.game.ants.AntLarva;
import com.evrabex.antzwarz.game.ants.AntQueen;
import com.evrabex.antzwarz.game.ants.AntScientist;
import com.evrabex.antzwarz.game.ants.AntSuper;
import com.evrabex.antzwarz.game.ants.AntWarrior;
import com.evrabex.antzwarz.game.ants.AntWorker;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MyMotionEvent;
import com.evrabex.antzwarz.game.myutils.MyObjectPool;
import com.evrabex.antzwarz.game.myutils.MyRandom;
import com.evrabex.antzwarz.game.myutils.MySoundPlayer;
import com.evrabex.antzwarz.game.myutils.MySparseArray;
import com.evrabex.antzwarz.game.npc.NPCAnt;
import com.evrabex.antzwarz.game.npc.NPCAntColony;
import com.evrabex.antzwarz.game.npc.NPCAntGroup;
import com.evrabex.antzwarz.game.objects.Attack;
import com.evrabex.antzwarz.game.objects.DeadAnt;
import com.evrabex.antzwarz.game.objects.GameObject;
import com.evrabex.antzwarz.game.objects.Resource;
import com.evrabex.antzwarz.game.objects.Room;
import com.evrabex.antzwarz.game.objects.Statue;
import com.evrabex.antzwarz.game.objects.TargetableObject;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.game.objects.Tower;
import com.evrabex.antzwarz.game.ui.Tutorial;
import com.evrabex.antzwarz.game.ui.UserInterface;
import com.evrabex.antzwarz.game.world.FogOfWar;
import com.evrabex.antzwarz.game.world.Level;
import com.evrabex.antzwarz.game.world.Tile;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.game.world.TunnelNode;
import com.evrabex.antzwarz.game.world.Tunnels;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.ApplicationState;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.menu.MenuState;
import com.evrabex.antzwarz.player.Profile;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

import junit.framework.Assert;

public class Game extends ApplicationState
{
	//static [global] variables:
		private static final long serialVersionUID = 1L;
		/**
		 * Level selection is written here before a Game is constructed; the constructor copies
		 * these three values into instance fields, and initAfterLoaded copies them back.
		 */
		public static int load_level_type;
		public static int load_which_level;
		public static int load_difficulty;
		/**
		 * Points at the current game's random generator once init has run, so other code can reach
		 * it without going through a Game reference.
		 */
		public static MyRandom s_random;
		public static int s_random_skirmish_seed;
		/**
		 * The live instance. init sets it, and getNextObjectId and other static helpers read
		 * through it, so it must be set before any level content is created.
		 */
		public static Game game;
		/**
		 * The human player's colony. It is always the first entry of players, because both load
		 * paths add it first and initAfterLoaded reads index 0.
		 */
		public static AntColony this_player;
		
		/**
		 * Pools of reusable objects; the number is the pool's starting capacity. The get*Object
		 * methods take from a pool when it holds something and otherwise allocate, and
		 * addAntObject returns ants by type.
		 */
		public static MyObjectPool<Attack> attack_memory = new MyObjectPool<Attack>(64);
		public static MyObjectPool<Task> task_memory = new MyObjectPool<Task>(64);
		private static MyObjectPool<AntWorker> ant_worker_memory = new MyObjectPool<AntWorker>(64);
		private static MyObjectPool<AntWarrior> ant_warrior_memory = new MyObjectPool<AntWarrior>(64);
		private static MyObjectPool<AntScientist> ant_scientist_memory = new MyObjectPool<AntScientist>(16);
		private static MyObjectPool<AntQueen> ant_queen_memory = new MyObjectPool<AntQueen>(8);
		private static MyObjectPool<AntLarva> ant_larva_memory = new MyObjectPool<AntLarva>(32);
		private static MyObjectPool<AntSuper> ant_super_memory = new MyObjectPool<AntSuper>(8);
		public static MyObjectPool<DeadAnt> dead_ant_memory = new MyObjectPool<DeadAnt>(32);
		public static MyObjectPool<Tower> tower_memory = new MyObjectPool<Tower>(16);
		public static MyObjectPool<NPCAnt> npc_ant_memory = new MyObjectPool<NPCAnt>(256);
		public static MyObjectPool<NPCAntGroup> npc_ant_group_memory = new MyObjectPool<NPCAntGroup>(32);
		
		/**
		 * Scratch list shared by the NPC targeting queries; each query clears it before collecting
		 * candidates.
		 */
		public static MyGrowableArray<GamePoint> temp_npc_attack_positions = new MyGrowableArray<GamePoint>(16);
		/**
		 * Scratch list of tunnel nodes. getBestDugNodeAtLoc, checkToGetRoomNodes and
		 * handlePressForDigFromLocation all refill it, and createTask reads what
		 * checkToGetRoomNodes left in it, so the order of those calls matters.
		 */
		public static MyGrowableArray<TunnelNode> temp_nodes = new MyGrowableArray<TunnelNode>(16);
		/**
		 * Reused for every touch so input handling allocates nothing; handleInput overwrites it
		 * with world-scaled coordinates.
		 */
		private static MyMotionEvent game_event = new MyMotionEvent();
	
	//public variables:
		public transient UserInterface user_interface;
		public Topside topside;
		/**
		 * Seeded with 1 for a new game; because the field is not transient it is saved and
		 * restored with the rest of the game.
		 */
		public MyRandom random = new MyRandom(1);
		public MyGrowableArray<AntColony> players = new MyGrowableArray<AntColony>(1);
		public MyGrowableArray<NPCAntColony> npcs = new MyGrowableArray<NPCAntColony>(1);
		public MyGrowableArray<TargetableObject> objects = new MyGrowableArray<TargetableObject>(16);
		/**
		 * Only the load methods write this field, setting it false as each game begins in the
		 * tunnel view.
		 */
		public boolean currently_topside;
		public transient long pause_time;
		public int level_type;
		public int which_level;
		public int difficulty;
		public int game_type;
		/**
		 * Next id handed out by getNextObjectId. The constructor resets it to 0 after init, so the
		 * first id is 0.
		 */
		public int current_object_id;
		/**
		 * Win targets. The constructor zeroes them; the skirmish loader sets statues_to_kill from
		 * the NPC's statue count; removeStatue advances statues_killed.
		 */
		public int seconds_to_win;
		public int statues_to_kill;
		public int statues_killed;
		public int statues_to_build;
		public transient String level_title;
		public transient String briefing_text;
		
		/**
		 * Where the task being built will go. pressedToCreateTask sets it on a tap,
		 * setFlagsTopside may snap it to the statue grid, and checkToCreateTask and createTask
		 * read it later.
		 */
		private GamePoint task_position = new GamePoint();
		/**
		 * Interaction modes. Each one changes how the next tap on the world is handled in
		 * handleGameWorldPress.
		 */
		public boolean looking_for_dig_from_location = false;
		public boolean attacking_mode = false;
		public boolean firing_cannon_mode = false;
		/**
		 * Touch state across events: INPUT_ZOOM or INPUT_DRAG make handlePress ignore the lift
		 * that ends a gesture, and a fresh ACTION_DOWN not on a slider resets the state to
		 * INPUT_DEFAULT.
		 */
		public int input_state = INPUT_DEFAULT;
		public int game_state = GAME_STATE_PLAYING;
		/**
		 * Counts unpaused updates only; getSeconds turns it into game time, so the clock stops
		 * while the game is paused.
		 */
		public int update_count = 0;
		
		/**
		 * Make sure each time-remaining warning is queued only once. Being transient, they return
		 * to false after a saved game is loaded.
		 */
		private transient boolean shown_10 = false;
		private transient boolean shown_5 = false;
		private transient boolean shown_1 = false;
		
	//private variables:
		private int seconds;
		private float modifier;
		private int win_bonus;
		private int first_win_bonus;
		
	public boolean isCampaignLevel()
	{
		// Both campaigns count as campaign levels; every other level type, skirmish included, does
		// not.
		return level_type == CAMPAIGN_1_LEVEL || level_type == CAMPAIGN_2_LEVEL;
	}
	/**
	 * True only when which_level equals the last level of its campaign; any other level type is
	 * never a last level.
	 */
	public static boolean isLastLevel(int level_type, int which_level)
	{
		boolean last_level;
		switch(level_type)
		{
			case CAMPAIGN_1_LEVEL:
				last_level = (which_level == CAMPAIGN_1_LAST_LEVEL);
				break;

			case CAMPAIGN_2_LEVEL:
				last_level = (which_level == CAMPAIGN_2_LAST_LEVEL);
				break;
				
			default:
				last_level = false;
				break;
		}
		
		return last_level;
	}
		
	/**
	 * Maps a difficulty constant to its lower-case display name; any value outside the five known
	 * difficulties gets the default string.
	 */
	public static String getDifficultyString(int difficulty)
	{
		String difficulty_string;
		switch(difficulty)
		{
			case EASY:
				difficulty_string = "easy";
				break;

			case NORMAL:
				difficulty_string = "normal";
				break;
				
			case HEROIC:
				difficulty_string = "heroic";
				break;
				
			case LEGENDARY:
				difficulty_string = "legendary";
				break;
				
			case MYTHICAL:
				difficulty_string = "mythical";
				break;
				
			default:
				difficulty_string = "ice cream";
				break;
		}
		
		return difficulty_string;
	}
		
	/**
	 * Post-increment: the caller receives the current value and the counter moves on, so ids rise
	 * by one per call within a game.
	 */
	public static int getNextObjectId()
	{
		return game.current_object_id++;
	}
	
		/**
		 * Builds a new game from the static load_* selection. init has to run before the level is
		 * loaded, so Game.game and s_random already refer to this instance while the Level is
		 * built. A level type that is neither campaign nor skirmish fails the assertion. The music
		 * is faded out at the end.
		 */
		public Game()
		{
			level_type = load_level_type;
			which_level = load_which_level;
			difficulty = load_difficulty;
			
			init();
			
			this.current_object_id = 0;
			this.seconds_to_win = 0;
			this.statues_to_kill = 0;
			this.statues_killed = 0;
			this.statues_to_build = 0;
			if(this.isCampaignLevel())
			{
				this.loadAsCampaignGame();
			}
			else if(this.level_type == SKIRMISH_LEVEL)
			{
				this.loadAsSkirmishGame();
			}
			else
				Assert.assertTrue(false);
			
			MySoundPlayer.fadeOut(false);
		}
		
		/**
		 * Rebuilds the parts a saved game does not keep. The static load selection is restored
		 * from the saved fields, and init publishes this instance again. Each topside plane,
		 * player and NPC then reinitializes itself. Last, this_player is taken from index 0 and
		 * the transient UI is rebuilt.
		 */
		public void initAfterLoaded()
		{
			load_level_type = level_type;
			load_which_level = which_level;
			load_difficulty = difficulty;
			 
			init();
			
			this.topside.initAfterLoaded();
			int size = this.players.count;
			{
				for(int i = 0; i < size; i++)
				{
					this.players.get(i).initAfterLoaded();
				}
			}
			size = this.npcs.count;
			{
				for(int i = 0; i < size; i++)
				{
					this.npcs.get(i).initAfterLoaded();
				}
			}

			this.this_player = this.players.get(0);
			this.loadUi();
		}
		
		/**
		 * Setup shared by both construction paths, and it runs before any UI exists. That is why
		 * resume checks user_interface for null. The task pool is topped up to at least 16 entries
		 * and the attack pool to at least 32. Tutorial is cleared here, and the campaign loader
		 * may create a new one afterwards.
		 */
		private void init()
		{
			Game.game = this;
			AntwarsApplication.last_save_update_count = 0;
			Game.s_random = this.random;
			
			this.which_state = APP_STATE_GAME;
			
			this.resume();
			
			this.loadStaticTextures();
			
			AntwarsRenderer.active_plane = this.active_plane;
			AntwarsApplication.gameloop_every_ms = this.getGameloopTime();
			while(Game.task_memory.getCount() < 16)
			{
				Game.task_memory.add(new Task());
			}
			while(Game.attack_memory.getCount() < 32)
			{
				Game.attack_memory.add(new Attack());
			}
			Tutorial.tutorial = null;
		}
		
		private void loadStaticTextures()
		{
			FontDrawer.loadStaticTextures();
			Attack.loadStaticTextures();
			Resource.loadStaticTextures();
			TargetableObject.loadStaticTextures();
			Task.loadStaticTextures();
			TunnelNode.loadStaticTextures();
		}
		
		/**
		 * Builds the level, takes its topside and player colony, and applies the profile's active
		 * upgrades before the UI is made. The camera starts in the player's tunnels, and the
		 * topside camera is centred on the first tunnel entrance.
		 */
		private void loadAsCampaignGame()
		{
			Level level = new Level(this.level_type, this.which_level, this.difficulty);
			this.topside = level.topside;
			this_player = level.ant_colony;
			this.players.add(this.this_player);
			this.this_player.activateUpgrades(AntwarsApplication.active_profile.getActiveUpgrades());
			this.npcs.add(level.npc);
			
			this.loadUi();
			
			this.currently_topside = false;	
			this.changeView(this.this_player.tunnels);
			this.topside.position.set(this.this_player.tunnel_entrances.get(0).position);
			this.topside.fixCurrentLocation();
			this.user_interface.clearBoundries();
			
			
			// The tutorial only runs on level 1 when difficulty is numerically below HEROIC.
			if(which_level == 1 && difficulty < HEROIC)
				Tutorial.tutorial = new Tutorial(this);
			
			// While this flag stays set, isPaused returns true, so the game waits behind the
			// briefing. The pause panel's progress text is filled in now so it is ready when
			// shown.
			if(AntwarsApplication.show_briefing_on_game_start)
			{
				this.briefing_text = MenuState.getBriefingInfo();
				this.level_title = MenuState.getLevelTitle();
				
				this.user_interface.pause_panel_level_progress.text = this.getLevelProgresString();
			}
			
			System.gc();
		}
		
		/**
		 * Same setup as a campaign game, except that statues_to_kill is the NPC's starting statue
		 * count. The briefing flag is also cleared, so a skirmish never starts paused behind a
		 * briefing.
		 */
		private void loadAsSkirmishGame()
		{
			Level level = new Level(this.level_type, this.which_level, this.difficulty);
			this.topside = level.topside;
			this_player = level.ant_colony;
			this.players.add(this.this_player);
			this.this_player.activateUpgrades(AntwarsApplication.active_profile.getActiveUpgrades());
			this.npcs.add(level.npc);
			this.statues_to_kill = this.npcs.get(0).statues.count;
			
			this.loadUi();
			
			this.currently_topside = false;	
			this.changeView(this.this_player.tunnels);
			this.topside.position.set(this.this_player.tunnel_entrances.get(0).position);
			this.topside.fixCurrentLocation();
			this.user_interface.clearBoundries();
			
			AntwarsApplication.show_briefing_on_game_start = false;
			
			System.gc();
		}
		
		/**
		 * Paused when the state is GAME_STATE_PAUSED, or while a save is running, the briefing is
		 * showing, or the tutorial holds the game; update skips the simulation in any of these
		 * cases.
		 */
		public boolean isPaused()
		{
			return(this.game_state == GAME_STATE_PAUSED || AntwarsApplication.saving_game || AntwarsApplication.show_briefing_on_game_start || Tutorial.isPaused());
		}
		
		/**
		 * GAME_SPEED_SLOW selects the slow period; every other speed setting falls back to the
		 * normal period.
		 */
		private int getGameloopTime()
		{
			int game_speed = AntwarsApplication.options.game_speed;
			int time;
			switch(game_speed)
			{
				case GAME_SPEED_SLOW:
					time = GAMELOOP_SLOW_MILLISECONDS;
					break;
				
				default:
					time = GAMELOOP_NORMAL_MILLISECONDS;
					break;
			}
			
			return time;
		}
		
		/**
		 * Sets the UI's scaled view area and the offsets for right, top and centre aligned widgets
		 * on an 800 by 480 layout. The offsets are the extra width or height beyond that layout,
		 * and half of it for centring. For example, a scaled view area of 300 gives 600 units of
		 * height, so the top offset is 120 and the vertical centre offset is 60. These statics
		 * must be set before the UserInterface is built.
		 */
		private void loadUi()
		{
			float scale = this.getUiScale();
			UserInterface.ui_view_area_scaled = VIEW_AREA * scale;
			
			float temp = ((UserInterface.ui_view_area_scaled * 2.0f) * AntwarsRenderer.view_ratio - 800);
			UserInterface.ui_horizontal_right_aligned = Math.round(temp);
			UserInterface.ui_horizontal_center_aligned = Math.round(temp / 2.0f);
			
			temp = ((UserInterface.ui_view_area_scaled * 2.0f) - 480);
			UserInterface.ui_vertical_top_aligned = Math.round(temp);
			UserInterface.ui_vertical_center_aligned = Math.round(temp / 2.0f);
			
			this.user_interface = new UserInterface(this);
			// Starts the in-game ad timer from the current update count.
			this.user_interface.last_shown_game_ad_at = this.update_count;
		}
		
		/**
		 * UI_SCALE_SMALL and UI_SCALE_LARGE choose their scalers; any other option value gets the
		 * normal scaler.
		 */
		private float getUiScale()
		{
			float ui_scale;
			int set_ui_scale = AntwarsApplication.options.ui_scale;
			switch(set_ui_scale)
			{
				case UI_SCALE_SMALL:
					ui_scale = UI_SCALE_SMALL_SCALER;
					break;
					
				case UI_SCALE_LARGE:
					ui_scale = UI_SCALE_LARGE_SCALER;
					break;
					
				default:
					ui_scale = UI_SCALE_NORMAL_SCALER;
					break;
			}
			
			return ui_scale;
		}
		
		/**
		 * Once per game loop tick. The tutorial cleanup and the music check run even while the
		 * game is paused.
		 */
		@Override
		public void update()
		{
			// A tutorial that has marked itself for deletion, for example from
			// tutorialStatueIsOnScreen, is dropped here on the next tick.
			if(Tutorial.isActive() && Tutorial.tutorial.should_be_deleted)
			{
				Tutorial.tutorial = null;
			}
			
			this.updatePlayingSong();
			if(!this.isPaused())
			{
				if(AntwarsApplication.showing_pause_ad)
				{
					AntwarsApplication.hidePauseAd();
				}
				if(Tutorial.isActive())
					Tutorial.updateTutorial();
				
				// Only game types with a survival timer announce the time remaining.
				switch(this.game_type)
				{
					case GAME_STATUE_PROTECTOR:
					case GAME_STATUE_KILLER_AND_PROTECTOR:
					case GAME_STATUE_KILLER_OR_PROTECTOR:
						this.checkToShowTimeRemainingStatus();
						break;
				}
				
				if(AntwarsApplication.options.show_ads_in_game)
					this.user_interface.updateInGameAd();
				
				// Order matters: vision is cleared, the colonies move, the vision of each alliance
				// and of topside objects is recomputed from the new positions, and then the fog is
				// updated. The end of game check sees the state after all of this.
				this.topside.resetVision();
				this.updatePlayers();
				this.updateNpcs();
				this.setPlayersVision();
				this.setNpcsVision();
				this.topside.updateTopsideObjectsVision();
				this.topside.fog_of_war.updateVision();
				
				this.checkForEndGameConditions();
				
				//update update count
				this.update_count++;
			}
		}
		
		public void updatePlayingSong()
		{
			if(!MySoundPlayer.songPlaying())
				MySoundPlayer.playSong(getNextSong(), false);
		}
		
		private int getNextSong()
		{
			int song_resource;
			
			// The random value is scaled by 3 and cast to an int to pick case 0, 1 or 2.
			int random_number = (int)(MyRandom.random() * 3);
			switch(random_number)
			{
				case 0:
					song_resource = R.raw.game1;		
					break;
					
				case 1:
					song_resource = R.raw.game2;		
					break;
					
				case 2:
					song_resource = R.raw.game3;		
					break;

				default:
					song_resource = R.raw.menu;
					break;
			}
			
			return song_resource;
		}
		
		/**
		 * Needs an exact match on the seconds remaining. getSeconds holds each value for 20
		 * updates, so the shown_* flags stop the message from being queued 20 times. For example,
		 * with seconds_to_win 900, the 10 minute notice fires once when 300 seconds have passed.
		 */
		private void checkToShowTimeRemainingStatus()
		{
			int seconds_remaining = this.seconds_to_win - this.getSeconds();
			
			switch(seconds_remaining)
			{
				case 10 * 60:
					if(!this.shown_10)
					{
						this.user_interface.enqueueStatus("survive for 10 more minutes");
						this.shown_10 = true;
					}
					break;
				case 5 * 60:
					if(!this.shown_5)
					{
						this.user_interface.enqueueStatus("survive for 5 more minutes");
						this.shown_5 = true;
					}
					break;
				case 60:
					if(!this.shown_1)
					{
						this.user_interface.enqueueStatus("survive for 1 more minute");
						this.shown_1 = true;
					}
					break;
			}
		}
		
		/**
		 * Each colony publishes what its alliance can see onto the topside; this must follow the
		 * colony updates so the vision matches the new positions.
		 */
		private void setPlayersVision()
		{
			int size = this.players.count;
			
			for(int i = 0; i < size; i++)
			{
				this.players.get(i).setAlliancesVision(this.topside);
			}
		}
		
		private void setNpcsVision()
		{
			int size = this.npcs.count;
			
			for(int i = 0; i < size; i++)
			{
				this.npcs.get(i).setAlliancesVision(this.topside);
			}
		}

		/**
		 * The win check comes first, so a tick that meets both the win and the loss conditions
		 * counts as a win.
		 */
		private void checkForEndGameConditions()
		{
			if(this.wonGame())
			{
				this.handleWonGame();
			}
			else if(this.lostGame())
			{
				this.handleLostGame();
			}
		}
		
		/**
		 * Pauses the game and switches the pause panel to victory. Gold is computed before
		 * beatLevel marks the level as beaten, so getFirstWinBonus still sees the first win. After
		 * the unlock checks the profile is saved.
		 */
		private void handleWonGame()
		{
			this.pause();
			this.user_interface.pause_state = PAUSE_STATE_VICTORY;
			this.user_interface.clearUnlockNotices();
			
			// Shown only when which_level is 7 and the player has not been asked before. The
			// dialog is posted to the activity's UI thread with runOnUiThread.
			if(Game.game.which_level == 7 && !AntwarsApplication.options.has_asked_to_rate)
			{
				AntwarsApplication.activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						AntwarsApplication.activity.showAskForReviewDialog();
					}			
				});
			}
			
			// Gold, unlocks and clearing of saved games all happen only when level_type is not 20.
			if(this.level_type != 20)
			{
				int gold_gained = this.calculateGoldGained(true);
				AntwarsApplication.active_profile.gold += gold_gained;
				this.user_interface.setGoldGained(gold_gained);
				
				if(this.isCampaignLevel())
				{
					AntwarsApplication.active_profile.beatLevel(this.which_level, this.difficulty);
					this.checkForCampaignLevelWinUnlocks();
					this.showWinNotices();
					// The saved campaign game is cleared only if it belongs to the level just won.
					if(AntwarsApplication.active_profile.saved_campaign_game_which_level == this.which_level)
						AntwarsApplication.active_profile.clearSavedCampaignGame();
				}
				else if(this.level_type == SKIRMISH_LEVEL)
				{
					AntwarsApplication.active_profile.clearSavedSkirmishGame();
				}
				
				AntwarsApplication.active_profile.save();
			}
		}
		
		private void handleLostGame()
		{
			this.pause();
			this.user_interface.pause_state = PAUSE_STATE_DEFEAT;
		}
		
		/**
		 * The first switch grants unlocks for particular campaign levels. The second switch grants
		 * them by difficulty. There are no breaks between its cases, so a MYTHICAL or LEGENDARY
		 * win also runs the HEROIC checks.
		 */
		private void checkForCampaignLevelWinUnlocks()
		{
			Profile active_profile = AntwarsApplication.active_profile;
			switch(this.which_level)
			{
				case CAMPAIGN_1_LAST_LEVEL:
					if(active_profile.checkToUnlockCampaign2())
					{
						this.user_interface.addUnlockNotice("you have unlocked campaign 2!");
						active_profile.active_level_type = CAMPAIGN_2_LEVEL;
					}
					if(active_profile.checkToUnlockLevel12UpgradeSlot())
					{
						this.user_interface.addUnlockNotice("you have unlocked an upgrade slot!");
					}
					break;
					
				case CAMPAIGN_2_LAST_LEVEL:
					if(active_profile.checkToUnlockLevel24UpgradeSlot())
					{
						this.user_interface.addUnlockNotice("you have unlocked an upgrade slot!");
					}
					break;
	
				case 2:
					if(active_profile.checkToUnlockLevel2UpgradeSlot())
					{
						this.user_interface.addUnlockNotice("you have unlocked an upgrade slot!");
					}
					break;
					
				case 4:
					if(active_profile.checkToUnlockSkirmishLevels())
					{
						this.user_interface.addUnlockNotice("you have unlocked skirmish levels!");
					}
					break;
		
				case 5:
					if(active_profile.checkToUnlockLevel5UpgradeSlot())
					{
						this.user_interface.addUnlockNotice("you have unlocked an upgrade slot!");
					}
					break;
			}
			
			
			switch(this.difficulty)
			{
				case MYTHICAL:
				case LEGENDARY:
					// which_level up to CAMPAIGN_1_LAST_LEVEL is treated as campaign 1, and
					// anything above it up to CAMPAIGN_2_LAST_LEVEL as campaign 2.
					if(this.which_level <= CAMPAIGN_1_LAST_LEVEL)
					{
						if(active_profile.checkToUnlockCampaign1LegendaryUpgradeSlot())
						{
							this.user_interface.addUnlockNotice("you have unlocked an upgrade slot!");
						}
					}
					else if(this.which_level <= CAMPAIGN_2_LAST_LEVEL)
					{
						if(active_profile.checkToUnlockCampaign2LegendaryUpgradeSlot())
						{
							this.user_interface.addUnlockNotice("you have unlocked an upgrade slot!");
						}
					}
					// The mythical difficulty unlock needs a legendary or mythical win on a level
					// above 5.
					if(Game.this.which_level > 5 && active_profile.checkToUnlockMythicalDifficulty())
					{
						this.user_interface.addUnlockNotice("congratulations! you have unlocked the final difficulty, mythical. gl, hf :)");
					}
									
				case HEROIC:
					if(this.which_level <= CAMPAIGN_1_LAST_LEVEL)
					{
						if(active_profile.checkToUnlockCampaign1HeroicUpgradeSlot())
						{
							this.user_interface.addUnlockNotice("you have unlocked an upgrade slot!");
						}
					}
					else if(this.which_level <= CAMPAIGN_2_LAST_LEVEL)
					{
						if(active_profile.checkToUnlockCampaign2HeroicUpgradeSlot())
						{
							this.user_interface.addUnlockNotice("you have unlocked an upgrade slot!");
						}
					}
					// The legendary unlock needs a heroic or higher win on a level above 2.
					if(Game.this.which_level > 2 && active_profile.checkToUnlockLegendaryDifficulty())
					{
						this.user_interface.addUnlockNotice("congratulations! you have unlocked a new difficulty, legendary!");
					}
			}
		}
		
		private void showWinNotices()
		{
		}
		
		/**
		 * Game time at 20 updates per second: update_count 1200 gives 60 seconds. The cast
		 * truncates, so 1219 updates is still 60.
		 */
		public int getSeconds()
		{
			return (int)(this.update_count * 0.05f);
		}
		
		/**
		 * Difficulty picks the base bonus. Skirmish games and campaign levels from 3 up get the
		 * full amount; levels 1 and 2 get which_level thirds of it. For example, a base of 300 on
		 * level 1 gives round(300 * 1 / 3.0) = 100.
		 */
		private int getWinBonus()
		{
			int winning_bonus = 0;
			
			switch(this.difficulty)
			{
				case EASY:
					winning_bonus = EASY_WIN_BONUS;
					break;
					
				case NORMAL:
					winning_bonus = NORMAL_WIN_BONUS;
					break;
				
				case HEROIC:
					winning_bonus = HEROIC_WIN_BONUS;
					break;
					
				case LEGENDARY:
					winning_bonus = LEGENDARY_WIN_BONUS;
					break;
					
				case MYTHICAL:
					winning_bonus = MYTHICAL_WIN_BONUS;
					break;
			}
			
			if(this.level_type == SKIRMISH_LEVEL || this.which_level >= 3)
				return winning_bonus;
			else
			{
				return Math.round(winning_bonus * this.which_level / 3.0f);
			}
		}
		
		/**
		 * Zero for a campaign level the profile has already beaten on this difficulty. Otherwise
		 * difficulty sets the amount. Skirmish halves it with integer division, so 75 becomes 37,
		 * and campaign levels below 3 are scaled by which_level thirds.
		 */
		private int getFirstWinBonus()
		{
			int first_winning_bonus = 0;
			if(this.isCampaignLevel() && AntwarsApplication.active_profile.haveBeatenLevelOnDifficulty(this.which_level, this.difficulty))
			{
				first_winning_bonus = 0;
			}
			else
			{
				switch(this.difficulty)
				{
					case EASY:
						first_winning_bonus = EASY_FIRST_WIN_BONUS;
						break;
						
					case NORMAL:
						first_winning_bonus = NORMAL_FIRST_WIN_BONUS;
						break;
					
					case HEROIC:
						first_winning_bonus = HEROIC_FIRST_WIN_BONUS;
						break;
						
					case LEGENDARY:
						first_winning_bonus = LEGENDARY_FIRST_WIN_BONUS;
						break;
						
					case MYTHICAL:
						first_winning_bonus = MYTHICAL_FIRST_WIN_BONUS;
						break;
				}
				
				if(this.level_type == SKIRMISH_LEVEL)
					first_winning_bonus /= 2;
				else
					if(this.which_level < 3)
						first_winning_bonus = Math.round(first_winning_bonus * this.which_level / 3.0f);
			}
			
			return first_winning_bonus;
		}
		
		/**
		 * Gold is elapsed seconds plus any win bonuses, times the NPC level modifier, rounded. A
		 * loss still pays for the time survived. For example, 600 seconds plus a 100 bonus with a
		 * modifier of 2.0 gives 1400.
		 */
		public int calculateGoldGained(boolean won)
		{
			this.seconds = this.getSeconds();
			if(won)
			{
				this.win_bonus = this.getWinBonus();
				this.first_win_bonus = this.getFirstWinBonus();
			}
			else
			{
				this.win_bonus = 0;
				this.first_win_bonus = 0;
			}
			this.modifier = this.getModifier();
			
			return Math.round((this.seconds + this.win_bonus + this.first_win_bonus) * this.modifier);
		}
		
		/**
		 * Divides the constant by the mean npc_level over all NPC colonies. For example, an
		 * average level of 534.8 gives 2.0, and a higher average gives a smaller modifier.
		 */
		private float getModifier()
		{
			float npc_level_average = 0;
			int size = this.npcs.count;
			
			for(int i = 0; i < size; i++)
			{
				npc_level_average += npcs.get(i).npc_level;
			}
			npc_level_average /= size;
			
			float modifier = 1069.6f / npc_level_average;
			
			return modifier;
		}
		
		/**
		 * Each statue game type combines the kill, survive and build conditions with AND or OR;
		 * any other game type never wins.
		 */
		private boolean wonGame()
		{
			boolean won_game = true;
			
			switch(this.game_type)
			{
				case GAME_STATUE_KILLER:
					won_game = this.killedAllStatues(this.this_player.alliance);
					break;
				
				case GAME_STATUE_PROTECTOR:
					won_game = this.survivedLongEnough();
					break;
				
				case GAME_STATUE_KILLER_AND_PROTECTOR:
					won_game = this.killedAllStatues(this.this_player.alliance) && this.survivedLongEnough();
					break;
				
				case GAME_STATUE_KILLER_OR_PROTECTOR:
					won_game = this.killedAllStatues(this.this_player.alliance) || this.survivedLongEnough();
					break;
					
				case GAME_STATUE_BUILDER:
					won_game = this.builtEnoughStatues(this.this_player.alliance);
					break;
				
				case GAME_STATUE_KILLER_OR_BUILDER:
					won_game = this.builtEnoughStatues(this.this_player.alliance) || this.killedAllStatues(this.this_player.alliance);
					break;
					
				case GAME_STATUE_KILLER_AND_BUILDER:
					won_game = this.builtEnoughStatues(this.this_player.alliance) && this.killedAllStatues(this.this_player.alliance);
					break;
				default:
					won_game = false;
			}
			
			return won_game;
		}
		
		private boolean survivedLongEnough()
		{
			return (this.getSeconds() >= this.seconds_to_win);
		}
		
		private boolean killedAllStatues(int alliance)
		{
			return (this.statues_killed >= this.statues_to_kill);
		}

		private boolean builtEnoughStatues(int alliance)
		{
			// Counts only the human player's statues against the target.
			return (this.this_player.statues.count >= this.statues_to_build);
		}
		
		/**
		 * Every game type can be lost when the alliance has no ants. The timed protector types are
		 * also lost when the alliance has no statues left.
		 */
		private boolean lostGame()
		{
			boolean lost_game = true;
			switch(this.game_type)
			{
				case GAME_STATUE_KILLER:
				case GAME_STATUE_BUILDER:
				case GAME_STATUE_KILLER_OR_BUILDER:
				case GAME_STATUE_KILLER_AND_BUILDER:
					lost_game = this.allPlayersHaveNoAnts(this.this_player.alliance);
					break;
					
				case GAME_STATUE_PROTECTOR:
				case GAME_STATUE_KILLER_AND_PROTECTOR:
				case GAME_STATUE_KILLER_OR_PROTECTOR:
					lost_game = (this.allPlayersHaveNoAnts(this.this_player.alliance) || this.allPlayersHaveNoStatues(this.this_player.alliance));
					break;
			}
			
			return lost_game;
		}
		
		/**
		 * ANDs the check over every player colony in the alliance, so a single colony with a
		 * statue prevents the loss. If no colony is in the alliance, the result stays true.
		 */
		private boolean allPlayersHaveNoStatues(int alliance)
		{
			boolean have_lost = true;
			int size = this.players.count;
			AntColony players_colony;
			
			for(int i = 0; i < size; i++)
			{
				players_colony = this.players.get(i);
				if(players_colony.alliance == alliance)
					have_lost &= (players_colony.statues.count == 0);
			}
			
			return have_lost;
		}
		
		/**
		 * Same pattern as allPlayersHaveNoStatues, testing whether each allied colony's space
		 * field is 0.
		 */
		private boolean allPlayersHaveNoAnts(int alliance)
		{
			boolean have_lost = true;
			int size = this.players.count;
			AntColony players_colony;
			
			for(int i = 0; i < size; i++)
			{
				players_colony = this.players.get(i);
				if(players_colony.alliance == alliance)
					have_lost &= (players_colony.space == 0);
			}
			
			return have_lost;
		}
		
		/**
		 * Players are updated before NPCs each tick, and both get the shared topside fog of war.
		 */
		private void updatePlayers()
		{
			int size = this.players.count;
			FogOfWar fog_of_war = this.topside.fog_of_war;
			
			for(int i = 0; i < size; i++)
			{
				this.players.get(i).update(fog_of_war);
			}
		}
		
		private void updateNpcs()
		{
			int size = this.npcs.count;
			FogOfWar fog_of_war = this.topside.fog_of_war;
			
			for(int i = 0; i < size; i++)
			{
				this.npcs.get(i).update(fog_of_war);
			}
		}
		
		/**
		 * Paint order decides what lies on top: the plane, then colonies, then topside fog, so
		 * ants under it are hidden. Health bars come after the fog so they stay visible. Last, the
		 * projection is switched to the UI scale and the UI is drawn over everything.
		 */
		@Override
		public void draw()
		{
			DrawableEntity.setDefaultTextureBuffer();
			
			AntwarsRenderer.setProjectionMatrix(VIEW_AREA * this.active_plane.zoom);
			
			this.active_plane.draw();
			this.drawAntColonies();
			
			if(this.active_plane == this.topside)
			{
				this.topside.pushFogOfWar();
				this.topside.drawFogOfWar();
			}
			// Candidate start nodes for a dig are highlighted only in the player's own tunnels
			// while waiting for the dig-from tap.
			if(this.active_plane == this.this_player.tunnels && this.looking_for_dig_from_location)
			{
				this.this_player.tunnels.drawDigFromNodes();
			}
			
			if(this.active_plane == this.topside)
			{
				this.drawHealthBars();
			}
			
			this.this_player.drawTasks();
			this.this_player.drawDeadAnts();
			
			AntwarsRenderer.setProjectionMatrix(UserInterface.ui_view_area_scaled);
			this.user_interface.draw();
		}
		
		/**
		 * Entrances, towers, statues and attacks are topside objects and are drawn only on that
		 * plane. Rooms and flags appear only in the player's own tunnels. Ant drawing is requested
		 * for every plane, with NPC ants before player ants.
		 */
		private void drawAntColonies()
		{
			boolean in_topside_plane = AntwarsRenderer.active_plane.plane_type == PLANE_TOPSIDE;
			int size;
			
			//entrances
			if(in_topside_plane)
			{
				size = this.npcs.count;
				for(int i = 0; i < size; i++)
				{
					this.npcs.get(i).drawEntrances();
				}
				size = this.players.count;
				for(int i = 0; i < size; i++)
				{
					this.players.get(i).drawEntrances();
				}
			}

			if(AntwarsRenderer.active_plane == this.this_player.tunnels)
			{
				this.this_player.drawRooms();
				this.this_player.drawFlags();
			}
			
			//draw ants
			size = this.npcs.count;
			for(int i = 0; i < size; i++)
			{
				this.npcs.get(i).drawAnts();
			}
			size = this.players.count;
			for(int i = 0; i < size; i++)
			{
				this.players.get(i).drawAnts();
			}
			
			//objects
			if(in_topside_plane)
			{
				size = this.players.count;
				for(int i = 0; i < size; i++)
				{
					this.players.get(i).drawTowersAndStatues();
				}

				size = this.npcs.count;
				for(int i = 0; i < size; i++)
				{
					this.npcs.get(i).drawStatues();
				}
				
				size = this.players.count;
				for(int i = 0; i < size; i++)
				{
					this.players.get(i).drawAttacks();
				}
				size = this.npcs.count;
				for(int i = 0; i < size; i++)
				{
					this.npcs.get(i).drawAttacks();
				}
			}
		}
		
		private void drawHealthBars()
		{
			int size = this.players.count;
			
			for(int i = 0; i < size; i++)
			{
				this.players.get(i).drawHealthBars();
			}
			
			size = this.npcs.count;
			for(int i = 0; i < size; i++)
			{
				this.npcs.get(i).drawHealthBars();
			}
		}
		
		/**
		 * The same raw touch is converted twice: once to world units for zoom, scroll and press,
		 * and once to UI units kept in UserInterface.ui_event. Handlers are tried in order, so a
		 * press is handled only when neither a zoom nor a scroll took the event.
		 */
		@Override
		public void handleInput(MyMotionEvent event)
		{
			//get game event
			game_event.set(event);
			game_event.modifyForProjectionMatrix(VIEW_AREA);
			
			
			//get ui event
			UserInterface.ui_event.set(event);
			UserInterface.ui_event.modifyForProjectionMatrix(UserInterface.ui_view_area_scaled);
			
			
			if(!this.handleZoom(game_event))
				if(!this.handleScroll(game_event))
					this.handlePress(game_event);
		}
		
		/**
		 * Only two-finger events count. The second finger going down starts the pinch, moves zoom
		 * the plane, and lifting a finger records the second pointer as the last touch. Setting
		 * INPUT_ZOOM makes handlePress ignore the lift that ends the gesture. While paused, the
		 * state is reset and nothing is consumed.
		 */
		private boolean handleZoom(MyMotionEvent event)
		{
			boolean zoomed = false;
			if(this.isPaused())
				this.input_state = INPUT_DEFAULT;
			else
			{
				int touch_count = event.count;
				if(touch_count == 2)
				{
					int event_type = event.action & MotionEvent.ACTION_MASK;
					
					if(event_type == MotionEvent.ACTION_POINTER_DOWN)
					{
						this.active_plane.prepareToZoom(event.x1, event.y1, event.x2, event.y2);
					}
					else if(event_type == MotionEvent.ACTION_MOVE)
					{
						this.active_plane.zoom(event.x1, event.y1, event.x2, event.y2);
					}
					else if(event_type == MotionEvent.ACTION_POINTER_UP)
					{
						this.active_plane.last_touch.set(event.x2, event.y2);
					}
					
					this.input_state = INPUT_ZOOM;
					zoomed = true;
				}
			}
			
			return zoomed;
		}
		
		/**
		 * On touch down, the start point is recorded and a slider under the finger is grabbed; any
		 * other down resets input_state so a plain tap can become a press. A move becomes a drag
		 * once it has passed 15 world units on either axis, or if a drag is already going. For
		 * example, from (100,100) a move to (110,112) is ignored, while (120,100) starts
		 * scrolling. Lifting releases the slider but returns false, so handlePress sees the lift
		 * and ignores it after a drag.
		 */
		private boolean handleScroll(MyMotionEvent event)
		{
			boolean scrolled = false;
			if(this.isPaused())
				this.input_state = INPUT_DEFAULT;
			else
			{
				int event_type = event.action & MotionEvent.ACTION_MASK;
				
				float game_x = event.x1;
				float game_y = event.y1;
				
				float ui_x = UserInterface.ui_event.x1;
				float ui_y = UserInterface.ui_event.y1;
				
				if(event_type == MotionEvent.ACTION_DOWN)
				{
					this.active_plane.last_touch.set(game_x, game_y);
					
					if((this.user_interface.ui_state == UI_STATE_ADD_ANTS ||
							this.user_interface.ui_state == UI_STATE_UPDATE_TASK) && 
							(this.user_interface.slider_ant_amount.contains(ui_x, ui_y)))
					{
						this.user_interface.setAntAmountSlider(ui_x);
						scrolled = true;
					}
					else if(this.user_interface.ui_state == UI_STATE_COMMAND_CENTER && 
							(this.user_interface.slider_ant_types.contains(ui_x, ui_y)))
					{
						this.user_interface.setAntTypeSlider(ui_x, ui_y);
						scrolled = true;
					}
					else
					{
						this.input_state = INPUT_DEFAULT;
					}
				}
				else if(event_type == MotionEvent.ACTION_MOVE)
				{
					if(this.input_state == INPUT_DRAG || (Math.abs(game_x - this.active_plane.last_touch.x) > 15 || Math.abs(game_y - this.active_plane.last_touch.y) > 15))
					{
						// While a slider is held, movement drives the slider instead of the map.
						if(this.user_interface.slider_state == UI_SLIDER_STATE_ANT_AMOUNT)
						{
							this.user_interface.slider_ant_amount.slide(ui_x);
						}
						else if(this.user_interface.slider_state == UI_SLIDER_STATE_ANT_TYPES)
						{
							this.user_interface.slider_ant_types.slide(ui_x, ui_y);
						}
						else
						{
							this.setScreenScroll(game_x, game_y);
						}
						
						this.input_state = INPUT_DRAG;
						scrolled = true;
					}
				}
				else if(event_type == MotionEvent.ACTION_UP)
				{
					this.user_interface.slider_state = UI_SLIDER_STATE_NOT_SLIDING;
				}
			}
			
			return scrolled;
		}
		
		/**
		 * The scroll is the difference between the last touch and the current one, with each
		 * axis's sign kept and its size clamped to [SCREEN_SCROLL_MIN, SCREEN_SCROLL_MAX]. A zero
		 * difference counts as positive and is raised to the minimum. last_touch moves to the
		 * current point, so the next move is measured from here.
		 */
		private void setScreenScroll(float x, float y)
		{
			float move_x = this.active_plane.last_touch.x - x;
			float move_y = this.active_plane.last_touch.y - y;
			
			float move_x_direction;
			float move_y_direction;
			if(move_x < 0)
			{
				move_x_direction = -1;
				if(move_y < 0)
				{
					move_y_direction = -1;
				}
				else
				{
					move_y_direction = 1;
				}
			}
			else
			{
				move_x_direction = 1;
				if(move_y < 0)
				{
					move_y_direction = -1;
				}
				else
				{
					move_y_direction = 1;
				}
			}
			
			move_x = Math.max(Math.min(Math.abs(move_x), SCREEN_SCROLL_MAX), SCREEN_SCROLL_MIN);
			move_y = Math.max(Math.min(Math.abs(move_y), SCREEN_SCROLL_MAX), SCREEN_SCROLL_MIN);
			
			this.active_plane.world_move_amount.set(move_x * move_x_direction, move_y * move_y_direction);
			this.active_plane.last_touch.set(x, y);
		}
		
		/**
		 * Only a finger lift while input_state is INPUT_DEFAULT is a tap. The UI gets it first,
		 * and the world sees it only when the UI did not handle it.
		 */
		private void handlePress(MyMotionEvent event)
		{
			int event_type = event.action & MotionEvent.ACTION_MASK;
			
			float x = event.x1;
			float y = event.y1;
			
			if(event_type == MotionEvent.ACTION_UP && this.input_state == INPUT_DEFAULT)
			{
				if(!this.user_interface.handlePress())
				{
					this.handleGameWorldPress(x, y);
				}
			}
		}
		
		/**
		 * Turns screen-space world units into map coordinates. The distance from the screen centre
		 * is scaled by the zoom, x' = x + (x - cx) * (zoom - 1), and then the plane's position is
		 * added, which makes position the map point at the centre. For example, zoom 2 with cx 400
		 * maps x 500 to 600 before the offset. The tap then goes to cannon mode, an existing task,
		 * attack mode, dig-from mode or task creation, in that order.
		 */
		private void handleGameWorldPress(float x, float y)
		{
			int center_x = (int)(VIEW_AREA * AntwarsRenderer.view_ratio);
			int center_y = 240;
			
			float scaled_zoom = this.active_plane.zoom - 1.0f;
			if(x > center_x)
			{
				x = x + (x - center_x) * scaled_zoom;
			}
			else if(x < center_x)
			{
				x = x - (center_x - x) * scaled_zoom;
			}
			
			if(y > center_y)
			{
				y = y + (y - center_y) * scaled_zoom;
			}
			else if(y < center_y)
			{
				y = y - (center_y - y) * scaled_zoom;
			}
			
			x = x + this.active_plane.position.x - center_x;
			y = y + this.active_plane.position.y - center_y;
			
			if(this.firing_cannon_mode)
			{
				this.checkToFireCannon(x, y);
			}
			else if((this.user_interface.selected_task = this.wasATaskPressed(x, y)) != null)
			{
				//task clicked
				if(this.attacking_mode && this.user_interface.selected_task.task_type == TASK_ATTACK)
				{
					this.removeAttackTask(this.user_interface.selected_task);
				}
				else
				{
					this.user_interface.ui_state = UI_STATE_UPDATE_TASK;
					this.user_interface.task_button_accept.position.x = UserInterface.ui_horizontal_center_aligned + 625;
					this.user_interface.task_button_cancel.position.x = UserInterface.ui_horizontal_center_aligned + 620;
					this.user_interface.setSliderBasedOnSelectedTask();
					this.user_interface.task_menu_string_beginning = "update ";
					this.user_interface.task_name = Task.getTaskName(this.user_interface.selected_task.task_type);
					this.attacking_mode = false;
					this.looking_for_dig_from_location = false;
				}
			}
			else
			{
				//task not clicked
				if(this.attacking_mode)
				{
					this.createAttackTask(x, y);
				}
				
				else if(this.looking_for_dig_from_location)
				{
					this.handlePressForDigFromLocation(x, y);
				}
				else
				{
					this.pressedToCreateTask(x, y);
				}
			}
		}
		
		/**
		 * While the cannon is recharging, the mode is cancelled with a message. Without vision of
		 * the spot the mode stays on, so the player can tap again. Otherwise a pooled attack is
		 * set up at the spot, keyed by its object id, and the cooldown restarts.
		 */
		private void checkToFireCannon(float x, float y)
		{
			if(this.this_player.current_cannon_cooldown > 0)
			{
				this.user_interface.enqueueStatus("cannon still recharging");
				this.firing_cannon_mode = false;
			}
			else if(!game.topside.allianceHasVision(this.this_player.alliance, x, y))
			{
				this.user_interface.enqueueStatus("we require vision to fire the death cannon");
			}
			else
			{
				if(this.this_player.current_cannon_cooldown <= 0)
				{
					Attack attack = Game.getAttackObject();
					attack.setDeathCannon(x, y, 
							this.this_player.death_cannon_research_level, 
							this.this_player.bonus_attack_damage,
							this.this_player.bonus_attack_radius_scaler, 
							this.this_player.alliance);
					
					this.this_player.attacks.append(attack.object_id, attack);
					this.this_player.current_cannon_cooldown = this.this_player.cannon_cooldown;
					this.firing_cannon_mode = false;
				}
			}
		}
		
		/**
		 * The warrior pool is the free warriors plus those already attacking, counted before the
		 * task is removed. Its ants are released, and the pool is split evenly over the attack
		 * tasks that remain, with the first remainder tasks getting one extra. For example, 11
		 * ants over 3 remaining tasks gives 4, 4 and 3. With no tasks left, no split is made and
		 * no division by zero can happen.
		 */
		public void removeAttackTask(Task attack_task)
		{
			int ant_count = this_player.getFreeAntCount(ANT_WARRIOR);
			ant_count += this.this_player.attacking_ants;
			int remaining_task_count = this.this_player.attack_tasks.size();
			remaining_task_count--;
			
			this.this_player.removeAntsFromTask(attack_task.ants, attack_task.ants.count);
			this.this_player.tasks.remove(attack_task.task_id);
			this.this_player.attack_tasks.remove(attack_task.task_id);
			
			if(remaining_task_count > 0)
			{
				int ants_per_task = ant_count / remaining_task_count;
				int remainder = ant_count % remaining_task_count;
				
				for(int i = 0; i < remaining_task_count; i++)
				{
					this.updateTaskAntCount(this.this_player.attack_tasks.valueAt(i), ants_per_task + (i < remainder ? 1 : 0));
				}
			}
		}
		
		/**
		 * Splits the warrior pool over the existing attack tasks plus the new one. The existing
		 * tasks get the remainder, and the new task gets the even share. For example, 7 ants with
		 * 2 existing tasks gives 3 and 2 to them and 2 to the new task. If there are fewer ants
		 * than tasks the share is 0, so no task is created, but the existing tasks are still
		 * rebalanced.
		 */
		public void createAttackTask(float x, float y)
		{
			int ant_count = this_player.getFreeAntCount(ANT_WARRIOR);
			ant_count += this.this_player.attacking_ants;
			int task_count = this.this_player.attack_tasks.size();
			task_count++;
			int ants_per_task = ant_count / task_count;
			int remainder = ant_count % task_count;
			
			int current_task_count = this.this_player.attack_tasks.size();
			for(int i = 0; i < current_task_count; i++)
			{
				this.updateTaskAntCount(this.this_player.attack_tasks.valueAt(i), ants_per_task + (i < remainder ? 1 : 0));
			}
			
			this.task_position.set(x, y, this.active_plane);

			//create the attack task
			if(ants_per_task > 0)
				this.createTask(TASK_ATTACK, this.task_position, ANT_WARRIOR, ants_per_task, this.this_player);
		}
		
		/**
		 * Returns the first task in the player's task array that lies on the current plane and
		 * contains the point, or null.
		 */
		private Task wasATaskPressed(float x, float y)
		{
			Task task;
			Task selected_task;
			int size;
			size = this.this_player.tasks.size();
			
			for(int i = 0; i < size; i++)
			{
				task = this.this_player.tasks.valueAt(i);
				if(task.position.plane == this.active_plane && task.contains(x, y))
				{
					selected_task = task;
					return selected_task;
				}
			}
			
			selected_task = null;
			
			return selected_task;
		}
		
		/**
		 * In the tunnels the tap snaps to the nearest usable dug node around it. If no such node
		 * exists, the raw point is kept.
		 */
		private void pressedToCreateTask(float x, float y)
		{
			if(this.active_plane.position.plane.plane_type == PLANE_TUNNELS)
			{
				TunnelNode node = this.getBestDugNodeAtLoc(x, y);
				if(node != null)
				{
					x = node.position.x;
					y = node.position.y;
				}
			}
			this.task_position.set(x, y, this.active_plane.position.plane);
			
			boolean auto_set_task_active = this.setTaskFlags(x, y);
			this.user_interface.task_button_accept.position.x = UserInterface.ui_horizontal_center_aligned + 625;
			this.user_interface.task_button_cancel.position.x = UserInterface.ui_horizontal_center_aligned + 620;
			
			// When exactly one kind of task fits, as setTaskFlags reports, and the player has ants
			// for it, the task button is pressed at once. Otherwise the create menu opens if any
			// task is possible, and the UI goes back to its default state if none is.
			if(auto_set_task_active && this.this_player.getMaxAntCountForTask(game.getAntTypeForTask(this.user_interface.new_task.which_button), 
							this.user_interface.new_task.which_button, 0) > 0)
			{
				this.user_interface.taskButtonTaskWasPressed();
			}
			else if(this.user_interface.task_flag_count > 0)
			{
				this.user_interface.ui_state = UI_STATE_CREATE_TASK;
				this.user_interface.task_menu_string_beginning = "select task to create";
			}
			else
			{
				this.user_interface.ui_state = UI_STATE_DEFAULT;
			}
		}
		
		/**
		 * Clears the task buttons, enables those that fit the tapped spot on the current plane,
		 * and returns what setActiveTaskButtonPositions reports after laying them out.
		 */
		private boolean setTaskFlags(float x, float y)
		{
			this.user_interface.resetTaskButtons();
			
			if(active_plane.plane_type == PLANE_TOPSIDE)
			{
				this.setFlagsTopside(x, y);
			}
			else if(active_plane.position.plane == this.this_player.tunnels.position.plane)
			{
				this.setFlagsUnderground(x, y);
			}
			
			return this.user_interface.setActiveTaskButtonPositions();
		} 
		
		/**
		 * Attack and explore are always offered on the topside. Empty, already seen ground also
		 * offers a tower and a super ant, plus an entrance if the tile can be dug. Food and
		 * minerals need the player to see that resource, and a tower offers the upgrades that
		 * tower_research_level allows, apart from its current type.
		 */
		private void setFlagsTopside(float x, float y)
		{
			GameObject object = this.active_plane.getObjectAtPoint(x, y);
			
			this.user_interface.enableTaskFlag(TASK_ATTACK);
			this.user_interface.enableTaskFlag(TASK_EXPLORE);
			
			Tile tile;
			boolean player_has_vision = this.topside.thisPlayerHasSeen(x, y);
			if(object == null)
			{
				tile = this.active_plane.getTileAtPoint(x, y);
				
				if(player_has_vision)
				{
					if(tile != null && tile.isDiggable())
					{
						this.user_interface.enableTaskFlag(TASK_DIG_ENTRANCE);
					}
					
					this.user_interface.enableTaskFlag(TASK_BUILD_TOWER);
					this.user_interface.enableTaskFlag(TASK_BUILD_SUPER_ANT);
					
					switch(this.game_type)
					{
						case GAME_STATUE_BUILDER:
						case GAME_STATUE_KILLER_OR_BUILDER:
						case GAME_STATUE_KILLER_AND_BUILDER:
							// The tap is snapped down to the topside node grid; with a node size
							// of 30, x = 95 becomes 90. When a statue fits there, task_position is
							// replaced by the snapped corner so the statue task is grid-aligned.
							int x_grid = (int)(x / TOPSIDE_NODE_SIZE);
							x_grid *= TOPSIDE_NODE_SIZE;
							int y_grid = (int)(y / TOPSIDE_NODE_SIZE);
							y_grid *= TOPSIDE_NODE_SIZE;
							if(this.topside.canAddStatue(x_grid, y_grid, 105, 210))
							{
								this.user_interface.enableTaskFlag(TASK_BUILD_STATUE);
								this.task_position.x = x_grid;
								this.task_position.y = y_grid;
							}
							break;
					}
				}
			}
			else if(object.object_type == GAME_OBJECT_FOOD)
			{
				if(((Resource)object).player_has_vision)
					this.user_interface.enableTaskFlag(TASK_FORAGE_FOOD, (Resource)object);
			}
			else if(object.object_type == GAME_OBJECT_MINERALS)
			{
				if(((Resource)object).player_has_vision)
					this.user_interface.enableTaskFlag(TASK_MINE_MINERALS, (Resource)object);
			}
			else if(object.object_type == GAME_OBJECT_TOWER)
			{
				Tower tower = (Tower)object;
				
				if(tower.tower_type != TOWER_SIGHT && this.this_player.tower_research_level >= 1)
				{
					this.user_interface.enableTaskFlag(TASK_UPGRADE_TOWER_SIGHT);
				}
				if(tower.tower_type != TOWER_TANK && this.this_player.tower_research_level >= 2)
				{
					this.user_interface.enableTaskFlag(TASK_UPGRADE_TOWER_TANK);
				}
				if(tower.tower_type != TOWER_SIEGE && this.this_player.tower_research_level >= 3)
				{
					this.user_interface.enableTaskFlag(TASK_UPGRADE_TOWER_SIEGE);
				}
				if(tower.tower_type != TOWER_GATLING && this.this_player.tower_research_level >= 4)
				{
					this.user_interface.enableTaskFlag(TASK_UPGRADE_TOWER_GATLING);
				}
			}
		}
		
		/**
		 * Uses thresholds measured from the bottom of the tunnel grid: a tunnel can be dug where
		 * node_y < height - 3, and a flag can be set on a dug node where node_y > height - 8. For
		 * example, with height 40 digging is allowed up to row 36 and flags from row 33. Rooms
		 * need a free, dug node in the diggable range, and room_research_level 1, 2 and 3 unlock
		 * the lab, the egg chamber and the farm in turn.
		 */
		private void setFlagsUnderground(float x, float y)
		{
			//tunnel stuff
			TunnelNode tunnel_node = (TunnelNode)this.active_plane.getNodeAtPoint(x, y);
			GameObject object = this.active_plane.getObjectAtPoint(x, y);
			if(tunnel_node != null)
			{
				int height_in_nodes = this.this_player.tunnels.getHeightInNodes();
				if(tunnel_node.node_y < height_in_nodes - 3)
				{
					this.user_interface.enableTaskFlag(TASK_DIG_TUNNEL);
				}

				if(tunnel_node.status == TUNNEL_NODE_DUG && tunnel_node.node_y > height_in_nodes - 8)
				{
					if(this.this_player.tunnels.canAddEntranceHere(tunnel_node.node_x) && this.this_player.notTooCloseToExistingFlagTask(tunnel_node.node_x))
					{
						this.user_interface.enableTaskFlag(TASK_SET_FLAG);
					}
				}
				if(object == null)
				{
					if(tunnel_node.status == TUNNEL_NODE_DUG &&
						tunnel_node.node_y < height_in_nodes - 3)
					{
						if(this.this_player.canAddRoomTaskHere(tunnel_node.position))
						{
							if(this.this_player.room_research_level >= 1)
							{
								this.user_interface.enableTaskFlag(TASK_DIG_RESEARCH_LAB);
							}
							if(this.this_player.room_research_level >= 2)
							{
								this.user_interface.enableTaskFlag(TASK_DIG_EGG_CHAMBER);
							}
							if(this.this_player.room_research_level >= 3)
							{
								this.user_interface.enableTaskFlag(TASK_DIG_FARM);
							}
						}
					}
				}
				else if(object.object_type == GAME_OBJECT_EGG_CHAMBER)
				{
					// A room can take only one task at a time, so its action is offered only while
					// the room has no task.
					if(((Room)object).task == null)
					{
						this.user_interface.enableTaskFlag(TASK_BREED);
					}
				}
				else if(object.object_type == GAME_OBJECT_RESEARCH_LAB)
				{
					if(((Room)object).task == null)
					{
						this.user_interface.enableTaskFlag(TASK_RESEARCH);
					}
				}
				else if(object.object_type == GAME_OBJECT_FOOD_FARM)
				{
					if(((Room)object).task == null)
					{
						this.user_interface.enableTaskFlag(TASK_FARM);
					}
				}
			}
		}
		
		/**
		 * Keeps the renderer's active plane in step with the game's, because drawAntColonies
		 * decides what to draw by reading AntwarsRenderer.active_plane.
		 */
		public void changeView(PlaneOfExistence plane)
		{
			this.active_plane = plane;
			AntwarsRenderer.active_plane = this.active_plane;
		}
		
		/**
		 * Samples the tapped node and its eight neighbours one node apart, skips missing nodes,
		 * undug nodes and rows from height - 3 down, and keeps the closest by squared distance. On
		 * a tie the earlier sample wins, so the centre node comes first. The plane must be a
		 * Tunnels plane because of the cast, and temp_nodes is overwritten.
		 */
		private TunnelNode getBestDugNodeAtLoc(float x, float y)
		{
			this.temp_nodes.clear();
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x, y));
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x + TUNNEL_NODE_SIZE, y));
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x - TUNNEL_NODE_SIZE, y));
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x, y + TUNNEL_NODE_SIZE));
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x, y - TUNNEL_NODE_SIZE));
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x + TUNNEL_NODE_SIZE, y + TUNNEL_NODE_SIZE));
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x - TUNNEL_NODE_SIZE, y + TUNNEL_NODE_SIZE));
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x + TUNNEL_NODE_SIZE, y - TUNNEL_NODE_SIZE));
			this.temp_nodes.add((TunnelNode)this.active_plane.getNodeAtPoint(x - TUNNEL_NODE_SIZE, y - TUNNEL_NODE_SIZE));
			
			int size = this.temp_nodes.count;
			float dist;
			float min_dist = Float.MAX_VALUE;
			TunnelNode best_node = null;
			TunnelNode node;
			int height_in_nodes = ((Tunnels)this.active_plane).getHeightInNodes(); 
			for(int i = 0; i < size; i++)
			{
				node = this.temp_nodes.get(i);
				if(node != null && node.status == TUNNEL_NODE_DUG && node.node_y < height_in_nodes - 3)
				{
					dist = node.position.distanceSquared(x, y);
					if(dist < min_dist)
					{
						min_dist = dist;
						best_node = node;
					}
				}
			}
			
			return best_node;
		}
		
		/**
		 * Second step of digging: the first tap stored the target in task_position, and this tap
		 * picks the start node. The path from start to target is built and pruned, and only then
		 * is the task created. The mode flag is still set at that point, so checkToCreateTask
		 * creates the task instead of entering the mode again. The path nodes go into the task
		 * before setMaxTaskTime is called, and the mode is cleared on every exit.
		 */
		private void handlePressForDigFromLocation(float x, float y)
		{
			Task task;
			
			TunnelNode start_node = this.getBestDugNodeAtLoc(x, y);
			if(start_node != null && start_node.status == TUNNEL_NODE_DUG)
			{
				this.temp_nodes.clear();
				this.this_player.tunnels.buildPathToBeDug(this.temp_nodes, start_node.position, this.task_position);
				this.removeUnneededTunnelNodes(this.temp_nodes);
				
				if(this.temp_nodes.count == 0)
				{
					this.user_interface.enqueueStatus("path already dug");
					this.looking_for_dig_from_location = false;
					return;
				}
				
				//create the dig task
				
				task = this.checkToCreateTask();
				if(task == null)
				{
					this.looking_for_dig_from_location = false;
					return;
				}
				
				int size = this.temp_nodes.count;
				for(int i = 0; i < size; i++)
				{
					task.path_to_dig.add(this.temp_nodes.get(i));
				}
				task.node_to_go_to = start_node;
				task.setMaxTaskTime();
			}
			else
			{
				this.user_interface.enqueueStatus("invalid dig from location");
			}
			this.looking_for_dig_from_location = false;
		}
		
		/**
		 * Drops null and already dug nodes. When node i borders node i + 2, the node between them
		 * is removed as a shortcut. For example, with A, B and C where C borders A, B is dropped.
		 * After each removal the index steps back and size shrinks, so the same position is
		 * checked again.
		 */
		public void removeUnneededTunnelNodes(MyGrowableArray<TunnelNode> nodes)
		{
			int size = nodes.count;
			TunnelNode node;
			for(int i = 0; i < size; i++)
			{
				node = nodes.get(i);
				if(node == null || node.status == TUNNEL_NODE_DUG)
				{
					nodes.remove(i);
					i--;
					size--;
				}
				else
				{
					if(i + 2 < size)
					{
						TunnelNode node2 = nodes.get(i + 2);
						if(node.borders(node2))
						{
							nodes.remove(i + 1);
							i--;
							size--;
						}
					}
				}
			}
		}
		
		/**
		 * Reads the task chosen in the UI. With no ants it only shows a message. The first request
		 * for a tunnel dig just switches on dig-from mode and returns null. Room types are created
		 * only if checkToGetRoomNodes accepts the spot, and every other type is created at once.
		 * Because AND binds tighter than OR, non-room types skip the room check, which leaves
		 * temp_nodes unchanged for the dig path.
		 */
		public Task checkToCreateTask()
		{
			int task_type = this.user_interface.new_task.which_button;
			int ant_type = this.getAntTypeForTask(task_type);
			int ants_required = this.user_interface.getAntCount();
			Task task = null;
			
			if(ants_required == 0)
			{
				//cannot create task with no ants
				this.user_interface.enqueueStatus("cannot create a task without ants");
			}
			else if(task_type == TASK_DIG_TUNNEL && !this.looking_for_dig_from_location)
			{
				this.looking_for_dig_from_location = true;
			}
			else if(task_type != TASK_DIG_RESEARCH_LAB &&
					task_type != TASK_DIG_EGG_CHAMBER &&
					task_type != TASK_DIG_FARM || this.checkToGetRoomNodes(this.task_position))
			{
				task = this.createTask(task_type, this.task_position, ant_type, ants_required, this.this_player);
			}
			
			return task;
		}
		
		/**
		 * Checks the 3 by 3 block of tunnel nodes centred on the position. Each node must exist,
		 * lie above row height - 3 and hold no object, and the undug ones are collected in
		 * temp_nodes for createTask. The first failing node returns false and leaves temp_nodes
		 * partly filled.
		 */
		private boolean checkToGetRoomNodes(GamePoint position)
		{
			boolean good;
			this.temp_nodes.clear();
			
			int max_x = (int)(position.x + TUNNEL_NODE_SIZE);
			int max_y = (int)(position.y + TUNNEL_NODE_SIZE);
			int height = this.this_player.tunnels.getHeightInNodes();
			TunnelNode node;
			good = false;
			for(int x = (int)(position.x - TUNNEL_NODE_SIZE); x <= max_x; x += TUNNEL_NODE_SIZE)
			{
				for(int y = (int)(position.y - TUNNEL_NODE_SIZE); y <= max_y; y += TUNNEL_NODE_SIZE)
				{
					node = (TunnelNode)this.this_player.tunnels.getNodeAtPoint(x, y);
					if(node != null && node.node_y < height - 3 && node.object == null)
					{
						if(node.status != TUNNEL_NODE_DUG)
							this.temp_nodes.add(node);
					}
					else
						return good;
				}
			}
			
			good = true;
			return good;
		}
		
		/**
		 * Task types tied to a resource, tower or room need an object at the spot; without one a
		 * message is shown and null is returned. Otherwise a pooled task is set up, given ants and
		 * added to the colony's tasks under its id. Attack tasks are also listed in attack_tasks,
		 * statue tasks get a temporary statue if one could be placed, and room tasks take the
		 * nodes that checkToGetRoomNodes collected.
		 */
		private Task createTask(int task_type, GamePoint position, int ant_type, int ants_required, AntColony player)
		{
			Task task;
			// The object is looked up at task_position, not at the position argument. Every call
			// site passes task_position.
			GameObject obj = this.task_position.plane.getObjectAtPoint(this.task_position.x, this.task_position.y);
			
			switch(task_type)
			{
				case TASK_UPGRADE_TOWER_SIGHT:
				case TASK_UPGRADE_TOWER_TANK:
				case TASK_UPGRADE_TOWER_SIEGE:
				case TASK_UPGRADE_TOWER_GATLING:
				case TASK_FORAGE_FOOD:
				case TASK_MINE_MINERALS:
				case TASK_BREED:
				case TASK_RESEARCH:
				case TASK_FARM:
					if(obj == null)
					{
						this.user_interface.enqueueStatus("unable to create task withough an object");
						return null;
					}
					break;
			}
			
			task = Game.getTaskObject();
			task.set(position, task_type, player, obj);
			player.assignAntsToTask(task, ant_type, ants_required);
			player.tasks.append(task.task_id, task);
			
			//specific task type stuff
			switch(task.task_type)
			{
				case TASK_ATTACK:
					player.attack_tasks.append(task.task_id, task);
					break;
					
				case TASK_BUILD_STATUE:
					Statue statue = player.addTempStatueForTask(task.position.x, task.position.y, this.topside);
					if(statue != null)
					{
						task.object = statue;
					}
					break;
				
				case TASK_DIG_RESEARCH_LAB:
				case TASK_DIG_EGG_CHAMBER:
				case TASK_DIG_FARM:
					int size = this.temp_nodes.count;
					for(int i = 0; i < size; i++)
					{
						task.path_to_dig.add(this.temp_nodes.get(i));
					}
					task.node_to_go_to = (TunnelNode)player.tunnels.getNodeAtPoint(task.position.x, task.position.y);
					player.room_tasks.add(task);
					break;
			}
			
			return task;
		}
		
		/**
		 * Warriors serve attack and explore, scientists research and queens breed; every other
		 * task type gets 0.
		 */
		public int getAntTypeForTask(int task_type)
		{
			int which_ant_type = 0;
			
			if(task_type == TASK_ATTACK || task_type == TASK_EXPLORE)
			{
				which_ant_type = ANT_WARRIOR;
			}
			else if(task_type == TASK_RESEARCH)
			{
				which_ant_type = ANT_SCIENTIST;
			}
			else if(task_type == TASK_BREED)
			{
				which_ant_type = ANT_QUEEN;
			}
			
			return which_ant_type;
		}
		
		/**
		 * Changes the ants on a task by the difference only: more ants of the task's type are
		 * assigned when the count rises, and the extras are released when it falls.
		 */
		public void updateTaskAntCount(Task task, int new_ant_count)
		{
			int ant_type = this.getAntTypeForTask(task.task_type);
			int current_ant_count = task.ants.count;
			
			if(new_ant_count > current_ant_count)
			{
				//need to add ants
				this.this_player.assignAntsToTask(task, ant_type, new_ant_count - current_ant_count);
			}
			else if(new_ant_count < current_ant_count)
			{
				//need to remove ants
				this.this_player.removeAntsFromTask(task.ants, current_ant_count - new_ant_count);
			}
		}
		
		/**
		 * Collects the targetable objects near the position into the shared list and takes the
		 * damage from every one not in the given alliance. Health is not clamped here.
		 */
		public void dealDamage(int alliance, GamePoint position, int radius, int damage)
		{
			int size;
			this.objects.clear();
			TargetableObject object;
			
			this.topside.objects_within.getObjects(this.objects, position, radius);
			size = this.objects.count;
			{               
				for(int i = 0; i < size; i++)
				{
					object = this.objects.get(i);
					if(object.alliance != alliance)
					{
						object.health -= damage;
					}
				}
			}
		}
		
		/**
		 * Picks one random tunnel entrance from each player colony outside the alliance, then one
		 * of those at random, using the game's random generator. Returns null when there is no
		 * such colony.
		 */
		public GamePoint getPlayerEntranceToAttack(int alliance)
		{
			AntColony colony;
			int size;
			
			this.temp_npc_attack_positions.clear();
			
			size = this.players.count;
			for(int i = 0; i < size; i++)
			{
				colony = this.players.get(i);
				if(colony.alliance != alliance)
				{
					this.temp_npc_attack_positions.add(colony.tunnel_entrances.get((int)(this.random.next() * colony.tunnel_entrances.count)).position);
				}
			}
			
			size = this.temp_npc_attack_positions.count;
			GamePoint position;
			
			if(size == 0)
				position = null;
			else
				position = this.temp_npc_attack_positions.get((int)(this.random.next() * size));
			
			return position;
		}
		
		/**
		 * For each enemy colony with tasks, starts at a random task and wraps around to find the
		 * first task on the topside. For example, with 5 tasks and a start at 3, it checks 3, 4,
		 * 0, 1 and 2. One of the tasks found is picked at random; if none is found, a random
		 * entrance is used instead.
		 */
		public GamePoint getPlayerTaskToAttack(int alliance)
		{
			AntColony colony;
			Task task;
			int size;
			int task_index;
			int task_count;
			int task_which_index;
			
			this.temp_npc_attack_positions.clear();
			
			size = this.players.count;
			for(int i = 0; i < size; i++)
			{
				colony = this.players.get(i);
				task_count = colony.tasks.size();
				if(colony.alliance != alliance && task_count != 0)
				{
					task_index = (int)(this.random.next() * task_count);
					for(int j = task_index; j < task_index + task_count; j++)
					{
						task_which_index = j % task_count;
						task = colony.tasks.valueAt(task_which_index);
						if(task.position.plane == this.topside)
						{
							this.temp_npc_attack_positions.add(task.position);
							break;
						}
					}
				}
			}
			
			size = this.temp_npc_attack_positions.count;
			GamePoint position;
			
			if(size == 0)
				position = this.getPlayerEntranceToAttack(alliance);
			else
				position = this.temp_npc_attack_positions.get((int)(this.random.next() * size));
			
			return position;
		}
		
		/**
		 * Takes one random statue from each enemy player colony that has any, and picks among them
		 * at random; with no statues it falls back to a random entrance.
		 */
		public GamePoint getPlayerStatueToAttack(int alliance)
		{
			AntColony colony;
			int size;
			
			this.temp_npc_attack_positions.clear();

			size = this.players.count;
			for(int i = 0; i < size; i++)
			{
				colony = this.players.get(i);
				if(colony.alliance != alliance)
				{
					if(colony.statues.count > 0)
						this.temp_npc_attack_positions.add(colony.statues.get((int)(this.random.next() * colony.statues.count)).position);
				}
			}
			
			size = this.temp_npc_attack_positions.count;
			GamePoint position;
			
			if(size == 0)
				position = this.getPlayerEntranceToAttack(alliance);
			else
				position = this.temp_npc_attack_positions.get((int)(this.random.next() * size));
			
			return position;
		}
		
		/**
		 * Unlike the player queries this one does not use the random generator: it returns the
		 * first statue of the first NPC colony outside the alliance, or null.
		 */
		public GamePoint getNPCStatueToAttack(int alliance)
		{
			NPCAntColony colony;
			int size;
			
			size = this.npcs.count;
			GamePoint position = null;
			
			for(int i = 0; i < size; i++)
			{
				colony = this.npcs.get(i);
				if(colony.alliance != alliance)
				{
					if(colony.statues.count > 0)
					{
						position = colony.statues.get(0).position;
						break;
					}
				}
			}
			
			return position;
		}
		
		/**
		 * Moving to another plane type goes through the UI's view toggle and leaves every tap
		 * mode. The camera is then centred on the position, clamped with fixCurrentLocation, and
		 * the UI boundaries are cleared.
		 */
		public void moveToPosition(GamePoint goto_position)
		{
			if(this.active_plane.plane_type != goto_position.plane.plane_type)
			{
				this.user_interface.ui_button_change_view.changeView();
				this.looking_for_dig_from_location = false;
				this.attacking_mode = false;
				this.firing_cannon_mode = false;
			}
			
			this.changeView(goto_position.plane);

			this.active_plane.position.set(goto_position);
			this.active_plane.fixCurrentLocation();
			
			this.user_interface.clearBoundries();
		}
		
		@Override
		public void cleanup()
		{
			this.topside.cleanup();
		}
		
		@Override
		public void reactivateTextures()
		{
			DrawableEntity.reactivateGameTextures();
			this.loadStaticTextures();
			this.topside.reactivateTextures();
			if(Tutorial.isActive())
				Tutorial.tutorial.reactivateTextures();
		}	
		
		/**
		 * Statue resources go to every player colony outside the statue's alliance.
		 */
		public void addStatueResourcesToPlayers(int food, int minerals, int alliance)
		{
			AntColony player;
			
			int size = this.players.count;
			for(int i = 0; i < size; i++)
			{
				player = this.players.get(i);
				if(player.alliance != alliance)
				{
					player.food += food;
					player.minerals += minerals;
				}
			}
		}
		
		/**
		 * Looks for ants within (width + height) / 6 of this warrior; for example 30 by 30 gives a
		 * radius of 10. Allied warriors and super ants other than this one that have a target are
		 * pushed away from its position. The ant's plane must be the Topside because of the cast.
		 */
		public void handleAntColission(AntWarrior ant)
		{
			Topside plane = (Topside)ant.position.plane;
			int radius = (int)((ant.width + ant.height) * 0.16666667f);
			AntWarrior other_ant;
			TargetableObject object;
			this.objects.clear();
			int size;
			plane.objects_within.getObjects(this.objects, ant.position, radius);
			size = this.objects.count;
			{
				for(int i = 0; i < size; i++)
				{
					object = this.objects.get(i);
					if(((object.object_type == ANT_WARRIOR) || 
						(object.object_type == ANT_SUPER)) && 
						object.alliance == ant.alliance)
					{
						other_ant = (AntWarrior)object;
						if(other_ant != ant && other_ant.target != null)
						{
							other_ant.push(ant.position);
						}
					}
				}
			}
		}
		
		@Override
		public void handleBackPressed()
		{
			this.pause();
		}
		
		/**
		 * Builds the pause panel's progress text for the current game type from what is still to
		 * do. For example, seconds_to_win 600 with 545 seconds elapsed gives "time remaining:
		 * 0:55", and 65 seconds left gives "1:05". Finished goals drop out, so combined types show
		 * only the goals still open, and once time runs out no time string is shown.
		 */
		public String getLevelProgresString()
		{		
			int seconds_remaining = this.seconds_to_win - this.getSeconds(); 
			int minutes_remaining = seconds_remaining / 60;
			seconds_remaining = seconds_remaining % 60;
			
			boolean print_statues_to_kill = this.statues_to_kill > this.statues_killed;
			boolean print_survive_time = (minutes_remaining > 0 || seconds_remaining > 0);
			boolean print_statues_to_build = this.statues_to_build > this.this_player.statues.count;
			
			String statues_to_kill_string = "";
			String survive_time_string = "";
			String statues_to_build_string = "";

			if(print_statues_to_kill)
				statues_to_kill_string = "statues to destroy: " + (this.statues_to_kill - this.statues_killed);
			if(print_survive_time)
				survive_time_string = "time remaining: " + minutes_remaining + ":" + (seconds_remaining < 10 ? ("0" + seconds_remaining) : seconds_remaining);
			if(print_statues_to_build)
				statues_to_build_string = "statues to build: " + (this.statues_to_build - this.this_player.statues.count);
			
			String string;
			
			switch(this.game_type)
			{
				case GAME_STATUE_KILLER:
					string = statues_to_kill_string;
					break;
					
				case GAME_STATUE_PROTECTOR:
					string = survive_time_string;
					break;
					
				case GAME_STATUE_KILLER_AND_BUILDER:
				case GAME_STATUE_KILLER_OR_BUILDER:
					if(print_statues_to_kill && print_statues_to_build)
						string = statues_to_kill_string + ", " + statues_to_build_string;
					else if(print_statues_to_kill)
						string = statues_to_kill_string;
					else
						string = statues_to_build_string;
					break;
					
				case GAME_STATUE_BUILDER:
					string = statues_to_build_string;
					break;

				case GAME_STATUE_KILLER_AND_PROTECTOR:
				case GAME_STATUE_KILLER_OR_PROTECTOR:
					if(print_statues_to_kill && print_survive_time)
						string = statues_to_kill_string + ", " + survive_time_string;
					else if (print_statues_to_kill)
						string = statues_to_kill_string;
					else
						string = survive_time_string;
					break;
				
				default:
					Assert.assertTrue(false);
					string = "";
					break;
			}
			
			return string;
		}
		
		/**
		 * Frees the statue's nodes and tiles and pays its resources to the opposing colonies. It
		 * counts towards statues_killed only when it was not the human player's.
		 */
		public void removeStatue(Statue statue)
		{
			this.topside.removeStatueFromNodesAndTiles(statue);
			this.addStatueResourcesToPlayers(statue.food, statue.minerals, statue.alliance);
			
			if(statue.alliance != this.this_player.alliance)
				this.statues_killed++;
		}
		
		/**
		 * Records when the pause began, stops the simulation and refreshes the pause panel's
		 * progress text. The screen may turn off again, and the pause ad replaces the game ad.
		 * user_interface must already exist.
		 */
		public void pause()
		{
			this.pause_time = SystemClock.uptimeMillis();
			this.game_state = GAME_STATE_PAUSED;
			this.user_interface.pause_panel_level_progress.text= this.getLevelProgresString();
			
			AntwarsApplication.dontKeepScreenOn();
			AntwarsApplication.showPauseAd();
			AntwarsApplication.hideGameAd();
		}
		
		/**
		 * Restarts the simulation and keeps the screen on. The in-game ad timer restarts when a UI
		 * exists; during init it does not yet, hence the check.
		 */
		public void resume()
		{
			this.game_state = GAME_STATE_PLAYING;
			AntwarsApplication.keepScreenOn();
			if(this.user_interface != null)
				this.user_interface.last_shown_game_ad_at = this.update_count;
			
			MySoundPlayer.resumeEffects();
		}
		
	/**
	 * Hands out a pooled Task when one is available and otherwise allocates a new one; the other
	 * get*Object methods follow the same pattern with their own pools.
	 */
	public static Task getTaskObject()
	{
		return (task_memory.hasObject() ? task_memory.get() : (new Task()));
	}
	
	public static  Attack getAttackObject()
	{
		return (attack_memory.hasObject() ? attack_memory.get() : (new Attack()));
	}
	
	public static NPCAnt getNPCAntObject()
	{
		return (npc_ant_memory.hasObject() ? npc_ant_memory.get() : new NPCAnt());
	}
	
	public static NPCAntGroup getNPCAntGroupObject()
	{
		return (npc_ant_group_memory.hasObject() ? npc_ant_group_memory.get() : new NPCAntGroup());
	}
	
	public static DeadAnt getDeadAntObject()
	{
		return (dead_ant_memory.hasObject() ? dead_ant_memory.get() : (new DeadAnt()));
	}
	
	public static  AntWorker getAntWorkerObject()
	{
		return (ant_worker_memory.hasObject() ? ant_worker_memory.get() : (new AntWorker()));
	}
	
	public static AntWarrior getAntWarriorObject()
	{
		return (ant_warrior_memory.hasObject() ? ant_warrior_memory.get() : (new AntWarrior()));
	}
	
	public static AntScientist getAntScientistObject()
	{
		return (ant_scientist_memory.hasObject() ? ant_scientist_memory.get() : (new AntScientist()));
	}
	
	public static AntLarva getAntLarvaObject()
	{
		return (ant_larva_memory.hasObject() ? ant_larva_memory.get() : (new AntLarva()));
	}
	
	public static AntQueen getAntQueenObject()
	{
		return (ant_queen_memory.hasObject() ? ant_queen_memory.get() : (new AntQueen()));
	}
	
	public static AntSuper getAntSuperObject()
	{
		return (ant_super_memory.hasObject() ? ant_super_memory.get() : (new AntSuper()));
	}
	
	public static Tower getTowerObject()
	{
		return (tower_memory.hasObject() ? tower_memory.get() : (new Tower()));
	}
	
	/**
	 * Returns an ant to the pool for its type. Eggs and larvae share the larva pool, and an ant of
	 * any other type is not pooled.
	 */
	public static  void addAntObject(Ant ant)
	{
		switch(ant.object_type)
		{
			case ANT_WORKER:
				ant_worker_memory.add((AntWorker)ant);
				break;
				
			case ANT_WARRIOR:
				ant_warrior_memory.add((AntWarrior)ant);
				break;
				
			case ANT_SCIENTIST:
				ant_scientist_memory.add((AntScientist)ant);
				break;
				
			case ANT_QUEEN:
				ant_queen_memory.add((AntQueen)ant);
				break;
				
			case ANT_SUPER:
				ant_super_memory.add((AntSuper)ant);
				break;
				
			case ANT_LARVA:
			case ANT_EGG:
				ant_larva_memory.add((AntLarva)ant);
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * With an NPC statue present, reports whether it is on screen. Without one, the tutorial is
	 * marked for deletion, and update drops it on the next tick.
	 */
	public boolean tutorialStatueIsOnScreen()
	{
		if(this.npcs.count >= 1 && this.npcs.get(0).statues.count >= 1)
			return this.npcs.get(0).statues.get(0).onScreen();
		else
			Tutorial.tutorial.should_be_deleted = true;
		
		return false;
	}
	
	public boolean tutorialAllNotNeededAttackTasksDeleted()
	{
		return this.this_player.attack_tasks.size() == 0;
	}
	
	/**
	 * Holds once the first attack task is within sqrt(7500), about 86.6 units, of the first NPC
	 * statue.
	 */
	public boolean tutorialAttackTaskOnStatueCreated()
	{
		Point statue_position = this.tutorialStatuePosition();
		if(statue_position == null || this.this_player.attack_tasks.size() == 0)
			return false;
		else
			return this.this_player.attack_tasks.valueAt(0).position.distanceSquared(statue_position) < 7500.0f;
	}
	
	public Point tutorialGetFoodPosition()
	{
		if(this.topside.resources.count < 1)
			return null;
		else
			return this.topside.resources.get(0).position;
	}
	
	public Point tutorialGetNPCAntGroupPosition()
	{
		if(this.npcs.count >= 1 && this.npcs.get(0).ant_groups.size() >= 1)
			return this.npcs.get(0).ant_groups.valueAt(0).attack_task.position;
		else
			return null;
	}
	
	/**
	 * Returns the node 10 columns left of the middle column and 5 rows above the last row of the
	 * tunnel grid.
	 */
	public Point tutorialGetDigToLocation()
	{
		int x = this.this_player.tunnels.nodes.length / 2;
		int y = this.this_player.tunnels.nodes[0].length - 1;
		
		return this.this_player.tunnels.nodes[x - 10][y - 5].position;
	}
	
	public Point tutorialGetDigFromPosition()
	{
		return this.this_player.tunnels.active_nodes.get(5).position;
	}
	
	public Point tutorialAttackTaskToDeletePosition()
	{
		if(this.this_player.attack_tasks.size() < 1)
			return null;
		else
			return this.this_player.attack_tasks.valueAt(0).position;
	}
	
	public Point tutorialStatuePosition()
	{
		if(this.npcs.count < 1 || this.npcs.get(0).statues.count < 1)
			return null;
		else
			return this.npcs.get(0).statues.get(0).position;
	}
	
	public boolean tutorialForageTaskIsCreated()
	{
		MySparseArray<Task> tasks = this.this_player.tasks;
		int task_count = tasks.size();
		for(int i = 0; i < task_count; i++)
		{
			if(tasks.valueAt(i).task_type == TASK_FORAGE_FOOD)
				return true;
		}
		
		return false;
	}
	
	/**
	 * True when there is no NPC colony or the first one has fewer than 4 ant groups.
	 */
	public boolean tutorialNPCAntGroupIsDead()
	{
		return (this.npcs.count < 1 || this.npcs.get(0).ant_groups.size() < 1) || this.npcs.get(0).ant_groups.size() < 4;
	}
	
	/**
	 * When there is no NPC ant group, the group counts as on screen.
	 */
	public boolean tutorialNPCAntGroupIsOnScreen()
	{
		if(this.npcs.count < 1 || this.npcs.get(0).ant_groups.size() < 1)
			return true;
		else
		{
			return DrawableEntity.onScreen(this.npcs.get(0).ant_groups.valueAt(0).attack_task.position, -150, -150);
		}
	}
	
	/**
	 * Needs an attack task. It passes when no NPC ant group is left, or when the first attack task
	 * is within sqrt(5000), about 70.7 units, of the first group's attack position.
	 */
	public boolean tutorialAttackTaskCreatedAndInRightLocation()
	{
		if(this.this_player.attack_tasks.size() < 1)
			return false;
		else if(this.npcs.count < 1 || this.npcs.get(0).ant_groups.size() < 1)
			return true;
		else
		{
			return this.this_player.attack_tasks.valueAt(0).position.distanceSquared(this.npcs.get(0).ant_groups.valueAt(0).attack_task.position) < 5000.0f;
		}
	}
	
	public boolean tutorialDigTaskIsCreated()
	{
		MySparseArray<Task> tasks = this.this_player.tasks;
		int task_count = tasks.size();
		for(int i = 0; i < task_count; i++)
		{
			if(tasks.valueAt(i).task_type == TASK_DIG_TUNNEL)
				return true;
		}
		
		return false;
	}
	
	/**
	 * False while there is no attack task. Otherwise it checks whether the first attack task's
	 * position is on screen.
	 */
	public boolean tutorialAttackTaskToDeleteIsOnScreen()
	{
		Point position = this.tutorialAttackTaskToDeletePosition();
		return position == null ? false : DrawableEntity.onScreen(position, 25, 25);
	}
}
