package com.hg.tattootycoon.game;

/*
 * Class for variables to contain information about image and a text. 
 */

public class ImageTextPair 
{
	public short ImageID;
	public short frameID;
	
	public String[] Text;
					
	/**
	 * Keeps the passed array itself, so later changes to it show through Text.
	 */
	public ImageTextPair(short iid, short fid, String[] tx)
	{
		ImageID = iid;
		frameID = fid;				
		Text = tx;
	}
}
