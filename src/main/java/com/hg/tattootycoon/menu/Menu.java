package com.hg.tattootycoon.menu;

import com.hg.android.Configuration;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.game.MenuImpl;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

import java.io.DataInputStream;
import java.util.Stack;

/**
 * This class manages input and the item list system for all menus.
 */
public class Menu extends MenuDef {

	// === Constants ==========================================================

	/** Bounds and text center line of the item currently being drawn */
	public static int currentItemX, currentItemY, currentItemTextY,
			currentItemWidth, currentItemHeight;

	/** Flag for disabled menu items */
	private static final int MENU_ITEM_DISABLED = 1;

	/** Flag for invisible menu items */
	private static final int MENU_ITEM_INVISIBLE = 2;

	/** Index of one line of text in menuItem instances */
	private static final int MENU_OBJECT_ITEM_TEXT = 0;

	/** Index of broken text lines in menuItem instances */
	private static final int MENU_OBJECT_ITEM_BROKEN_TEXT = 1;

	/** Spacing next to a menu icon */
	private static final int ICON_SPACER = 4;

	// === Class Data =========================================================

	/** An array containing all menu definitions read from the menu table */
	private static int[][][] menuTable = null;

	/** Used to store the coordinates of a textbox in Gfx.drawTextbox() */
	private static int[] box = null;

	/** Flag indicating whether the textbox can be reused */
	private static boolean isBoxValid = false;

	// === Member Data ========================================================

	/** The item definitions of this instance */
	private int[][] items;

	/** The text objects of this instance */
	private Object[] itemObjects;

	/** The positions of items inside the menu (measured from the top) */
	private int[] itemPositions;

	/** The number of menu items */
	private int itemCount;

	/** The total height of menu items */
	public int menuHeight;

	/** The state of this menu as defined by the menu table */
	public int state;

	/** The style of this menu */
	public int style;

	/** The parameter of this menu */
	public int parameter;

	/** An object associated with this menu */
	public Object object;

	/** An optional menu title */
	private String title;

	/** Holds the textbox data for the title */
	private int[] titleBox;

	/** Navigation key center icon (default: 0) */
	public int navkeyCenterIcon;

	/**
	 * Navigation key center command (default: -1, performs a click on the
	 * selected item)
	 */
	public int navkeyCenterCommand;

	/** Navigation key center parameter */
	public int navkeyCenterParameter;

	/**
	 * Softkey accept command (default: -1, set to a select command when a
	 * selectable item is focused)
	 */
	public int softkeyAcceptCommand;

	/** Softkey accept icon (default: 0) */
	public int softkeyAcceptIcon;

	/** Softkey accept parameter */
	public int softkeyAcceptParameter;

	/** Softkey decline command (default: -1, set to back if there is history) */
	public int softkeyDeclineCommand;

	/** Softkey decline icon (default: 0) */
	public int softkeyDeclineIcon;

	/** Softkey decline parameter */
	public int softkeyDeclineParameter;

	/** The index of the selected menu item */
	private int selectedItem;

	/** The focus area used in menus larger than the menu itself */
	private int selectionFocus;

	/** The scroll offset of the menu items */
	private int scrollOffset;

	/** Specifies whether the menu can be scrolled up */
	public boolean canScrollUp;

	/** Specifies whether the menu can be scrolled down */
	public boolean canScrollDown;

	/** Indicates whether scrolling is currently performed */
	public boolean isScrolling;

	/**
	 * Specifies whether this menu draws a dark background layer, defaults to
	 * true
	 */
	public boolean opaque;

	/** Specifies whether this menu is initialized */
	private boolean initialized;

	/** The top coordinate of the menu */
	public int menuAreaTop;

	/** The left corner of the menu */
	public int menuAreaLeft;

	/** The right corner of the menu */
	public int menuAreaRight;

	/** The bottom coordinate of the menu */
	public int menuAreaBottom;

	/** The width of the menu area */
	public int menuAreaWidth;

	/** The height of the menu area */
	public int menuAreaHeight;

	/** The top border of the menu */
	public int menuBorderTop;

	/** The left border of the menu */
	public int menuBorderLeft;

	/** The right border of the menu */
	public int menuBorderRight;

	/** The bottom border of the menu */
	public int menuBorderBottom;

	/** The history stack for this menu */
	private Stack history = null;

	/**
	 * Creates a new instance of the <code>Menu</code> class.
	 */
	public Menu() {
		// The sentinel -1 for state tells setState and reload that no table state is active.
		state = style = parameter = -1;
		object = null;
		title = null;
		titleBox = null;
		opaque = true;
		history = null;

		clear();
	}

	/**
	 * Creates a new instance of the <code>Menu</code> class and sets the state
	 * to the given value.
	 * 
	 * @param newState The initial state of the menu.
	 * @see #setState(int)
	 */
	public Menu(int newState) {
		state = style = parameter = -1;
		object = null;
		title = null;
		titleBox = null;
		opaque = true;
		history = null;

		setState(newState, false);
	}

	/**
	 * Reads the menu table from the resources.
	 */
	public static void readMenuTable() {
		// The table is read only once. clearMenuTable() must be called to force a reread.
		if (menuTable != null)
			return;

		// Stream for the menu table resource
		DataInputStream stream = null;

		try {
			// Read the table
			stream = new DataInputStream(Util.getResourceAsStream("/mt"));

			// The first byte is the maximum number of menu states
			final int maxState = stream.readByte();
			int i, j, max;

			// Create all arrays
			menuTable = new int[maxState][][];

			// Read the menu state table
			for (i = 0; i < maxState; ++i) {

				// The first byte is the menu style
				final int style = stream.readByte();

				// The next byte is the number of menu items for this state
				final int itemCount = stream.readByte();

				// Create all arrays
				menuTable[i] = new int[itemCount + 1][];
				// Row 0 of each state holds only the menu style. Item lines start at row 1, which
				// is why setState iterates from 1.
				menuTable[i][0] = new int[] { style };

				// Read the menu states (first byte in the line is the number of
				// values for this menu item)
				for (j = 1; j <= itemCount; ++j) {

					// Create this menu item line
					max = stream.readByte();

					// Read the menu item line (first value is the menu item
					// style)
					menuTable[i][j] = new int[max];
					// The item type is read unsigned, so types above 127 survive the byte read.
					// Values above 200 mark selectable items.
					menuTable[i][j][0] = stream.readByte() & 0xff;

					// Read the rest of the line
					for (int k = 3; k < max; ++k) {
						menuTable[i][j][k] = stream.readInt();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			HG.handleError(e, "Menu.readMenuTable()");
		} finally {
			try {
				// If opening the resource failed, stream is still null here. The resulting
				// exception is caught and passed to the error handler.
				stream.close();
			} catch (Throwable t) {
				HG.handleError(t, null);
			}
			stream = null;
		}
	}

	/**
	 * Removes the compiled menu table to release memory.
	 */
	public static void clearMenuTable() {
		menuTable = null;
	}

	/**
	 * Gets the height of this menu in pixels.
	 */
	public int getMenuHeight() {
		return menuHeight;
	}

	/**
	 * Shows a message box with two softkeys.
	 * 
	 * @param textId Language id of the text to show
	 * @param cmdAccept Left softkey command (-1 if the softkey should not be
	 *            used)
	 * @param cmdDecline Right softkey command (-1 if the softkey should not
	 *            be used)
	 * @return <code>Menu</code>
	 */
	public static Menu showMessageBox(int textId, int cmdAccept, int cmdDecline) {
		Menu m = new Menu();
		m.addMenuItem(102, textId, 1);

		if (cmdAccept != -1) {
			m.softkeyAcceptCommand = cmdAccept;
			m.softkeyAcceptIcon = 1;
		}

		if (cmdDecline != -1) {
			m.softkeyDeclineCommand = cmdDecline;
			m.softkeyDeclineIcon = 0;
		}

		m.menuBorderRight = 8;
		m.menuBorderLeft = 8;
		// The top and bottom borders are each a sixth of the canvas height, so the box covers the
		// middle two thirds.
		m.menuBorderTop = m.menuBorderBottom = (Gfx.canvasHeight / 6);
		m.style = 3;

		m.opaque = false;
		m.init(false);
		HG.pushMenu(m);
		return m;
	}

	/**
	 * Sets the menu to a default state.
	 */
	public void clear() {
		// Set title
		setTitle(null);

		// Set menu area sizes
		menuBorderTop = menuBorderLeft = menuBorderRight = menuBorderBottom = 0;
		menuAreaWidth = menuAreaHeight = 0;
		canScrollUp = canScrollDown = false;

		// Set software key icons and commands
		softkeyAcceptIcon = 0;
		softkeyAcceptCommand = -1;
		softkeyDeclineIcon = 0;
		softkeyDeclineCommand = -1;

		navkeyCenterIcon = 0;
		navkeyCenterCommand = -1;
		navkeyCenterParameter = -1;

		// Reset selection focus
		selectedItem = -1;
		selectionFocus = scrollOffset = 0;

		style = 1;

		opaque = true;
		initialized = false;

		// Clear old items and allocate new arrays
		itemCount = 0;
		items = new int[8][];

		// Invalidate the current item bounding box
		isBoxValid = false;

	}

	/**
	 * Reinitilizes the menu.
	 * 
	 * @param keepTexts whether existing item objects should be kept
	 */
	public void reInit(boolean keepTexts) {
		initialized = false;
		init(keepTexts);
	}

	/**
	 * Initializes the menu. This performs positioning, orientation, input setup
	 * and calls onInitMenu().
	 * 
	 * @param keepTexts Set to true to keep the broken texts of the menu items
	 *            (defaults to false if called by setState())
	 */
	public void init(boolean keepTexts) {
		// Prevent double initialization
		if (initialized)
			return;

		// Empty the menu item vector if required
		if (!keepTexts) {
			itemObjects = new Object[itemCount];
		} else {
			// When keeping texts, the item count is taken from the stored objects, so items added
			// since the last init are ignored.
			itemCount = itemObjects.length;
		}

		// Allocate the item positions (the extra slot holds the menu height)
		itemPositions = new int[itemCount + 1];
		menuHeight = 0;

		// Call the pre-init callback
		MenuImpl.onInitMenu(this);

		// Set the borders for the drawable menu area
		menuAreaTop = menuBorderTop + 2;
		menuAreaLeft = menuBorderLeft + 2;
		menuAreaRight = Gfx.canvasWidth - menuBorderRight - 2;
		// The bottom also leaves room for the value from HG.adMobOffset().
		menuAreaBottom = Gfx.canvasHeight - HG.adMobOffset() - menuBorderBottom
				- 4;
		menuAreaWidth = menuAreaRight - menuAreaLeft;
		menuAreaHeight = menuAreaBottom - menuAreaTop;

		// Initialize all menu items
		for (int i = 0; i < itemCount; ++i) {
			final int[] itm = items[i];
			itemObjects[i] = MenuImpl.onInitMenuComponent(this, i, itm[0], itm);
		}

		// Add "Back" to the right softkey
		if (softkeyDeclineCommand == -1 && hasHistory()) {
			softkeyDeclineCommand = 4101;
			softkeyDeclineIcon = 2;
		}

		// Compute menu height for later Layouting
		computeMenuHeight();

		// Show the scroll arrow if required
		if (menuHeight > menuAreaHeight) {
			canScrollDown = true;
			canScrollUp = false;
		}

		// Call the post-init callback
		MenuImpl.onPostInitMenu(this);

		// Select the first selectable item
		if (selectedItem == -1) {
			selectedItem = getFirstSelectable();
		}

		// Select the item and notify the focus listeners
		selectItem(selectedItem);

		// Set menu scroll to the selected item
		scrollOffset = selectionFocus;

		// Set the flag to prevent double initialization
		initialized = true;
	}

	/**
	 * Reloads the menu.
	 */
	public void reload(boolean keepTexts) {
		// The selection and scroll are captured before rebuilding, because setState and reInit
		// reset them through clear().
		final int selection = getSelectedItem();
		final int scroll = scrollOffset;

		if (state == -1) {
			reInit(keepTexts);
		} else {
			// History is not pushed, so a reload does not create a back step.
			setState(state, false);
		}

		selectItem(selection);
		scrollOffset = scroll;
	}

	/**
	 * Sets the menu state.
	 * 
	 * @param menuState The menu state as defined in the <code>menuTable</code>
	 *            structure.
	 * @see #setState(int, boolean)
	 */
	public void setState(int menuState) {
		setState(menuState, true);
	}

	/**
	 * Sets the menu state.
	 * 
	 * @param menuState The menu state as defined in the <code>menuTable</code>
	 *            structure.
	 * @param addToHistory
	 * @see #setState(int)
	 */
	public void setState(int menuState, boolean addToHistory) {
		setState(menuState, parameter, addToHistory);
	}

	/**
	 * Sets the menu state. Same as setState(newState, newParam, true).
	 * 
	 * @param newState the menu state
	 * @param newParam the menu parameter
	 * @see #setState(int, boolean)
	 */

	public void setState(int newState, int newParam) {
		setState(newState, newParam, true);
	}

	/**
	 * Sets the menu state.
	 * 
	 * @param newState the menu state
	 * @param newParam the menu parameter
	 * @param addToHistory
	 */

	public void setState(int newState, int newParam, boolean addToHistory) {

		try {
			int i, oldState;

			// Store the old state
			oldState = state;

			// Add to history
			if (addToHistory && oldState != -1) {
				pushHistory();
			}

			// Delete current menu and items
			MenuImpl.onLeaveMenu(this, oldState);
			// The leave callback runs before clear(), while the old items and object still exist.
			clear();

			// Set the internal menu state to the new state
			state = newState;
			parameter = newParam;

			// Add all menu components
			if (newState != -1) {
				int[][] mt = menuTable[newState];

				if (mt != null) {
					style = mt[0][0];

					for (i = 1; i < mt.length; ++i) {
						addMenuItem(mt[i]);
					}
				}
			}

			// After the items have been added, enter and initialize the menu
			MenuImpl.onEnterMenu(this, newState);
			init(false);
		} catch (Exception e) {
			HG.handleError(e, "Menu.setState(" + newState + ", " + newParam
					+ ", " + addToHistory + ")");
		}
	}

	/**
	 * Pushes the current state and selected item onto the history stack.
	 */
	public void pushHistory() {
		if (history == null) {
			history = new Stack();
		}
		// Each entry is state, parameter, selection, object, in that order. back() reads the same
		// indices.
		history.push(new Object[] { new Integer(state),
				new Integer(parameter), new Integer(selectedItem), object });
	}

	/**
	 * Returns to the last state on the history stack.
	 */
	public void back() {

		if (history != null && history.size() > 0) {
			Object[] entry = (Object[]) history.pop();
			// The state is restored without pushing history, then selection and object are
			// restored. The scroll jumps straight to the focus instead of easing.
			setState(((Integer) entry[0]).intValue(),
					((Integer) entry[1]).intValue(), false);
			selectItem(((Integer) entry[2]).intValue());
			setObject(entry[3]);
			scrollOffset = selectionFocus;
		} else {
			// No history left, close the menu
			HG.popMenu();
		}
	}

	/**
	 * Returns whether the menu has a non-empty history that it can return to
	 */
	public boolean hasHistory() {
		return history != null && history.size() > 0;
	}

	/**
	 * Returns true if the given menu state is already in the history stack 
	 * @param state the menu state  
	 */
	
	public boolean checkHistoryForState(int state) {
		if (history != null) {
			int i = history.size();
			while (--i >= 0) {
				Object[] entry = (Object[]) history.elementAt(i);
				int entryState = ((Integer) entry[0]).intValue();
				if (entryState == state)
					return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Clears the history stack
	 */
	public void clearHistory() {
		if (history != null) {
			history.removeAllElements();
		}
	}

	/**
	 * Sets an object, so that you can access the information later from
	 * anywhere when the menu is active.
	 */
	public void setObject(Object data) {
		object = data;
	}

	/**
	 * Gets the object you have stored earlier by means of
	 * <code>setObject</code>.
	 */
	public Object getObject() {
		return object;
	}

	/**
	 * Sets the menu title, resets the title bounding box for safety.
	 * 
	 * @param title The title to set (pass null for no title)
	 */
	public void setTitle(String title) {
		this.title = title;
		titleBox = null;
	}

	/**
	 * Gets the menu title.
	 * 
	 * @return <code>String</code>
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Adds a menu item with no data. Convenience method.
	 */
	public void addMenuItem(int type) {
		addMenuItem(new int[] { type, 0, 0 });
	}

	/**
	 * Adds a menu item. Convenience method.
	 */
	public void addMenuItem(int type, int p1) {
		addMenuItem(new int[] { type, 0, 0, p1 });
	}

	/**
	 * Adds a menu item. Convenience method.
	 */
	public void addMenuItem(int type, int p1, int p2) {
		addMenuItem(new int[] { type, 0, 0, p1, p2 });
	}

	/**
	 * Adds a menu item. Convenience method.
	 */
	public void addMenuItem(int type, int p1, int p2, int p3) {
		addMenuItem(new int[] { type, 0, 0, p1, p2, p3 });
	}

	/**
	 * Adds a menu item. Allows the specification of an entire menu instance.
	 */
	public void addMenuItem(int[] menuInstance) {

		// Init the menu component
		if (MenuImpl.onAddingMenuComponent(this, menuInstance[0], menuInstance)) {

			// Allocate more space in the item instances?
			if (itemCount >= items.length) {
				// The array grows in steps of 4 from the initial 8 set in clear().
				final int[][] resized = new int[items.length + 4][];
				System.arraycopy(items, 0, resized, 0, items.length);
				items = resized;
			}

			// Add the menu item to the array
			items[itemCount] = menuInstance;
			++itemCount;
		}
	}

	/**
	 * Inserts a menu item at a given position.
	 */
	public void insertMenuItem(int[] menuInstance, int index) {

		if (itemCount >= items.length) {
			final int[][] resized = new int[items.length + 4][];
			System.arraycopy(items, 0, resized, 0, items.length);
			items = resized;
		}
		++itemCount;

		// Items are shifted right from the end down to index. This is not passed through
		// onAddingMenuComponent.
		for (int i = itemCount - 1; i > index; --i) {
			items[i] = items[i - 1];
		}
		items[index] = menuInstance;

	}

	/**
	 * Removes a menu item from the array.
	 */
	public void removeMenuItem(int index) {

		// Trailing slots keep stale references. Only itemCount bounds valid items.
		--itemCount;
		for (int i = index; i < itemCount; ++i) {
			items[i] = items[i + 1];
		}
	}

	/**
	 * Gets a menu item. A menu item instance contains the following
	 * information at the following indices: 0: Item type 1: Height in Pixels
	 * of this item 2: Flags (see MENU_ITEM_* constants defined above) 3-n:
	 * Data fields.
	 * 
	 * @param item The index of the item.
	 * @return <code>int[]</code>
	 */
	public final int[] getMenuItem(int item) {
		return items[item];
	}

	/**
	 * Saves a reference to an external object to the menu component.
	 */
	public final void setMenuItemObject(int item, Object object) {
		itemObjects[item] = object;
	}

	/**
	 * Gets the object reference created in
	 * <code>MenuImpl.onInitMenuComponent</code>.
	 */
	public final Object getMenuItemObject(int item) {
		return itemObjects[item];
	}

	/**
	 * Sets the menu item text. This method can be called from
	 * <code>MenuImpl.onInitMenuComponent</code> to store internal references to
	 * the text array or from <code>drawMenuComponent</code> to update the text.
	 * 
	 * @param item The menu item index.
	 * @param text The text to add.
	 * @param font The font ID.
	 * @see #setMenuItemText(int, String, int, int)
	 * @see #setMenuItemText(int, String, int, int, int, int)
	 * @return <code>Object</code>
	 */
	public final Object setMenuItemText(int item, String text, int font) {
		return setMenuItemText(item, text, font, menuAreaWidth - 0);
	}

	/**
	 * Same as
	 * <code>setMenuItemText(item, text, font, maximumWidth, 0, 0)</code>
	 * 
	 * @see #setMenuItemText(int, String, int)
	 * @see #setMenuItemText(int, String, int, int, int, int)
	 * @return <code>Object</code>
	 */
	public final Object setMenuItemText(int item, String text, int font,
			int maximumWidth) {
		return setMenuItemText(item, text, font, maximumWidth, 0, 0);
	}

	/**
	 * Sets the menu item text. This method can be called from
	 * <code>MenuImpl.onInitMenuComponent</code> to store internal references to
	 * the text array or from <code>drawMenuComponent</code> to update the text.
	 * An already stored text is kept and only broken again.
	 * 
	 * @param item The menu item index.
	 * @param text The text to add.
	 * @param font The font ID.
	 * @param maximumWidth The maximum width of the text area.
	 * @param firstLineIndent Indent line setting passed to
	 *            <code>Language.breakLines()</code>.
	 * @param otherLinesIndent Indent passed to
	 *            <code>Language.breakLines()</code>.
	 * @see #setMenuItemText(int, String, int)
	 * @see #setMenuItemText(int, String, int, int)
	 * @return <code>Object</code>
	 */
	public final Object setMenuItemText(int item, String text, int font,
			int maximumWidth, int firstLineIndent, int otherLinesIndent) {
		final Object[] data = (Object[]) getMenuItemObject(item);
		final Object[] object;

		// Use a existing instance of init a new one
		object = (data == null) ? new Object[2] : data;

		// Set or remove a single line of text
		if (text == null && object[MENU_OBJECT_ITEM_TEXT] == null) {
			object[MENU_OBJECT_ITEM_TEXT] = null;
			object[MENU_OBJECT_ITEM_BROKEN_TEXT] = new String[0];
		}

		else if (object[MENU_OBJECT_ITEM_TEXT] != null) {
			object[MENU_OBJECT_ITEM_BROKEN_TEXT] = Language.breakLines(
					(String) object[MENU_OBJECT_ITEM_TEXT],
					Gfx.getFont(font), maximumWidth, firstLineIndent,
					otherLinesIndent);
		} else {
			object[MENU_OBJECT_ITEM_TEXT] = text;
			object[MENU_OBJECT_ITEM_BROKEN_TEXT] = Language.breakLines(text, Gfx.getFont(font),
					maximumWidth, firstLineIndent, otherLinesIndent);
		}

		return object;
	}

	/**
	 * Returns the broken text lines array of the given menu item. This method
	 * is used in <code>drawMenuComponent</code> to perform custom text
	 * drawing.
	 * 
	 * @param item The menu item index.
	 * @return <code>String[]</code>
	 * @see #getMenuItemBrokenText(Object)
	 */
	public final String[] getMenuItemText(int item) {
		final Object obj = itemObjects[item];
		return obj == null ? null : ((String[]) ((Object[]) obj)[MENU_OBJECT_ITEM_BROKEN_TEXT]);
	}

	/**
	 * Returns the broken text lines array of the given item object.
	 * 
	 * @param itemObject The menu item object as returned by
	 *            <em>getMenuItemObject( item )</em>.
	 * @return <code>String[]</code>
	 * @see #getMenuItemText(int)
	 */
	public static final String[] getMenuItemBrokenText(Object itemObject) {
		return itemObject == null ? null : ((String[]) ((Object[]) itemObject)[MENU_OBJECT_ITEM_BROKEN_TEXT]);
	}

	/**
	 * Gets the number of menu items.
	 * 
	 * @return <code>int</code>
	 */
	public final int getMenuItemCount() {
		return itemCount;
	}

	/**
	 * Gets the currently selected item.
	 * 
	 * @return <code>int</code>
	 */
	public final int getSelectedItem() {
		return selectedItem;
	}

	/**
	 * Shows or hides a menu item.
	 * 
	 * @param item The index of the item to hide.
	 * @param visible True to show the item.
	 */
	public void setMenuItemVisible(int item, boolean visible) {
		if (visible)
			items[item][2] &= ~MENU_ITEM_INVISIBLE;
		else
			items[item][2] |= MENU_ITEM_INVISIBLE;
	}

	/**
	 * Enables or disables a menu item.
	 * 
	 * @param item The index of the item.
	 * @param enabled True to enable the item.
	 */
	public void setMenuItemEnabled(int item, boolean enabled) {
		if (enabled)
			items[item][2] &= ~MENU_ITEM_DISABLED;
		else
			items[item][2] |= MENU_ITEM_DISABLED;
	}

	/**
	 * Checks if an item can be selected.
	 * 
	 * @param item The index of the item to check.
	 * @return <code>boolean</code>
	 */
	private boolean isFocusable(int item) {
		// An item counts as focusable if its type is selectable, or if it is taller than a third
		// of the menu area, so that large text items can be scrolled through by focus.
		return isItemSelectable(items[item][0])
				|| items[item][1] > menuAreaHeight / 3;

	}

	private static boolean isItemSelectable(int type) {
		return type > 200;
	}

	/**
	 * Gets the last focusable menu item.
	 * 
	 * @return <code>int</code>
	 * @see #getFirstSelectable()
	 */
	public int getLastSelectable() {
		int h = 0;

		for (int i = itemCount - 1; i >= 0; --i) {
			h += items[i][1];
			// Besides focusable items, the scan stops once the accumulated height from the bottom
			// exceeds a third of the area. Trailing non-focusable rows therefore still limit how
			// far the selection may go.
			if (isFocusable(i) || h > menuAreaHeight / 3)
				return i;
		}
		return itemCount - 1;
	}

	/**
	 * Gets the first focusable menu item.
	 * 
	 * @return <code>int</code>
	 * @see #getLastSelectable()
	 */
	public int getFirstSelectable() {
		int h = 0;

		for (int i = 0; i < itemCount; ++i) {
			h += items[i][1];
			// This mirrors getLastSelectable from the top. A leading block of short labels taller
			// than a third of the area makes the item where that height is crossed the first
			// reachable one.
			if (isFocusable(i) || h > menuAreaHeight / 3)
				return i;
		}
		return 0;
	}

	/**
	 * Gets the next focusable menu item, starting at a given index.
	 */
	public int getNextSelectableItem(int idx) {
		int i;
		for (i = idx; i < itemCount; ++i) {
			if (isFocusable(i))
				return i;
		}
		// When nothing focusable follows, the starting index itself is returned, not -1.
		return idx;
	}

	/**
	 * Gets the previous focusable menu item, starting at a given index.
	 */
	public int getPreviousSelectableItem(int idx) {
		int i;
		// Index 0 is never tested here. The loop stops at 1 and falls back to the starting index.
		for (i = idx; i > 0; --i) {
			if (isFocusable(i))
				return i;
		}
		return idx;
	}

	/**
	 * Selects a menu item.
	 * 
	 * @param item The index of the item to be selected.
	 */
	public void selectItem(int item) {
		selectItem(item, -1);
	}

	/**
	 * Selects a menu item, provides data for handleKeyPress and clickItem.
	 * 
	 * @param item The index of the item to be selected.
	 * @param key Key that caused the selection
	 */
	private void selectItem(int item, int key) {
		if (itemCount <= 0)
			return;

		if (item >= itemCount)
			return;

		// Check if it is within the interval of selectable items
		final int selectableStart = getFirstSelectable();
		final int selectableEnd = getLastSelectable();

		if (item < selectableStart)
			item = selectableStart;
		// The item is clamped to the range given by the first and last reachable items, so
		// out-of-range requests snap to the nearest end.
		if (item >= selectableEnd)
			item = selectableEnd;

		// Cache some variables
		final int[] oldItm = items[selectedItem];
		final int[] newItm = items[item];

		final int oldType = oldItm[0];
		final int newType = newItm[0];
		final int oldSelection = selectedItem;

		// Set the selected item
		selectedItem = item;

		// Set the softkey depending on the item type
		if (softkeyAcceptCommand == -1 && isItemSelectable(newType)) {
			softkeyAcceptCommand = 4102;
			softkeyAcceptIcon = 1;
		} else if (softkeyAcceptCommand == 4102
				&& !isItemSelectable(newType)) {
			softkeyAcceptCommand = -1;
		}

		// De-select old item
		MenuImpl.onFocusMenuComponent(this, oldSelection, oldType, oldItm,
				false);

		// Select new item
		MenuImpl.onFocusMenuComponent(this, item, newType, newItm, true);

		// Recompute menu height
		computeMenuHeight();

		// Compute the new scrolling position corresponding to this item
		if (isItemSelectable(newType)) {
			// A selectable item centers the focus on its own middle, so an item at position 120
			// with height 40 gives a focus of 140. Coming from a selectable item onto a
			// non-selectable one puts the focus at the item's top edge instead.
			selectionFocus = (itemPositions[item] + newItm[1] / 2);
		} else if (isItemSelectable(oldType)) {
			// Last item was selectable
			selectionFocus = itemPositions[item];
			// When moving up (key 2) from the item just below, the focus goes to the bottom edge
			// of the new item, so its lower part scrolls into view first.
			if (oldSelection == item + 1 && key == 2)
				selectionFocus += newItm[1];
		}

		// Fix the menu positions after changing the menu height
		if (selectionFocus > menuHeight - menuAreaHeight / 2)
			selectionFocus = menuHeight - menuAreaHeight / 2;
		// The focus is clamped to half an area height from either end so the list never scrolls
		// past its first or last pixel. When the menu is shorter than the area, this lower bound
		// wins over the upper bound applied just before.
		if (selectionFocus < menuAreaHeight / 2)
			selectionFocus = menuAreaHeight / 2;

		// Invalidate the item box
		isBoxValid = false;
	}

	/**
	 * Calls the event function for the given item.
	 * 
	 * @param item the item to be clicked
	 * @return whether the click was handled
	 * @see #clickItem(int, boolean)
	 */
	public boolean clickItem(int item) {
		return clickItem(item, false);
	}

	/**
	 * Calls the event function for the given item.
	 * 
	 * @param item the item to be clicked
	 * @param doubleClick whether the click was part of a double click
	 * @return whether the click was handled
	 * @see #clickItem(int)
	 */
	public boolean clickItem(int item, boolean doubleClick) {
		final int[] itm = items[item];
		boolean handled = false;

		if ((itm[2] & MENU_ITEM_DISABLED) != 0) {
			return MenuImpl.onClickDisabledMenuComponent(this, item, itm[0],
					itm);
		}

		switch (itm[0]) {
		case 201:
		case 202:
		case 203:
			HG.handleCommand(itm[4], itm[5]);
			handled = true;
			break;
		case 204:
			final int group = itm[4];

			// Itm[4] is the selection group, 0 means always toggle
			if (group == 0) {
				// Group 0 items act as independent checkboxes, and index 7 flips between 0 and 1.
				itm[7] = 1 - itm[7];
				MenuImpl.onClickMenuComponent(this, item, itm[0], itm,
						doubleClick);
			}

			// Toggle only if the button isn't already on
			else if (itm[7] == 0) {
				for (int i = 0; i < itemCount; ++i) {
					final int[] currentItem = items[i];

					// Goes through the menu items and disables all selection
					// buttons in the same group
					if (i != item && currentItem[0] == 204
							&& currentItem[4] == group) {
						currentItem[7] = 0;
						// The callback receives the clicked item's index and type but the other
						// item's data array.
						MenuImpl.onClickMenuComponent(this, item, itm[0],
								currentItem, doubleClick);
					}
				}

				itm[7] = 1;
				MenuImpl.onClickMenuComponent(this, item, itm[0], itm,
						doubleClick);
			}

			handled = true;
			break;

		default:
			handled = MenuImpl.onClickMenuComponent(this, item, itm[0], itm,
					doubleClick);
		}

		return handled;
	}

	/**
	 * Computes the total height of the menu and the position of each item.
	 */
	private void computeMenuHeight() {
		int i;

		// Intialize position holders
		menuHeight = 0;

		for (i = 0; i < itemCount; ++i) {
			final int[] item = items[i];

			if (item != null) {
				itemPositions[i] = menuHeight;
				menuHeight += item[1];
			}
		}

		// The extra slot holds the total height, so itemPositions[i + 1] is always the bottom of
		// item i. Key handling relies on that for the last item.
		itemPositions[itemCount] = menuHeight;
	}

	/**
	 * Moves the scroll offset halfway towards the selection focus and updates
	 * the scrolling flags.
	 */
	private void computeScrollOffset() {
		final int focus = selectionFocus;

		// A difference of exactly one would never close by halving, because integer division of
		// 1/2 gives 0, so it is stepped by hand here.
		if (scrollOffset - focus == 1)
			--scrollOffset;

		if (scrollOffset - focus == -1)
			++scrollOffset;

		// The offset moves half the remaining distance per call. A gap of 40 closes as 20, 10, 5,
		// 2, 1 over successive frames, which gives an easing scroll.
		scrollOffset += (focus - scrollOffset) / 2;

		// While the offset is still catching up, the cached label textbox is dropped because the
		// item is moving on screen.
		isScrolling = scrollOffset != selectionFocus;

		if (isScrolling)
			isBoxValid = false;

		// Enable scrolling upwards/downwards
		canScrollUp = canScrollDown = true;

		// Top reached?
		if (scrollOffset <= menuAreaHeight / 2)
			canScrollUp = false;

		// Bottom reached?
		if (scrollOffset >= menuHeight - menuAreaHeight / 2
				|| menuAreaHeight > menuHeight)
			canScrollDown = false;
	}

	/**
	 * This method applies clipping to the currentItem rectangle, if needed.
	 * This is useful for applying certain effects to a complete array of items
	 * at once.
	 */
	public void setItemClip(Graphics g) {
		g.setClip(currentItemX, currentItemY, currentItemWidth,
				currentItemHeight);
	}

	/**
	 * Draws all menu components and applies the menu area clip. Note: This
	 * method calls MenuImpl.drawMenuComponent
	 */
	public void drawComponents(Graphics g, int offsetY) {
		int i, h;

		int y;

		computeScrollOffset();

		// Start drawing the components
		y = menuAreaTop + offsetY + menuAreaHeight / 2 - scrollOffset;

		for (i = 0; i < itemCount; ++i) {
			final int[] itm = items[i];
			h = itm[1];

			// Items entirely above the top border are skipped, but their heights still advance y.
			if (y + h > menuBorderTop) {
				// Set static item values used for all item-depending methods
				// (e.g.
				// drawFixedItemText)
				currentItemX = menuAreaLeft;
				currentItemY = y;
				currentItemTextY = h / 2 + y;
				currentItemWidth = menuAreaWidth;
				currentItemHeight = h;

				// Set the clip
				g.setClip(currentItemX, y < menuAreaTop ? menuAreaTop : y,
						currentItemWidth, currentItemHeight);

				// Draw the menu item
				MenuImpl.drawMenuComponent(g, this, y, i, itm[0],
						((itm[2] & MENU_ITEM_DISABLED) == 0),
						selectedItem == i, itm);
			}

			// Advance to the next item
			y += h;

			// No more items need to be drawn, the end of the menu area has been
			// reached
			if (y > menuAreaBottom)
				break;
		}

		// Set full clip
		g.setClip(0, 0, Gfx.canvasWidth, Gfx.canvasHeight);
	}

	/**
	 * Handles all key presses in menus. This handles all input and scrolling.
	 * Note: This method calls <code>onKeyPressMenuComponent()</code>,
	 * <code>clickItem()</code> and <code>onKeyPress()</code>. The following
	 * keys are handled: <br>
	 * Up: Scroll up, navigate in list to previous item<br>
	 * Down: Scroll down, navigate in list to next item<br>
	 * Center: Run the center command or call <code>clickItem()</code><br>
	 * Left softkey: Click the selected item or run the accept command<br>
	 * Right softkey: Run the decline command (exit on the title menu)
	 */
	public boolean handleKeyPress(int vKey, boolean doubleClick, boolean repeat) {
		int tmp;
		boolean handled = false;

		// Let the menu component handle the input if possible
		if (!handled && itemCount > 0) {
			handled = MenuImpl.onKeyPressMenuComponent(this, selectedItem,
					items[selectedItem][0], items[selectedItem], vKey,
					doubleClick, repeat);
		}

		// Default menu navigation is only allowed if the item didn't handle
		// the key press
		if (!handled) {
			switch (vKey) {
			case 2:
				// Invalidate the item box
				isBoxValid = false;

				if (itemCount == 0)
					break;

				// Selection scrolling is enabled?
				if (isItemSelectable(items[selectedItem][0])) {
					if (!repeat) {
						// Compute the custom selectable start/end position
						tmp = selectedItem - 1;

						if (tmp >= 0) {
							tmp = getPreviousSelectableItem(tmp);
						}

						// No selectable items?
						if (tmp < 0 || tmp < getFirstSelectable()) {
							tmp = itemCount - 1;
						}

						// Select a new item?
						if (tmp < selectedItem) {
							selectItem(tmp, vKey);
						}
					}
				}

				// Focus scrolling is enabled, used for scrolling and for items
				// larger than the menu itself
				else {

					selectionFocus -= 16;

					// Non-selectable items scroll in 16-pixel steps. Once the focus passes the
					// item's top or the top clamp, the selection moves to the previous item, or
					// the focus pins at the top if there is none.
					if (selectionFocus < itemPositions[selectedItem]
							|| selectionFocus < menuAreaHeight / 2) {
						// Jump to the previous menu item?
						if (selectedItem > 0
								&& selectedItem > getFirstSelectable()) {
							selectItem(selectedItem - 1, vKey);
						}

						// Fix the menu position
						else {
							selectionFocus = menuAreaHeight / 2;
						}
					}
				}
				break;

			case 5:
				// Invalidate the item box
				isBoxValid = false;

				if (itemCount == 0)
					break;

				// Selection scrolling is enabled?
				if (isItemSelectable(items[selectedItem][0])) {
					if (!repeat) {
						// Compute the custom selectable start/end position
						tmp = selectedItem + 1;

						if (tmp < itemCount) {
							tmp = getNextSelectableItem(tmp);
						}
						if (tmp >= itemCount) {

							// Past the end, the index falls to 0, which the next check rejects, so
							// down navigation never wraps either.
							tmp = 0;
						}

						// Select a new item?
						if (tmp > selectedItem) {
							selectItem(tmp, vKey);
						}
					}
				}

				// Focus scrolling is enabled, used for scrolling and for items
				// larger than the menu itself
				else {

					selectionFocus += 16;

					// This uses the position slot after the selected item, which is the menu
					// height for the last one.
					if (selectionFocus >= itemPositions[selectedItem + 1]
							|| selectionFocus > menuHeight - menuAreaHeight / 2) {
						// Jump to the next menu item?
						if (selectedItem < itemCount - 1) {
							selectItem(selectedItem + 1, vKey);
						}

						// Fix the menu position
						else {
							selectionFocus = menuHeight - menuAreaHeight / 2;

							// For a menu shorter than its area, the lower clamp overrides the
							// bottom clamp.
							if (selectionFocus < menuAreaHeight / 2) {
								selectionFocus = menuAreaHeight / 2;
							}
						}

					}

				}

				break;

			case 6:
				// Run a custom navigation key center command. If no command is
				// used, the item will be handled depending on the type.
				if (navkeyCenterCommand != -1
						&& !repeat) {
					HG.handleCommand(navkeyCenterCommand, navkeyCenterParameter);
					handled = true;
				}

				// Click the item
				else if (itemCount != 0 && !repeat) {
					handled = clickItem(selectedItem, doubleClick);
				}
				break;

			case 7:
				// Accept also the left softkey as center
				if (softkeyAcceptCommand == 4102) {
					if (!repeat)
						clickItem(selectedItem, doubleClick);
				} else if (softkeyAcceptCommand != -1) {
					HG.handleCommand(softkeyAcceptCommand,
							softkeyAcceptParameter);
				}

				handled = true;
				break;

			case 9:
				// Call custom softkey decline command
				if (state == 0) {
					HG.handleCommand(4100, 0);
				} else {
					HG.handleCommand(softkeyDeclineCommand,
							softkeyDeclineParameter);
				}
				handled = true;
				break;
			}
		}

		// Let the menu handle the input, this is especially useful in menus
		// without items
		if (!handled) {
			handled = MenuImpl.onKeyPress(this, vKey, doubleClick, repeat);
		}

		return handled;
	}

	/**
	 * Handles softkey and facebook button presses and calls the
	 * <code>onPointerPressed</code> methods of the menu and the pressed item.
	 */
	public boolean onPointerPressed(int x, int y, boolean performedClick) {
		boolean handled = false;

		if (performedClick && !handled) {
			final int skWidth = MenuImpl.SK_WIDTH, skHeight = MenuImpl.SK_HEIGHT;
			// A tap inside the bottom-left softkey rectangle is translated into key 7. Edges are
			// exclusive.
			if (x > 0 && x < skWidth && y > Gfx.canvasHeight - skHeight
					&& y < Gfx.canvasHeight) {
				handleKeyPress(7, false, false);
				handled = true;
			}

			else {
				if (state == 0) {

					if (Configuration.getFeature("facebook") != null) {
						Gfx.getImageWidth(371);
						Gfx.getImageWidth(371);

						final int buttonOffsetX = 4;
						final int buttonOffsetY = 4;

						int buttonX = 0;
						int buttonY = 0;

						buttonX = Gfx.canvasWidth
								- Gfx.getImageWidth(371) - 1
								- buttonOffsetX;
						buttonY = Gfx.canvasHeight
								- Gfx.getImageHeight(371)
								- buttonOffsetY;

						final int buttonMaxX = buttonX
								+ Gfx.getImageWidth(371);
						final int buttonMaxY = buttonY
								+ Gfx.getImageHeight(371);

						if (x > buttonX && x < buttonMaxX && y > buttonY
								&& y < buttonMaxY) {
							HG.onFacebookClicked();
						}
					}
				} else if (x > Gfx.canvasWidth - skWidth
						&& x < Gfx.canvasWidth && y > Gfx.canvasHeight - skHeight
						&& y < Gfx.canvasHeight) {
					handleKeyPress(9, false, false);
				}
				// Any performed click outside the left softkey is marked handled here, even if it
				// hit neither the button nor the right softkey, so the generic MenuImpl handler is
				// skipped.
				handled = true;
			}
		}

		// If a menu item has been pressed, update the item method
		if (x > menuBorderLeft && x < menuAreaRight && y > menuBorderTop
				&& y < menuAreaBottom) {
			int itm = -1;
			// This converts the screen y into menu content coordinates, the inverse of the y
			// origin used in drawComponents.
			y += (scrollOffset - menuAreaHeight / 2 - menuAreaTop);

			for (int i = 0, pos; i < itemCount; ++i) {
				final int[] item = items[i];
				pos = itemPositions[i];

				// Both bounds are inclusive, so a point on the border between two items selects
				// the upper one.
				if (y >= pos && y <= pos + item[1]) {
					itm = i;
					break;
				}
			}

			if (itm >= 0 && itm < items.length) {
				// The first tap on an item only selects it. A tap on the already selected item
				// clicks it.
				if (itm != selectedItem && performedClick) {
					selectItem(itm);
					handled = MenuImpl.onPointerPressedMenuComponent(this, itm,
							items[itm][0], items[itm], x, y, performedClick);
				} else if (performedClick) {
					clickItem(itm);
					handled = true;
				}
			}
		}

		// If the pointer is over the facebook button, the button has to change
		// its status
		MenuImpl.isFaceBookPressed = false;
		if (Configuration.getFeature("facebook") != null) {

			if (state == 0) {

				final int buttonOffsetX = 4;
				final int buttonOffsetY = 4;

				int buttonX = 0;
				int buttonY = 0;

				// This hit area is shifted by half the image size relative to the click area used
				// above, so the pressed look covers a different rectangle than the click test.
				buttonX = Gfx.canvasWidth
						- Gfx.getImageWidth(371) / 2 - 1
						- buttonOffsetX;
				buttonY = Gfx.canvasHeight
						- Gfx.getImageHeight(371) / 2
						- buttonOffsetY;

				final int buttonMaxX = buttonX
						+ Gfx.getImageWidth(371);
				final int buttonMaxY = buttonY
						+ Gfx.getImageHeight(371);

				if (x >= buttonX && x <= buttonMaxX && y >= buttonY
						&& y <= buttonMaxY) {
					MenuImpl.isFaceBookPressed = true;
				}
			}
		}

		// Call the generic method defined in MenuImpl
		if (!handled) {
			MenuImpl.onPointerPressed(this, x, y, performedClick);
		}

		return handled;
	}

	/**
	 * Calls onPointerMovedMenuComponent() for the selected item, updates the
	 * facebook button state and scrolls the menu on vertical moves.
	 */

	public boolean onPointerMove(int x, int y, int lastX, int lastY) {
		boolean handled = false;
		final int dx = Math.abs(lastX - x);
		final int dy = Math.abs(lastY - y);

		if (lastX > menuBorderLeft && lastX < menuAreaRight
				&& lastY > menuBorderTop && lastY < menuAreaBottom) {
			handled = MenuImpl.onPointerMovedMenuComponent(this, x, y, lastX,
					lastY, selectedItem, items[selectedItem]);
		}

		// Variables to compute the default position of the facebook button
		final int buttonOffsetX = 4;
		final int buttonOffsetY = 4;

		int buttonX = 0;
		int buttonY = 0;

		buttonX = Gfx.canvasWidth - Gfx.getImageWidth(371) - 1
				- buttonOffsetX;
		buttonY = Gfx.canvasHeight - Gfx.getImageHeight(371)
				- buttonOffsetY;

		final int buttonMaxX = buttonX + Gfx.getImageWidth(371);
		final int buttonMaxY = buttonY + Gfx.getImageHeight(371);

		// The button is shown pressed while the pointer is over it
		MenuImpl.isFaceBookPressed = (x > buttonX && x < buttonMaxX
				&& y > buttonY && y < buttonMaxY);

		// Only mostly vertical drags scroll. The content follows the finger, and the focus is set
		// to the offset so computeScrollOffset does not pull it back.
		if (dy > dx) {
			scrollOffset += (lastY - y);

			// This uses the same clamps as selectItem, and the lower clamp wins for short menus.
			if (scrollOffset > menuHeight - menuAreaHeight / 2)
				scrollOffset = menuHeight - menuAreaHeight / 2;

			if (scrollOffset < menuAreaHeight / 2)
				scrollOffset = menuAreaHeight / 2;

			selectionFocus = scrollOffset;
			isBoxValid = false;
		}

		return handled;
	}

	/**
	 * Invalidates the current ability to reuse a textbox (the value in
	 * <code>isBoxValid</code> is set to false), so that the box gets redrawn in
	 * the next cycle.
	 */
	public void invalidateTextBox() {
		isBoxValid = false;
	}

	/**
	 * Draws the menu title. The title box is defined once and then reused.
	 */
	public void drawTitle(Graphics g, int x, int y, int width, int height,
			int font, int style, int ac, int sc) {

		if (title != null) {
			// The title box is defined once and reset by setTitle, so size arguments passed later
			// are ignored until then.
			if (titleBox == null) {
				titleBox = Gfx.defineTextbox(titleBox, title, font, x, y,
						width, height, 3, style, ac, sc);
			}

			Gfx.drawTextbox(g, titleBox, title, font);
			Gfx.resetClip(g);
		}
	}

	/**
	 * Draws a menu item label. The selected label of the active menu is drawn
	 * in a textbox, other labels as a single string.
	 * 
	 * @param text The text that should be drawn.
	 * @param font The font to be used.
	 * @param align The alignment flags of the text.
	 * @param style
	 * @param fc
	 * @param bc
	 * @param selected Whether the item is selected.
	 */
	public void drawItemLabel(Graphics g, String text, int font, int align,
			int style, int fc, int bc, boolean selected) {
		// Only the selected item of the active, settled menu uses the cached textbox. The box is
		// rebuilt after any invalidation.
		if (selected && !isScrolling && HG.getActiveMenu() == this) {
			if (!isBoxValid) {
				isBoxValid = true;
				box = Gfx.defineTextbox(box, text, font, currentItemX,
						currentItemY, currentItemWidth, currentItemHeight,
						align, style, fc, bc);
			}

			Gfx.drawTextbox(g, box, text, font);
			Gfx.resetClip(g);

		} else {
			// Set the correct text clip
			g.setClip(currentItemX, menuAreaTop, currentItemWidth,
					menuAreaHeight);

			// Set default text position
			int textX = currentItemX;
			int textY = currentItemTextY;

			// Flag 4 forces left alignment. Otherwise, text wider than the item drops the center
			// (1) and right (8) flags and is drawn left-aligned from the item's left edge.
			if ((align & 4) == 0) {
				// Compute label width
				if (Gfx.getStringWidth(text, Gfx.getFont(font)) < currentItemWidth) {
					// Get text position depending on the alignment
					if ((align & 8) != 0) {
						textX += currentItemWidth;
					} else if ((align & 1) != 0) {
						textX += currentItemWidth / 2;
					}
				}

				// Text is wider than the item
				else {
					// Remove center/right alignment flags and align left
					align = (align & ~9) | 4;
				}
			}

			// Draw the text with the given colors and alignment
			Gfx.drawString(g, textX, textY, text, font, align, style, fc, bc);

		}
	}

	/**
	 * Draws a single line of menu item text at the given y position, aligned
	 * to the menu area.
	 */
	public void drawFixedItemText(Graphics g, String text, int font, int align,
			int style, int fc, int bc, int idx) {
		String[] t = { text };
		drawFixedItemText(g, t, font, align, style, fc, bc, idx);
	}

	/**
	 * Draws menu item text lines starting at the given y position, aligned to
	 * the menu area.
	 */
	public void drawFixedItemText(Graphics g, String[] text, int font,
			int align, int style, int fc, int bc, int idx) {
		Gfx.getFontHeight(font);

		// Position the text depending on the alignment
		int textX = currentItemX;

		if ((align & 1) != 0) {
			textX = (menuAreaLeft + menuAreaRight) / 2;
		} else if ((align & 8) != 0) {
			textX = menuAreaRight;
		}

		if (text != null) {
			for (int i = 0; i < text.length; i++) {
				Gfx.drawString(g, textX, idx + Gfx.getFontHeight(font) * i,
						text[i], font, align, style, fc, bc);
			}
		}

	}

	/**
	 * Draws menu item text. This is supposed to be used INSIDE the
	 * drawMenuItem method,
	 * 
	 * @param text The text array to draw.
	 * @param font The font to be used.
	 * @param align The text alignment.
	 * @param style
	 * @param fc Font color.
	 * @param bc Font border color.
	 * @see #drawItemText(Graphics, String[], int, int, int, int, int, int, int)
	 */
	public void drawItemText(Graphics g, String[] text, int font, int align,
			int style, int fc, int bc) {
		drawItemText(g, text, 0, text.length, font, align, style, fc, bc);
	}

	/**
	 * Draws menu item text. This is supposed to be used INSIDE the
	 * drawMenuItem method.
	 * 
	 * @param text The text array to get the lines from.
	 * @param from The index of the first line to draw.
	 * @param lines The number of lines to be drawn.
	 * @param font The font to be used.
	 * @param align The text alignment.
	 * @param style
	 * @param fc Font color.
	 * @param bc Font border color.
	 * @see #drawItemText(Graphics, String[], int, int, int, int, int)
	 */
	public void drawItemText(Graphics g, String[] text, int from, int lines,
			int font, int align, int style, int fc, int bc) {
		// Get the font height
		final int itemTextHeight = Gfx.getFontHeight(font);

		// Define the text properties
		int to = from + lines;
		int textX = currentItemX;
		int textY = currentItemY;

		// Measure the x coordinates for the label text
		if ((align & 1) != 0) {
			textX += currentItemWidth / 2;
		}

		else if ((align & 8) != 0) {
			textX += currentItemWidth;
		}

		// Limit the text to the valid interval
		if (to > text.length) {
			to = text.length;
		}

		// Set the correct text clip
		g.setClip(g.getClipX(), menuAreaTop, g.getClipWidth(), menuAreaHeight);

		// Draw all visible text lines
		for (int i = from; i < to; ++i) {
			// Lines above the area top are skipped, and drawing stops once past the bottom.
			if (textY + itemTextHeight > menuAreaTop) {
				Gfx.drawString(g, textX, textY, text[i], font, align, style, fc,
						bc);
			}

			// Next line
			textY += itemTextHeight;

			// No more text to draw
			if (textY > menuAreaBottom)
				break;
		}
	}

	/**
	 * Draws no icon and always returns a width of 0.
	 */
	public static int drawIcon(Graphics g, int[] itm) {
		return 0;
	}

	/**
	 * Resizes the menu area to the menu height, if the menu is smaller than the
	 * current menu area and recalculates some position variables that store the
	 * menu coordinates.
	 */
	public void resizeToFit(int anchor) {

		// Only perform if the menu area is higher than the menu
		if (menuHeight + 2 < menuAreaHeight) {
			// Compute the new size and used for the next operations
			final int diff = menuAreaHeight - menuHeight - 2;
			menuAreaHeight -= diff;

			// Recalculate the new menu area variables
			switch (anchor) {

			// Anchor 16 shrinks from the bottom, 32 from the top, and 2 splits the difference.
			// With 2, an odd difference leaves one pixel less removed than menuAreaHeight, e.g.
			// diff 9 moves each edge by 4.
			case 16:
				menuAreaBottom -= diff;
				menuBorderBottom -= diff;
				break;

			case 32:
				menuAreaTop += diff;
				menuBorderTop += diff;
				break;

			case 2:
				final int firstPart = diff / 2;
				menuAreaTop += firstPart;
				menuBorderTop += firstPart;
				menuAreaBottom -= firstPart;
				menuBorderBottom -= firstPart;
				break;
			}

		}

	}
}
