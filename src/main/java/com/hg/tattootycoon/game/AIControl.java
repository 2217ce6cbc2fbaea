/*
 * Runs the behaviour of every customer and employee as a state machine over shared static tables:
 * the customers and employees arrays hold per-slot drives and skills, while each character's row
 * in MovingObjects.people holds its kind (100 plus the customer slot, or 200 plus the employee
 * slot), position, action state in column 14 and target object in column 25. getNewAI advances one
 * character from its current state, reserving objects through rows 3 (customer side) and 4
 * (employee side) of StaticObjects.objectList, where 0 is free, 1 reserved and 2 in use.
 * updateCustomerNeeds and updateEmployeeNeeds run on staggered ticks to drift drives, pick
 * emoticons, advance research, and make hired employees in state 30 call serveCustomer.
 * serveCustomer decides tattoo and conversation outcomes, and the finish methods pay out, adjust
 * drives and reputation, and free the objects.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Util;

/**
 * This controls the behavior of all characters in the world. For customers, several drives are calculated
 * in updateCustomerNeeds. If a drive is high enough, the customer searches for the nearest vacant object with a fitting
 * function and plans a route there. Employees get their jobs directly from the player, either serving customers at
 * an object or doing research. If an employee has nothing to do, he walks around near the player.
 */
public class AIControl {
	private static final int standard_scale = 2;
	/**
	 * Sitting, buying and waiting lengths, the needs-update interval and the research rate in this
	 * class are scaled by this value from Config.
	 */
	static private final int frameMultiplier = Config.FRAME_MULTIPLIER;
	/**
	 * Only used to size the research list in sendEmployee.
	 */
	static private final int scale = Config.SCALE;
	
	/**
	 * Drive borders on the 0 to 10000 scale that updateCustomerNeeds clamps into; temperature
	 * below the heat border, wakeness below the tired border or spending above the shopping border
	 * gives getNewAI a reason to send a customer to an object.
	 */
	public static final int VALUE_BORDER_TIRED = 3000;
	public static final int VALUE_BORDER_HEAT = 4500;
	public static final int VALUE_BORDER_UNHAPPY = 3333;
	public static final int VALUE_BORDER_HAPPY = 6666;
	public static final int VALUE_BORDER_SHOPPING = 7500;

	/**
	 * Largest happiness loss per needs update when temperature or wakeness sits at 0, shrinking
	 * linearly towards the border; for example temperature 2250 costs (4500 - 2250) * 250 / 4500 =
	 * 125. The happiness multiplier instead lowers spending while a customer is unhappy.
	 */
	public static final int TIREDNESS_NEGATIVE_EFFECT_MULTIPLIER = 125;
	public static final int HEAT_NEGATIVE_EFFECT_MULTIPLIER = 250;
	public static final int HAPPYNESS_NEGATIVE_EFFECT_MULTIPLIER = 500;
	/**
	 * Caps for the reputation change from one tattoo or one departing customer, used by the two
	 * recieveReputation methods.
	 */
	public static final int MAX_REPUTATION_EFFECT_ON_TATTOO = 10;
	public static final int MAX_REPUTATION_EFFECT_ON_LEAVING = 10;

	/**
	 * One row per customer slot with columns given by the CUSTOMER_ constants; updateCustomerNeeds
	 * walks the first 25 rows, and a slot is free while its status column is 0.
	 */
	public static short[][] customers;
	/**
	 * One row per employee slot with columns given by the EMPLOYEE_ constants; the employee loops
	 * here cover 10 slots.
	 */
	public static short[][] employees;
	
	/**
	 * Counts of live slots, raised by createCustomer and createEmployee and lowered by
	 * deleteCustomer and deleteEmployee.
	 */
	public static int ammountOfCustomers = 0;
	public static int ammountOfEmployees = 0;

	public static final int STATUS_NOTHING = 0, STATUS_ACTIVE = 1;
	/* customers */
	public static final int CUSTOMER_BASE_REF = 0, CUSTOMER_STATUS = 1;
	public static final int CUSTOMER_CURRENT_PHASE = 2, CUSTOMER_CURRENT_HAPPYNESS = 3;
	public static final int CUSTOMER_HAPPYNESS_DECAY = 4, CUSTOMER_PAIN_RESISTANCE = 5;
	public static final int CUSTOMER_MONEY = 6, CUSTOMER_MONEY_SPENDING = 7;
	public static final int CUSTOMER_MONEY_SPENDING_INCREASE = 8, CUSTOMER_WAKENESS = 9;
	public static final int CUSTOMER_WAKENESS_DECAY = 10, CUSTOMER_TEMPERATURE = 11;
	public static final int CUSTOMER_TEMPERATURE_DECAY = 12, CUSTOMER_LAST_EMOTICON = 13;
	/**
	 * The time of the last emoticon is split as gameTimer % 10000 and gameTimer / 10000 so each
	 * half fits a short.
	 */
	public static final int CUSTOMER_LAST_EMOTICON_TIMER_LOW = 14, CUSTOMER_LAST_EMOTICON_TIMER_HI = 15;
	/**
	 * VAR is the percent chance, against a roll of 100, that a buying customer asks for a
	 * conversation; FIX scales VAR after each tattoo and raises it with each shirt or poster
	 * bought.
	 */
	public static final int CUSTOMER_WANTS_TATTOO_FIX = 16, CUSTOMER_WANTS_TATTOO_VAR = 17;
	public static final int CUSTOMER_WANTS_TSHIRT = 18, CUSTOMER_WANTS_COFFEE = 19;
	public static final int CUSTOMER_WANTS_GAMBLING = 20, CUSTOMER_CONVERSATION_DIFFICULTY = 21;
	/**
	 * Holds 0 when no tattoo is assigned, otherwise the tattoo index plus 1 in the low ten bits,
	 * with GENERAL_FAIL or-ed in when the tattoo or conversation is set to fail.
	 */
	public static final int CUSTOMER_STATUS_ATTRIBUTE = 22, CUSTOMER_PERFECTION_NEED = 23;
	public static final int CUSTOMER_MAX_PROPS = 24;
	/* employees */
	public static final int EMPLOYEE_BASE_REF = 0, EMPLOYEE_STATUS = 1;
	public static final int EMPLOYEE_CURRENT_JOB = 2, EMPLOYEE_CURRENT_JOB_OBJECT = 3;
	public static final int EMPLOYEE_CONVERSATION_SKILL = 4, EMPLOYEE_TATTOOING_SKILL = 5;
	public static final int EMPLOYEE_TATTOO_RESEARCH_SKILL = 6, EMPLOYEE_DEVICE_RESEARCH_SKILL = 7;
	/**
	 * Index of the tattoo or tattoo tech being researched, set by sendEmployee and read by
	 * updateEmployeeNeeds; -1 until then.
	 */
	public static final int EMPLOYEE_WAGE = 8, EMPLOYEE_ATTRIBUTE = 9;
	public static final int EMPLOYEE_LAST_EMOTICON = 10, EMPLOYEE_LAST_EMOTICON_TIMER_LOW = 11;
	/**
	 * Index of the employee's kind in DesignGameData.employeeKinds and in Game.employeeList.
	 */
	public static final int EMPLOYEE_LAST_EMOTICON_TIMER_HI = 12, EMPLOYEE_KIND_REF = 13;
	public static final int EMPLOYEE_MAX_PROPS = 14;

	/**
	 * The same status values are stored per kind in Game.employeeList, which initEmployeeList
	 * starts at 1 for every kind.
	 */
	public static final int EMPLOYEE_STATUS_NOTHING = 0;
	public static final int EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN = 1;
	public static final int EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE = 2;
	public static final int EMPLOYEE_STATUS_HIRED = 4;

	/**
	 * Passed as the who argument of serveCustomer when the player rather than an employee does the
	 * work.
	 */
	public static final int PLAYER_HIMSELF = -1;

	/**
	 * Bit 10 of the customer status attribute; the tattoo index below it is recovered with & 1023.
	 */
	public static final int GENERAL_FAIL = 1024;
	
	/**
	 * Moves person nr on from the state in column 14: 112 removes it, 111 sends it off the map, 10
	 * means it reached its reserved object, 11 ends the use of an object, 20 ends a wait for
	 * service, and any other state is reset to 0 and a new goal is chosen. Customers (kind 100 to
	 * 199) and employees (kind 200 and up) take separate branches inside each state.
	 */
	public static void getNewAI(int nr) {
		int tx = 0, ty = 0, xObject = 0, yObject = 0, objectKind = 0, objectFunc, idTarget, currentDist, maxDist, arm, employeeID, customerID, kind, oldValue, newValue;
		boolean newRouteplanned = false, wantsToExit = false, demandActionTriggered;

		kind = MovingObjects.people[nr][0];

		if (MovingObjects.people[nr][14] == 112) {
			// left the map
			MovingObjects.deletePeople(nr);
		} else if (MovingObjects.people[nr][14] == 111) {
			// reached the exit, walk off the map
			if (kind >= 100 && kind < 200) {
				// Reputation is taken from the customer's happiness at the moment it reaches the
				// exit.
				recieveReputationWhenLeaving(kind - 100);
			}
			// A random outdoor route is chosen, and the person walks to its first point to leave
			// the map.
			int route = Util.random(DesignGameData.outdoorConnections[Game.area].length);
			tx = DesignGameData.outdoorConnections[Game.area][route][0];
			ty = DesignGameData.outdoorConnections[Game.area][route][1];
			MovingObjects.people[nr][14] = 112;
			MovingObjects.people[nr][7] = 10000;
			// Packs the route index, plus 128, which createCustomer's inbound value lacks, plus
			// the index of the route's last point in the high byte; for a route 2 with six numbers
			// (three points) this is 2 + 128 + 2 * 256 = 642.
			MovingObjects.people[nr][20] = (short) (route + 128 + (DesignGameData.outdoorConnections[Game.area][route].length / 2 - 1) * 256);
			MovingObjects.prepareMovement(nr, tx, ty, false, true);

		} else if (MovingObjects.people[nr][14] == 10) {
			// got his place to use
			if (kind >= 100 && kind < 200) {
				// The customer may take the object only while nobody else is using it (customer
				// side 0 or 1).
				if (StaticObjects.objectList[3][MovingObjects.people[nr][25]] < 2) {
					customerID = kind - 100;
					objectKind = StaticObjects.objectList[0][MovingObjects.people[nr][25]];
					objectFunc = DesignGameData.objectTypeList[objectKind][17];
					// At a conversation desk the customer waits in state 20 for someone to serve
					// it, for the general patience length.
					if (objectFunc == 10) {
						MovingObjects.people[nr][14] = 20;
						MovingObjects.people[nr][7] = (short) Game.customerGeneralPatience;
						MovingObjects.correctOrientationAtObject(nr, MovingObjects.people[nr][25]);
						if (Game.area == 0 && !GameData.isTutorialTriggerSet(1)) {
							GameData.initGlobalInfoBox(101);
						}
					}
					// A sleeping object is used for 50 frame units with no server.
					if (objectFunc == 1) {
						MovingObjects.people[nr][14] = 11;
						MovingObjects.people[nr][7] = (short) (frameMultiplier * 50);
					}
					// At a tattoo station the customer waits three times as long as at a desk.
					if (objectFunc == 2) {
						MovingObjects.people[nr][14] = 20;
						MovingObjects.people[nr][7] = (short) (Game.customerGeneralPatience * 3);
						if (Game.area == 0 && !GameData.isTutorialTriggerSet(4)) {
							GameData.initGlobalInfoBox(103);
						}
					}
					// Cooling, shirt, poster, food and espresso objects are used alone in state 11
					// for 25 frame units, food for 50, and these functions queue their sounds.
					if (objectFunc == 7 || objectFunc == 11 || objectFunc == 12 || objectFunc == 13 || objectFunc == 14) {
						MovingObjects.people[nr][14] = 11;
						MovingObjects.people[nr][7] = (short) (frameMultiplier * 25);
						if (objectFunc == 13) {
							MovingObjects.people[nr][7] = (short) (frameMultiplier * 50);
							Sound.queueSound(15);
						}
						if (objectFunc == 7 || objectFunc == 14) {
							Sound.queueSound(14);
						}
						MovingObjects.correctOrientationAtObject(nr, MovingObjects.people[nr][25]);
					}
					// Marks the customer side as in use, so other customers skip this object in
					// their nearest-object search.
					StaticObjects.objectList[3][MovingObjects.people[nr][25]] = 2;
					setEmoticonForAction(customerID, objectFunc, true);
					// For seating objects the customer is moved onto the object's own tile, so its
					// walk targets in columns 8, 9, 18 and 19 are set there too.
					if (objectFunc == 1 || objectFunc == 2) {
						xObject = StaticObjects.objectList[1][MovingObjects.people[nr][25]];
						yObject = StaticObjects.objectList[2][MovingObjects.people[nr][25]];

						// Draw sort key: column 2 times 1000000 plus column 1 times 10000 plus
						// column 4 times 100 plus column 3; for example 3, 5, 20 and 10 give
						// 3052010, and a move to column 1 = 6 with zeros gives 3060000.
						oldValue = MovingObjects.people[nr][2] * 1000000 + MovingObjects.people[nr][4] * 100;
						oldValue += MovingObjects.people[nr][1] * 10000 + MovingObjects.people[nr][3];

						MovingObjects.people[nr][1] = (short) xObject;
						MovingObjects.people[nr][2] = (short) yObject;
						MovingObjects.people[nr][3] = 0;
						MovingObjects.people[nr][4] = 0;

						MovingObjects.people[nr][8] = (short) xObject;
						MovingObjects.people[nr][9] = (short) yObject;
						MovingObjects.people[nr][18] = (short) xObject;
						MovingObjects.people[nr][19] = (short) yObject;

						MovingObjects.correctOrientationForSitting(nr, MovingObjects.people[nr][25]);

						newValue = MovingObjects.people[nr][2] * 1000000 + MovingObjects.people[nr][4] * 100;
						newValue += MovingObjects.people[nr][1] * 10000 + MovingObjects.people[nr][3];

						// DrawOrder is told whether the key grew (false) or not (true), so it can
						// re-sort the person in the right direction.
						if (newValue > oldValue) {
							DrawOrder.correctDrawOrder(kind, false);
						} else {
							DrawOrder.correctDrawOrder(kind, true);
						}
					}

				} else {
					// The object was taken first: the walk target is set to the current tile so
					// the customer stops, and column 14 stays 10.
					tx = MovingObjects.people[nr][1];
					ty = MovingObjects.people[nr][2];

					MovingObjects.people[nr][8] = (short) tx;
					MovingObjects.people[nr][9] = (short) ty;
				}
			}

			if (kind >= 200) {
				employeeID = kind - 200;
				// Hired employees claim the employee side of the object, while job seekers
				// approach a desk from the customer side as a customer would.
				if ((StaticObjects.objectList[4][MovingObjects.people[nr][25]] < 2 && employees[employeeID][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_HIRED)
						|| (StaticObjects.objectList[3][MovingObjects.people[nr][25]] < 2 && employees[employeeID][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_HIRED)) {
					objectKind = StaticObjects.objectList[0][MovingObjects.people[nr][25]];
					objectFunc = DesignGameData.objectTypeList[objectKind][17];
					// A job seeker waits at the desk like a customer; a hired employee enters
					// serving state 30 with a long length and polls for customers through
					// updateEmployeeNeeds.
					if (objectFunc == 10) {
						if (employees[employeeID][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_HIRED) {
							MovingObjects.people[nr][14] = 20;
							MovingObjects.people[nr][7] = (short) Game.customerGeneralPatience;
							StaticObjects.objectList[3][MovingObjects.people[nr][25]] = 2;
						} else {
							MovingObjects.people[nr][14] = 30;
							MovingObjects.people[nr][7] = 30000;
							StaticObjects.objectList[4][MovingObjects.people[nr][25]] = 2;
						}
						MovingObjects.correctOrientationAtObject(nr, MovingObjects.people[nr][25]);
					}
					if (objectFunc == 2) {
						MovingObjects.people[nr][14] = 30;
						MovingObjects.people[nr][7] = 30000;
						MovingObjects.correctOrientationAtObject(nr, MovingObjects.people[nr][25]);
						StaticObjects.objectList[4][MovingObjects.people[nr][25]] = 2;
					}
					// Research objects of functions 3 and 4 put the employee into state 11, where
					// updateEmployeeNeeds spends research points.
					if (objectFunc == 3) {
						MovingObjects.people[nr][14] = 11;
						MovingObjects.people[nr][7] = 30000;
						MovingObjects.correctOrientationAtObject(nr, MovingObjects.people[nr][25]);
						StaticObjects.objectList[4][MovingObjects.people[nr][25]] = 2;
					}
					if (objectFunc == 4) {
						MovingObjects.people[nr][14] = 11;
						MovingObjects.people[nr][7] = 30000;
						MovingObjects.correctOrientationAtObject(nr, MovingObjects.people[nr][25]);
						StaticObjects.objectList[4][MovingObjects.people[nr][25]] = 2;
					}
				}

			}

		} else if (MovingObjects.people[nr][14] == 11) {
			// using object
			if (kind >= 100 && kind < 200) {
				customerID = kind - 100;
				objectFunc = DesignGameData.objectTypeList[StaticObjects.objectList[0][MovingObjects.people[nr][25]]][17];
				// Each purchase adds its price to the outstanding money and to the stats for
				// currentDay % 7, a seven-entry ring, before the customer is freed with state 0.
				if (objectFunc == 7) {
					int price = customerBuying(customerID, 2);

					GameData.setOutstandingMoney(price);
					Game.statsCashMadeByOthers[Game.currentDay % 7] += price;
					customers[customerID][CUSTOMER_TEMPERATURE] += 5000;
					MovingObjects.people[nr][14] = 0;
				}
				if (objectFunc == 14) {
					int price = customerBuying(customerID, 3);

					GameData.setOutstandingMoney(price);
					Game.statsCashMadeByOthers[Game.currentDay % 7] += price;
					customers[customerID][CUSTOMER_WAKENESS] += 5000;
					MovingObjects.people[nr][14] = 0;
				}
				if (objectFunc == 13) {
					int price = customerBuying(customerID, 4);

					GameData.setOutstandingMoney(price);
					Game.statsCashMadeByOthers[Game.currentDay % 7] += price;
					customers[customerID][CUSTOMER_WAKENESS] += 5000;
					MovingObjects.people[nr][14] = 0;
				}
				// Sleeping is free and only restores wakeness.
				if (objectFunc == 1) {
					customers[customerID][CUSTOMER_WAKENESS] += 5000;
					MovingObjects.people[nr][14] = 0;
				}
				if (objectFunc == 11) {
					int price = customerBuying(customerID, 0);

					GameData.setOutstandingMoney(price);
					Game.tshirtsSold++;
					Game.tshirtsSoldToday++;
					Game.tshirtsSoldTotal++;
					Game.statsCashMadeByOthers[Game.currentDay % 7] += price;
					customers[customerID][CUSTOMER_MONEY] -= price;
					customers[customerID][CUSTOMER_MONEY_SPENDING] -= 5000;
					// Buying raises the wish for a conversation by FIX * price / 50, for example
					// FIX 40 and price 25 add 20 percent points.
					customers[customerID][CUSTOMER_WANTS_TATTOO_VAR] += customers[customerID][CUSTOMER_WANTS_TATTOO_FIX] * price / 50;
					MovingObjects.people[nr][14] = 0;
					// The shirt look is changed through MovingObjects and stored back in column
					// 22.
					arm = MovingObjects.changeShirt(MovingObjects.people[nr][22]);
					MovingObjects.people[nr][22] = (short) arm;
				}
				if (objectFunc == 12) {
					int price = customerBuying(customerID, 1);

					GameData.setOutstandingMoney(price);
					Game.postersSold++;
					Game.postersSoldToday++;
					Game.postersSoldTotal++;
					Game.statsCashMadeByOthers[Game.currentDay % 7] += price;
					customers[customerID][CUSTOMER_MONEY] -= price;
					customers[customerID][CUSTOMER_MONEY_SPENDING] -= 5000;
					customers[customerID][CUSTOMER_WANTS_TATTOO_VAR] += customers[customerID][CUSTOMER_WANTS_TATTOO_FIX] * price / 50;
					MovingObjects.people[nr][14] = 0;
				}

				// On leaving a seat the customer is placed on the object's customer-side offset
				// tile, columns 18 and 19 of the type, swapped when bit 0 of the arrangement is
				// set.
				if (objectFunc == 1 || objectFunc == 2) {
					xObject = StaticObjects.objectList[1][MovingObjects.people[nr][25]];
					yObject = StaticObjects.objectList[2][MovingObjects.people[nr][25]];
					objectKind = StaticObjects.objectList[0][MovingObjects.people[nr][25]];
					arm = StaticObjects.objectList[5][MovingObjects.people[nr][25]] & 1;
					if (arm == 0) {
						xObject += DesignGameData.objectTypeList[objectKind][18];
						yObject += DesignGameData.objectTypeList[objectKind][19];
					} else {
						yObject += DesignGameData.objectTypeList[objectKind][18];
						xObject += DesignGameData.objectTypeList[objectKind][19];
					}

					oldValue = MovingObjects.people[nr][2] * 1000000 + MovingObjects.people[nr][4] * 100;
					oldValue += MovingObjects.people[nr][1] * 10000 + MovingObjects.people[nr][3];

					MovingObjects.people[nr][1] = (short) xObject;
					MovingObjects.people[nr][2] = (short) yObject;
					MovingObjects.people[nr][3] = 0;
					MovingObjects.people[nr][4] = 0;

					MovingObjects.people[nr][8] = (short) xObject;
					MovingObjects.people[nr][9] = (short) yObject;
					MovingObjects.people[nr][18] = (short) xObject;
					MovingObjects.people[nr][19] = (short) yObject;

					// Columns 3 and 4 were just zeroed, so the new key only needs the tile
					// coordinates.
					newValue = MovingObjects.people[nr][2] * 1000000;
					newValue += MovingObjects.people[nr][1] * 10000;

					if (newValue > oldValue) {
						DrawOrder.correctDrawOrder(kind, false);
					} else {
						DrawOrder.correctDrawOrder(kind, true);
					}
				}
				// The status attribute decides the ending: a tattoo index without the fail bit
				// pays that tattoo's price, a set fail bit counts as a failure, and 0 releases the
				// customer. The finish methods reset the attribute to 0 and return the customer to
				// state 11, so the next call takes the 0 branch.
				if (objectFunc == 2) {
					customerID = kind - 100;
					if (customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] < GENERAL_FAIL && customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] != 0) {
						int recievedCash = DesignGameData.tattooList[customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] - 1][4];
						finishSuccessfulTattoo(nr, MovingObjects.people[nr][25], 100, recievedCash);
					} else if ((customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] & GENERAL_FAIL) == GENERAL_FAIL) {
						finishFailedTattoo(nr, MovingObjects.people[nr][25], -100);
					} else if (customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] == 0) {
						MovingObjects.people[nr][14] = 0;
						MovingObjects.people[nr][25] = -1;
					}
				}
				// A conversation ends the same way: success sends the customer on to a tattoo
				// station, failure frees it.
				if (objectFunc == 10) {
					customerID = kind - 100;
					if (customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] < GENERAL_FAIL && customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] != 0) {
						finishSuccessfulConversation(nr, MovingObjects.people[nr][25], 100, false);
					} else if ((customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] & GENERAL_FAIL) == GENERAL_FAIL) {
						finishFailedConversation(nr, MovingObjects.people[nr][25], 0);
					} else if (customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] == 0) {
						MovingObjects.people[nr][14] = 0;
						MovingObjects.people[nr][25] = -1;
					}
				}
			}

			// Employees at a tattoo station or desk return to serving state 30 after a job, while
			// at research objects they drop back to state 0.
			if (kind >= 200) {
				employeeID = kind - 200;
				objectKind = StaticObjects.objectList[0][MovingObjects.people[nr][25]];
				objectFunc = DesignGameData.objectTypeList[objectKind][17];
				if (objectFunc == 2) {
					MovingObjects.people[nr][14] = 30;
					MovingObjects.people[nr][7] = 30000;
				}
				if (objectFunc == 10) {
					MovingObjects.people[nr][14] = 30;
					MovingObjects.people[nr][7] = 30000;
				}
				if (objectFunc == 3) {
					MovingObjects.people[nr][14] = 0;
				}
				if (objectFunc == 4) {
					MovingObjects.people[nr][14] = 0;
				}
			}

		} else if (MovingObjects.people[nr][14] == 20) {
			// waiting at object
			if (kind >= 100 && kind < 200) {
				// The wait goes on in short steps of 5 frame units while an employee occupies the
				// object or the player is using it with action 10.
				if (StaticObjects.objectList[4][MovingObjects.people[nr][25]] > 1 || (Game.playerActionUseObject == MovingObjects.people[nr][25] && Game.playerAction == 10)) {
					MovingObjects.people[nr][7] = (short) (frameMultiplier * 5);
					StaticObjects.objectList[3][MovingObjects.people[nr][25]] = 2;
				} else {
					customerID = kind - 100;
					// A customer nobody served loses 2500 happiness and 2500 spending, becomes
					// free, and shows emoticon 217.
					customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] -= 2500;
					customers[customerID][CUSTOMER_MONEY_SPENDING] -= 2500;
					MovingObjects.people[nr][14] = 0;
					setNewCustomerEmoticon(customerID, 217);
				}
			}

			if (kind >= 200) {
				if (StaticObjects.objectList[4][MovingObjects.people[nr][25]] > 1 || (Game.playerActionUseObject == MovingObjects.people[nr][25] && Game.playerAction == 10)) {
					MovingObjects.people[nr][7] = (short) (frameMultiplier * 5);
				} else {
					employeeID = kind - 200;
					// A job seeker nobody served walks out through ignoreHireEmployee.
					if (employees[employeeID][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN || employees[employeeID][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) {
						ignoreHireEmployee(nr);
						setNewEmployeeEmoticon(employeeID, 217);
					}
				}
			}

		} else {
			MovingObjects.people[nr][14] = 0;
			if (kind >= 100 && kind < 200) {
				customerID = kind - 100;

				// Column 16 below 9400 allows a random exit when Util.random(20) is above 18, and
				// below 7000 always makes the customer leave.
				if (MovingObjects.people[nr][16] < 9400) {
					if (Util.random(20) > 18) {
						wantsToExit = true;
					}
					if (MovingObjects.people[nr][16] < 7000) {
						wantsToExit = true;
					}
				}
				// Customers also leave when nearly unhappy (below 555) or out of money.
				if (customers[kind - 100][CUSTOMER_CURRENT_HAPPYNESS] < 555) {
					wantsToExit = true;
				}
				if (customers[kind - 100][CUSTOMER_MONEY] <= 0) {
					wantsToExit = true;
				}

				if (wantsToExit == false) {

					/* pick a demand and find an open interaction slot for it */
					demandActionTriggered = false;
					// Builds cumulative bands: cooling up to the heat deficit, wake functions up
					// to that plus the tired deficit, buying up to that plus the spending excess,
					// then 333 for idling. For example temperature 3500, wakeness 2000 and
					// spending 8000 give 1000, 2000, 2500 and 2833.
					int temperatureRoll = 0, wakenessRoll = 0, buyingRoll = 0, lazyRoll = 0;
					if (customers[customerID][CUSTOMER_TEMPERATURE] < VALUE_BORDER_HEAT) {
						temperatureRoll = VALUE_BORDER_HEAT - customers[customerID][CUSTOMER_TEMPERATURE];
						wakenessRoll = temperatureRoll;
						buyingRoll = temperatureRoll;
						lazyRoll = temperatureRoll;
					}
					if (customers[customerID][CUSTOMER_WAKENESS] < VALUE_BORDER_TIRED) {
						wakenessRoll += VALUE_BORDER_TIRED - customers[customerID][CUSTOMER_WAKENESS];
						buyingRoll = wakenessRoll;
						lazyRoll = wakenessRoll;
					}
					if (customers[customerID][CUSTOMER_MONEY_SPENDING] > VALUE_BORDER_SHOPPING) {
						buyingRoll += customers[customerID][CUSTOMER_MONEY_SPENDING] - VALUE_BORDER_SHOPPING;
						lazyRoll = buyingRoll;
					}
					lazyRoll += 333;

					int missing = -1, requiredFunction = -1;
					// Up to three rolls; a roll ends the search early when it lands in the idle
					// band or finds a free object.
					for (int retries = 0; retries < 3; retries++) {
						int demandRoll = Util.random(lazyRoll);
						if (demandRoll < temperatureRoll) {
							requiredFunction = 7; // is cooling
						}
						if (demandRoll >= temperatureRoll && demandRoll < wakenessRoll) {
							// WANTS_COFFEE is the espresso share and WANTS_GAMBLING the cumulative
							// bound for food, so coffee 30 and gambling 60 give espresso below 30,
							// food from 30 to 59 and sleep otherwise.
							int percentRoll = Util.random(100);
							if (percentRoll < customers[customerID][CUSTOMER_WANTS_COFFEE]) {
								requiredFunction = 14;
							} else if (percentRoll >= customers[customerID][CUSTOMER_WANTS_COFFEE] && percentRoll < customers[customerID][CUSTOMER_WANTS_GAMBLING]) {
								requiredFunction = 13;
							} else {
								requiredFunction = 1;
							}

						}
						if (demandRoll >= wakenessRoll && demandRoll < buyingRoll) {
							/* what to buy */
							int conversationRoll = Util.random(100);
							if (conversationRoll < customers[customerID][CUSTOMER_WANTS_TATTOO_VAR]) {
								requiredFunction = 10; // conversation
							} else {
								int percentRoll = Util.random(100);
								// Price modifiers are 50 each at the base price; with a base
								// column 1 of 10, a shirt offset of -10 raises the shirt modifier
								// to 100, and a poster offset of -10 drops the poster modifier to
								// 0, so cheaper shirts raise and cheaper posters lower the shirt
								// share of WANTS_TSHIRT.
								int tshirtModifier = (DesignGameData.warezPriceList[0][1] - Game.warez[0]) * 100 / (DesignGameData.warezPriceList[0][1] * 2);
								int posterModifier = 100 - ((DesignGameData.warezPriceList[1][1] - Game.warez[1]) * 100) / (DesignGameData.warezPriceList[1][1] * 2);
								if (percentRoll < customers[customerID][CUSTOMER_WANTS_TSHIRT] * (tshirtModifier + posterModifier) / 200) {
									requiredFunction = 11; // shirt
								} else {
									requiredFunction = 12; // poster
								}
							}
						}
						if (demandRoll >= buyingRoll) {
							retries = 3;
						}
						/* search for needed function */
						if (requiredFunction >= 0) {
							// When no placed object has the function, it is remembered as missing,
							// so the customer can show the not-possible variant of the emoticon.
							if (StaticObjects.objectFunctionCountList[requiredFunction] > 0) {
								maxDist = 9999;
								tx = -1;
								ty = -1;
								idTarget = -1;
								// Picks the nearest object with that function and a free customer
								// side by Manhattan distance over the 100 object slots; on equal
								// distance the lower slot wins, and objects 9999 or more away are
								// ignored.
								for (int count = 0; count < 100; count++) {
									if (StaticObjects.objectList[6][count] == requiredFunction) {
										currentDist = Math.abs(MovingObjects.people[nr][1] - StaticObjects.objectList[1][count]) + Math.abs(MovingObjects.people[nr][2] - StaticObjects.objectList[2][count]);
										if (currentDist < maxDist) {
											if (StaticObjects.objectList[3][count] == 0) {
												maxDist = currentDist;
												idTarget = count;
												xObject = StaticObjects.objectList[1][count];
												yObject = StaticObjects.objectList[2][count];
											}
										}
									}
								}
								if (idTarget >= 0) {
									demandActionTriggered = true;
									missing = -1;
									// The customer stands at the type's customer-side offset, with
									// x and y swapped when bit 0 of the arrangement is set.
									int addX = DesignGameData.objectTypeList[StaticObjects.objectList[0][idTarget]][18];
									int addY = DesignGameData.objectTypeList[StaticObjects.objectList[0][idTarget]][19];
									int arrangement = (StaticObjects.objectList[5][idTarget] & 1);
									if (arrangement == 1) {
										int swapValue = addY;
										addY = addX;
										addX = swapValue;
									}
									tx = xObject + addX;
									ty = yObject + addY;
									// Reserves the object (customer side 1) and enters state 10,
									// so arrival is checked against other claims in the state 10
									// branch.
									newRouteplanned = MovingObjects.prepareMovement(nr, tx, ty, false, false);
									MovingObjects.people[nr][7] = (short) ((Util.random(25) + 150) * frameMultiplier);
									MovingObjects.people[nr][14] = 10;
									MovingObjects.people[nr][25] = (short) idTarget;
									StaticObjects.objectList[3][idTarget] = 1;
									retries = 3;
								}
							} else {
								missing = requiredFunction;
								requiredFunction = -1;
							}
						}
					}
					// show the demand, or that no object can meet it
					if (requiredFunction >= 0 || missing >= 0) {
						if (requiredFunction >= 0) {
							setEmoticonForAction(customerID, requiredFunction, true);
						} else {
							setEmoticonForAction(customerID, missing, false);
						}
					}

					if (!demandActionTriggered) {
						int idleAction = Util.random(1);
						if (idleAction == 0) {
							// Tries random map points until prepareMovement accepts one, so the
							// map needs a reachable point for this loop to end.
							while (newRouteplanned == false) {
								tx = (short) Util.random(GameData.mapWidth);
								ty = (short) Util.random(GameData.mapHeight);
								newRouteplanned = MovingObjects.prepareMovement(nr, tx, ty, false, false);
							}
							MovingObjects.people[nr][7] = (short) ((Util.random(25) + 50) * frameMultiplier);
						}
					}
				} else {
					// Leaving customers walk to the map exit and enter state 111, which sends them
					// off the map on arrival.
					tx = GameData.mapExitX;
					ty = GameData.mapExitY;
					MovingObjects.prepareMovement(nr, tx, ty, false, false);
					MovingObjects.people[nr][7] = 10000;
					MovingObjects.people[nr][14] = 111;
				}

			}

			if (kind >= 200) {
				int requiredFunction = -1;
				boolean employeeSided = true;
				demandActionTriggered = false;
				// Only job seekers get a goal here: the nearest free conversation desk, approached
				// from the customer side.
				if (employees[kind - 200][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN || employees[kind - 200][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) {
					requiredFunction = 10;
					employeeSided = false;
				}
				if (requiredFunction >= 0) {
					/* search for needed function */
					if (StaticObjects.objectFunctionCountList[requiredFunction] > 0) {
						maxDist = 9999;
						tx = -1;
						ty = -1;
						idTarget = -1;
						for (int count = 0; count < 100; count++) {
							if (StaticObjects.objectList[6][count] == requiredFunction) {
								currentDist = Math.abs(MovingObjects.people[nr][1] - StaticObjects.objectList[1][count]) + Math.abs(MovingObjects.people[nr][2] - StaticObjects.objectList[2][count]);
								if (currentDist < maxDist) {
									if (StaticObjects.objectList[3][count] == 0) {
										maxDist = currentDist;
										idTarget = count;
										xObject = StaticObjects.objectList[1][count];
										yObject = StaticObjects.objectList[2][count];
									}
								}
							}
						}
						if (idTarget >= 0) {
							demandActionTriggered = true;
							int addX, addY;
							if (employeeSided) {
								addX = DesignGameData.objectTypeList[StaticObjects.objectList[0][idTarget]][20];
								addY = DesignGameData.objectTypeList[StaticObjects.objectList[0][idTarget]][21];
								StaticObjects.objectList[4][idTarget] = 1;
							} else {
								addX = DesignGameData.objectTypeList[StaticObjects.objectList[0][idTarget]][18];
								addY = DesignGameData.objectTypeList[StaticObjects.objectList[0][idTarget]][19];
								StaticObjects.objectList[3][idTarget] = 1;
							}
							int arrangement = (StaticObjects.objectList[5][idTarget] & 1);
							if (arrangement == 1) {
								int swapValue = addY;
								addY = addX;
								addX = swapValue;
							}
							tx = xObject + addX;
							ty = yObject + addY;
							newRouteplanned = MovingObjects.prepareMovement(nr, tx, ty, false, false);
							MovingObjects.people[nr][7] = (short) ((Util.random(25) + 150) * frameMultiplier);
							MovingObjects.people[nr][14] = 10;
							MovingObjects.people[nr][25] = (short) idTarget;
						}
					}
				}

				if (!demandActionTriggered) {
					if (employees[kind - 200][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN && employees[kind - 200][EMPLOYEE_STATUS] != EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE) {
						// idle employees wander around the player
						while (newRouteplanned == false) {
							// Hired employees with nothing to do pick targets within
							// Util.random(10) - 5 tiles of the position of people row 0 and show
							// emoticon 36.
							tx = (short) (MovingObjects.people[0][1] + Util.random(10) - 5);
							ty = (short) (MovingObjects.people[0][2] + Util.random(10) - 5);
							newRouteplanned = MovingObjects.prepareMovement(nr, tx, ty, false, false);
						}
						MovingObjects.people[nr][7] = (short) ((Util.random(25) + 25) * frameMultiplier);
						setNewEmployeeEmoticon(kind - 200, 36);
					} else {
						// Job seekers without a free desk wander to random map points.
						while (newRouteplanned == false) {
							tx = (short) Util.random(GameData.mapWidth);
							ty = (short) Util.random(GameData.mapHeight);
							newRouteplanned = MovingObjects.prepareMovement(nr, tx, ty, false, false);
						}
						MovingObjects.people[nr][7] = (short) ((Util.random(13) + 25) * frameMultiplier);
					}
				}
				if (wantsToExit) {
					tx = GameData.mapExitX;
					ty = GameData.mapExitY;
					MovingObjects.prepareMovement(nr, tx, ty, false, false);
					MovingObjects.people[nr][7] = 10000;
					MovingObjects.people[nr][14] = 111;
				}

			}
		}
	}

	/**
	 * who must be an employee's people row; for other kinds the id is negative and nothing
	 * happens. The employee's object is freed, the kind is marked callable in both tables, and the
	 * employee walks to the exit.
	 */
	public static void acceptFireEmployee(int who) {
		int employeeID = MovingObjects.people[who][0] - 200;
		if (employeeID >= 0) {
			releaseNeededEmployeeObject(who);
			employees[employeeID][EMPLOYEE_STATUS] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
			Game.employeeList[employees[employeeID][EMPLOYEE_KIND_REF]] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
			MovingObjects.prepareMovement(who, GameData.mapExitX, GameData.mapExitY, false, false);
			MovingObjects.people[who][7] = 10000;
			MovingObjects.people[who][14] = 111;
		}
	}

	public static void acceptHireEmployee(int who) {
		int employeeID = MovingObjects.people[who][0] - 200;
		if (employeeID >= 0) {
			// Charges Game.priceForSelection, which serveCustomer sets to the employee's wage when
			// the hire dialog opens.
			Game.money -= Game.priceForSelection;
			employees[employeeID][EMPLOYEE_STATUS] = EMPLOYEE_STATUS_HIRED;
			Game.employeeList[employees[employeeID][EMPLOYEE_KIND_REF]] = EMPLOYEE_STATUS_HIRED;
			// The job seeker held the desk's customer side, so that is released before the
			// employee goes idle in state 0.
			releaseNeededCustomerObject(who);
			MovingObjects.people[who][14] = 0;
			MovingObjects.people[who][7] = (short) (frameMultiplier * 25);
		}

		if (Game.gameModeCampaign) {
			// In the campaign, reaching the level's employee limit (column 4) sends every
			// remaining job seeker home.
			if (numberOfEmployees(EMPLOYEE_STATUS_HIRED) >= DesignGameData.employeeSpawnFrequencyInLevel[Game.area][Game.level][4]) {
				sendAllUnhiredEmployeesHome();
			}
		}

		if (Game.gameModeFree) {
			int max = 0;
			// In free play the limit is the highest column 4 among levels up to freeGameMaxLevel
			// whose reputation requirement in column 5 is met; for example limits 2 and 4 with
			// requirements 0 and 500 give 4 at reputation 600.
			for (int levelID = 0; levelID <= Game.freeGameMaxLevel; levelID++) {
				if (Game.reputation >= DesignGameData.employeeSpawnFrequencyInLevel[Game.area][levelID][5]) {
					int maxEmployees = DesignGameData.employeeSpawnFrequencyInLevel[Game.area][levelID][4];
					if (maxEmployees > max) {
						max = maxEmployees;
					}
				}
			}
			// Unlike the campaign check, free play only sends job seekers home once the count is
			// above the limit.
			if (numberOfEmployees(EMPLOYEE_STATUS_HIRED) > max) {
				sendAllUnhiredEmployeesHome();
			}
		}
		
	}

	/**
	 * Marks the kind callable, which makes createEmployee skip it when picking a random kind, and
	 * walks the applicant out.
	 */
	public static void declineHireEmployee(int who) {
		int employeeID = MovingObjects.people[who][0] - 200;
		if (employeeID >= 0) {
			employees[employeeID][EMPLOYEE_STATUS] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
			Game.employeeList[employees[employeeID][EMPLOYEE_KIND_REF]] = EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE;
			releaseNeededCustomerObject(who);
			MovingObjects.prepareMovement(who, GameData.mapExitX, GameData.mapExitY, false, false);
			MovingObjects.people[who][7] = 10000;
			MovingObjects.people[who][14] = 111;
		}
	}

	public static void sendAllUnhiredEmployeesHome() {
		int baseref;
		// Walks all of the 10 slots; job seekers walk to the exit, but their status stays as it
		// was.
		for (int x = 0; x < 10; x++) {
			if (AIControl.employees[x][AIControl.EMPLOYEE_STATUS] == AIControl.EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE
					|| AIControl.employees[x][AIControl.EMPLOYEE_STATUS] == AIControl.EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN) {
				baseref = AIControl.employees[x][AIControl.EMPLOYEE_BASE_REF];
				releaseNeededCustomerObject(baseref);
				MovingObjects.prepareMovement(baseref, GameData.mapExitX, GameData.mapExitY, false, false);
				MovingObjects.people[baseref][7] = 10000;
				MovingObjects.people[baseref][14] = 111;
			}
		}
	}
	
	/**
	 * Unlike declineHireEmployee, the status in Game.employeeList is left as it is, so a kind
	 * still at 1 can be drawn again by createEmployee.
	 */
	public static void ignoreHireEmployee(int who) {
		int employeeID = MovingObjects.people[who][0] - 200;
		if (employeeID >= 0) {
			releaseNeededCustomerObject(who);
			MovingObjects.prepareMovement(who, GameData.mapExitX, GameData.mapExitY, false, false);
			MovingObjects.people[who][7] = 10000;
			MovingObjects.people[who][14] = 111;
		}
	}

	/**
	 * Finds the object on tile (x, y) and the first of 35 people rows waiting (state 20) at it,
	 * then runs the tattoo or conversation for the player (who is PLAYER_HIMSELF) or for employee
	 * row who. Returns whether a waiting person was found.
	 */
	public static boolean serveCustomer(int x, int y, int who) {
		int objectID = -1, customer = -1, objectFunc = -1, kind, employeeID;
		boolean customerFound = false;
		for (int count = 0; count < 100; count++) {
			if (StaticObjects.objectList[0][count] > 0 && StaticObjects.objectList[1][count] == x && StaticObjects.objectList[2][count] == y) {
				objectID = count;
				objectFunc = DesignGameData.objectTypeList[StaticObjects.objectList[0][count]][17];
				count = 100;
			}
		}
		for (int count = 0; count < 35; count++) {
			if (MovingObjects.people[count][25] == objectID && MovingObjects.people[count][14] == 20) {
				customer = count;
				count = 35;
			}
		}
		int customerID;
		if (customer >= 0) {
			customerFound = true;

			if (objectFunc == 2) {
				kind = MovingObjects.people[customer][0];

				// the player does the tattoo in the minigame
				if (who == PLAYER_HIMSELF) {
					// The player path opens the tattoo minigame; the customer is held in state 11
					// with a long length while it runs.
					StaticObjects.objectList[4][Game.playerActionUseObject] = 2;
					Game.tattooMode = true;
					HG.hideAdmobView();

					int newCameraPos = GameData.getCameraPosition(MovingObjects.people[customer][1], MovingObjects.people[customer][2]);
					// The camera value is decoded as the remainder and quotient by 8192, each
					// minus 4096; for example 4196 + 4296 * 8192 gives x 100 and y 200.
					Game.gotoCameraX = newCameraPos % 8192 - 4096;
					Game.gotoCameraY = newCameraPos / 8192 - 4096;

					MovingObjects.people[customer][14] = 11;
					MovingObjects.people[customer][7] = 30000;

					Tattoo.placeTattooCart(MovingObjects.people[customer][25]);

					Tattoo.initTattooMinigame(customer);
					TattooDrawFunctions.prepareMinigameLayout(2);

					Sound.queueSound(23);

				} else {
					StaticObjects.objectList[4][MovingObjects.people[who][25]] = 2;

					employeeID = MovingObjects.people[who][0] - 200;
					customerID = kind - 100;

					int skillEmployee = employees[employeeID][EMPLOYEE_TATTOOING_SKILL];
					// Required skill starts at 100 minus pain resistance and is averaged with
					// twice the tattoo's difficulty (column 9); pain resistance 40 and difficulty
					// 30 give (60 + 60) / 3 = 40.
					int requiredSkill = 100 - customers[customerID][CUSTOMER_PAIN_RESISTANCE];

					int selectedTattoo = (customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] - 1) & 1023;

					requiredSkill = (requiredSkill + DesignGameData.tattooList[selectedTattoo][9] * 2) / 3;
					int multiplier = 100;

					// Each available tattoo tech cuts the requirement by its column 4 in percent,
					// so one tech of 10 turns 40 into 36.
					for (int modifier = 0; modifier < Tattoo.maxTattooTechAvailableInLevel; modifier++) {
						if (Tattoo.isTattooTechAvailable(modifier)) {
							multiplier -= DesignGameData.tattooTechList[modifier][4];
						}
					}
					requiredSkill = requiredSkill * multiplier / 100;

					boolean success = false;
					// A higher skill always succeeds; otherwise Util.random(skill) must reach
					// twice Util.random(required - skill), for example skill 30 against 36 rolls
					// random(30) against random(6) * 2.
					if (skillEmployee > requiredSkill) {
						success = true;
					} else {
						int rollEmployee = Util.random(skillEmployee);
						int rollCustomer = Util.random(requiredSkill - skillEmployee) * 2;

						if (rollEmployee >= rollCustomer) {
							success = true;
						}
					}
					if (success == false) {
						customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] |= GENERAL_FAIL;
					}

					int duration = 0;
					for (int tC = 0; tC < 4; tC++) {
						duration += DesignGameData.tattooList[selectedTattoo][tC + 5];
					}
					int durationPerGuess = Tattoo.EMPLOYEE_MAXTIME;
					// Length is the sum of the tattoo's columns 5 to 8, times a factor from 100
					// down to 50 as skill rises from 0 to 100, times EMPLOYEE_MAXTIME / 100 / 2
					// and frameMultiplier, computed left to right in integers. The employee
					// receives one more than the customer.
					duration *= ((100 - skillEmployee) / 2 + 50) * durationPerGuess / 100 / 2 * frameMultiplier;
					MovingObjects.people[who][14] = 11;
					MovingObjects.people[who][7] = (short) (duration + 1);
					MovingObjects.people[customer][14] = 11;
					MovingObjects.people[customer][7] = (short) (duration);

					Tattoo.placeTattooCart(MovingObjects.people[customer][25]);

					setNewEmployeeEmoticon(employeeID, 0);
				}
			}

			if (objectFunc == 10) {
				kind = MovingObjects.people[customer][0];

				if (kind >= 100 && kind < 200) {
					if (who == PLAYER_HIMSELF) {
						// The player can only start a conversation while no other modal mode is
						// open.
						if (!Game.optionMode && !Game.conversationMode && !Game.placingMode && !Game.movingMode && !Game.purchaseMode && !Game.tattooMode) {

							StaticObjects.objectList[4][Game.playerActionUseObject] = 2;
							HG.hideAdmobView();

							int newCameraPos = GameData.getCameraPosition(MovingObjects.people[customer][1], MovingObjects.people[customer][2]);
							Game.gotoCameraX = newCameraPos % 8192 - 4096;
							Game.gotoCameraY = newCameraPos / 8192 - 4096;

							Conversation.rollDemands(customer, objectID, true);
							ConversationDrawFunctions.prepareConversationLayout();
							Game.conversationMode = true;

							MovingObjects.people[customer][14] = 11;
							MovingObjects.people[customer][7] = 30000;
							Sound.queueSound(24);
						}
					} else {
						StaticObjects.objectList[4][MovingObjects.people[who][25]] = 2;

						employeeID = MovingObjects.people[who][0] - 200;
						customerID = kind - 100;

						int skillEmployee = employees[employeeID][EMPLOYEE_CONVERSATION_SKILL];
						// Employees use the same contest as for tattoos, against the customer's
						// conversation difficulty and without tech bonuses.
						int requiredSkill = customers[customerID][CUSTOMER_CONVERSATION_DIFFICULTY];

						boolean success = false;
						if (skillEmployee > requiredSkill) {
							success = true;
						} else {
							int rollEmployee = Util.random(skillEmployee);
							int rollCustomer = Util.random(requiredSkill - skillEmployee) * 2;
							if (rollEmployee >= rollCustomer) {
								success = true;
							}
						}

						// Draws random tattoo indexes until one is available, so at least one must
						// be available for this loop to end.
						int selectedTattoo = Util.random(Tattoo.maxTattooAvailableInLevel);
						while (Tattoo.isTattooAvailable(selectedTattoo) == false) {
							selectedTattoo = Util.random(Tattoo.maxTattooAvailableInLevel);
						}

						if (success) {
							customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] = (short) (selectedTattoo + 1);
						} else {
							customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] = (short) ((selectedTattoo + 1) | GENERAL_FAIL);
						}

						int duration = 0;
						for (int tC = 0; tC < 4; tC++) {
							duration += DesignGameData.tattooList[selectedTattoo][tC + 5];
						}
						// Short tattoos are padded with Util.random(5 - duration), so a
						// zero-length tattoo can get up to four more units.
						if (duration < 5) {
							duration += Util.random(5 - duration);
						}
						int durationPerGuess = 50;
						// Per-unit length is 50 at skill 0 and 25 at skill 100, then the sum is
						// multiplied by frameMultiplier * that / 2.
						durationPerGuess = durationPerGuess * ((100 - skillEmployee) / 2 + 50) / 100;
						duration *= frameMultiplier * durationPerGuess / 2;
						MovingObjects.people[who][14] = 11;
						MovingObjects.people[who][7] = (short) (duration + 1);
						MovingObjects.people[customer][14] = 11;
						MovingObjects.people[customer][7] = (short) (duration);

						setNewEmployeeEmoticon(employeeID, 18);
					}
				}

				// A job seeker at the desk opens the hire dialog at its wage, whether the player
				// or an employee serves it.
				if (kind >= 200) {
					if (!Game.optionMode && !Game.conversationMode && !Game.placingMode && !Game.movingMode && !Game.purchaseMode && !Game.tattooMode) {
						int newCameraPos = GameData.getCameraPosition(MovingObjects.people[customer][1], MovingObjects.people[customer][2]);
						Game.gotoCameraX = newCameraPos % 8192 - 4096;
						Game.gotoCameraY = newCameraPos / 8192 - 4096;

						employeeID = kind - 200;

						if (who == PLAYER_HIMSELF) {
							Game.isAskingForHire = customer;
							Game.priceForSelection = employees[employeeID][EMPLOYEE_WAGE];
							GameData.initGlobalInfoBox(6);
							Game.employeeDrawMode = true;

							ListControl.initEmployeeSelectList(1, Game.isAskingForHire);
							ListDrawFunctions.prepareEmployeeListLayout();
						} else {
							Game.isAskingForHire = customer;
							Game.priceForSelection = employees[employeeID][EMPLOYEE_WAGE];
							GameData.initGlobalInfoBox(6);
							Game.employeeDrawMode = true;

							ListControl.initEmployeeSelectList(1, Game.isAskingForHire);
							ListDrawFunctions.prepareEmployeeListLayout();
						}
					}
				}

			}

		}
		return customerFound;
	}

	/**
	 * Frees both sides of the desk and sends the customer on to the nearest free tattoo station
	 * (function 2), reserving its customer side. When overwriteAttribute is set, the tattoo chosen
	 * in the research list replaces the attribute. score is not read.
	 */
	public static void finishSuccessfulConversation(int customer, int objectID, int score, boolean overwriteAttribute) {
		int maxDist = 9999, currentDist, xTarget = -1, yTarget = -1, idTarget = -1;
		int requiredFunction = 2;

		StaticObjects.objectList[3][objectID] = 0;
		StaticObjects.objectList[4][objectID] = 0;

		Game.conversationSuccess++;

		for (int count = 0; count < 100; count++) {
			if (StaticObjects.objectList[6][count] == requiredFunction && StaticObjects.objectList[0][count] > 0) {
				currentDist = Math.abs(MovingObjects.people[customer][1] - StaticObjects.objectList[1][count]) + Math.abs(MovingObjects.people[customer][2] - StaticObjects.objectList[2][count]);
				if (currentDist < maxDist) {
					if (StaticObjects.objectList[3][count] == 0) {
						maxDist = currentDist;
						idTarget = count;
						xTarget = StaticObjects.objectList[1][count];
						yTarget = StaticObjects.objectList[2][count];
					}
				}
			}
		}
		if (idTarget >= 0) {
			int addX = DesignGameData.objectTypeList[StaticObjects.objectList[0][idTarget]][18];
			int addY = DesignGameData.objectTypeList[StaticObjects.objectList[0][idTarget]][19];
			int arrangement = (StaticObjects.objectList[5][idTarget] & 1);
			if (arrangement == 1) {
				int swapValue = addY;
				addY = addX;
				addX = swapValue;
			}
			int tx = xTarget + addX;
			int ty = yTarget + addY;
			MovingObjects.prepareMovement(customer, tx, ty, false, false);
			MovingObjects.people[customer][7] = (short) ((Util.random(25) + 150) * frameMultiplier);
			MovingObjects.people[customer][25] = (short) idTarget;
			MovingObjects.people[customer][14] = 10;
			StaticObjects.objectList[3][idTarget] = 1;
			int kind = MovingObjects.people[customer][0];
			int customerID = kind - 100;

			setNewCustomerEmoticon(customerID, 0);
			if (overwriteAttribute) {
				customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] = (short) (ListControl.researchList[ListControl.researchSlot + ListControl.researchSlotOffset] + 1);
			}
		} else {
			// No free tattoo station: the customer becomes free and shows emoticon 200, the tattoo
			// emoticon 0 plus the 200 not-possible offset, and area 0 may show a tutorial box
			// once.
			if (Game.area == 0 && !GameData.isTutorialTriggerSet(2)) {
				GameData.initGlobalInfoBox(102);
			}
			
			MovingObjects.people[customer][14] = 0;
			int kind = MovingObjects.people[customer][0];
			int customerID = kind - 100;
			setNewCustomerEmoticon(customerID, 200);
		}
		// An employee at the desk gets a happy emoticon and a count; otherwise the player served,
		// so the player's object use is cleared.
		int serving = MovingObjects.getServerAtObject(objectID);
		if (serving >= 0) {
			setNewEmployeeEmoticon(serving, 16);
			Game.employeeConversationsMade++;
		} else {
			Game.playerActionUseObject = -1;
		}
		Sound.queueSound(22);
	}

	/**
	 * Pays the tattoo price, lowers spending and raises happiness by 5000 each, and scales the
	 * conversation wish by FIX percent, for example VAR 60 with FIX 50 becomes 30.
	 */
	public static void finishSuccessfulTattoo(int customer, int objectID, int score, int price) {
		int kind = MovingObjects.people[customer][0];
		int customerID = kind - 100;

		GameData.setOutstandingMoney(price);
		Game.statsCashMadeByTattoos[Game.currentDay % 7] += price;
		customers[customerID][CUSTOMER_MONEY] -= price;
		customers[customerID][CUSTOMER_MONEY_SPENDING] -= 5000;
		customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] += 5000;
		customers[customerID][CUSTOMER_WANTS_TATTOO_VAR] = (short) (customers[customerID][CUSTOMER_WANTS_TATTOO_VAR] * customers[customerID][CUSTOMER_WANTS_TATTOO_FIX] / 100);
		// Clearing the attribute and going back to state 11 for 10 frame units makes getNewAI move
		// the customer off the seat and free it on the next call.
		customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] = 0;

		MovingObjects.people[customer][7] = (short) (frameMultiplier * 10);
		MovingObjects.people[customer][14] = 11;

		// Only the employee side is freed here; the tattoo cart is removed last.
		StaticObjects.objectList[4][objectID] = 0;
		
		Game.tattoosMade++;
		Game.tattoosMadeToday++;
		Game.tattoosMadeTotal++;
		Game.tattoosSuccess++;

		recieveReputationForTattoo(score);

		setNewCustomerEmoticon(customerID, 16);

		int serving = MovingObjects.getServerAtObject(objectID);
		if (serving >= 0) {
			setNewEmployeeEmoticon(serving, 16);
			Game.employeeTattoosMade++;
		} else {
			Game.playerActionUseObject = -1;
		}
		Tattoo.removeTattooCart(objectID);
	}

	/**
	 * Same ending as a success, but with no payment, 5000 happiness lost and negative reputation
	 * from score.
	 */
	public static void finishFailedTattoo(int customer, int objectID, int score) {
		int kind = MovingObjects.people[customer][0];
		int customerID = kind - 100;

		customers[customerID][CUSTOMER_MONEY_SPENDING] -= 5000;
		customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] -= 5000;
		customers[customerID][CUSTOMER_WANTS_TATTOO_VAR] = (short) (customers[customerID][CUSTOMER_WANTS_TATTOO_VAR] * customers[customerID][CUSTOMER_WANTS_TATTOO_FIX] / 100);
		customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] = 0;

		MovingObjects.people[customer][7] = (short) (frameMultiplier * 10);
		MovingObjects.people[customer][14] = 11;

		StaticObjects.objectList[4][objectID] = 0;
		
		Game.tattoosFail++;
		
		recieveReputationForTattoo(score);

		setNewCustomerEmoticon(customerID, 217);
		
		int serving = MovingObjects.getServerAtObject(objectID);
		if (serving >= 0) {
			setNewEmployeeEmoticon(serving, 17);
		} else {
			Game.playerActionUseObject = -1;
		}
		Tattoo.removeTattooCart(objectID);
		Sound.queueSound(10);
	}

	/**
	 * Frees both sides of the desk at once and frees the customer, costing 1000 happiness and 5000
	 * spending.
	 */
	public static void finishFailedConversation(int customer, int objectID, int score) {
		StaticObjects.objectList[3][objectID] = 0;
		MovingObjects.people[customer][14] = 0;
		MovingObjects.people[customer][7] = 0;
		StaticObjects.objectList[4][objectID] = 0;

		int kind = MovingObjects.people[customer][0];
		int customerID = kind - 100;
		customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] -= 1000;
		customers[customerID][CUSTOMER_MONEY_SPENDING] -= 5000;

		Game.conversationFail++;
		
		setNewCustomerEmoticon(customerID, 217);
		
		int serving = MovingObjects.getServerAtObject(objectID);
		if (serving >= 0) {
			setNewEmployeeEmoticon(serving, 17);
		} else {
			Game.playerActionUseObject = -1;
		}
		Sound.queueSound(10);
	}

	/**
	 * Only a customer that reached its object (state 11 or 20) has its customer side freed; the
	 * reservation made in state 10 and a column 25 of -1 are left alone.
	 */
	public static void releaseNeededCustomerObject(int customer) {
		int objectID = MovingObjects.people[customer][25];
		if (objectID >= 0) {
			if (MovingObjects.people[customer][14] == 11 || MovingObjects.people[customer][14] == 20) {
				StaticObjects.objectList[3][objectID] = 0;
			}
		}
	}

	/**
	 * Frees the employee side when the employee is using, waiting at or serving an object (states
	 * 11, 20, 30), removes any tattoo cart, and returns the first customer found at an in-use
	 * object to waiting for 75 frame units; at a tattoo station that customer must already have a
	 * tattoo assigned.
	 */
	public static void releaseNeededEmployeeObject(int employee) {
		int objectID = MovingObjects.people[employee][25];
		if (objectID >= 0) {
			int func = StaticObjects.objectList[6][objectID];

			if (MovingObjects.people[employee][14] == 11 || MovingObjects.people[employee][14] == 20 || MovingObjects.people[employee][14] == 30) {

				StaticObjects.objectList[4][objectID] = 0;

				if (func == 2) {
					Tattoo.removeTattooCart(objectID);
				}

				if (StaticObjects.objectList[3][objectID] == 2) {
					for (int slot = 0; slot < 35; slot++) {
						if (MovingObjects.people[slot][25] == objectID && MovingObjects.people[slot][0] >= 100 && MovingObjects.people[slot][0] < 200) {
							int customerID = MovingObjects.people[slot][0] - 100;
							if (customers[customerID][CUSTOMER_STATUS_ATTRIBUTE] != 0 || func != 2) {
								MovingObjects.people[slot][14] = 20;
								MovingObjects.people[slot][7] = (short) (frameMultiplier * 75);
								slot = 35;
							}
						}
					}
				}
			}
		}
	}

	public static void updateCustomerNeeds() {
		int ref, x, y, action, timeDif, lastHappyness, lastTemperature, lastWakeness, currentRoom;
		boolean emotionPicked;

		for (int customerID = 0; customerID < 25; customerID++) {
			// Each customer updates once every 5 * frameMultiplier ticks, offset by its id; with a
			// multiplier of 2, customers 3 and 13 both update on ticks where globalCounter % 10 is
			// 3.
			if (Game.globalCounter % (frameMultiplier * 5) == customerID % (frameMultiplier * 5) && customers[customerID][CUSTOMER_STATUS] > 0) {
				ref = customers[customerID][CUSTOMER_BASE_REF];
				x = MovingObjects.people[ref][1];
				y = MovingObjects.people[ref][2];
				action = MovingObjects.people[ref][14];
				// timeDif is the stored emoticon time rebuilt from its two halves minus
				// Game.gameTimer; the emoticon stages below compare it against 10, 30 and 50 frame
				// units.
				timeDif = customers[customerID][CUSTOMER_LAST_EMOTICON_TIMER_LOW] + customers[customerID][CUSTOMER_LAST_EMOTICON_TIMER_HI] * 10000 - Game.gameTimer;
				lastHappyness = customers[customerID][CUSTOMER_CURRENT_HAPPYNESS];
				lastTemperature = customers[customerID][CUSTOMER_TEMPERATURE];
				lastWakeness = customers[customerID][CUSTOMER_WAKENESS];

				currentRoom = GameData.coordIsInRoom(x, y);
				// Drives only drift inside rooms whose column 6 is positive, and not for customers
				// on their way out.
				if (GameData.rooms[currentRoom][6] > 0) {
					if (MovingObjects.people[ref][14] != 111) {
						int i = GameData.getMapEffectionHappyness(x, y);

						// A map happiness effect of 31 gives 100, less the decay, times 10; an
						// effect of 31 with decay 40 adds 600.
						int value = i * 100 / 31;
						value -= customers[customerID][CUSTOMER_HAPPYNESS_DECAY];
						customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] += value * 10;

						// The cooling effect adds a third of itself in percent, less the
						// temperature decay, doubled; wakeness falls and spending rises by twice
						// their rates.
						value = GameData.getMapEffectionCooldown(x, y) * 100 / 3;
						value -= customers[customerID][CUSTOMER_TEMPERATURE_DECAY];
						customers[customerID][CUSTOMER_TEMPERATURE] += value * 2;

						value = customers[customerID][CUSTOMER_WAKENESS_DECAY];
						customers[customerID][CUSTOMER_WAKENESS] -= value * 2;

						value = customers[customerID][CUSTOMER_MONEY_SPENDING_INCREASE];
						customers[customerID][CUSTOMER_MONEY_SPENDING] += value * 2;

						// Heat, tiredness and unhappiness apply their linear penalties after the
						// drift, so a drive that just crossed a border is already penalised in
						// this update.
						if (customers[customerID][CUSTOMER_TEMPERATURE] < VALUE_BORDER_HEAT) {
							value = (VALUE_BORDER_HEAT - customers[customerID][CUSTOMER_TEMPERATURE]) * HEAT_NEGATIVE_EFFECT_MULTIPLIER / VALUE_BORDER_HEAT;
							customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] -= value;
						}
						if (customers[customerID][CUSTOMER_WAKENESS] < VALUE_BORDER_TIRED) {
							value = (VALUE_BORDER_TIRED - customers[customerID][CUSTOMER_WAKENESS]) * TIREDNESS_NEGATIVE_EFFECT_MULTIPLIER / VALUE_BORDER_TIRED;
							customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] -= value;
						}
						if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] < VALUE_BORDER_UNHAPPY) {
							value = (VALUE_BORDER_UNHAPPY - customers[customerID][CUSTOMER_CURRENT_HAPPYNESS]) * HAPPYNESS_NEGATIVE_EFFECT_MULTIPLIER / VALUE_BORDER_UNHAPPY;
							customers[customerID][CUSTOMER_MONEY_SPENDING] -= value;
						}
					}
				}

				// All four drives are clamped into 0 to 10000 on every update, inside a room or
				// not.
				if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] < 0) {
					customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] = 0;
				}
				if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] > 10000) {
					customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] = 10000;
				}
				if (customers[customerID][CUSTOMER_TEMPERATURE] < 0) {
					customers[customerID][CUSTOMER_TEMPERATURE] = 0;
				}
				if (customers[customerID][CUSTOMER_TEMPERATURE] > 10000) {
					customers[customerID][CUSTOMER_TEMPERATURE] = 10000;
				}
				if (customers[customerID][CUSTOMER_WAKENESS] < 0) {
					customers[customerID][CUSTOMER_WAKENESS] = 0;
				}
				if (customers[customerID][CUSTOMER_WAKENESS] > 10000) {
					customers[customerID][CUSTOMER_WAKENESS] = 10000;
				}
				if (customers[customerID][CUSTOMER_MONEY_SPENDING] < 0) {
					customers[customerID][CUSTOMER_MONEY_SPENDING] = 0;
				}
				if (customers[customerID][CUSTOMER_MONEY_SPENDING] > 10000) {
					customers[customerID][CUSTOMER_MONEY_SPENDING] = 10000;
				}

				emotionPicked = false;
				// Customers using an object (state 11) get no emoticon from this update.
				if (action == 11) {
					emotionPicked = true;
				}

				if (timeDif > frameMultiplier * 10 && !emotionPicked) {
					if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] >= VALUE_BORDER_HAPPY && lastHappyness < VALUE_BORDER_HAPPY && !emotionPicked && customers[customerID][CUSTOMER_LAST_EMOTICON] != 16) {
						setNewCustomerEmoticon(customerID, 16);
						emotionPicked = true;
					}
					if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] <= VALUE_BORDER_UNHAPPY && lastHappyness > VALUE_BORDER_UNHAPPY && !emotionPicked && customers[customerID][CUSTOMER_LAST_EMOTICON] != 17) {
						setNewCustomerEmoticon(customerID, 17);
						emotionPicked = true;
					}

					if (customers[customerID][CUSTOMER_MONEY_SPENDING] >= VALUE_BORDER_SHOPPING && lastHappyness < VALUE_BORDER_SHOPPING && !emotionPicked && customers[customerID][CUSTOMER_LAST_EMOTICON] != 4 && customers[customerID][CUSTOMER_MONEY] > 0) {
						setNewCustomerEmoticon(customerID, 4);
						emotionPicked = true;
					}

					// Temperature thresholds of 1500, 3000 and 4500 give emoticons 202, 102 and 2,
					// and wakeness thresholds of 1000, 2000 and 3000 give 203, 103 and 3, so a
					// deeper deficit shows the stronger variant when a threshold is crossed since
					// the last update.
					for (int step = 1; step <= 3; step++) {
						if (customers[customerID][CUSTOMER_TEMPERATURE] < VALUE_BORDER_HEAT * step / 3 && !emotionPicked && lastTemperature >= VALUE_BORDER_HEAT * step / 3) {
							setNewCustomerEmoticon(customerID, (3 - step) * 100 + 2);
							emotionPicked = true;
						}
						if (customers[customerID][CUSTOMER_WAKENESS] < VALUE_BORDER_TIRED * step / 3 && !emotionPicked && lastWakeness >= VALUE_BORDER_TIRED * step / 3) {
							setNewCustomerEmoticon(customerID, (3 - step) * 100 + 3);
							emotionPicked = true;
						}
					}
				}

				// After 30 frame units the current state is shown again if the last emoticon,
				// modulo 100, differs.
				if (!emotionPicked && timeDif > frameMultiplier * 30) {
					if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] < VALUE_BORDER_UNHAPPY && customers[customerID][CUSTOMER_LAST_EMOTICON] % 100 != 17) {
						setNewCustomerEmoticon(customerID, 17);
						emotionPicked = true;
					}
					if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] > VALUE_BORDER_HAPPY && customers[customerID][CUSTOMER_LAST_EMOTICON] % 100 != 16) {
						setNewCustomerEmoticon(customerID, 16);
						emotionPicked = true;
					}
					if (customers[customerID][CUSTOMER_MONEY_SPENDING] > VALUE_BORDER_SHOPPING && customers[customerID][CUSTOMER_LAST_EMOTICON] % 100 != 4 && customers[customerID][CUSTOMER_MONEY] > 0 && !emotionPicked) {
						setNewCustomerEmoticon(customerID, 4);
						emotionPicked = true;
					}

					if (customers[customerID][CUSTOMER_WAKENESS] < VALUE_BORDER_TIRED * 1 / 3 && customers[customerID][CUSTOMER_LAST_EMOTICON] % 100 != 3 && !emotionPicked) {
						setNewCustomerEmoticon(customerID, 203);
						emotionPicked = true;
					}
					if (customers[customerID][CUSTOMER_TEMPERATURE] < VALUE_BORDER_HEAT * 1 / 3 && customers[customerID][CUSTOMER_LAST_EMOTICON] % 100 != 2 && !emotionPicked) {
						setNewCustomerEmoticon(customerID, 202);
						emotionPicked = true;
					}
				}

				// After 50 frame units the current state is shown again even if it matches the
				// last emoticon.
				if (!emotionPicked && timeDif > frameMultiplier * 50) {
					if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] < VALUE_BORDER_UNHAPPY) {
						setNewCustomerEmoticon(customerID, 17);
						emotionPicked = true;
					}
					if (customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] > VALUE_BORDER_HAPPY) {
						setNewCustomerEmoticon(customerID, 16);
						emotionPicked = true;
					}
					if (customers[customerID][CUSTOMER_MONEY_SPENDING] > VALUE_BORDER_SHOPPING && customers[customerID][CUSTOMER_MONEY] > 0 && !emotionPicked) {
						setNewCustomerEmoticon(customerID, 4);
						emotionPicked = true;
					}

					if (customers[customerID][CUSTOMER_WAKENESS] < VALUE_BORDER_TIRED * 1 / 3 && !emotionPicked) {
						setNewCustomerEmoticon(customerID, 203);
						emotionPicked = true;
					}
					if (customers[customerID][CUSTOMER_TEMPERATURE] < VALUE_BORDER_HEAT * 1 / 3 && !emotionPicked) {
						setNewCustomerEmoticon(customerID, 202);
					}
				}

			}
		}
	}

	public static void updateEmployeeNeeds() {
		int xObject, yObject, ref;
		short personX, personY;

		// Same staggering as customers, and also the number of ticks between two research steps of
		// one employee.
		int globalChecking = frameMultiplier * 5;

		for (int employeeID = 0; employeeID < 10; employeeID++) {
			if (Game.globalCounter % globalChecking == employeeID % globalChecking && employees[employeeID][EMPLOYEE_STATUS] > 0) {
				ref = employees[employeeID][EMPLOYEE_BASE_REF];
				personX = MovingObjects.people[ref][1];
				personY = MovingObjects.people[ref][2];

				if (employees[employeeID][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE || employees[employeeID][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_UNKNOWN) {
					setNewEmployeeEmoticon(employeeID, 1);
				}
				if (employees[employeeID][EMPLOYEE_STATUS] == EMPLOYEE_STATUS_HIRED) {

					if (MovingObjects.people[ref][14] == 30) {
						xObject = StaticObjects.objectList[1][MovingObjects.people[ref][25]];
						yObject = StaticObjects.objectList[2][MovingObjects.people[ref][25]];
						// Serving employees poll their object, which is how a customer waiting
						// there gets served.
						serveCustomer(xObject, yObject, ref);
					}

					if (MovingObjects.people[ref][14] == 11) {
						int interactionObject = MovingObjects.people[ref][25];
						if (interactionObject >= 0) {
							int interactionObjectKind = StaticObjects.objectList[0][interactionObject];
							int interactionObjectFunc = DesignGameData.objectTypeList[interactionObjectKind][17];
							if (interactionObjectFunc == 3) {
								// tattooAvailable holds the research points left; at 0 or below
								// the research ends and the employee and the object's employee
								// side are freed.
								if (Tattoo.tattooAvailable[employees[employeeID][EMPLOYEE_ATTRIBUTE]] <= 0) {
									Tattoo.tattooResearched(employees[employeeID][EMPLOYEE_ATTRIBUTE]);
									if (!Tattoo.isTattooAvailable(employees[employeeID][EMPLOYEE_ATTRIBUTE])) {
										GameData.initGlobalInfoBox(18);
										Tattoo.setTattooAsResearched(employees[employeeID][EMPLOYEE_ATTRIBUTE]);										
										Sound.queueSound(22);
									}
									MovingObjects.people[ref][14] = 0;
									MovingObjects.people[ref][7] = 0;
									StaticObjects.objectList[4][interactionObject] = 0;
								} else {
									if (!Tattoo.isTattooAvailable(employees[employeeID][EMPLOYEE_ATTRIBUTE])) {
										// Each step removes skill * 2 * globalChecking /
										// frameMultiplier, which is skill * 10 points, so skill 30
										// removes 300.
										Tattoo.tattooAvailable[employees[employeeID][EMPLOYEE_ATTRIBUTE]] -= employees[employeeID][EMPLOYEE_TATTOO_RESEARCH_SKILL] * 2 * globalChecking / frameMultiplier;
										// While a tattoo minigame or conversation is open the
										// points stop at 1, so research only finishes after that
										// mode closes.
										if (Game.tattooMode || Game.conversationMode) {
											if (Tattoo.tattooAvailable[employees[employeeID][EMPLOYEE_ATTRIBUTE]] <= 0) {
												Tattoo.tattooAvailable[employees[employeeID][EMPLOYEE_ATTRIBUTE]] = 1;
											}
										}
									}
								}
							}
							if (interactionObjectFunc == 4) {

								// Tech research follows the same rules, with the device research
								// skill and the tech tables.
								if (Tattoo.tattooTechAvailable[employees[employeeID][EMPLOYEE_ATTRIBUTE]] <= 0) {
									Tattoo.tattooTechResearched(employees[employeeID][EMPLOYEE_ATTRIBUTE]);
									if (!Tattoo.isTattooTechAvailable(employees[employeeID][EMPLOYEE_ATTRIBUTE])) {
										GameData.initGlobalInfoBox(19);
										Tattoo.setTattooTechAsResearched(employees[employeeID][EMPLOYEE_ATTRIBUTE]);
										Sound.queueSound(22);
									}
									MovingObjects.people[ref][14] = 0;
									MovingObjects.people[ref][7] = 0;
									StaticObjects.objectList[4][interactionObject] = 0;
								} else {
									if (!Tattoo.isTattooTechAvailable(employees[employeeID][EMPLOYEE_ATTRIBUTE])) {
										Tattoo.tattooTechAvailable[employees[employeeID][EMPLOYEE_ATTRIBUTE]] -= employees[employeeID][EMPLOYEE_DEVICE_RESEARCH_SKILL] * 2 * globalChecking / frameMultiplier;
										if (Game.tattooMode || Game.conversationMode) {
											if (Tattoo.tattooTechAvailable[employees[employeeID][EMPLOYEE_ATTRIBUTE]] <= 0) {
												Tattoo.tattooTechAvailable[employees[employeeID][EMPLOYEE_ATTRIBUTE]] = 1;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the emoticon with the current time split into halves; a gameTimer of 123456 is stored
	 * as 3456 and 12. gameTimer / 10000 must fit a short.
	 */
	public static void setNewCustomerEmoticon(int id, int emoticon) {
		customers[id][CUSTOMER_LAST_EMOTICON] = (short) emoticon;
		customers[id][CUSTOMER_LAST_EMOTICON_TIMER_LOW] = (short) (Game.gameTimer % 10000);
		customers[id][CUSTOMER_LAST_EMOTICON_TIMER_HI] = (short) (Game.gameTimer / 10000);
	}

	public static void setNewEmployeeEmoticon(int id, int emoticon) {
		employees[id][EMPLOYEE_LAST_EMOTICON] = (short) emoticon;
		employees[id][EMPLOYEE_LAST_EMOTICON_TIMER_LOW] = (short) (Game.gameTimer % 10000);
		employees[id][EMPLOYEE_LAST_EMOTICON_TIMER_HI] = (short) (Game.gameTimer / 10000);
	}

	/**
	 * Maps an object function to its emoticon; a function not listed shows 0, the same as a
	 * tattoo, and impossible actions add 200.
	 */
	public static void setEmoticonForAction(int id, int action, boolean possible) {
		int emoticonId = 0;
		switch (action) {
		case 1:
			// sleep
			emoticonId = 34;
			break;
		case 2:
			// tattoo
			emoticonId = 0;
			break;
		case 7:
			// ac
			emoticonId = 35;
			break;
		case 10:
			// conversation
			emoticonId = 18;
			break;
		case 11:
			// shirt
			emoticonId = 19;
			break;
		case 12:
			// poster
			emoticonId = 20;
			break;
		case 13:
			// food
			emoticonId = 33;
			break;
		case 14:
			// espresso
			emoticonId = 32;
			break;
		}
		if (possible == false) {
			emoticonId += 200;
		}
		setNewCustomerEmoticon(id, emoticonId);
	}

	/**
	 * Takes the first customer slot with status 0; the scan has no upper bound, so a free slot
	 * must exist. With x and y at least 0 the customer appears there idle; otherwise it walks in
	 * along a random outdoor route in state 101. Returns the slot.
	 */
	public static int createCustomer(int x, int y, int optic) {
		int slot, ref;
		int tx = 0, ty = 0;
		int route;
		int spawnX = 0, spawnY = 0;

		slot = 0;
		int level = Game.level;
		int area = Game.area;

		while (customers[slot][CUSTOMER_STATUS] != 0) {
			slot++;
		}

		if (x >= 0 && y >= 0) {
			spawnX = x;
			spawnY = y;
			tx = x;
			ty = y;
			ref = MovingObjects.createPeople(spawnX, spawnY, slot + 100, optic);
			MovingObjects.people[ref][14] = 0;
			MovingObjects.people[ref][7] = 0;
			MovingObjects.people[ref][20] = -1;
		} else {
			route = Util.random(DesignGameData.outdoorConnections[area].length);
			spawnX = DesignGameData.outdoorConnections[area][route][0];
			spawnY = DesignGameData.outdoorConnections[area][route][1];
			// The last two numbers of a route are its inner end point, the walk target on entry.
			tx = DesignGameData.outdoorConnections[area][route][DesignGameData.outdoorConnections[area][route].length - 2];
			ty = DesignGameData.outdoorConnections[area][route][DesignGameData.outdoorConnections[area][route].length - 1];
			ref = MovingObjects.createPeople(spawnX, spawnY, slot + 100, optic);
			MovingObjects.people[ref][14] = 101;
			MovingObjects.people[ref][7] = 10000;
			MovingObjects.people[ref][20] = (short) route;
		}

		MovingObjects.prepareMovement(ref, tx, ty, false, true);

		int id = -1;
		int roll, count = 0;
		if (Game.gameModeCampaign) {
			roll = Util.random(100);
			// The campaign table holds pairs of kind and percent weight; pairs (3, 60) and (5, 40)
			// give kind 5 for a roll of 70, and a roll past the summed weights leaves id at -1,
			// which becomes kind 0.
			for (int custSelItem = 0; custSelItem < DesignGameData.customerSelectionInLevel[area][level].length / 2; custSelItem++) {
				count += DesignGameData.customerSelectionInLevel[area][level][custSelItem * 2 + 1];
				if (roll < count) {
					id = DesignGameData.customerSelectionInLevel[area][level][custSelItem * 2];
					custSelItem = DesignGameData.customerSelectionInLevel[area][level].length / 2;
				}
			}
		}
		if (Game.gameModeFree) {
			// Free play collects every kind listed for the levels of all areas up to the current
			// one whose reputation window, columns 34 and 35 times 50, includes the reputation; a
			// kind listed more than once is more likely, and the buffer holds 100 entries.
			byte[] selectionKind = new byte[100];
			for (int areaID = 0; areaID <= Game.area; areaID++) {
				if (DesignGameData.areaData[areaID].length > 0) {
					for (int levelID = 0; levelID < DesignGameData.areaData[areaID][2]; levelID++) {
						for (int custSelItem = 0; custSelItem < DesignGameData.customerSelectionInLevel[areaID][levelID].length / 2; custSelItem++) {
							id = DesignGameData.customerSelectionInLevel[areaID][levelID][custSelItem * 2];
							if (Game.reputation >= DesignGameData.customerKinds[id][34] * 50 && Game.reputation <= DesignGameData.customerKinds[id][35] * 50) {
								selectionKind[count] = (byte) id;
								count++;
							}
						}
					}
				}
			}
			roll = Util.random(count);
			id = selectionKind[roll];
		}
		if (id == -1) {
			id = 0;
		}

		customers[slot][CUSTOMER_BASE_REF] = (short) ref;
		customers[slot][CUSTOMER_STATUS] = STATUS_ACTIVE;
		customers[slot][CUSTOMER_CURRENT_PHASE] = 0;
		// Happiness, spending, wakeness and temperature are rolled from the kind's ranges and
		// scaled by 100 onto the drive scale, money by 10; decay and increase rates are kept
		// unscaled.
		customers[slot][CUSTOMER_CURRENT_HAPPYNESS] = (short) (Util.random(DesignGameData.customerKinds[id][2], DesignGameData.customerKinds[id][3]) * 100);
		customers[slot][CUSTOMER_HAPPYNESS_DECAY] = (short) (Util.random(DesignGameData.customerKinds[id][4], DesignGameData.customerKinds[id][5]));
		customers[slot][CUSTOMER_PAIN_RESISTANCE] = (short) Util.random(DesignGameData.customerKinds[id][6], DesignGameData.customerKinds[id][7]);
		customers[slot][CUSTOMER_MONEY] = (short) (Util.random(DesignGameData.customerKinds[id][0], DesignGameData.customerKinds[id][1]) * 10);
		customers[slot][CUSTOMER_MONEY_SPENDING] = (short) (Util.random(DesignGameData.customerKinds[id][8], DesignGameData.customerKinds[id][9]) * 100);
		customers[slot][CUSTOMER_MONEY_SPENDING_INCREASE] = (short) Util.random(DesignGameData.customerKinds[id][10], DesignGameData.customerKinds[id][11]);
		customers[slot][CUSTOMER_WAKENESS] = (short) (Util.random(DesignGameData.customerKinds[id][12], DesignGameData.customerKinds[id][13]) * 100);
		customers[slot][CUSTOMER_WAKENESS_DECAY] = (short) Util.random(DesignGameData.customerKinds[id][14], DesignGameData.customerKinds[id][15]);
		customers[slot][CUSTOMER_TEMPERATURE] = (short) (Util.random(DesignGameData.customerKinds[id][16], DesignGameData.customerKinds[id][17]) * 100);
		customers[slot][CUSTOMER_TEMPERATURE_DECAY] = (short) Util.random(DesignGameData.customerKinds[id][18], DesignGameData.customerKinds[id][19]);
		customers[slot][CUSTOMER_LAST_EMOTICON_TIMER_HI] = (short) (Game.gameTimer / 10000);
		customers[slot][CUSTOMER_LAST_EMOTICON_TIMER_LOW] = (short) (Game.gameTimer % 10000);
		// -1 means no emoticon has been shown yet.
		customers[slot][CUSTOMER_LAST_EMOTICON] = -1;
		// FIX is rolled from columns 22 and 23 and VAR from columns 20 and 21.
		customers[slot][CUSTOMER_WANTS_TATTOO_FIX] = (short) Util.random(DesignGameData.customerKinds[id][22], DesignGameData.customerKinds[id][23]);
		customers[slot][CUSTOMER_WANTS_TATTOO_VAR] = (short) Util.random(DesignGameData.customerKinds[id][20], DesignGameData.customerKinds[id][21]);
		customers[slot][CUSTOMER_WANTS_TSHIRT] = (short) Util.random(DesignGameData.customerKinds[id][24], DesignGameData.customerKinds[id][25]);
		customers[slot][CUSTOMER_WANTS_COFFEE] = (short) Util.random(DesignGameData.customerKinds[id][26], DesignGameData.customerKinds[id][27]);
		customers[slot][CUSTOMER_WANTS_GAMBLING] = (short) Util.random(DesignGameData.customerKinds[id][28], DesignGameData.customerKinds[id][29]);
		customers[slot][CUSTOMER_CONVERSATION_DIFFICULTY] = (short) Util.random(DesignGameData.customerKinds[id][30], DesignGameData.customerKinds[id][31]);
		customers[slot][CUSTOMER_PERFECTION_NEED] = (short) Util.random(DesignGameData.customerKinds[id][32], DesignGameData.customerKinds[id][33]);

		DrawOrder.insertDrawOrder(slot + 100);

		ammountOfCustomers++;
		return (slot);
	}

	/**
	 * Only the slot and the count are cleared; the people row is removed by
	 * MovingObjects.deletePeople.
	 */
	public static void deleteCustomer(int nr) {
		customers[nr][CUSTOMER_STATUS] = STATUS_NOTHING;
		ammountOfCustomers--;
	}

	public static void deleteEmployee(int nr) {
		employees[nr][AIControl.EMPLOYEE_STATUS] = STATUS_NOTHING;
		ammountOfEmployees--;
	}

	public static void spawnRandomCustomer() {
		int optic = -1;

		// avoid the player's own look
		while (optic == -1 || optic == MovingObjects.people[0][22]) {
			optic = MovingObjects.createOptic(Util.random(Game.charselectionMaxChoice[0]), Util.random(Game.charselectionMaxChoice[1]), Util.random(Game.charselectionMaxChoice[2]), Util.random(Game.charselectionMaxChoice[3]),
					Util.random(Game.charselectionMaxChoice[4]));
		}

		// A negative x makes createCustomer use an outdoor route.
		createCustomer(-1, 1, optic);
	}

	public static void spawnRandomEmployee() {
		createEmployee(-1, -1, -1);
	}

	public static void initEmployeeList() {
		// Every employee kind starts at status 1, looking for a job and unknown.
		Game.employeeList = new byte[DesignGameData.employeeKinds.length];
		for (int e = 0; e < Game.employeeList.length; e++) {
			Game.employeeList[e] = 1;
		}
	}

	/**
	 * With id -1 a random kind is drawn that is listed for the current area and level
	 * (freeGameMaxLevel in free play) and not already in a live slot; at least one such kind must
	 * exist for the loop to end. A kind already marked callable (2) is skipped and slot 0 is
	 * returned without creating anyone. Otherwise the employee is created like a customer and slot
	 * is returned.
	 */
	public static int createEmployee(int x, int y, int id) {
		int slot, ref;
		int tx = 0, ty = 0;
		int route;
		int spawnX = 0, spawnY = 0;
		boolean skipPerson = false;

		slot = 0;
		int levelSelect = Game.level;
		int area = Game.area;

		if (Game.gameModeFree) {
			levelSelect = Game.freeGameMaxLevel;
		}

		if (id == -1) {
			boolean validSelection = false;
			while (!validSelection) {
				id = Util.random(DesignGameData.employeeKinds.length);
				for (int availableIndex = 0; availableIndex < DesignGameData.employeeAvailableInLevel[area][levelSelect].length; availableIndex++) {
					if (id == DesignGameData.employeeAvailableInLevel[area][levelSelect][availableIndex]) {
						validSelection = true;
						for (int e = 0; e < 10; e++) {
							if (employees[e][EMPLOYEE_KIND_REF] == id && employees[e][EMPLOYEE_STATUS] != 0) {
								validSelection = false;
								e = 10;
							}
						}
						if (validSelection) {
							availableIndex = DesignGameData.employeeAvailableInLevel[area][levelSelect].length;
						}
					}
				}
			}
			if (Game.employeeList[id] == 2) {
				skipPerson = true;
			}
		}
		
		if (!skipPerson) {
			while (employees[slot][AIControl.EMPLOYEE_STATUS] != 0) {
				slot++;
			}

			if (x >= 0 && y >= 0) {
				spawnX = x;
				spawnY = y;
				tx = x;
				ty = y;
				ref = MovingObjects.createPeople(spawnX, spawnY, slot + 200, 0);
				MovingObjects.people[ref][14] = 0;
				MovingObjects.people[ref][7] = 0;
				MovingObjects.people[ref][20] = -1;
			} else {
				route = Util.random(DesignGameData.outdoorConnections[area].length);
				spawnX = DesignGameData.outdoorConnections[area][route][0];
				spawnY = DesignGameData.outdoorConnections[area][route][1];
				tx = DesignGameData.outdoorConnections[area][route][DesignGameData.outdoorConnections[area][route].length - 2];
				ty = DesignGameData.outdoorConnections[area][route][DesignGameData.outdoorConnections[area][route].length - 1];
				ref = MovingObjects.createPeople(spawnX, spawnY, slot + 200, 0);
				MovingObjects.people[ref][14] = 101;
				MovingObjects.people[ref][7] = 10000;
				MovingObjects.people[ref][20] = (short) route;
			}

			MovingObjects.prepareMovement(ref, tx, ty, false, true);

			employees[slot][EMPLOYEE_BASE_REF] = (short) ref;
			// The slot's status is copied from the kind's entry in Game.employeeList, so a kind
			// seen before keeps its status.
			employees[slot][EMPLOYEE_STATUS] = (short) Game.employeeList[id];
			employees[slot][EMPLOYEE_CURRENT_JOB] = -1;
			employees[slot][EMPLOYEE_CURRENT_JOB_OBJECT] = -1;
			employees[slot][EMPLOYEE_CONVERSATION_SKILL] = DesignGameData.employeeKinds[id][0];
			employees[slot][EMPLOYEE_TATTOOING_SKILL] = DesignGameData.employeeKinds[id][1];
			employees[slot][EMPLOYEE_DEVICE_RESEARCH_SKILL] = DesignGameData.employeeKinds[id][3];
			employees[slot][EMPLOYEE_TATTOO_RESEARCH_SKILL] = DesignGameData.employeeKinds[id][2];
			employees[slot][EMPLOYEE_WAGE] = DesignGameData.employeeKinds[id][4];
			employees[slot][EMPLOYEE_ATTRIBUTE] = -1;
			employees[slot][EMPLOYEE_KIND_REF] = (short) id;

			// The look comes from the kind's column 5 rather than a random roll.
			MovingObjects.people[ref][22] = (short) MovingObjects.adjustOptic(DesignGameData.employeeKinds[id][5]);

			DrawOrder.insertDrawOrder(slot + 200);

			ammountOfEmployees++;
		}
		return (slot);
	}

	/**
	 * Acts on Game.interactionObject: for a desk, a tattoo station or a given research target, the
	 * employee's previous object is freed and it walks to the object's employee-side offset in
	 * state 10 with the employee side reserved. For research objects (functions 3 and 4) the
	 * research list is opened, kind 2 for tattoos and kind 4 for tech.
	 */
	public static void sendEmployee(int employeeID, int statusAttribute) {
		int tx, ty, id, kind, addX, addY, arrangement, idFunc, ref;
		id = Game.interactionObject;
		kind = Game.interactionObjectKind;
		idFunc = DesignGameData.objectTypeList[kind][17];
		ref = employees[employeeID][EMPLOYEE_BASE_REF];

		if (idFunc == 10 || idFunc == 2 || statusAttribute >= 0) {
			releaseNeededEmployeeObject(ref);
			addX = DesignGameData.objectTypeList[StaticObjects.objectList[0][id]][20];
			addY = DesignGameData.objectTypeList[StaticObjects.objectList[0][id]][21];
			arrangement = (StaticObjects.objectList[5][id] & 1);
			if (arrangement == 1) {
				int swapValue = addY;
				addY = addX;
				addX = swapValue;
			}
			tx = StaticObjects.objectList[1][id] + addX;
			ty = StaticObjects.objectList[2][id] + addY;

			MovingObjects.prepareMovement(ref, tx, ty, false, false);
			MovingObjects.people[ref][14] = 10;
			MovingObjects.people[ref][7] = (short) (frameMultiplier * 500);
			MovingObjects.people[ref][25] = (short) id;
			StaticObjects.objectList[4][id] = 1;

			// The research target is only stored when one was given.
			if (statusAttribute >= 0) {
				employees[employeeID][EMPLOYEE_ATTRIBUTE] = (short) statusAttribute;
			}
		}

		if (idFunc == 3) {
			Game.researchListMode = true;
			Game.researchListModeKind = 2;
			ListControl.initResearchList(Game.researchListModeKind);
			int hudTopHeight = Gfx.getImageHeight(354);
			if (J2MEActivity.getInstance().hasPSXControls()) {
				hudTopHeight = 0;
			}
			HG.hideAdmobView();
			// The list height is the canvas height minus the ad offset, half of 12 * scale and the
			// HUD top image height, which counts as 0 with PSX controls.
			ListDrawFunctions.prepareResearchList(Gfx.canvasHeight - HG.adMobOffset() - 12 * scale / 2 - hudTopHeight);
		}
		if (idFunc == 4) {
			Game.researchListMode = true;
			Game.researchListModeKind = 4;
			ListControl.initResearchList(Game.researchListModeKind);
			ListDrawFunctions.prepareResearchList(Gfx.canvasHeight - 12 * scale / 2 - Gfx.getImageHeight(354));
			HG.hideAdmobView();
		}
	}

	/**
	 * Counts kinds, not slots, in Game.employeeList with the given status.
	 */
	public static int numberOfEmployees(int status) {
		int hired = 0;
		for (int x = 0; x < Game.employeeList.length; x++) {
			if (Game.employeeList[x] == status) {
				hired++;
			}
		}
		return hired;
	}
	
	public static void setEmployeeSpawnTime(int area, int lvl) {
		// Interpolates the spawn interval linearly between column 0 below reputation column 2 and
		// column 1 above column 3, then scales by frameMultiplier; with 600, 200, 100 and 500,
		// reputation 300 gives 200 + 200 * 400 / 400 = 400. A column 0 of 0 or below gives -1.
		if (DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][0] > 0) {
			if (Game.reputation < DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][2]) {
				Game.employeeSpawnTimer = DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][0];
			} else if (Game.reputation > DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][3]) {
				Game.employeeSpawnTimer = DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][1];
			} else {
				int difSpawnTime = DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][0] - DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][1];
				int difReputation = DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][3] - DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][2];
				Game.employeeSpawnTimer = DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][1];
				Game.employeeSpawnTimer += (DesignGameData.employeeSpawnFrequencyInLevel[area][lvl][3] - Game.reputation) * difSpawnTime / difReputation;
			}
			Game.employeeSpawnTimer *= frameMultiplier;
		} else {
			Game.employeeSpawnTimer = -1;
		}
	}
	
	public static void recieveReputationWhenLeaving(int customer) {
		int maxRep, currentRep, repDif, effect, happyValue;
		int dif, max;

		effect = 0;
		happyValue = customers[customer][CUSTOMER_CURRENT_HAPPYNESS];
		currentRep = Game.reputationComponent[2];
		maxRep = Game.reputationComponentMax[2];

		// A happy departure adds reputation to component 2 in proportion to the happiness above
		// the border and to the room left below the maximum; happiness 10000 at reputation 0 of
		// 100 gives 3334 * 100 * 10 / 333400 = 10.
		if (happyValue > VALUE_BORDER_HAPPY) {
			dif = happyValue - VALUE_BORDER_HAPPY;
			max = 10000 - VALUE_BORDER_HAPPY;
			repDif = (maxRep - currentRep) * 100 / maxRep;
			effect = dif * repDif * MAX_REPUTATION_EFFECT_ON_LEAVING / (100 * max);

			// Below the maximum the gain is at least 2, or 1 when 2 would pass the maximum.
			if (effect < 2 && currentRep < maxRep) {
				effect = 2;
				if ((currentRep + effect) > maxRep) {
					effect = 1;
				}
			}

			GameData.modifyReputation(effect, 2);
		}
		// An unhappy departure removes reputation in proportion to the unhappiness and to the
		// current reputation, at least 1 while any is left.
		if (happyValue < VALUE_BORDER_UNHAPPY) {
			dif = VALUE_BORDER_UNHAPPY - happyValue;
			max = VALUE_BORDER_UNHAPPY;
			repDif = currentRep * 100 / maxRep;
			effect = (dif * repDif * MAX_REPUTATION_EFFECT_ON_LEAVING / (100 * max));
			if (effect == 0 && currentRep > 0) {
				effect = 1;
			}
			effect *= -1;
			GameData.modifyReputation(effect, 2);
		}

		if (effect != 0) {
			// The change is shown as emoticon 1500 plus the change, for example 1510 for a gain of
			// 10 or 1497 for a loss of 3.
			setNewCustomerEmoticon(customer, effect + 1500);
		}
	}

	public static void recieveReputationForTattoo(int score) {
		int maxRep, currentRep, repDif, effect;

		currentRep = Game.reputationComponent[1];
		maxRep = Game.reputationComponentMax[1];

		// A score of 100 gives a gain of one tenth of the room left in percent; component 1 at 40
		// of 100 gives 60 / 10 = 6, and at least 1 below the maximum.
		if (score > 0) {
			repDif = (maxRep - currentRep) * 100 / maxRep;
			effect = score * repDif * MAX_REPUTATION_EFFECT_ON_TATTOO / (100 * 100);
			if (effect == 0 && currentRep < maxRep) {
				effect = 1;
			}

			GameData.modifyReputation(effect, 1);
		}
		// A negative score mirrors this against the current reputation, with at least -1 while any
		// reputation is left.
		if (score < 0) {
			repDif = (currentRep) * 100 / maxRep;
			effect = score * repDif * MAX_REPUTATION_EFFECT_ON_TATTOO / (100 * 100);
			if (effect == 0 && currentRep > 0) {
				effect = -1;
			}

			GameData.modifyReputation(effect, 1);
		}

	}

	/**
	 * The price is the ware's base price (column 0) plus the player's offset in Game.warez; the
	 * offset changes happiness by column 3 or 2 times the offset over column 1. Base column 1 of
	 * 10, column 3 of 500 and offset 4 cost 200 happiness; happiness is clamped later in
	 * updateCustomerNeeds.
	 */
	public static int customerBuying(int customerID, int ware) {
		int price = DesignGameData.warezPriceList[ware][0];
		int dif = Game.warez[ware];
		price = price + dif;
		// happyness of the customer goes down when the price is raised
		if (dif > 0) {
			customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] -= DesignGameData.warezPriceList[ware][3] * dif / DesignGameData.warezPriceList[ware][1];
		}
		// happyness of the customer goes up when the price is lowered
		if (dif < 0) {
			// The offset is negative here, so subtracting it raises happiness.
			customers[customerID][CUSTOMER_CURRENT_HAPPYNESS] -= DesignGameData.warezPriceList[ware][2] * dif / DesignGameData.warezPriceList[ware][1];
		}
		return price;
	}
}
