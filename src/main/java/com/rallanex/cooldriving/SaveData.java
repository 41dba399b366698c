/*
 * Holds the player's saved settings, progress and rewards, and turns them to and from an encrypted
 * JSON string. `toString` builds the JSON, encrypts it with `SaveCipher` and caches the result in
 * `saveString`. `saveTo` writes that string into `SharedPreferences`. `load` calls `reset`, then
 * decrypts the string, parses it and reads each key back. The coin, gold, win, lose and rating
 * fields hold the stored value plus `DrDrivingActivity.randomId` while in memory. Saving subtracts
 * that offset and loading adds it back, so both sides must see the same `randomId`.
 */
package com.rallanex.cooldriving;

import android.content.SharedPreferences;

import com.rallanex.cooldriving.util.SaveCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveData {
	
	public boolean notFirst = false;
	public boolean musicDisabled = false;
	public boolean soundDisabled = false;
	public boolean leftWheel = false;
	public boolean rightDriver = false;
	public boolean accelDisabled = true;
	public boolean showYard = false; 
	
	public boolean rateRewarded = false;
	public boolean fbRewarded = false;
	
	public boolean janggiRewarded = false;
	public boolean reversiRewarded = false;
	public boolean gomokuRewarded = false;
	public boolean chessRewarded = false;
	public boolean computerRewarded = false;
	public boolean checkersRewarded = false;
	public boolean shogiRewarded = false;
	public boolean rocketRewarded = false;
	
	/**
	 * Indexed by car, 32 slots. Entry 0 is forced true by `reset`, `load` and `toString`.
	 */
	public boolean[] hasCar = new boolean[32];
	public boolean[] achievements = new boolean[32];
	
	public int driverLevel = 0;
	public int driverExp = 0;
	public int wheelSensitivity = 0;
	public int coin = 0;
	public int gold = 0;	
	public int coinCount = 0;
	public int goldCount = 0;
	public int boughtGold = 0;
	public int travelDistance = 0;
	public int driftDistance = 0;
	public int accidentCount = 0;
	public int missionsClearCount = 0;
	public int travelSeconds = 0;
	public int maxSpeed = 0;
	public int perfectTurns = 0;
	public int subMissionCount = 0;
	public int csScore = 0;
	
	public int win = 0;
	public int lose = 0;
	public int rating = 0;
	
	public int mbCount = 0;
	
	/**
	 * Rental values per car. `load` replaces any value below 0 or above 30000 with 0.
	 */
	public int[] carRent = new int[32];
	
	/**
	 * Six upgrade levels per car. Only the low 4 bits of each level (0 to 15) survive a save and
	 * load.
	 */
	public int[][] upgrades = new int[32][6];
	public int[] carDamage = new int[32];
	/**
	 * Nine slots. `load` reads keys 0 to 5 first, then keys 6 to 8 further down.
	 */
	public int[] records = new int[9];
	public int[] missionClear = new int[9];
	
	public String country;
	
	public static boolean debugMode = false;
	
	/**
	 * When null, no country is read: `reset` leaves `rightDriver` and `showYard` alone, `load`
	 * skips restoring them and `toString` writes no `strCountry`.
	 */
	DrDrivingActivity activity = null;

	/**
	 * Fields keep their declared initializers here, so the offset fields start at 0, not at
	 * `randomId`.
	 */
	public SaveData() {
	}

	public SaveData(DrDrivingActivity activity, SharedPreferences sharedPreferences, String preferenceKey) {
		this.activity = activity;
		// A missing key yields "", which `load` treats as a fresh save after resetting.
		this.load(sharedPreferences.getString(preferenceKey, ""));
	}
	
	public SaveData(DrDrivingActivity activity, byte[] buffer) {
		this.activity = activity;
		// A null buffer skips both `load` and `reset`, so coin, gold, win, lose and rating stay 0
		// and do not carry the `randomId` offset.
		if(buffer!=null) {
			this.load(new String(buffer));
		}
	}
	
	/**
	 * Set by each `toString` call to the encrypted string it returns.
	 */
	public String saveString = null;
	
	public int getRating() {
		// Removes the in-memory offset. For example, a `rating` of 1207 with `randomId` 7 gives
		// 1200.
		return this.rating - DrDrivingActivity.randomId;
	}
	
	/**
	 * `commit` writes synchronously. Any exception from `toString` propagates out before the
	 * editor is touched.
	 */
	public void saveTo(SharedPreferences sharedPreferences, String preferenceKey) {
		SharedPreferences.Editor editor = sharedPreferences.edit();    	
	    editor.putString(preferenceKey, toString());
	    editor.commit();
	}

	public void load(String strData) {
		
		// default values
		this.reset();
		
		if(strData==null || strData.trim().equals("")) return;
		
		// decryption
		try {
			// Decrypts with the same fixed key that `toString` uses. Any decryption exception
			// abandons the load with the reset values.
			strData = SaveCipher.decrypt("6034", strData);
		} catch (Exception e) {
			return;
		}
		// The decrypted text gets the same empty check as the input, because an empty result
		// cannot be parsed.
		if(strData==null || strData.trim().equals("")) return;
		
		JSONObject jsonObject = null;
		
        try {
        	jsonObject = new JSONObject( strData );
		} catch (JSONException e) {
			return;
		}
        
        // Keys are read one at a time. If a key is missing or has the wrong type, a
        // `JSONException` stops the load there: fields already read keep their loaded values, and
        // the rest keep their earlier ones.
        try {

        	String version = jsonObject.getString("version");
        	// Any other version throws a `RuntimeException`. Neither catch below handles it, so it
        	// reaches the caller.
        	if(!version.equals("1.0")) {
        		throw new RuntimeException("Unexpected loot format " + version );
        	}
        	
        	// A save written with a null activity has no `strCountry`, so this read fails and the
        	// load stops here.
        	String strCountry = jsonObject.getString("strCountry");
        	
        	this.notFirst = jsonObject.getBoolean("bNotFirst");
        	this.musicDisabled = jsonObject.getBoolean("musicDisabled");
        	this.soundDisabled = jsonObject.getBoolean("soundDisabled");
        	this.leftWheel = jsonObject.getBoolean("bLeftWheel");
        	{
        		// driver side and yard display are only restored in the country they were saved in
        		if(this.activity!=null) {
					this.country = this.activity.getResources().getConfiguration().locale.getCountry();
					// If the current locale country differs from the saved one, the values chosen
					// by `reset` for the current country are kept.
					if( this.country.equalsIgnoreCase(strCountry) ) {
			        	this.rightDriver = jsonObject.getBoolean("bRightDriver");
			        	this.showYard = jsonObject.getBoolean("bShowYard");
					}
				}
        	}
        	this.rateRewarded = jsonObject.getBoolean("bRateRewarded");
        	this.fbRewarded = jsonObject.getBoolean("bFBRewarded");
        	this.driverLevel = jsonObject.getInt("iDriverLevel");
        	this.driverExp = jsonObject.getInt("iDriverExp");
        	this.wheelSensitivity = jsonObject.getInt("iWheelSensitivity");
        	
        	// in-memory values are kept offset by DrDrivingActivity.randomId
        	this.coinCount = jsonObject.getInt("iCoin");
        	this.goldCount = jsonObject.getInt("iGold");
        	// Adds the in-memory offset. For example, a stored `iCoin` of 500 with `randomId` 7
        	// gives `coin` 507, and `toString` later writes back 500.
        	this.coin = coinCount + DrDrivingActivity.randomId;
        	this.gold = goldCount + DrDrivingActivity.randomId;

        	boughtGold = jsonObject.getInt("iBoughtGold");
        	
        	this.travelDistance = jsonObject.getInt("iTravelDistance");
        	this.driftDistance = jsonObject.getInt("iDriftDistance");
        	this.accidentCount = jsonObject.getInt("iAccidentNo");
            this.missionsClearCount = jsonObject.getInt("iMissionsClearCount");
        	this.travelSeconds = jsonObject.getInt("iTravelSecond");
        	this.maxSpeed = jsonObject.getInt("iMaxSpeed");
        	this.perfectTurns = jsonObject.getInt("iPerfectTurn");
        	this.subMissionCount = jsonObject.getInt("iSubMission");
        	this.csScore = jsonObject.getInt("iCS");
        	
        	// Only slots 0 to 5 are read here. Slots 6 to 8 are read after the board-game reward
        	// flags.
        	for (int i = 0; i < 6; i++) {
        		this.records[i] = jsonObject.getInt("iRecord"+i);
            	this.missionClear[i] = jsonObject.getInt("iMissionClear" + i);
        	}
        	// Caps the loaded records: slots 0, 1, 2 and 5 at 10000, and slots 3 and 4 at 12000.
        	if(this.records[0] > 10000) this.records[0] = 10000;
        	if(this.records[1] > 10000) this.records[1] = 10000;
        	if(this.records[2] > 10000) this.records[2] = 10000;
        	if(this.records[3] > 12000) this.records[3] = 12000;
        	if(this.records[4] > 12000) this.records[4] = 12000;
        	if(this.records[5] > 10000) this.records[5] = 10000;
        	
        	for (int i = 0; i < this.achievements.length; i++) {
        		
            	this.achievements[i] = jsonObject.getBoolean("bAchievement"+i);
        	}
        	for(int i=0; i<this.hasCar.length; ++i) {
        		
            	this.hasCar[i] = jsonObject.getBoolean("bHasCar"+i);
            	this.carDamage[i] = jsonObject.getInt("iCarDamage" + i);
            	
            	// six 4-bit upgrade levels packed into one int
            	int packedUpgrade = jsonObject.getInt("iUpgrade" + i);
            	
            	for(int j=0; j<6; ++j ) {
            		// Takes nibble j of the packed value. For example, 2097171 (0x200013) unpacks
            		// to levels 3, 1, 0, 0, 0, 2. The largest shift is 20 bits, so the sign bit is
            		// never involved.
            		int d = (packedUpgrade & (0x0f << (j*4)))>>(j*4);
            		this.upgrades[i][j] = d;
            	}
        	}
        	// Car 0 is owned even if the save said otherwise.
        	this.hasCar[0] = true;
        	this.accelDisabled = jsonObject.getBoolean("bAccelDisabled");
        	this.win = jsonObject.getInt("iWin");
        	this.lose = jsonObject.getInt("iLose");
        	this.rating = jsonObject.getInt("iRating");
        	// Win, lose and rating get the same `randomId` offset as coin and gold.
        	this.win += DrDrivingActivity.randomId;
        	this.lose += DrDrivingActivity.randomId;
        	this.rating += DrDrivingActivity.randomId;
        	this.janggiRewarded = jsonObject.getBoolean("bJanggiRewarded");
        	for(int i=0; i<this.carRent.length; ++i) {
            	this.carRent[i] = jsonObject.getInt("iCarRent"+i);
            	
            	// A value of 30001 becomes 0, not 30000.
            	if(this.carRent[i] < 0) this.carRent[i] = 0;
            	if(this.carRent[i] > 30000) this.carRent[i] = 0;
        	}
        	
        	this.mbCount = jsonObject.getInt("iMB");

        	this.reversiRewarded = jsonObject.getBoolean("bReversiRewarded");
        	this.gomokuRewarded = jsonObject.getBoolean("bGomokuRewarded");
        	this.chessRewarded = jsonObject.getBoolean("bChessRewarded");
        	this.computerRewarded = jsonObject.getBoolean("bComputerRewarded");
        	for (int i = 6; i < this.records.length; i++) {
        		this.records[i] = jsonObject.getInt("iRecord" + i);
        		this.missionClear[i] = jsonObject.getInt("iMissionClear" + i);
        	}
        	// Only slot 6 is capped, at 12000. Slots 7 and 8 are stored as read.
        	if(this.records[6] > 12000) this.records[6] = 12000;
        	this.checkersRewarded = jsonObject.getBoolean("bCheckersRewarded");
        	this.shogiRewarded = jsonObject.getBoolean("bShogiRewarded");
        	this.rocketRewarded = jsonObject.getBoolean("bRocketRewarded");
		} catch (JSONException e) {

			
		} catch (NumberFormatException e) {
			
		}

	}
	
	public SaveData copy() {
		SaveData s = new SaveData();
		s.soundDisabled = this.soundDisabled;
		return s;
	}
	
	/**
	 * Sets sound, music, acceleration and some reward flags to defaults, and puts the offset
	 * fields at exactly `randomId`, which means a stored value of 0. Other fields are left
	 * unchanged.
	 */
	public void reset() {

		this.soundDisabled = false;
		this.musicDisabled = false;
		this.chessRewarded = false;
		this.computerRewarded = false;
		this.checkersRewarded = false;
		this.shogiRewarded = false;
		this.rocketRewarded = false;
		
		this.accelDisabled = true;
		this.coin = DrDrivingActivity.randomId;
		this.gold = DrDrivingActivity.randomId;
		this.win = DrDrivingActivity.randomId;
		this.lose = DrDrivingActivity.randomId;
		this.rating = DrDrivingActivity.randomId;
		
		this.hasCar[0] = true;
		
		{
			// The driver side and yard display are chosen from the device locale's country code.
			if(this.activity!=null) {
				this.country = this.activity.getResources().getConfiguration().locale.getCountry();
				// Korea clears both flags. Each listed country sets `rightDriver`, and any country
				// not named keeps the previous values.
				if( this.country.equalsIgnoreCase("kr") ) {
					this.rightDriver = false;
					this.showYard = false;
				} else if( this.country.equalsIgnoreCase("ai") || 
								this.country.equalsIgnoreCase("ag") ||
								this.country.equalsIgnoreCase("au") ||
								this.country.equalsIgnoreCase("bs") ||
								this.country.equalsIgnoreCase("bd") ||
								this.country.equalsIgnoreCase("bb") ||
								this.country.equalsIgnoreCase("bm") ||
								this.country.equalsIgnoreCase("bt") ||
								this.country.equalsIgnoreCase("bw") ||
								this.country.equalsIgnoreCase("bn") ||
								this.country.equalsIgnoreCase("ky") ||
								this.country.equalsIgnoreCase("cx") ||
								this.country.equalsIgnoreCase("ck") ||
								this.country.equalsIgnoreCase("cy") ||
								this.country.equalsIgnoreCase("dm") ||
								this.country.equalsIgnoreCase("fk") ||
								this.country.equalsIgnoreCase("fj") ||
								this.country.equalsIgnoreCase("gd") ||
								this.country.equalsIgnoreCase("gy") ||
								this.country.equalsIgnoreCase("hk") ||
								this.country.equalsIgnoreCase("in") ||
								this.country.equalsIgnoreCase("id") ||
								this.country.equalsIgnoreCase("ie") ||
								this.country.equalsIgnoreCase("jm") ||
								this.country.equalsIgnoreCase("jp") ||
								this.country.equalsIgnoreCase("je") ||
								this.country.equalsIgnoreCase("ke") ||
								this.country.equalsIgnoreCase("ki") ||
								this.country.equalsIgnoreCase("ls") ||
								this.country.equalsIgnoreCase("mo") ||
								this.country.equalsIgnoreCase("mw") ||
								this.country.equalsIgnoreCase("my") ||
								this.country.equalsIgnoreCase("mv") ||
								this.country.equalsIgnoreCase("mt") ||
								this.country.equalsIgnoreCase("mu") ||
								this.country.equalsIgnoreCase("ms") ||
								this.country.equalsIgnoreCase("mz") ||
								this.country.equalsIgnoreCase("np") ||
								this.country.equalsIgnoreCase("nz") ||
								this.country.equalsIgnoreCase("pk") ||
								this.country.equalsIgnoreCase("pg") ||
								this.country.equalsIgnoreCase("sg") ||
								this.country.equalsIgnoreCase("sb") ||
								this.country.equalsIgnoreCase("za") ||
								this.country.equalsIgnoreCase("lk") ||
								this.country.equalsIgnoreCase("th") ||
								this.country.equalsIgnoreCase("tt") ||
								this.country.equalsIgnoreCase("ug") ||
								this.country.equalsIgnoreCase("gb") ||
								this.country.equalsIgnoreCase("zm") ||
								this.country.equalsIgnoreCase("zw")
						) {
					this.rightDriver = true;
				}
				// This check is separate from the chain above, so "gb" gets both `rightDriver` and
				// `showYard`.
				if( this.country.equalsIgnoreCase("gb") ||
								this.country.equalsIgnoreCase("us") ) {
					this.showYard = true;
				}
			}
        }
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public String toString() {
		try {
			JSONObject jsonObject = new JSONObject();
    	
        	jsonObject.put("version", "1.0");
        	
        	// current country, checked on load before restoring country-dependent settings
        	if(this.activity!=null) {
				String country = this.activity.getResources().getConfiguration().locale.getCountry();
        		jsonObject.put("strCountry", country);
        	}
            jsonObject.put("bNotFirst", this.notFirst);
            jsonObject.put("musicDisabled", this.musicDisabled);
            jsonObject.put("soundDisabled", this.soundDisabled);
            jsonObject.put("bLeftWheel", this.leftWheel);
            jsonObject.put("bAccelDisabled", this.accelDisabled);
            jsonObject.put("bRightDriver", this.rightDriver);
            jsonObject.put("bShowYard", this.showYard);
            jsonObject.put("bRateRewarded", this.rateRewarded);
        	jsonObject.put("bFBRewarded", this.fbRewarded);
            jsonObject.put("bJanggiRewarded", this.janggiRewarded);
            
            jsonObject.put("iDriverLevel", this.driverLevel);
            jsonObject.put("iDriverExp", this.driverExp);
            // Clamps the sensitivity to the range -4 to 4 on the field itself before writing. A
            // value of 7 is both saved and kept as 4.
            if(this.wheelSensitivity < -4) this.wheelSensitivity = -4;
            if(this.wheelSensitivity > 4) this.wheelSensitivity = 4;
            jsonObject.put("iWheelSensitivity", this.wheelSensitivity);
            // Subtracts the in-memory offset, so the JSON holds plain counts.
            jsonObject.put("iCoin", this.coin - DrDrivingActivity.randomId);
            jsonObject.put("iGold", this.gold - DrDrivingActivity.randomId);
            jsonObject.put("iBoughtGold", this.boughtGold);
            
            // Also corrects the live array, not only the saved copy.
            hasCar[0] = true;
            for(int i=0; i<this.hasCar.length; ++i) {
            	jsonObject.put("bHasCar"+i, this.hasCar[i]);

            	jsonObject.put("iCarDamage" + i, carDamage[i]);
            	
            	// pack six 4-bit upgrade levels into one int
            	int d = 0;
            	for(int j=0; j<6; ++j ) {
            		// Keeps the low 4 bits of level j and shifts them into nibble j. For example,
            		// levels 3, 1, 0, 0, 0, 2 give 3 + 16 + 2097152 = 2097171.
            		d += (upgrades[i][j] & 0x0F) << (4*j);
            	}            	
            	jsonObject.put("iUpgrade" + i, d);
            	
            	jsonObject.put("iCarRent" + i, carRent[i]);
            }
            // All nine slots are written here, even though `load` reads them in two groups.
            for (int i = 0; i < this.records.length; i++) {
            	jsonObject.put("iRecord" + i, this.records[i]);
            	jsonObject.put("iMissionClear" + i, this.missionClear[i]);
        	}
            
            jsonObject.put("iTravelDistance", this.travelDistance);
            jsonObject.put("iDriftDistance", this.driftDistance);
            jsonObject.put("iAccidentNo", this.accidentCount);
            jsonObject.put("iMissionsClearCount", this.missionsClearCount);
            jsonObject.put("iTravelSecond", this.travelSeconds);
            jsonObject.put("iMaxSpeed", this.maxSpeed);
            jsonObject.put("iPerfectTurn", this.perfectTurns);
            jsonObject.put("iSubMission", this.subMissionCount);
            
            for (int i = 0; i < this.achievements.length; i++) {
            	jsonObject.put("bAchievement" + i, this.achievements[i]);
        	}
            jsonObject.put("iCS", this.csScore);
            
            jsonObject.put("iWin", this.win - DrDrivingActivity.randomId);
            jsonObject.put("iLose", this.lose - DrDrivingActivity.randomId);
            jsonObject.put("iRating", this.rating - DrDrivingActivity.randomId);
            
            jsonObject.put("iMB", this.mbCount);

            jsonObject.put("bReversiRewarded", this.reversiRewarded);
            jsonObject.put("bGomokuRewarded", this.gomokuRewarded);
            jsonObject.put("bChessRewarded", this.chessRewarded);
            jsonObject.put("bComputerRewarded", this.computerRewarded);
            jsonObject.put("bCheckersRewarded", this.checkersRewarded);
            jsonObject.put("bShogiRewarded", this.shogiRewarded);
            jsonObject.put("bRocketRewarded", this.rocketRewarded);
            
            // Encrypts with the key that `load` decrypts with, caches the result in `saveString`
            // and returns it.
            return this.saveString = SaveCipher.encrypt("6034", jsonObject.toString());
		} catch (JSONException e) {
            e.printStackTrace();
			// Every failure, whether from JSON or the cipher, is printed and rethrown unchecked,
			// so `saveTo` never gets a partial string.
			throw new RuntimeException("Error converting save data to JSON.", e);
		} catch (Exception e) {
            e.printStackTrace();
			throw new RuntimeException("Error converting save data to JSON.", e);
		}
	}
}
