/*
 * Supplies the puzzle screens with shuffled tile orders, bitmaps loaded from the app's assets, the
 * grid size and activity for a given image number, an installed-package check and a running score.
 * The two-argument constructor builds and shuffles only the one list that matches the puzzle type.
 * The matching getNext method then hands out that list's entries in order through a single shared
 * index. Scoring reads the completed puzzles through getDatabaseUtil and combines each puzzle's
 * image number, moves and time.
 */
package com.misavik.games.spuzsx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleUtil implements PuzzleConstants{

	Context context;
	DatabaseUtil databaseUtil;
	/**
	 * Only the list matching the constructor's puzzle type is ever created; the other three stay
	 * null.
	 */
	ArrayList<Integer> numberList = null;
	ArrayList<Integer> fourDimNumberList = null;
	ArrayList<Integer> fiveDimNumberList = null;
	ArrayList<Integer> sixDimNumberList = null;
	
	/**
	 * Shared by all four getNext methods, so each call on any of them advances the same position.
	 */
	int index = 0;
	
	public PuzzleUtil(Context context){
		this.context = context;
	}
	
	
	
	/**
	 * Each list holds 0 to side*side-1 (9, 16, 25 or 36 values) in random order, so every tile
	 * position appears exactly once. A null or unrecognised type, compared case-insensitively,
	 * leaves all lists null.
	 */
	public PuzzleUtil(Context context, String puzzleType){
		this.context = context;
		if (puzzleType != null){
			if (puzzleType.equalsIgnoreCase(THREE_DIM_PUZZLE)){
				numberList = new ArrayList<Integer>();
				numberList.add(new Integer(0));
				numberList.add(new Integer(1));
				numberList.add(new Integer(2));
				numberList.add(new Integer(3));
				numberList.add(new Integer(4));
				numberList.add(new Integer(5));
				numberList.add(new Integer(6));
				numberList.add(new Integer(7));
				numberList.add(new Integer(8));
				
				
				Collections.shuffle(numberList);
			} else if (puzzleType.equalsIgnoreCase(FOUR_DIM_PUZZLE)){
				fourDimNumberList = new ArrayList<Integer>();
				fourDimNumberList.add(new Integer(0));
				fourDimNumberList.add(new Integer(1));
				fourDimNumberList.add(new Integer(2));
				fourDimNumberList.add(new Integer(3));
				fourDimNumberList.add(new Integer(4));
				fourDimNumberList.add(new Integer(5));
				fourDimNumberList.add(new Integer(6));
				fourDimNumberList.add(new Integer(7));
				fourDimNumberList.add(new Integer(8));
				fourDimNumberList.add(new Integer(9));
				fourDimNumberList.add(new Integer(10));
				fourDimNumberList.add(new Integer(11));
				fourDimNumberList.add(new Integer(12));
				fourDimNumberList.add(new Integer(13));
				fourDimNumberList.add(new Integer(14));
				fourDimNumberList.add(new Integer(15));
				
				
				Collections.shuffle(fourDimNumberList);
			} else if (puzzleType.equalsIgnoreCase(FIVE_DIM_PUZZLE)){
				fiveDimNumberList = new ArrayList<Integer>();
				fiveDimNumberList.add(new Integer(0));
				fiveDimNumberList.add(new Integer(1));
				fiveDimNumberList.add(new Integer(2));
				fiveDimNumberList.add(new Integer(3));
				fiveDimNumberList.add(new Integer(4));
				fiveDimNumberList.add(new Integer(5));
				fiveDimNumberList.add(new Integer(6));
				fiveDimNumberList.add(new Integer(7));
				fiveDimNumberList.add(new Integer(8));
				fiveDimNumberList.add(new Integer(9));
				fiveDimNumberList.add(new Integer(10));
				fiveDimNumberList.add(new Integer(11));
				fiveDimNumberList.add(new Integer(12));
				fiveDimNumberList.add(new Integer(13));
				fiveDimNumberList.add(new Integer(14));
				fiveDimNumberList.add(new Integer(15));
				fiveDimNumberList.add(new Integer(16));
				fiveDimNumberList.add(new Integer(17));
				fiveDimNumberList.add(new Integer(18));
				fiveDimNumberList.add(new Integer(19));
				fiveDimNumberList.add(new Integer(20));
				fiveDimNumberList.add(new Integer(21));
				fiveDimNumberList.add(new Integer(22));
				fiveDimNumberList.add(new Integer(23));
				fiveDimNumberList.add(new Integer(24));
				
				
				Collections.shuffle(fiveDimNumberList);
			} else if (puzzleType.equalsIgnoreCase(SIX_DIM_PUZZLE)){
				sixDimNumberList = new ArrayList<Integer>();
				sixDimNumberList.add(new Integer(0));
				sixDimNumberList.add(new Integer(1));
				sixDimNumberList.add(new Integer(2));
				sixDimNumberList.add(new Integer(3));
				sixDimNumberList.add(new Integer(4));
				sixDimNumberList.add(new Integer(5));
				sixDimNumberList.add(new Integer(6));
				sixDimNumberList.add(new Integer(7));
				sixDimNumberList.add(new Integer(8));
				sixDimNumberList.add(new Integer(9));
				sixDimNumberList.add(new Integer(10));
				sixDimNumberList.add(new Integer(11));
				sixDimNumberList.add(new Integer(12));
				sixDimNumberList.add(new Integer(13));
				sixDimNumberList.add(new Integer(14));
				sixDimNumberList.add(new Integer(15));
				sixDimNumberList.add(new Integer(16));
				sixDimNumberList.add(new Integer(17));
				sixDimNumberList.add(new Integer(18));
				sixDimNumberList.add(new Integer(19));
				sixDimNumberList.add(new Integer(20));
				sixDimNumberList.add(new Integer(21));
				sixDimNumberList.add(new Integer(22));
				sixDimNumberList.add(new Integer(23));
				sixDimNumberList.add(new Integer(24));
				sixDimNumberList.add(new Integer(25));
				sixDimNumberList.add(new Integer(26));
				sixDimNumberList.add(new Integer(27));
				sixDimNumberList.add(new Integer(28));
				sixDimNumberList.add(new Integer(29));
				sixDimNumberList.add(new Integer(30));
				sixDimNumberList.add(new Integer(31));
				sixDimNumberList.add(new Integer(32));
				sixDimNumberList.add(new Integer(33));
				sixDimNumberList.add(new Integer(34));
				sixDimNumberList.add(new Integer(35));
				
				
				Collections.shuffle(sixDimNumberList);
			}
			
			
		}
		
	}
	
	/**
	 * Precondition: the object was built with the three-by-three type, or numberList is null and
	 * this throws. After nine calls the index passes the end and get throws.
	 */
	public int getNextNumber(){
		int number = numberList.get(index);
		index = index + 1 ;
		return number;
	}
	
	public int getNextNumberFourDim(){
		int number = fourDimNumberList.get(index);
		index = index + 1 ;
		return number;
	}
	
	public int getNextNumberFiveDim(){
		int number = fiveDimNumberList.get(index);
		index = index + 1 ;
		return number;
	}
	
	public int getNextNumberSixDim(){
		int number = sixDimNumberList.get(index);
		index = index + 1 ;
		return number;
	}
	
	/**
	 * Returns null when opening or decoding throws. decodeStream can also yield null for data it
	 * cannot decode.
	 */
	public Bitmap getBitmapFromAsset(String strName) {
		Bitmap bitmap = null;
		InputStream istr;
		try 
		{
			AssetManager assetManager = context.getAssets();
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} 
		catch (Exception e) 
		{
			return null;
		}
    
		return bitmap;
	}
	
	/**
	 * Loads images 1 through n, each named prefix + i + extension; for n = 3 that is three files
	 * ending in 1, 2 and 3.
	 */
	public ArrayList<Bitmap> getCompletedBitmapFromAsset(String completedNumber) {
		ArrayList<Bitmap> imageList = null;
		InputStream istr;
		try 
		{
			AssetManager assetManager = context.getAssets();
			imageList = new ArrayList<Bitmap>();
			// The count string is reparsed on every pass. A non-numeric value throws inside the
			// try, so the caller gets an empty list rather than an exception, and zero also gives
			// an empty list.
			for (int i=1;i<=Integer.parseInt(completedNumber);i++){
				istr = assetManager.open(IMAGE_NAME_PREFIX + String.valueOf(i) + IMAGE_FILE_EXTENSION);
				Bitmap bitmap = BitmapFactory.decodeStream(istr);
				istr.close();
				imageList.add(bitmap);
			}
		} 
		catch (Exception e) 
		{
			// keep whatever images were loaded before the failure
		}
    
		return imageList;
	}
	
	/**
	 * Mutates and returns the same DTO. Bands are tested in ascending order and the first bound
	 * the image number does not exceed wins, so the constants must be non-decreasing for every
	 * band to be reachable. Anything above the last bound falls to six-by-six without padding, and
	 * a non-numeric image number throws NumberFormatException.
	 */
	public PuzzleDTO deriveTarget(PuzzleDTO puzzleDTO){
		if (Integer.parseInt(puzzleDTO.getImageNumber()) <= CONDITION_THREE_DIM_PADDING){
			puzzleDTO.setPuzzleType(THREE_DIM_PUZZLE);
			puzzleDTO.setPaddingHelp(true);
			puzzleDTO.setPuzzleClass(ThreeMatrixActivity.class);
		} else if (Integer.parseInt(puzzleDTO.getImageNumber()) <= CONDITION_THREE_DIM_NO_PADDING){
			puzzleDTO.setPuzzleType(THREE_DIM_PUZZLE);
			puzzleDTO.setPaddingHelp(false);
			puzzleDTO.setPuzzleClass(ThreeMatrixActivity.class);
		} else if (Integer.parseInt(puzzleDTO.getImageNumber()) <= CONDITION_FOUR_DIM_PADDING){
			puzzleDTO.setPuzzleType(FOUR_DIM_PUZZLE);
			puzzleDTO.setPaddingHelp(true);
			puzzleDTO.setPuzzleClass(FourMatrixActivity.class);
		} else if (Integer.parseInt(puzzleDTO.getImageNumber()) <= CONDITION_FOUR_DIM_NO_PADDING){
			puzzleDTO.setPuzzleType(FOUR_DIM_PUZZLE);
			puzzleDTO.setPaddingHelp(false);
			puzzleDTO.setPuzzleClass(FourMatrixActivity.class);
		} else if (Integer.parseInt(puzzleDTO.getImageNumber()) <= CONDITION_FIVE_DIM_PADDING){
			puzzleDTO.setPuzzleType(FIVE_DIM_PUZZLE);
			puzzleDTO.setPaddingHelp(true);
			puzzleDTO.setPuzzleClass(FiveMatrixActivity.class);
		} else if (Integer.parseInt(puzzleDTO.getImageNumber()) <= CONDITION_FIVE_DIM_NO_PADDING){
			puzzleDTO.setPuzzleType(FIVE_DIM_PUZZLE);
			puzzleDTO.setPaddingHelp(false);
			puzzleDTO.setPuzzleClass(FiveMatrixActivity.class);
		} else if (Integer.parseInt(puzzleDTO.getImageNumber()) <= CONDITION_SIX_DIM_PADDING){
			puzzleDTO.setPuzzleType(SIX_DIM_PUZZLE);
			puzzleDTO.setPaddingHelp(true);
			puzzleDTO.setPuzzleClass(SixMatrixActivity.class);
		} else {
			puzzleDTO.setPuzzleType(SIX_DIM_PUZZLE);
			puzzleDTO.setPaddingHelp(false);
			puzzleDTO.setPuzzleClass(SixMatrixActivity.class);
		}
		
		return puzzleDTO;
	}
	
	/**
	 * Scans every installed package and stops at the first case-insensitive name match.
	 */
	public boolean checkAppAvailability(boolean getSysPackages, String packageName) {
		 boolean matchFound = false;
		 final PackageManager packageManager = context.getPackageManager();
		 List<PackageInfo> packs = packageManager.getInstalledPackages(0);
		 for (int i=0; i<packs.size(); i++) {
		   PackageInfo p = packs.get(i);
		   // When system packages are excluded, packages reporting no versionName are skipped and
		   // can never match.
		   if ((!getSysPackages) && (p.versionName == null)) {
		     continue ;
		   }
		 
		   if (packageName.equalsIgnoreCase(p.packageName)){
			   matchFound = true;
			   break;
		   }
		 }
		 
		 
		 return matchFound;
	}

	/**
	 * Each completed puzzle adds imageNumber*100 + 1000 - moves, plus 1000 - minutes*60 - seconds.
	 * For example, image 3, 40 moves and "1:30" give 1260 + 910 = 2170. Fewer moves and faster
	 * times score higher, and either part can go negative. A null list from the database yields 0.
	 */
	public int calculateUserCurrentScore()
	{
		ArrayList<PuzzleDTO> completePuzzleList = getDatabaseUtil().getCompletedPuzzleListWithoutImage();
		if(completePuzzleList != null)
		{
			int puzzleScore = 100;
			int totalScore = 0;
			for(PuzzleDTO dto : completePuzzleList)
			{
				totalScore+=((Integer.valueOf(dto.getImageNumber())*puzzleScore)+1000-(Integer.parseInt(dto.getMoves())));
				// Time must be "minutes:seconds" with at least two parts, or indexing [1] throws;
				// whitespace around each part is trimmed before parsing.
				String[] timeScore = dto.getTime().split(":");
				totalScore+=(1000-(Integer.parseInt(timeScore[0].trim())*60)-Integer.parseInt(timeScore[1].trim()));
			}
			return totalScore;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Uses the field when it is set, otherwise builds a DatabaseUtil from the context for this
	 * call without storing it.
	 */
	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil==null?new DatabaseUtil(context):databaseUtil;
	}
}
