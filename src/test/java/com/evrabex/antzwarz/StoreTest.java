/*
 * Store purchases are made by tapping the store, finding a row by its text and confirming with the
 * yes button; tapRow scrolls the list by dragging until the row is on screen. Upgrade ownership is
 * read through owned, which finds an upgrade in the active profile's list by its which. Other
 * tests call Profile and Upgrade methods directly to check the slot unlock rules, prices and the
 * refusal of purchases that gold cannot cover. The last test applies upgrade sets to the player's
 * colony in a running level and checks which figures change and whether applying twice stacks.
 */
package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.objects.Room;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.menu.MoreUpgradeSlots;
import com.evrabex.antzwarz.player.Profile;
import com.evrabex.antzwarz.player.Upgrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * My profile, the upgrade slots, the store and the upgrades in play. A level-1 win earns about 80
 * gold and the cheapest slot costs 500, so the tests give the profile its gold through its field
 * and then buy through taps.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest
{
	/**
	 * Screen positions of the store button, the confirm button and the first upgrade slot on my
	 * profile.
	 */
	private static final int STORE_X = 540, STORE_Y = 209, YES_X = 540, YES_Y = 363, SLOT_0_X = 150, SLOT_0_Y = 323;

	/** start, make a profile, and open my profile from the level list */
	private static Host openMyProfile()
	{
		Host host = Host.start();
		host.tap(220, 363);
		host.tap(620, 170);
		host.tap(675, 450);
		return host;
	}

	/** @return the screen y of the first text that starts with prefix, or null */
	private static Integer textY(String screen, String prefix)
	{
		// Captures the y of a text line shaped like: text "prefix..." at x,y; either coordinate
		// may be negative.
		Matcher m = Pattern.compile("text \"" + Pattern.quote(prefix) + "[^\"]*\" at -?\\d+,(-?\\d+)").matcher(screen);
		return m.find() ? Integer.valueOf(m.group(1)) : null;
	}

	/** taps a row of the open list (the store or the upgrades), scrolling it up until the row shows */
	private static void tapRow(Host host, String name)
	{
		Integer y = textY(host.screen(), name);
		// Drags the list up 150 pixels and waits 40 frames for it to settle, at most ten times,
		// until the row is found at or above y 420.
		for (int i = 0; i < 10 && (y == null || y > 420); i++)
		{
			host.drag(400, 400, 400, 250);
			host.frames(40);
			y = textY(host.screen(), name);
		}
		// The tap lands 20 pixels below the text's y.
		host.tap(400, y + 20);
	}

	private static Upgrade owned(int which)
	{
		// Linear search of the owned upgrades; returns null when none has this which.
		for (int i = 0; i < AntwarsApplication.active_profile.upgrades.count; i++)
		{
			if (AntwarsApplication.active_profile.upgrades.get(i).which == which)
			{
				return AntwarsApplication.active_profile.upgrades.get(i);
			}
		}
		return null;
	}

	@Test
	public void goldBuysASlotAndTwoUpgradesAndTheSlottedOneChangesTheColony()
	{
		Host host = openMyProfile();
		assertTrue(host.screen(), host.screen().contains("upgrade_locked at 150,323"));
		AntwarsApplication.active_profile.gold = 800;

		host.tap(STORE_X, STORE_Y);
		assertTrue(host.screen(), host.screen().contains("text \"cost 500g\""));
		tapRow(host, "upgrade slot");
		assertTrue(host.screen(), host.screen().contains("purchase upgrade slot for 500"));
		host.tap(YES_X, YES_Y);
		// 800 gold minus the slot's 500 leaves 300; the next buy of 150 leaves 150.
		assertEquals(300, AntwarsApplication.active_profile.gold);
		assertEquals(1, AntwarsApplication.active_profile.unlockedUpgradeCount());
		assertTrue(host.screen(), host.screen().contains("no_upgrade at 150,323"));

		// the first upgrade fills the free slot
		host.tap(STORE_X, STORE_Y);
		tapRow(host, "improved ants (1/5)");
		host.tap(YES_X, YES_Y);
		assertEquals(150, AntwarsApplication.active_profile.gold);
		// active_index 0 means the upgrade sits in slot 0; -1 means it is owned but in no slot.
		assertEquals(0, owned(0).active_index);
		assertTrue(host.screen(), host.screen().contains("ant_egg at 150,323"));

		// too dear: the store stays open and nothing is taken
		host.tap(STORE_X, STORE_Y);
		tapRow(host, "improved warriors (1/5)");
		// The warriors upgrade costs 200 with 150 in hand, so no confirm button appears.
		assertTrue(host.screen(), host.screen().contains("text \"cost 200g\""));
		assertFalse(host.screen(), host.screen().contains("menu_yes"));
		assertEquals(150, AntwarsApplication.active_profile.gold);

		tapRow(host, "improved workers (1/5)");
		host.tap(YES_X, YES_Y);
		assertEquals(0, AntwarsApplication.active_profile.gold);
		// The slot is taken, so the workers upgrade is owned but not slotted.
		assertEquals(-1, owned(1).active_index);

		// the slot takes the other upgrade
		host.tap(SLOT_0_X, SLOT_0_Y);
		assertTrue(host.screen(), host.screen().contains("text \"currently active\""));
		tapRow(host, "improved workers");
		// Picking the workers upgrade for slot 0 moves the ants upgrade out of it.
		assertEquals(0, owned(1).active_index);
		assertEquals(-1, owned(0).active_index);
		assertTrue(host.screen(), host.screen().contains("ant_worker_0 at 150,323"));

		// saved: a new process reads it back, and a level started from it has faster workers
		host.restart();
		host.tap(620, 170);
		host.tap(301, 130);
		host.tap(540, 380);
		host.tap(264, 354);
		// The slotted workers upgrade must set the worker speed to 2.5 times 1.02 in the restarted
		// process.
		assertEquals(2.5f * 1.02f, Game.this_player.ant_worker_speed, 0.0001f);
		assertEquals(0, AntwarsApplication.active_profile.gold);
	}

	@Test
	public void slotsComeFromLevelsHeroicWinsAndPurchasesEachOnce()
	{
		openMyProfile();
		Profile p = AntwarsApplication.active_profile;
		// Each unlock check returns true only the first time it grants its slot.
		assertTrue(p.checkToUnlockLevel2UpgradeSlot());
		assertFalse(p.checkToUnlockLevel2UpgradeSlot());
		assertTrue(p.checkToUnlockLevel5UpgradeSlot());
		assertEquals(2, p.unlockedUpgradeCount());

		for (int level = 1; level <= 3; level++)
		{
			p.beatLevel(level, 3);
		}
		// The heroic slot needs levels 1 to 4 beaten at difficulty 3; beating level 4 at
		// difficulty 2 is not enough.
		assertFalse(p.checkToUnlockCampaign1HeroicUpgradeSlot());
		p.beatLevel(4, 2);
		assertFalse(p.checkToUnlockCampaign1HeroicUpgradeSlot());
		p.beatLevel(4, 3);
		assertTrue(p.checkToUnlockCampaign1HeroicUpgradeSlot());
		assertFalse(p.checkToUnlockCampaign1LegendaryUpgradeSlot());
		assertEquals(3, p.unlockedUpgradeCount());

		p.gold = 499;
		// With 499 gold the 500 slot is refused and no gold is taken.
		p.purchaseUpgradeSlot(new MoreUpgradeSlots(1));
		assertEquals(499, p.gold);
		assertFalse(p.purchasedFirstUpgradeSlot());
		p.gold = 1500;
		p.purchaseUpgradeSlot(new MoreUpgradeSlots(1));
		// Buying the same slot twice takes 500 only once; slot 2 then takes the remaining 1000.
		p.purchaseUpgradeSlot(new MoreUpgradeSlots(1));
		assertEquals(1000, p.gold);
		p.purchaseUpgradeSlot(new MoreUpgradeSlots(2));
		assertEquals(0, p.gold);
		assertEquals(5, p.unlockedUpgradeCount());

		// unlockedUpgradeCount counts the set bits: twelve bits give 12.
		p.unlocked_upgrade_slots = 1 | 2 | 4 | 8 | 16 | 32 | 64 | 128 | 256 | 512 | 1024 | 2048;
		assertEquals(12, p.unlockedUpgradeCount());
	}

	@Test
	public void theStoreOffersTheNextLevelAtItsCostAndDropsMaxedUpgrades()
	{
		openMyProfile();
		// Every upgrade from which 0 to 21, at every level up to its maximum, must load a positive
		// cost.
		for (int which = 0; which < 22; which++)
		{
			Upgrade u = new Upgrade(which);
			for (u.level = 1; u.level <= u.getMaxLevel(); u.level++)
			{
				u.load();
				assertTrue(u.name, u.cost > 0);
			}
		}

		Profile p = AntwarsApplication.active_profile;
		Upgrade ants = new Upgrade(0);
		ants.level = 2;
		p.upgrades.add(ants);
		Upgrade farms = new Upgrade(13);
		farms.level = farms.getMaxLevel();
		p.upgrades.add(farms);
		Upgrade.setNotOwnedUpgrades();
		// Of the 22 upgrades, the maxed farms one is left out, leaving 21 in the store.
		assertEquals(21, Upgrade.store_upgrades.count);
		Upgrade offered = Upgrade.store_upgrades.get(0);
		assertEquals(0, offered.which);
		// The owned level-2 ants upgrade is offered at level 3 for 600.
		assertEquals(3, offered.level);
		assertEquals(600, offered.cost);
		assertTrue(offered.description, offered.description.contains("3%"));
		for (int i = 0; i < Upgrade.store_upgrades.count; i++)
		{
			assertFalse(Upgrade.store_upgrades.get(i).which == 13);
		}

		p.gold = 600;
		// Exactly 600 gold buys it, leaving 0 and raising the owned upgrade to level 3.
		p.unlockUpgrade(offered);
		assertEquals(3, owned(0).level);
		assertEquals(0, p.gold);
	}

	@Test
	public void theStoreRefusesAnItemGoldCannotCoverSoGoldNeverGoesBelowZero()
	{
		Host host = openMyProfile();
		AntwarsApplication.active_profile.gold = 499;
		host.tap(STORE_X, STORE_Y);
		tapRow(host, "upgrade slot");
		assertFalse(host.screen(), host.screen().contains("menu_yes"));
		assertEquals(499, AntwarsApplication.active_profile.gold);
		host.back();

		AntwarsApplication.active_profile.gold = 500;
		host.tap(STORE_X, STORE_Y);
		tapRow(host, "upgrade slot");
		host.tap(YES_X, YES_Y);
		assertEquals(0, AntwarsApplication.active_profile.gold);
		assertEquals(1, AntwarsApplication.active_profile.unlockedUpgradeCount());
	}

	@Test
	public void activeUpgradesSetTheColonyOnceEachOnItsOwnFiguresAndKeepThem()
	{
		Host host = Host.startInLevel1();
		AntColony colony = Game.this_player;
		float statue_health = colony.statue_health_scaler;
		int statue_time = colony.statue_build_time;

		Upgrade[] active = new Upgrade[12];
		active[0] = new Upgrade(6);
		active[1] = new Upgrade(2);
		colony.activateUpgrades(active);
		// Applying the same set twice must not stack: warrior health stays at 22 and the statue
		// figures are unchanged.
		colony.activateUpgrades(active);
		assertEquals(statue_health, colony.statue_health_scaler, 0f);
		assertEquals(statue_time, colony.statue_build_time);
		assertEquals(22, colony.ant_warrior_max_health);

		active[0] = new Upgrade(20);
		colony.activateUpgrades(active);
		// With upgrade 20 in slot 0, statue health becomes 1.15 and build time 0.95 of the
		// starting values.
		assertEquals(1.15f, colony.statue_health_scaler, 0.0001f);
		assertEquals((int) (statue_time * 0.95f), colony.statue_build_time);

		// improved rooms: each room keeps its extra space
		active[0] = new Upgrade(10);
		colony.activateUpgrades(active);
		int space = colony.max_space;
		colony.rooms.add(new Room(colony.tunnel_entrances.get(0).position, 14));
		colony.rooms.add(new Room(colony.tunnel_entrances.get(0).position, 15));
		host.waitSeconds(1);
		// Each of the two rooms added after upgrade 10 is applied adds one space once a second has
		// passed.
		assertEquals(space + 2, colony.max_space);
	}
}
