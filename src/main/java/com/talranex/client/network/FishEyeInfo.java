package com.talranex.client.network;

/**
 * No constant has an explicit code, so ordinal() is its only number; inserting or reordering one
 * shifts every constant after it.
 */
public enum FishEyeInfo {
	FISH_CEILING_EYE,  		/// fisheye installed on ceiling
	FISH_CEILING_VR,  		///< ceiling installed
	FISH_CEILING_CYLIND3D,  ///< ceiling installed three-dimensional
	FISH_CEILING_CYLIND360, ///< ceiling installed
	FISH_CEILING_CYLIND180, ///< ceiling installed
	FISH_CEILING_2PTZ,  	///< ceiling installed :big screen horizontal,small lower:big |small-down
	FISH_CEILING_4PTZ,  	///< ceiling installed :big in the middle: with three small screen
	FISH_CEILING_CYLIND360_1PTZ, ///< big screen horizontal,small lower
	FISH_CEILING_CYLIND360_3PTZ, ///< big screen horizontal,small lower
	FISH_CEILING_CYLIND360_6PTZ, ///< big screen horizontal,small lower
	FISH_CEILING_CYLIND360_8PTZ, ///<big screen horizontal,small lower
	FISH_CEILING_EYE_3PTZ,	///< ceiling installed
	FISH_CEILING_EYE_8PTZ,	///< ceiling installed


	/**
	 * Desktop modes mirror the ceiling ones but have no 2PTZ variant, so the two groups differ in
	 * length.
	 */
	FISH_DESKTOP_EYE,  		///< fisheye installed on desktop
	FISH_DESKTOP_VR,  		//< desktop installed
	FISH_DESKTOP_CYLIND3D, ///< desktop installed three-dimensional
	FISH_DESKTOP_CYLIND360, //< desktop installed
	FISH_DESKTOP_CYLIND180, //< desktop installed
	FISH_DESKTOP_4PTZ,  	//< desktop installed :big in the middle with three small
	FISH_DESKTOP_CYLIND360_1PTZ, ///< big screen horizontal,small lower
	FISH_DESKTOP_CYLIND360_3PTZ, ///< big screen horizontal,small lower
	FISH_DESKTOP_CYLIND360_6PTZ, ///< big screen horizontal,small lower
	FISH_DESKTOP_CYLIND360_8PTZ, ///< big screen horizontal,small lower
	FISH_DESKTOP_EYE_3PTZ, 	//< desktop installed
	FISH_DESKTOP_EYE_8PTZ,	//< desktop installed



	FISH_WALL_EYE,  		//< fisheye vertical with wall
	FISH_WALL_VR,  			//< wall installed
	FISH_WALL_NORMAL,  		//< wall installed
	FISH_WALL_4PTZ,  		///< big in the middle:with three small
	FISH_WALL_NORMAL_3PTZ,	//> wall installed
	FISH_WALL_NORMAL_8PTZ,	//> wall installed
	FISH_WALL_EYE_3PTZ,		//> wall installed
	FISH_WALL_EYE_8PTZ,		//> wall installed

	FISH_TILT_EYE,  		//< oblique fisheye
	FISH_TILT_VR,  			//< oblique large
	FISH_TILT_NORMAL,  		//< oblique normal
	FISH_TILT_4PTZ,  		///< big in the middle:with three small
	FISH_TILT_NORMAL_3PTZ,
	FISH_TILT_NORMAL_8PTZ,
	FISH_TILT_EYE_3PTZ,
	FISH_TILT_EYE_8PTZ,
	
	
	/**
	 * Kept last: its ordinal, 41, equals the count of mounting modes above it, so new modes belong
	 * before it.
	 */
	FISH_COMB_TYPE_BUTT,
}
