/*
 * Both tests compare maps through map(), which turns the running game's topside and first enemy
 * colony into one string, so equal strings mean the same layout. The first test goes through the
 * play screen, the pause panel and the victory panel by taps, and kills the enemy statues by
 * setting their health to zero. The second sets Game's static seed, level type and difficulty
 * directly and switches to state 4 twice through next_state, with host.settle letting each switch
 * finish.
 */
package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.npc.NPCAntColony;
import com.evrabex.antzwarz.game.objects.Resource;
import com.evrabex.antzwarz.game.objects.Statue;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.player.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Skirmish: a random map from the skirmish seed, won by destroying the enemy statues.
 */
@RunWith(RobolectricTestRunner.class)
public class SkirmishTest
{
	@Test
	public void twoSkirmishesStartOnTheirSeedsMapsAndOneIsWonForGold()
	{
		Host host = Host.start();
		host.tap(220, 363);
		Profile profile = AntwarsApplication.active_profile;
		// Unlocks the skirmish levels so the play screen offers the next-mode button.
		profile.checkToUnlockSkirmishLevels();
		host.tap(620, 170);
		host.tap(635, 65); // next mode
		String screen = host.screen();
		assertTrue(screen, screen.contains("text \"skirmish level\""));
		host.tap(320, 380); // harder
		host.tap(540, 380);
		Game g = Game.game;
		assertEquals(10, g.level_type);
		assertEquals(3, g.difficulty);
		// The seed in use is read back and must match the one the pause panel prints.
		int seed = Game.s_random_skirmish_seed;
		String first = map();
		host.tap(68, 23); // pause
		assertTrue(host.screen().contains("text \"seed " + seed + ", heroic difficulty\""));
		// Lets frames pass so the pause panel accepts the next tap.
		host.frames(8);
		host.tap(560, 149); // resume

		// Setting every enemy statue's health to zero lets the next frames count them as killed
		// and end the game in victory.
		for (int i = 0; i < g.npcs.get(0).statues.count; i++)
		{
			g.npcs.get(0).statues.get(i).health = 0;
		}
		host.frames(8);
		assertTrue(g.statues_to_kill > 0 && g.statues_killed == g.statues_to_kill);
		screen = host.screen();
		// A new profile starts with no gold, so its gold after the win equals the amount the
		// victory panel reports.
		assertTrue(screen, screen.contains("text \"victory\"") && screen.contains("text \"gained " + profile.gold + " gold\""));
		assertTrue(profile.gold > 0);
		assertEquals(profile.gold, Profile.load(profile.name).gold);
		// A tap where a campaign's next-level button would be must leave the same game running.
		host.tap(470, 149); // where a campaign's "next level" stands: no skirmish starts
		assertSame(g, Game.game);
		assertTrue(host.screen().contains("text \"victory\""));

		host.tap(570, 295); // quit: a new menu draws a new seed
		// Quitting back to the menu draws a new seed, and the next skirmish's map differs from the
		// first.
		assertNotEquals(seed, Game.s_random_skirmish_seed);
		host.tap(620, 170);
		host.tap(540, 380);
		assertEquals(10, Game.game.level_type);
		assertNotEquals(first, map());
	}

	@Test
	public void oneSeedGivesOneMap()
	{
		Host host = Host.start();
		host.tap(220, 363);
		// Sets the seed, level type and difficulty that the switch to state 4 reads, skipping the
		// menu.
		Game.s_random_skirmish_seed = 1234567;
		Game.load_level_type = 10;
		Game.load_difficulty = 2;
		AntwarsApplication.next_state = 4;
		host.settle();
		String first = map();
		// A second switch with the seed unchanged must rebuild the identical map.
		AntwarsApplication.next_state = 4; // as the pause panel's restart does
		host.settle();
		assertEquals(first, map());
	}

	/** the running game's map: its size, tiles, resources, entrances, enemy statues and the number of its groups */
	private static String map()
	{
		Game g = Game.game;
		Topside t = g.topside;
		StringBuilder s = new StringBuilder();
		s.append(t.width).append('x').append(t.height).append(" tileset ").append(t.tileset.which);
		for (int i = 0; i < t.resources.count; i++)
		{
			Resource r = t.resources.get(i);
			s.append(" r").append(r.object_type).append(':').append(r.resource_level).append('@').append(r.position.x).append(',').append(r.position.y);
		}
		// The player's home is its first tunnel entrance.
		s.append(" home@").append(Game.this_player.tunnel_entrances.get(0).position.x).append(',').append(Game.this_player.tunnel_entrances.get(0).position.y);
		NPCAntColony npc = g.npcs.get(0);
		for (int i = 0; i < npc.statues.count; i++)
		{
			Statue st = npc.statues.get(i);
			s.append(" s").append(st.level).append('@').append(st.position.x).append(',').append(st.position.y);
		}
		for (int i = 0; i < npc.tunnel_entrances.count; i++)
		{
			s.append(" e@").append(npc.tunnel_entrances.get(i).position.x).append(',').append(npc.tunnel_entrances.get(i).position.y);
		}
		// Only the count of enemy ant groups goes into the string, not their contents.
		return s.append(" groups ").append(npc.ant_groups.size()).toString();
	}
}
