package com.tornezo.hair.change;

public class CutPictureName {

	// Drops the "file://" prefix, the first seven characters of the path
	public static String cutnofile(String path){
		// Paths shorter than seven characters throw; exactly seven yields an empty string.
		return path.substring(7);
	}
}
