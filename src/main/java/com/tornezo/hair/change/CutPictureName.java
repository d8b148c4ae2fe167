package com.tornezo.hair.change;

public class CutPictureName {

	// Drops the first eight characters of the path
	public static String cutnofile(String path){
		// Paths shorter than eight characters throw; exactly eight yields an empty string.
		String res=path.substring(8,path.length());
		return res;
	}
}
