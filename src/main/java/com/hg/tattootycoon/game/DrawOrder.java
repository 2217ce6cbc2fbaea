package com.hg.tattootycoon.game;

/**
 * Keeps the IDs of drawn people sorted by ascending map value, so people further back are drawn
 * first and overlapped by those in front.
 */
public class DrawOrder 
{
	public static int[] drawOrderList;
	public static int drawOrderListLength;
	
	/**
	 * The list holds at most maxPeople entries; inserting beyond that throws an index exception.
	 */
	public static void initDrawOrder(int maxPeople)
	{
		drawOrderListLength = 0;
		drawOrderList = new int[maxPeople];
	}	
	
// -----------------------------------------------------------------------------------
// Calculates a value for sorting drawing of people according to where there are on the map.
// -----------------------------------------------------------------------------------	
	public static int getValueByID(int ID)
	{
		// IDs from 100 to 199 are customers and IDs from 200 up are employees; any other ID reads
		// people entry 0.
		int IDvalue;
		int IDfound = 0;
		if (ID==1) IDfound = 0;
		if ((ID>=100) && (ID<200)) IDfound = AIControl.customers[ID-100][0];
		if (ID>=200) IDfound = AIControl.employees[ID-200][0];
		
		
		// Packs four people fields into one sort key by weight, e.g. fields 2, 1, 4, 3 of 3, 5, 7,
		// 9 give 3050709; each field below the first must stay under 100 or it spills into the
		// next.
		IDvalue = 1000000 * MovingObjects.people[IDfound][2]+
					10000 * MovingObjects.people[IDfound][1]+
			 		  100 * MovingObjects.people[IDfound][4]+
						1 * MovingObjects.people[IDfound][3];
		return IDvalue;
	}
	
// -----------------------------------------------------------------------------------
// Inserts a person ID at the correct position in the DrawOrder array
// -----------------------------------------------------------------------------------	
	public static void insertDrawOrder(int ID)
	{
		int IDvalue = getValueByID(ID);
		int IDinslot = 0;
		int i;
		// Stops at the first entry whose value is not smaller, so a new ID goes in front of
		// entries with an equal value.
		for (i=0; i<drawOrderListLength; i++)
		{
			int compValue = getValueByID(drawOrderList[i]);
			if (compValue<IDvalue) IDinslot = i+1; else
			{			
				IDinslot = i;
				i=drawOrderListLength;
			}
		}
	
		drawOrderListLength+=1;		
		// Shifts later entries up one place, from the end backwards so none is overwritten before
		// it is copied.
		for (i=drawOrderListLength-1; i>IDinslot; i--)
		{
			drawOrderList[i] = drawOrderList[i-1];
		}
		drawOrderList[IDinslot] = ID;
	}
	
// -----------------------------------------------------------------------------------
// Deletes a person ID at the correct position in the DrawOrder array
// -----------------------------------------------------------------------------------	
	public static void deleteDrawOrder(int ID)
	{
		int i;
		// Removes only the first match; an ID that is not in the list leaves it unchanged.
		for (i=0; i<drawOrderListLength; i++)
		{
			int compValue = drawOrderList[i];
			if (compValue==ID) 
			{				
				drawOrderListLength-=1;		
				for (int j=i; j<drawOrderListLength; j++)
				{
					drawOrderList[j] = drawOrderList[j+1];
				}
				// Pushes i past the loop bound to leave the loop after one removal.
				i=drawOrderListLength+1;
			}
		}
	}
	
// -----------------------------------------------------------------------------------
// Corrects the position of the ID in the draw order array after position changed
// -----------------------------------------------------------------------------------	
	public static void correctDrawOrder(int ID, boolean posIsOnXAxis)
	{
		int mxCheck = 0;

		// Find position of ID in draw order array
		int i;
		// With several matches the last one wins; a missing ID falls back to position 0.
		for (i=0; i<drawOrderListLength; i++)
		{
			if (drawOrderList[i]==ID) 
			{
				mxCheck = i;
			}
		}
		
		int IDvalue = getValueByID( (short) ID );
		
		// Only one direction is checked: movement on the X axis bubbles the ID towards the front,
		// and any other movement bubbles it towards the back.
		if (posIsOnXAxis)
		{
			if (mxCheck>0)
			{			
				// Check if we are on the correct position in array
				for (i=mxCheck; i>0; i--)
				{					
					int compValue = getValueByID( drawOrderList[i-1]);
					if (IDvalue<compValue) 
					{
						int swap = drawOrderList[i]; 
						drawOrderList[i] = drawOrderList[i-1];
						// The short cast cuts values above 32767, which the customer and employee
						// IDs stay well below.
						drawOrderList[i-1]= (short) swap; 
					} else i=0;
				}
			}			
		}
		else
		{
			if (mxCheck<drawOrderListLength-1)
			{			
				// Check if we are on the correct position in array
				for (i=mxCheck; i<drawOrderListLength-1; i++)
				{
					int compValue = getValueByID( drawOrderList[i+1]);
					if (IDvalue>compValue) 
					{
						int swap = drawOrderList[i]; 
						drawOrderList[i] = drawOrderList[i+1];
						drawOrderList[i+1]= (short) swap; 
					} else i=drawOrderListLength-1;
				}
			}						
		}		
	}	
}
