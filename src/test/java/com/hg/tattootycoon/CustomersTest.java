package com.hg.tattootycoon;

import static com.hg.tattootycoon.LevelJobsTest.option;
import static com.hg.tattootycoon.LevelJobsTest.startLevel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.game.AIControl;
import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.ListControl;
import com.hg.tattootycoon.game.ListDrawFunctions;
import com.hg.tattootycoon.game.MovingObjects;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Customers in a level (free game, area 2): the ware price slider, customers arrive, and what a
 * raised price costs a buyer. One level for all, as in LevelJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomersTest {
	private GameHost host;

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void customerJobs() {
		// startLevel(2) starts the free game in area 2, and every step below runs in that one
		// level.
		host = startLevel(2);
		warePrices();
		customersArrive();
		raisedPriceCostsHappiness();
	}

	/** The poster stand (type 11, function 12) at 12,18 sets the price of ware 1. */
	private void warePrices() {
		option(host, 12, 18, ListControl.ACTION_USE);
		assertTrue(ListControl.optionInfoBoxHorizontalSlider);
		assertEquals(1, ListControl.sliderWareSelect);
		host.run(600);
		// the action key opens the slider box unless the list opened with it
		if (ListDrawFunctions.currentOptionInfoBoxHeight == 0) {
			host.key("DPAD_CENTER");
			host.run(600);
		}
		int price = Game.warez[1];
		// the slider steps once a frame while the key is held
		host.key("DPAD_RIGHT");
		// Each key press holds the key for at least one frame, so the price must move.
		assertTrue(Game.warez[1] > price);
		price = Game.warez[1];
		host.key("DPAD_LEFT");
		assertTrue(Game.warez[1] < price);
		host.key("BACK");
		assertTrue(!Game.optionMode);
	}

	/** The spawn timer starts at 1, so the first customer comes in through the outdoor routes at once. */
	private void customersArrive() {
		// A customer has a people entry in 100..199. The count alone can rise before one is placed
		// on the map.
		assertTrue(host.runUntil(() -> AIControl.ammountOfCustomers > 0 && customer() > 0, 20000));
		int customer = customer();
		int x = MovingObjects.people[customer][1], y = MovingObjects.people[customer][2];
		assertTrue(host.runUntil(() -> MovingObjects.people[customer][1] != x || MovingObjects.people[customer][2] != y, 10000));
		assertTrue(Game.customerSpawnTimer > 0);
	}

	/** A raised poster price costs the buyer happiness by the poster's row of the price list. */
	private void raisedPriceCostsHappiness() {
		// the game thread stops before its next frame, so nothing else changes the customer
		J2MEActivity.getInstance().pauseJ2METhread();
		host.run(200);
		// The people entry minus 100 indexes AIControl.customers.
		int id = MovingObjects.people[customer()][0] - 100;
		Game.warez[1] = DesignGameData.warezPriceList[1][1];
		int happiness = AIControl.customers[id][AIControl.CUSTOMER_CURRENT_HAPPYNESS];
		// At price warezPriceList[1][1] a buyer pays [1][0] plus the price and loses [1][3]
		// happiness.
		assertEquals(DesignGameData.warezPriceList[1][0] + Game.warez[1], AIControl.customerBuying(id, 1));
		assertEquals(happiness - DesignGameData.warezPriceList[1][3], AIControl.customers[id][AIControl.CUSTOMER_CURRENT_HAPPYNESS]);
		// The game thread is resumed so that later steps and tearDown find it running.
		J2MEActivity.getInstance().resumeApp();
	}

	/** The slot of a customer on the map, or -1. */
	private static int customer() {
		// Slots 1 to 34 are searched, and slot 0 is never a customer.
		for (int i = 1; i < 35; i++) {
			if (MovingObjects.people[i][0] >= 100 && MovingObjects.people[i][0] < 200) {
				return i;
			}
		}
		return -1;
	}
}
