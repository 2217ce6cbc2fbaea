package com.hg.tattootycoon.game;

/*
 * Holds image, frame and value for a left and a right entry. 
 */

public class DoubleImageNumberPair 
{
	public short leftImageID;
	public short leftFrameID;	
	public short leftValue; 
	public short rightImageID;
	public short rightFrameID;	
	public short rightValue;
	
	public DoubleImageNumberPair(short liid, short lfid, short lv, short riid, short rfid, short rv)
	{		
		leftImageID = liid;
		leftFrameID = lfid;	
		leftValue = lv;		
		rightImageID = riid;
		rightFrameID = rfid;		
		rightValue = rv;
	}
}
