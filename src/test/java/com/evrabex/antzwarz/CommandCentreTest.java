package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.ants.Ant;
import com.evrabex.antzwarz.game.ants.AntScientist;
import com.evrabex.antzwarz.game.ants.AntWarrior;
import com.evrabex.antzwarz.game.ants.AntWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The command centre of level 1: the ratios the queen breeds towards, a new queen, and research;
 * then the rules they rest on (the breed choice, the research thresholds).
 */
@RunWith(RobolectricTestRunner.class)
public class CommandCentreTest
{
	@Test
	public void ratiosQueenAndResearchThroughTheCommandCentre()
	{
		Host host = Host.startInLevel1();
		AntColony colony = Game.this_player;
		// given: food for a long game, a few minerals and research just short of the sight tower
		colony.food = 1000;
		colony.minerals = 10;
		colony.research = 45;

		// the first hatch is a scientist; it turns minerals into research past 50
		host.waitFor(1000, () -> colony.research >= 50);
		// index 2 counts the scientists.
		assertEquals(1, colony.ant_counts[2]);
		assertEquals(1, colony.tower_research_level);
		host.waitFor(400, () -> host.screen().contains("text \"sight tower unlocked\""));

		// the panel shows the ratios and the counts
		host.tap(591, 459);
		String screen = host.screen();
		assertTrue(screen, screen.contains("ui state 5"));
		// the starting ratios are 50% workers, 40% warriors and 10% scientists.
		assertTrue(screen, screen.contains("text \"50%\"") && screen.contains("text \"40%\"") && screen.contains("text \"10%\""));
		assertTrue(screen, screen.contains("text \"workers 3\"") && screen.contains("text \"scientists 1\"") && screen.contains("text \"queens 1\""));
		assertTrue(screen, screen.contains("ui_experience_bar_forground"));
		// (nearly) all warriors, and a new queen
		host.tap(348, 350);
		assertTrue(host.screen(), host.screen().contains("text \"99%\" at 375,313"));
		host.tap(400, 138);
		assertTrue(host.screen().contains("ui_check at 352,138"));
		host.tap(641, 158);
		assertTrue(host.state(), host.state().contains("ui state 1"));
		// the shown 99% is checked within 0.005.
		assertEquals(0.99f, colony.expected_ratios[1], 0.005f);
		assertTrue(colony.creating_queen);
		host.waitFor(100, () -> host.screen().contains("text \"next larva will be a queen\""));
		assertHatches(host, colony, 1);

		// then (nearly) all workers
		host.tap(591, 459);
		host.tap(432, 204);
		host.tap(641, 158);
		assertEquals(0.99f, colony.expected_ratios[0], 0.005f);
		assertHatches(host, colony, 0);

		// the queen's egg hatches into a queen
		assertFalse(colony.creating_queen);
		host.waitFor(2000, () -> colony.ant_counts[3] == 2);
		host.waitFor(100, () -> host.screen().contains("text \"a new queen has been born\""));
	}

	@Test
	public void theBreedChoiceIsTheTypeFurthestBelowItsShare()
	{
		Host.startInLevel1();
		AntColony colony = Game.this_player;
		// 0.6 of 0.5 workers is 20% over, 0.3 of 0.4 warriors 25% short
		assertTrue(wanted(colony, 0.6f, 0.3f, 0.1f, 0.5f, 0.4f, 0.1f) instanceof AntWarrior);
		// a type with none yet is 100% short, however small its share
		assertTrue(wanted(colony, 0.75f, 0.25f, 0f, 0.05f, 0.9f, 0.05f) instanceof AntScientist);
		// a type set to 0% is never chosen
		assertTrue(wanted(colony, 0.75f, 0.25f, 0f, 0f, 1f, 0f) instanceof AntWarrior);
		// with warriors and scientists at 0%, workers are chosen, since 0.6 is short of a share of
		// 1.
		assertTrue(wanted(colony, 0.6f, 0.2f, 0.2f, 1f, 0f, 0f) instanceof AntWorker);
		// when nothing is short, workers
		assertTrue(wanted(colony, 0.5f, 0.4f, 0.1f, 0.5f, 0.4f, 0.1f) instanceof AntWorker);
	}

	@Test
	public void researchUnlocksAtItsThresholdsAndPastTheTopGivesFood()
	{
		Host.startInLevel1();
		AntColony colony = Game.this_player;
		colony.minerals = 10;
		colony.research = 49;
		colony.research();
		// one research step turns one mineral into one research point.
		assertEquals(50, colony.research);
		assertEquals(9, colony.minerals);
		assertEquals(1, colony.tower_research_level);
		// at 51 the tower level stays at 1; a threshold unlocks only once.
		colony.research();
		assertEquals(1, colony.tower_research_level);

		colony.research = 99;
		colony.research();
		assertEquals(2, colony.colony_research_level);
		// colony level 2, reached at 100, raises the warriors' max health to 30.
		assertEquals(30, colony.ant_warrior_max_health);
		colony.research = 149;
		colony.research();
		assertEquals(1, colony.room_research_level);
		colony.research = 799;
		colony.research();
		assertEquals(1, colony.death_cannon_research_level);
		// a level 1 cannon cools down for 880 updates.
		assertEquals(880, colony.cannon_cooldown);

		colony.research = 2499;
		colony.research();
		assertEquals(3, colony.death_cannon_research_level);
		colony.research();
		// 2499 goes to 2500 for cannon level 3, then to 2501, where research stops.
		assertEquals(2501, colony.research);
		int food = colony.food;
		colony.research();
		assertEquals(2501, colony.research);
		// past the top, each step gives 1 food instead of research.
		assertEquals(food + 1, colony.food);
	}

	/** waits for the next adult to hatch and checks it is of the given type */
	private static void assertHatches(Host host, AntColony colony, int ant_type)
	{
		// a copy, so later counts are compared with this snapshot.
		int[] before = colony.ant_counts.clone();
		// only workers, warriors and scientists are summed; index 3, the queens, is left out.
		host.waitFor(1000, () -> colony.ant_counts[0] + colony.ant_counts[1] + colony.ant_counts[2] > before[0] + before[1] + before[2]);
		for (int type = 0; type < 3; type++)
		{
			assertEquals("type " + type + "\n" + host.state(), before[type] + (type == ant_type ? 1 : 0), colony.ant_counts[type]);
		}
	}

	/** the ant the colony would hatch next, for these current and expected ratios */
	private static Ant wanted(AntColony colony, float current_workers, float current_warriors, float current_scientists,
			float workers, float warriors, float scientists)
	{
		colony.current_ratios[0] = current_workers;
		colony.current_ratios[1] = current_warriors;
		colony.current_ratios[2] = current_scientists;
		colony.expected_ratios[0] = workers;
		colony.expected_ratios[1] = warriors;
		colony.expected_ratios[2] = scientists;
		try
		{
			// whichAntPlayerWantsCreated is private.
			Method method = AntColony.class.getDeclaredMethod("whichAntPlayerWantsCreated");
			method.setAccessible(true);
			return (Ant) method.invoke(colony);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}


}
