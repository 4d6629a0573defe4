package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.ants.AntWarrior;
import com.evrabex.antzwarz.game.myutils.MySparseArray;
import com.evrabex.antzwarz.game.npc.NPCAntColony;
import com.evrabex.antzwarz.game.npc.NPCAntGroup;
import com.evrabex.antzwarz.game.objects.Attack;
import com.evrabex.antzwarz.game.objects.Statue;
import com.evrabex.antzwarz.game.objects.TargetableObject;
import com.evrabex.antzwarz.game.objects.TargetsQuadTree;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.game.objects.Tower;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Combat in level 1: attack mode, the enemy colony, towers, dead ants and the death cannon, and
 * the rules they rest on (a blast's damage and radius, target choice, the cannon's cooldown, how
 * attack tasks share the warriors).
 */
@RunWith(RobolectricTestRunner.class)
public class CombatTest
{
	@Test
	public void warriorsTowerEnemyWaveAndCannonThroughTheStart()
	{
		Host host = Host.startInLevel1();
		AntColony colony = Game.this_player;
		NPCAntColony enemy = Game.game.npcs.get(0);
		Statue statue = enemy.statues.get(0);
		// given: food for a long game, and research one step short of the death cannon
		colony.food = 1000;
		colony.minerals = 10;
		colony.research = 799;

		// a tower by the entrance, through the task menu of a seen spot
		host.tap(732, 457);
		host.tap(275, 155);
		host.tap(464, 240);
		host.tap(604, 167);
		assertTrue(host.state(), host.state().contains("build tower ants 1 at 275,325"));
		// the first hatch is a scientist: research passes 800 and unlocks the cannon
		host.waitFor(3000, () -> Game.game.topside.getObjectAtPoint(275, 325) instanceof Tower && colony.death_cannon_research_level == 1);
		Tower tower = (Tower) Game.game.topside.getObjectAtPoint(275, 325);
		assertTrue(host.screen().contains("ui_button_cannon at 775,207"));

		// the first enemy wave comes for the entrance; only the tower is there to shoot it
		host.tap(732, 457);
		// waits up to 6000 frames for the tower to take a target and fire.
		host.waitFor(6000, () -> tower.target != null && colony.attacks.size() > 0);
		// no warrior has been sent yet, so the tower is fighting alone.
		assertEquals(0, colony.attacking_ants);
		host.waitFor(300, () -> host.screen().contains("ui_notification_attack at 225,457"));
		assertTrue(host.screen().contains("text \"we are under attack\""));
		host.tap(225, 457);
		assertTrue(host.state(), host.state().contains("view topside camera 400,325"));

		// attack mode: a tap on the statue sends every free warrior
		int warriors = colony.getFreeAntCount(1);
		assertTrue("warriors " + warriors, warriors >= 4);
		host.tap(775, 353);
		assertTrue(host.screen().contains("ui_button_attack_on"));
		// two drags, each followed by 40 frames to settle, move the camera from 400,325 to
		// 950,510.
		host.drag(700, 150, 100, 300);
		host.frames(40);
		host.drag(700, 150, 100, 300);
		host.frames(40);
		assertTrue(host.state(), host.state().contains("camera 950,510"));
		host.tap(550, 150);
		assertEquals(1, colony.attack_tasks.size());
		Task on_statue = colony.attack_tasks.valueAt(0);
		assertEquals(warriors, on_statue.ants.count);
		// the task sits on the statue at x 1100, not at the tapped point.
		assertEquals(1100, on_statue.position.x, 0);

		// a tap on an empty spot never seen makes a second task there; the warriors split
		assertNull(Game.game.topside.getObjectAtPoint(1250, 350));
		assertFalse(Game.game.topside.thisPlayerHasSeen(1250, 350));
		// the total counts warriors that are free and warriors already attacking, since a new task
		// takes from the old one.
		int total = colony.getFreeAntCount(1) + colony.attacking_ants;
		host.tap(700, 400);
		assertEquals(2, colony.attack_tasks.size());
		Task in_the_dark = colony.attack_tasks.valueAt(1);
		assertEquals(1250, in_the_dark.position.x, 0);
		assertEquals(350, in_the_dark.position.y, 0);
		// the new task gets half rounded down and the statue keeps the rest; a total of 5 gives 2
		// and 3.
		assertEquals(total / 2, in_the_dark.ants.count);
		assertEquals(total - total / 2, on_statue.ants.count);
		// a tap on a task removes it, and its warriors go back to the other
		host.tap(700, 400);
		assertEquals(1, colony.attack_tasks.size());
		assertEquals(total, on_statue.ants.count);

		// the cannon, fired on the guards once the warriors see them
		host.waitFor(1500, () -> Game.game.topside.allianceHasVision(colony.alliance, 950, 560));
		int guards = enemyAnts(enemy);
		host.tap(775, 207);
		assertTrue(Game.game.firing_cannon_mode);
		host.tap(400, 190);
		assertFalse(Game.game.firing_cannon_mode);
		// the cooldown has just been set, so it is within 10 updates of its full length.
		assertTrue("cooldown " + colony.current_cannon_cooldown, colony.current_cannon_cooldown > colony.cannon_cooldown - 10);
		// the blast must kill a guard within 5 updates.
		host.waitFor(5, () -> enemyAnts(enemy) < guards);

		// the warriors kill the rest of the guards and hurt the statue; then they are called off
		int left = enemyAnts(enemy);
		host.waitFor(1500, () -> enemyAnts(enemy) < left && statue.health < statue.max_health);
		host.tap(775, 353);
		host.tap(550, 150);
		assertEquals(0, colony.attack_tasks.size());
		assertEquals(0, colony.attacking_ants);

		// the cannon cools down and says so
		host.waitFor(colony.cannon_cooldown, () -> colony.current_cannon_cooldown == 0);
		host.waitFor(100, () -> host.screen().contains("text \"cannon ready to fire\""));
		assertTrue(statue.health > 0);
	}

	@Test
	public void aBlastHurtsOnlyOtherAlliancesInItsRadiusAndOnlyOnce()
	{
		Host.startInLevel1();
		Topside topside = Game.game.topside;
		// 30 by 30 targets reach 10 into a blast
		TargetableObject hit = target(topside, 2, 5, 860, 600);
		TargetableObject outside = target(topside, 2, 5, 900, 600);
		// this target is inside the blast but shares alliance 1 with it.
		TargetableObject own = target(topside, 1, 5, 800, 620);

		// a level 1 cannon: 30 damage over a radius of 80, where it is fired
		Attack cannon = new Attack();
		cannon.setDeathCannon(800, 600, 1, 0, 1f, 1);
		cannon.update();
		assertEquals(100 - Constants.DEATH_CANNON_DAMAGE_1, hit.health);
		assertEquals(100, outside.health);
		assertEquals(100, own.health);
		// a second update deals no more damage, because each target is hurt once.
		cannon.update();
		assertEquals(100 - Constants.DEATH_CANNON_DAMAGE_1, hit.health);
		int updates = 1;
		// capped at 100 updates, so a blast that never ends fails the test instead of hanging it.
		while (!cannon.isDone() && updates < 100)
		{
			cannon.update();
			updates++;
		}
		assertTrue("done after " + updates, updates > 2 && updates < 100);

		// a level 2 shot with 1 bonus damage and a doubled radius: it hurts only on arrival
		hit.health = 100;
		Attack shot = new Attack();
		// the shot lands at 830: the target at 860 is 30 away and the one at 900 is 70 away,
		// inside and outside the doubled radius.
		shot.set(new GamePoint(700, 600, topside), new GamePoint(830, 600, topside), 2, 1, 2f, 1);
		shot.update();
		assertEquals(100, hit.health);
		while (shot.position.x != 830 && updates++ < 200)
		{
			shot.update();
		}
		assertEquals(100 - Constants.ATTACK_DAMAGE_2 - 1, hit.health);
		assertEquals(100, outside.health);
		assertEquals(100, own.health);
	}

	@Test
	public void aTargetIsSeenFoeInRangeOfTheHighestPriorityThenTheClearlyCloser()
	{
		TargetsQuadTree tree = new TargetsQuadTree(500, 500, 1000, 1000);
		Point from = new Point(500, 500);
		// the candidates are one of the seeker's own, a foe nobody sees, a foe at 700 (200 away,
		// past 140), a priority 2 foe at 520 and a priority 5 foe at 600.
		TargetableObject mine = target(tree, 1, 5, 505, 500);
		target(tree, 2, 5, 510, 500).alliances_vision = 0;
		target(tree, 2, 5, 700, 500);
		target(tree, 2, 2, 520, 500);
		TargetableObject ant = target(tree, 2, 5, 600, 500);
		// the priority 5 foe at 100 is taken over the closer priority 2 one.
		assertSame(ant, tree.getTarget(null, from, 140, 1));

		// at equal priority a new target must be more than 50 closer than the one held
		TargetableObject slightly_closer = target(tree, 2, 5, 500, 590);
		assertSame(ant, tree.getTarget(ant, from, 140, 1));
		slightly_closer.position.set(500, 545);
		assertSame(slightly_closer, tree.getTarget(ant, from, 140, 1));
		// seeking as alliance 2, the only foe in range is the alliance 1 object.
		assertSame(mine, tree.getTarget(null, from, 140, 2));
	}

	@Test
	public void theCannonNeedsVisionAndItsCooldown()
	{
		Host host = Host.startInLevel1();
		AntColony colony = Game.this_player;
		colony.minerals = 1;
		colony.research = 799;
		colony.research();
		assertEquals(1, colony.death_cannon_research_level);
		assertEquals(Constants.DEATH_CANNON_COOLDOWN_1, colony.cannon_cooldown);
		host.tap(732, 457);

		// the button arms it and a second press disarms it
		host.tap(775, 207);
		assertTrue(Game.game.firing_cannon_mode);
		host.tap(775, 207);
		assertFalse(Game.game.firing_cannon_mode);
		// a point in the dark is refused and the cannon stays armed
		host.tap(775, 207);
		// 700,100 has not been seen.
		host.tap(700, 100);
		assertTrue(Game.game.firing_cannon_mode);
		// a refused shot creates no attack and starts no cooldown.
		assertEquals(0, colony.attacks.size());
		assertEquals(0, colony.current_cannon_cooldown);
		host.waitFor(300, () -> host.screen().contains("text \"we require vision to fire the death cannon\""));
		// a seen point, by the entrance, fires it
		host.tap(225, 255);
		assertFalse(Game.game.firing_cannon_mode);
		assertEquals(1, colony.attacks.size());
		assertTrue(colony.current_cannon_cooldown > 0);
		// while it cools down the button does nothing
		host.tap(775, 207);
		assertFalse(Game.game.firing_cannon_mode);
		host.waitFor(colony.cannon_cooldown, () -> host.screen().contains("text \"cannon ready to fire\""));
		assertEquals(0, colony.current_cannon_cooldown);
		host.tap(775, 207);
		assertTrue(Game.game.firing_cannon_mode);
	}

	@Test
	public void attackTasksShareTheWarriorsWithTheRemainderFirst()
	{
		Host host = Host.startInLevel1();
		AntColony colony = Game.this_player;
		host.tap(732, 457);
		// a warrior alone: a second task would get none, so none is made
		Game.game.createAttackTask(600, 300);
		Game.game.createAttackTask(700, 300);
		assertEquals(1, colony.attack_tasks.size());
		assertEquals(1, colony.attack_tasks.valueAt(0).ants.count);

		// six more warriors make seven; split over three tasks that is 3, 2 and 2, with the
		// remainder on the first.
		for (int i = 0; i < 6; i++)
		{
			AntWarrior warrior = Game.getAntWarriorObject();
			warrior.set(colony.queens.get(0).position, colony);
			colony.addAnt(warrior, true);
		}
		Game.game.createAttackTask(700, 300);
		Game.game.createAttackTask(800, 300);
		assertEquals(3, colony.attack_tasks.size());
		Task first = colony.attack_tasks.valueAt(0);
		assertEquals(3, first.ants.count);
		assertEquals(2, colony.attack_tasks.valueAt(1).ants.count);
		assertEquals(2, colony.attack_tasks.valueAt(2).ants.count);

		// the first task's 3 warriors return: 7 over two tasks is 4 and 3.
		Game.game.removeAttackTask(first);
		assertEquals(2, colony.attack_tasks.size());
		assertEquals(4, colony.attack_tasks.valueAt(0).ants.count);
		assertEquals(3, colony.attack_tasks.valueAt(1).ants.count);
		assertEquals(7, colony.attacking_ants);
		assertEquals(0, colony.getFreeAntCount(1));
	}

	@Test
	public void aDeadAntLeavesABodyThatFadesAway()
	{
		Host host = Host.startInLevel1();
		assertFalse(host.screen().contains("ant_dead"));
		// the queen dies; her body shows within 2 frames and is gone after DEAD_ANT_LIFE frames.
		Game.this_player.queens.get(0).health = 0;
		host.frames(2);
		assertTrue(host.screen(), host.screen().contains("ant_dead x1"));
		host.frames(Constants.DEAD_ANT_LIFE);
		assertFalse(host.screen().contains("ant_dead"));
	}



	/** the enemy's ants alive, counted through its groups */
	private static int enemyAnts(NPCAntColony enemy)
	{
		try
		{
			// the groups' ants field is private.
			java.lang.reflect.Field ants = NPCAntGroup.class.getDeclaredField("ants");
			ants.setAccessible(true);
			int count = 0;
			for (int i = 0; i < enemy.ant_groups.size(); i++)
			{
				count += ((MySparseArray<?>) ants.get(enemy.ant_groups.valueAt(i))).size();
			}
			return count;
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	private static TargetableObject target(Topside topside, int alliance, int priority, float x, float y)
	{
		TargetableObject object = target(topside.objects_within, alliance, priority, x, y);
		// the position is also given the topside plane, besides a place in its tree.
		object.position.plane = topside;
		return object;
	}

	/** a 30 by 30 object of 100 health that every alliance sees */
	private static TargetableObject target(TargetsQuadTree tree, int alliance, int priority, float x, float y)
	{
		TargetableObject object = new TargetableObject()
		{
			private static final long serialVersionUID = 1L;
		};
		object.alliance = alliance;
		object.target_priority = priority;
		// vision 15 is seen by every alliance; 0 is seen by none.
		object.alliances_vision = 15;
		object.health = 100;
		object.width = object.height = 30;
		object.position.set(x, y);
		// the object keeps the tree node it was inserted into.
		object.tree_within = tree.insert(object);
		return object;
	}
}
