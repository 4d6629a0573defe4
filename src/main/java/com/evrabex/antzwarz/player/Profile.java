/*
 * Keeps each player's progress and stores it with Java serialization in app-private files named
 * from the player's name. That progress covers campaign levels beaten with their difficulties,
 * gold, upgrades and their active slots, unlocked slots, level types and difficulty, achievements,
 * and descriptors of a saved campaign and skirmish game. Static methods manage all profiles
 * through the shared current_profiles list and the last_profile marker, so loadExistingProfiles
 * must run before getAName, loadLastActiveProfile, getAProfile, createProfile, delete or
 * canAddProfile. Upgrade-slot and level-type unlocks, upgrade changes and level-type switching
 * write the profile back at once with save(), while beatLevel, the difficulty unlocks and the
 * clear methods change only memory. Saved games live in separate files and are read back on a
 * helper thread only when their recorded version equals the running one.
 */
package com.evrabex.antzwarz.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MyRandom;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.menu.MoreUpgradeSlots;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import junit.framework.Assert;

public class Profile implements Constants, Serializable {

	private static final long serialVersionUID = 1L;
	
	private static final String[] adjectives = {
			"sir",
			"handsome",
			"cuddly",
			"beefy",
			"ginormous",
			"fancy",
			"cute",
			"loveable",
			"purple",
			"green",
			"blue",
			"yellow",
			"red",
			"super",
			"fantastic",
			"noisy",
			"bright",
			"sharp",
			"smelly",
			"super",
			"great",
			"white",
			"strong",
			"flexible",
			"cozy",
			"sleak",
			"gold"
	};
	
	private static final String[] nouns = {
			"bob",
			"robot",
			"star",
			"bed",
			"vacuum",
			"lizard",
			"shoe",
			"mail",
			"statue",
			"mouse",
			"dog",
			"dino",
			"mary",
			"car",
			"plane",
			"baseball",
			"foot",
			"phone",
			"sock",
			"pants",
			"tail",
			"warrior",
			"spear",
			"project",
			"pets",
			"door",
			"wrench",
			"unicorn"
	};
	
	/**
	 * Shared list of known profile names; it is null until loadExistingProfiles assigns it, and
	 * every static helper below reads it.
	 */
	public static ExistingProfiles current_profiles;
	
	/**
	 * Draws a random adjective and noun joined by a space, e.g. "cute dog", and redraws until
	 * current_profiles does not already hold that name.
	 */
	public static String getAName() {
		String full_name;
		while(true) {
			int adjective = (int)(MyRandom.random() * adjectives.length);
			int noun = (int)(MyRandom.random() * nouns.length);
			full_name = adjectives[adjective] + " " + nouns[noun];
			if(!current_profiles.alreadyExists(full_name)) break;
		}
		return full_name;
	}
	
	public static void loadExistingProfiles() {
		current_profiles = ExistingProfiles.load();
	}

	/**
	 * Spaces become underscores, so "cute dog" gives the file stem "cute_dog".
	 */
	private static String getNameAsFileName(String name) {
		return name.replaceAll(" ", "_");
	}
	
	private static final String PROFILE_FILE_NAME = "profile";

	/**
	 * For example, "cute dog" maps to "cute_dog_profile".
	 */
	private static String getProfileFileName(String name) {
		return getNameAsFileName(name) + "_" + PROFILE_FILE_NAME;
	}
	
	/**
	 * Saved-game files share the profile's stem, so each is found by profile name plus the
	 * descriptor's own saved name.
	 */
	private static String getSavedGameName(String name, SavedGame saved_game) {
		return getNameAsFileName(name) + "_" + saved_game.getSavedName();
	}
	
	/**
	 * Returns null when the file is missing or cannot be read or cast; the error is only printed.
	 * A profile that reads successfully goes through the instance load() before it is returned.
	 */
	public static Profile load(String name) {
		FileInputStream fileIn = null;
		ObjectInputStream objectIn = null;
		Profile profile = null;
		try {
			fileIn = AntwarsApplication.activity.openFileInput(getProfileFileName(name));
			objectIn = new ObjectInputStream(fileIn);
			profile = (Profile) objectIn.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(fileIn != null) fileIn.close();
				if(objectIn != null) objectIn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Deserialization does not run this Serializable class's field initializers, so load()
		// must rebuild null collections and defaults.
		if(profile != null) {
			profile.load();
		}
		return profile;
	}

	public static LastActiveProfile last_profile;

	/**
	 * Keeps current_profiles consistent with the last-active marker. A name whose file no longer
	 * loads is dropped along with the marker, and a loadable one is added to the list if absent.
	 * Returns null both when there is no marker and when the file is gone.
	 */
	public static Profile loadLastActiveProfile() {
		last_profile = LastActiveProfile.load();
		Profile p = null;
		if(last_profile != null) { //danger if last_profile is invalid :/
			p = load(last_profile.name);
			if(p == null) { //the last profile has since been deleted
				current_profiles.remove(last_profile.name);
				last_profile.delete();
				current_profiles.save();
			} else {
				current_profiles.addIfUnique(last_profile.name);
				current_profiles.save();
			}
		}
		return p;
	}

	/**
	 * Picks the first listed name whose profile file loads, pruning names that fail along the way.
	 * If none loads, it creates and lists a profile under a fresh random name. Either way the
	 * chosen profile is saved and recorded as last active.
	 */
	public static Profile getAProfile() {
		Profile p = null;
		String s;
		for(int i = 0; i < current_profiles.getCount(); i++) {
			s = current_profiles.get(i);
			if(s == null) continue;
			p = load(s);
			if(p == null) { //drop names whose profile file can no longer be loaded
				current_profiles.remove(s);
				current_profiles.save();
				// Paired with the removal, the decrement makes the next pass test index i again
				// instead of moving past it.
				i--;
			} else {
				break;
			}
		}
		if(p == null) {
			p = new Profile(getAName());
			current_profiles.add(p.name);
			current_profiles.save();
		}
		p.save();
		p.saveAsLastActiveProfile();
		return p;
	}

	/**
	 * Creates, saves and lists a profile under the given name; unlike getAProfile, it does not
	 * mark the profile as last active.
	 */
	public static Profile createProfile(String name) {
		Profile p = new Profile(name);
		
		//logic for giving existing profiles (previous version) some levels unlocked if they have some levels unlocked
		int previous_version_beaten_level = AntwarsApplication.activity.previous_version_level_unlocked;
		// A positive previous_version_level_unlocked grants a one-time bonus. The field is zeroed
		// and the "AntzwarzPreferences" store is cleared before the bonus is given, so a later
		// profile creation finds zero and skips this branch.
		if(previous_version_beaten_level > 0) {
			AntwarsApplication.activity.previous_version_level_unlocked = 0;
			//only give points once (also delete old preferences)
			SharedPreferences settings =
				AntwarsApplication.activity.getSharedPreferences("AntzwarzPreferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();
			editor.commit();
			p.givePreviousVersionBonus(previous_version_beaten_level);
		}
		p.save();
		current_profiles.add(p.name);
		current_profiles.save();
		return p;
	}
	
	/**
	 * Gold is level times max(level - 2, 2) times 40, plus a fixed amount for each level marked
	 * beaten; levels 1 up to one below min(level, 4) are beaten on difficulty 2. Example level 5:
	 * 5*3*40 = 600, then levels 1 to 3 add 92+215+356 for 1263 in total, and the level-2 upgrade
	 * slot unlocks. Level 1 gives only 1*2*40 = 80.
	 */
	private void givePreviousVersionBonus(int previous_version_beaten_level) {
		int max_level_to_beat = 4;
		int modifier = previous_version_beaten_level - 2;
		if(modifier < 2) modifier = 2;
		int bonus_gold = previous_version_beaten_level * modifier;
		bonus_gold *= 40;
		int level_to_beat = previous_version_beaten_level;
		if(level_to_beat > max_level_to_beat) level_to_beat = max_level_to_beat;
		if(level_to_beat < 1) level_to_beat = 1;
		int which_level;
		// Ascending order matters because beatLevel only appends the level equal to the next
		// unlocked one.
		for(which_level = 1; which_level < level_to_beat; which_level++) {
			beatLevel(which_level, 2);
			switch(which_level) {
			case 1:
				bonus_gold += 92;
				break;
			case 2:
				bonus_gold += 215;
				checkToUnlockLevel2UpgradeSlot();
				break;
			case 3:
				bonus_gold += 356;
				break;
			case 4:
				bonus_gold += 389;
				checkToUnlockSkirmishLevels();
				break;
			case 5:
				bonus_gold += 423;
				checkToUnlockLevel5UpgradeSlot();
				break;
			default:
				break;
			}
		}
		// Gold is added before createProfile calls save(), so the bonus is stored with the new
		// profile.
		gold += bonus_gold;
		// The dialog is posted through runOnUiThread, so it shows on the UI thread whichever
		// thread creates the profile.
		AntwarsApplication.activity.runOnUiThread(new Runnable() {
			public void run() {
		        AntwarsApplication.activity.showThanksForPlayingDialog();
			}
		});
	}

	/**
	 * Removes the profile file, clears the last-active marker only if it names this profile, and
	 * drops the name from the list.
	 */
	public static void delete(String name) {
		AntwarsApplication.activity.deleteFile(getProfileFileName(name));
		if(last_profile != null && last_profile.name.equals(name)) {
			last_profile.delete();
			last_profile = null;
		}
		current_profiles.remove(name);
		current_profiles.save();
	}

	/**
	 * At most five names may be listed; createProfile itself does not check this limit.
	 */
	public static boolean canAddProfile() {
		return current_profiles.getCount() < 5;
	}

	/**
	 * Private, so profiles come only from load, getAProfile and createProfile. A new profile
	 * starts on level type 1 with only that type unlocked (unlocked_level_types = 2).
	 */
	private Profile(String profile_name) {
		name = profile_name;
		active_level_type = 1;
		unlockGameType(active_level_type);
	}

	public String name;
	
	/**
	 * Level type in use: the methods below handle 1, 2 and 10, and treat 0 as unset and replace it
	 * with 1.
	 */
	public int active_level_type;

	public long unlocked_ui_skins;
	public int ui_skin;
	public long unlocked_ant_skins;
	public int ant_skin;

	public int gold;
	
	public int school_screen;
	/**
	 * Starting maximum difficulty; checkToUnlockLegendaryDifficulty and
	 * checkToUnlockMythicalDifficulty raise it to 4 and 5.
	 */
	public int unlocked_difficulty = 3;
	public int difficulty = 2;
	public MyGrowableArray<Upgrade> upgrades = new MyGrowableArray<Upgrade>(1);
	/**
	 * Entry level-1 holds a bitmask of the difficulties beaten on that level, at 1 << difficulty.
	 * The count is the number of levels beaten, which are consecutive from level 1.
	 */
	public MyGrowableArray<Integer> levels_beaten = new MyGrowableArray<Integer>(4);
	public MyGrowableArray<Achievement> achievements = new MyGrowableArray<Achievement>(1);

	public int achievement_points;

	/**
	 * Holds only a descriptor; the game itself sits in a separate file written by saveGame.
	 */
	public SavedGame saved_campaign_game;
	public int saved_campaign_game_which_level;
	public SavedGame saved_skirmish_game;
	/**
	 * Bitmask of upgrade-slot flags from Constants; its set-bit count is the number of usable
	 * active slots.
	 */
	public int unlocked_upgrade_slots;

	/**
	 * Bit n set means level type n is unlocked, e.g. types 1, 2 and 10 give 2 + 4 + 1024 = 1030.
	 */
	public int unlocked_level_types;

	private void unlockGameType(int type) {
		unlocked_level_types |= (1 << type);
	}

	/**
	 * Highest playable campaign level, one past the number beaten.
	 */
	public int getUnlockedLevel() {
		return levels_beaten.count+1;
	}

	/**
	 * A level equal to the next unlocked one is appended as beaten, which unlocks the following
	 * level. An earlier level gains the extra difficulty bit, and a later level is ignored. With 2
	 * levels beaten, beatLevel(3, 2) appends 4, beatLevel(1, 4) ORs 16 into entry 0, and
	 * beatLevel(5, 2) does nothing.
	 */
	public void beatLevel(int level, int difficulty) {
		int current = getUnlockedLevel();
		if(current == level) {
			levels_beaten.add((Integer)(1 << difficulty));
		} else if(level < current) {
			Integer difficulty_beaten = levels_beaten.get(level-1);
			difficulty_beaten |= (1 << difficulty);
			levels_beaten.set(level-1, difficulty_beaten);
		}
	}
	
	/**
	 * @param level
	 * @return -1 if not unlocked, 0 if unlocked but not beaten, otherwise the highest difficulty beaten (1 to 5)
	 */
	public int highestDifficultyBeaten(int level) {
		int current = getUnlockedLevel();
		if(level > current) {
			return -1;
		} else if(level == current) {
			return 0;
		} else {
			int difficulties_beaten = levels_beaten.get(level-1);
			// Bits are tested from 5 downward so the highest wins; a mask of 20 (bits 2 and 4)
			// returns 4, and a mask with none of bits 2 to 5 returns 1.
			if((difficulties_beaten & (1 << 5)) != 0) return 5;
			else if((difficulties_beaten & (1 << 4)) != 0) return 4;
			else if((difficulties_beaten & (1 << 3)) != 0) return 3;
			else if((difficulties_beaten & (1 << 2)) != 0) return 2;
			else return 1;
		}
	}

	public boolean haveBeatenLevel(int level) {
		return level < getUnlockedLevel();
	}

	/**
	 * False for any level not yet beaten; otherwise tests that level's difficulty bit.
	 */
	public boolean haveBeatenLevelOnDifficulty(int level, int difficulty) {
		int current = getUnlockedLevel();
		if(level >= current) return false;
		return (levels_beaten.get(level-1) & (1 << difficulty)) != 0;
	}

	/**
	 * Charges u.cost whether the upgrade is new or already owned. An owned upgrade with the same
	 * which only takes u's level and reloads, keeping its slot. A new one is added and placed in
	 * the first empty active slot below unlockedUpgradeCount(); if all are full, it keeps its own
	 * active_index.
	 */
	public void unlockUpgrade(Upgrade u) {
		boolean found = false;
		for(int i = 0; i < upgrades.count; i++) {
			if(upgrades.get(i).which == u.which) {
				upgrades.get(i).level = u.level;
				upgrades.get(i).load();
				found = true;
				break;
			}
		}
		if(!found) {
			upgrades.add(u);
			//if not found, find the first available active slot
			int count = unlockedUpgradeCount();
			Upgrade active[] = getActiveUpgrades();
			for(int i = 0; i < count; i++) {
				if(active[i] == null) {
					u.active_index = i;
					break;
				}
			}
		}
		// No balance check is made here, so callers must test gold first.
		gold -= u.cost;
		save();
	}

	//number of set bits in unlocked_upgrade_slots
	public int unlockedUpgradeCount() {
		// Parallel bit count that sums pairs, then nibbles, then uses the multiply to add every
		// byte into the top byte. Example 0b1011 (11): 11 - 5 = 6 holds pair counts 1 and 2, the
		// nibble sum is 2 + 1 = 3, 3 * 0x1010101 = 0x03030303, and shifting right by 24 gives 3.
		int i = unlocked_upgrade_slots;
		i = i - ((i >> 1) & 0x55555555);
        i = (i & 0x33333333) + ((i >> 2) & 0x33333333);
        return (((i + (i >> 4)) & 0xF0F0F0F) * 0x1010101) >> 24;
	}

	/**
	 * Moves u into slot i: any current occupant becomes inactive with -1, and u's previous slot
	 * empties because only its active_index defines it.
	 */
	public void activateUpgrade(int i, Upgrade u) {
		Upgrade [] active = getActiveUpgrades();
		if(active[i] != null) {
			active[i].active_index = -1;
		}
		u.active_index = i;
		save();
	}

	/**
	 * Replaces the in-memory marker and writes it, so loadLastActiveProfile returns this profile
	 * on the next start.
	 */
	public void saveAsLastActiveProfile() {
		last_profile = new LastActiveProfile(name);
		last_profile.save();
	}

	/**
	 * Serializes this whole object, saved-game descriptors included, over the profile file;
	 * returns false and prints the error on any exception.
	 */
	public boolean save() {
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		boolean result = true;
		try {
			fileOut = AntwarsApplication.activity.openFileOutput(getProfileFileName(name), Context.MODE_PRIVATE);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(this);
		} catch(Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if(fileOut != null) fileOut.close();
				if(objectOut != null) objectOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Repairs a freshly deserialized profile: it recreates null collections, reloads each upgrade
	 * and achievement, and turns level type 0 into 1. Having beaten 12 or more levels unlocks
	 * level type 2, which also saves if that type was newly unlocked.
	 */
	private void load() {
		if(levels_beaten == null) levels_beaten = new MyGrowableArray<Integer>(4);
		if(upgrades == null) upgrades = new MyGrowableArray<Upgrade>(1);
		for(int i = 0, size = upgrades.count; i < size; i++) {
			upgrades.get(i).load();
		}
		if(achievements == null) achievements = new MyGrowableArray<Achievement>(1);
		for(int i = 0, size = achievements.count; i < size; i++) {
			achievements.get(i).load();
		}
		if(active_level_type == 0) {
			active_level_type = 1;
			unlockGameType(active_level_type);
		}
		if(getUnlockedLevel() > 12) checkToUnlockCampaign2();
	}
	
	/**
	 * One array, shared by all profiles and rebuilt on each call, so the next getActiveUpgrades
	 * call overwrites any returned array; slot indices must stay below 12.
	 */
	private static Upgrade temp_upgrades[] = new Upgrade[12];
	public Upgrade[] getActiveUpgrades() {
		for(int i = 0; i < temp_upgrades.length; i++) {
			temp_upgrades[i] = null;
		}
		for(int i = 0; i < upgrades.count; i++) {
			if(upgrades.get(i).active_index >= 0) {
				temp_upgrades[upgrades.get(i).active_index] = upgrades.get(i);
			}
		}
		return temp_upgrades;
	}

	/**
	 * Both clear methods change memory only and return whether a descriptor was present; save()
	 * must follow to persist the change, and the game file is not deleted.
	 */
	public boolean clearSavedCampaignGame() {
		boolean wasSaved = saved_campaign_game != null;
		saved_campaign_game = null;
		saved_campaign_game_which_level = 0;
		return wasSaved;
	}

	public boolean clearSavedSkirmishGame() {
		boolean wasSaved = saved_skirmish_game != null;
		saved_skirmish_game = null;
		return wasSaved;
	}
	
	public boolean hasValidSavedSkirmishGame() {
		return hasValidSavedGame(saved_skirmish_game);
	}
	
	public boolean hasValidSavedCampaignGame() {
		return hasValidSavedGame(saved_campaign_game);
	}
	
	/**
	 * A version of -1 marks an unknown application version and matches no saved game; otherwise
	 * the descriptor's version must equal the running one.
	 */
	private boolean hasValidSavedGame(SavedGame saved_game) {
		return saved_game != null && AntwarsApplication.version != -1 && AntwarsApplication.version == saved_game.version;
	}

	/**
	 * Hand-off between the loading thread and its waiting caller. Volatile makes the writes
	 * visible, and because these fields are static only one load may be in flight at a time.
	 */
	private static volatile Game game;
	private static volatile boolean game_loaded;

	/**
	 * Reads the game on a new thread named LoadGameThread with a requested stack size of 131072
	 * bytes, while the caller polls game_loaded every 10 ms. Returns null if reading fails, since
	 * game is reset first and set only on success.
	 */
	private Game loadGame(final SavedGame saved_game) {
		game_loaded = false;
		game = null;
		Assert.assertTrue(!AntwarsApplication.saving_game);
		Thread load_thread = new Thread(null, new Runnable() {
			public void run() {
				FileInputStream fileIn = null;
				ObjectInputStream objectIn = null;
				Game g = null;
				try {
					fileIn = AntwarsApplication.activity.openFileInput(getSavedGameName(name, saved_game));
					objectIn = new ObjectInputStream(fileIn);
					g = (Game) objectIn.readObject();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if(fileIn != null) fileIn.close();
						if(objectIn != null) objectIn.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(g != null) {
					// game is written before game_loaded, so the waiter sees the game once it sees
					// true.
					game = g;
				}
				game_loaded = true;
			}
		}, "LoadGameThread", 131072L);
		load_thread.start();
		//wait for the loading thread to finish
		while(!game_loaded) {
        	try {
				// An interrupt is swallowed and the wait simply continues until the flag is set.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
        }
		return game;
	}

	/**
	 * Returns null when no descriptor exists or its version differs from the running one.
	 */
	public Game loadSavedCampaignGame() {
		if(!hasValidSavedCampaignGame()) return null;
		return loadGame(saved_campaign_game);
	}

	public Game loadSavedSkirmishGame() {
		if(!hasValidSavedSkirmishGame()) return null;
		return loadGame(saved_skirmish_game);
	}

	/**
	 * Returns false when the application version is unknown; otherwise writes the game to the file
	 * named by profile and descriptor, returning false on any exception.
	 */
	private boolean saveGame(Game game, SavedGame saved_game) {
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		boolean result = (AntwarsApplication.version != -1);
		if(result) {
			try {
				fileOut = AntwarsApplication.activity.openFileOutput(getSavedGameName(name, saved_game), Context.MODE_PRIVATE);
				objectOut = new ObjectOutputStream(fileOut);
				objectOut.writeObject(game);
			} catch(Exception e) {
				e.printStackTrace();
				result = false;
			} finally {
				try {
					if(fileOut != null) fileOut.close();
					if(objectOut != null) objectOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * A new descriptor tagged with the current version replaces the field before writing; only on
	 * success is the level number recorded and the profile saved. The skirmish variant below
	 * records no level.
	 */
	public boolean saveCampaignGame(Game game) {
		if(AntwarsApplication.version == -1) return false;
		saved_campaign_game = new SavedGame(1, AntwarsApplication.version);
		boolean result = saveGame(game, saved_campaign_game);
		if(result) {
			saved_campaign_game_which_level = game.which_level;
			save();
		}
		return result;
	}

	public boolean saveSkirmishGame(Game game) {
		if(AntwarsApplication.version == -1) return false;
		saved_skirmish_game = new SavedGame(2, AntwarsApplication.version);
		boolean result = saveGame(game, saved_skirmish_game);
		if(result) save();
		return result;
	}

	/**
	 * Each of these passes one slot flag to checkToUnlockUpgradeSlot, which returns true only the
	 * first time.
	 */
	public boolean checkToUnlockLevel2UpgradeSlot() {
		return checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_LEVEL_2);
	}

	public boolean checkToUnlockLevel5UpgradeSlot() {
		return checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_LEVEL_5);
	}

	public boolean checkToUnlockLevel12UpgradeSlot() {
		return checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_LEVEL_12);
	}

	public boolean checkToUnlockLevel24UpgradeSlot() {
		return checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_LEVEL_24);
	}
	
	/**
	 * Counts levels of the chosen campaign whose highest beaten difficulty is at least difficulty;
	 * campaign 1 covers levels 1 to 12 and campaign 2 covers 13 to 24. Unbeaten levels report 0 or
	 * -1 and never count, and any other campaign fails the assertion.
	 */
	private boolean wonEnoughGamesForUpgradeUnlock(int difficulty, int num_games,
			int which_campaign) {
		int count = 0;
		int start_level = 0;
		int end_level = 0;
		switch(which_campaign) {
		case 1:
			start_level = 1;
			end_level = 12;
			break;
		case 2:
			start_level = 13;
			end_level = 24;
			break;
		default:
			Assert.assertTrue(false);
			break;
		}
		
		for(int which_level = start_level; which_level <= end_level; which_level++) {
			int highest_beaten_difficulty = this.highestDifficultyBeaten(which_level);
			if(highest_beaten_difficulty >= difficulty) count++;
		}
		return count >= num_games;
	}

	/**
	 * Heroic needs 4 campaign-1 levels beaten on difficulty 3 or higher; the legendary check below
	 * needs 8 on difficulty 4 or higher.
	 */
	public boolean checkToUnlockCampaign1HeroicUpgradeSlot() {
		if(wonEnoughGamesForUpgradeUnlock(3, 4, 1))
			return checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_CAMPAIGN_1_HEROIC);
		return false;
	}

	public boolean checkToUnlockCampaign1LegendaryUpgradeSlot() {
		if(wonEnoughGamesForUpgradeUnlock(4, 8, 1))
			return checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_CAMPAIGN_1_LEGENDARY);
		return false;
	}

	public boolean checkToUnlockCampaign2HeroicUpgradeSlot() {
		if(wonEnoughGamesForUpgradeUnlock(3, 4, 2))
			return checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_CAMPAIGN_2_HEROIC);
		return false;
	}

	public boolean checkToUnlockCampaign2LegendaryUpgradeSlot() {
		if(wonEnoughGamesForUpgradeUnlock(4, 8, 2))
			return checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_CAMPAIGN_2_LEGENDARY);
		return false;
	}

	/**
	 * The two difficulty unlocks only raise unlocked_difficulty and return true on a change;
	 * unlike the slot and level-type unlocks, they do not save.
	 */
	public boolean checkToUnlockLegendaryDifficulty() {
		if(unlocked_difficulty >= 4) return false;
		unlocked_difficulty = 4;
		return true;
	}

	public boolean checkToUnlockMythicalDifficulty() {
		if(unlocked_difficulty >= 5) return false;
		unlocked_difficulty = 5;
		return true;
	}

	/**
	 * which is a flag mask; the method sets it and saves only when none of its bits was set,
	 * returning whether that happened.
	 */
	private boolean checkToUnlockUpgradeSlot(int which) {
		if((unlocked_upgrade_slots & which) == 0) {
			unlocked_upgrade_slots |= which;
			save();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Each of these reports whether its purchase flag is set in unlocked_upgrade_slots.
	 */
	public boolean purchasedFirstUpgradeSlot() {
		return (unlocked_upgrade_slots & UPGRADE_UNLOCKED_PURCHASED_1) != 0;
	}
	
	public boolean purchasedSecondUpgradeSlot() {
		return (unlocked_upgrade_slots & UPGRADE_UNLOCKED_PURCHASED_2) != 0;
	}
	
	public boolean purchasedThirdUpgradeSlot() {
		return (unlocked_upgrade_slots & UPGRADE_UNLOCKED_PURCHASED_3) != 0;
	}
	
	public boolean purchasedFourthUpgradeSlot() {
		return (unlocked_upgrade_slots & UPGRADE_UNLOCKED_PURCHASED_4) != 0;
	}
	
	/**
	 * Buys the numbered slot only if it is not yet owned and gold covers the cost. Gold is lowered
	 * first, so the save inside checkToUnlockUpgradeSlot stores both changes. A number outside 1
	 * to 4 fails the assertion.
	 */
	public void purchaseUpgradeSlot(MoreUpgradeSlots upgrade_slot) {
		switch(upgrade_slot.which_purchasable_upgrade) {
		case 1:
			if(!purchasedFirstUpgradeSlot() && gold >= upgrade_slot.cost) {
				gold -= upgrade_slot.cost;
				checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_PURCHASED_1);
			}
			break;
		case 2:
			if(!purchasedSecondUpgradeSlot() && gold >= upgrade_slot.cost) {
				gold -= upgrade_slot.cost;
				checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_PURCHASED_2);
			}
			break;
		case 3:
			if(!purchasedThirdUpgradeSlot() && gold >= upgrade_slot.cost) {
				gold -= upgrade_slot.cost;
				checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_PURCHASED_3);
			}
			break;
		case 4:
			if(!purchasedFourthUpgradeSlot() && gold >= upgrade_slot.cost) {
				gold -= upgrade_slot.cost;
				checkToUnlockUpgradeSlot(UPGRADE_UNLOCKED_PURCHASED_4);
			}
			break;
		default:
			Assert.assertTrue(false);
			break;
		}
	}

	//number of set bits in unlocked_level_types
	public int unlockedLevelTypes() {
		// Same bit count as unlockedUpgradeCount: a new profile's mask of 2 gives 1, and types 1,
		// 2 and 10 give 3.
		int i = unlocked_level_types;
        i = i - ((i >> 1) & 0x55555555);
        i = (i & 0x33333333) + ((i >> 2) & 0x33333333);
        return (((i + (i >> 4)) & 0xF0F0F0F) * 0x1010101) >> 24;
	}
	
	/**
	 * Set the active level type to the next level the player has unlocked (if none, do not change)
	 */
	public void setNextLevelType() {
		// Cycles 1, 2, 10 and back to 1, skipping locked types. The type stays put if no other is
		// unlocked or if it is none of these values. With only 1 and 10 unlocked, 1 goes to 10.
		if(active_level_type == 0) active_level_type = 1;
		switch(active_level_type) {
		case 1:
			if(levelTypeUnlocked(2)) {
				active_level_type = 2;
			} else if(levelTypeUnlocked(10)) {
				active_level_type = 10;
			}
			break;
		case 2:
			if(levelTypeUnlocked(10)) {
				active_level_type = 10;
			} else if(levelTypeUnlocked(1)) {
				active_level_type = 1;
			}
			break;
		case 10:
			if(levelTypeUnlocked(1)) {
				active_level_type = 1;
			} else if(levelTypeUnlocked(2)) {
				active_level_type = 2;
			}
			break;
		}
		// Whenever the result is 10, even if unchanged, a new random skirmish seed is drawn; the
		// profile is then saved.
		if(active_level_type == 10) {
			Game.s_random_skirmish_seed = (int) (MyRandom.random() * Integer.MAX_VALUE);
		}
		save();
	}

	/**
	 * Set the active level type to the previous level the player has unlocked (if none, do not change)
	 */
	public void setPreviousLevelType() {
		// Reverse of setNextLevelType: cycles 1, 10, 2 and back to 1, again skipping locked types.
		if(active_level_type == 0) active_level_type = 1;
		switch(active_level_type) {
		case 1:
			if(levelTypeUnlocked(10)) {
				active_level_type = 10;
			} else if(levelTypeUnlocked(2)) {
				active_level_type = 2;
			}
			break;
		case 2:
			if(levelTypeUnlocked(1)) {
				active_level_type = 1;
			} else if(levelTypeUnlocked(10)) {
				active_level_type = 10;
			}
			break;
		case 10:
			if(levelTypeUnlocked(2)) {
				active_level_type = 2;
			} else if(levelTypeUnlocked(1)) {
				active_level_type = 1;
			}
			break;
		}
		if(active_level_type == 10) {
			Game.s_random_skirmish_seed = (int) (MyRandom.random() * Integer.MAX_VALUE);
		}
		save();
	}
	
	public boolean checkToUnlockSkirmishLevels() {
		return checkToUnlockLevelType(10);
	}

	public boolean checkToUnlockCampaign2() {
		return checkToUnlockLevelType(2);
	}

	/**
	 * Sets bit which and saves only when it was clear, returning true just for that first unlock.
	 */
	public boolean checkToUnlockLevelType(int which) {
		if(!levelTypeUnlocked(which)) {
			unlocked_level_types |= (1 << which);
			save();
			return true;
		} else {
			return false;
		}
	}

	public boolean levelTypeUnlocked(int which) {
		return (unlocked_level_types & (1 << which)) != 0;
	}
}
