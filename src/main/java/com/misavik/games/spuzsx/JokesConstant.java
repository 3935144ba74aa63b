package com.misavik.games.spuzsx;

/**
 * This interface is used to hold constants required for the application.
 * */
public interface JokesConstant {
	
	
	
	/**
	 * Key and table names used to remember the last joke shown; the initial value is the string
	 * zero.
	 */
	String USER_CONFIG_LAST_VISITED="LAST_VISITED_ID";
	
	String LAST_VISITED_INIT="0";
	
	String TABLE_LAST_VISITED="LAST_VISITED_JOKE";

	String COLUMN_LAST_VISITED_VAL="LAST_VISITED";

	String DOWNLOAD_PREFIX="market://details?id=";

//	XML Related
	
	String XML_ROOT_TAG="jokes";

	/**
	 * Element names are matched case-insensitively by the parser in JokeUtil.
	 */
	String XML_JOKE_TAG="joke";

	String XML_ID_TAG="jokeid";
	
	String XML_CONTENT_TAG="jokecontent";
	
	String XML_TYPE_TAG="joketype";
	
	String YES="Y";
	
	String NO="N";
	

}
