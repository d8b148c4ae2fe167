package com.tornezo.hair.change;

public class CutPictureName {

	// Drops the "file://" prefix, the first seven characters of the path
	public static String cutnofile(String path){
		// Paths shorter than seven characters throw; exactly seven yields an empty string.
		String res=path.substring(7,path.length());
		return res;
	}
}
