/*
 * Loads the game's sounds, two texture atlases and two background textures through one
 * AssetManager, then copies each finished asset out. Sounds are registered with SoundManager, and
 * atlas regions and textures go into public fields that other code reads. The calls must come in
 * order: the constructor, then load() (plus a language pack loader if wanted), then
 * manager.update() polled elsewhere until it reports done, and then loadCompleted(). Every asset
 * field stays null until loadCompleted() has run, and that method ends by notifying the end
 * listener.
 */
package com.jalnoza.doodlehopper;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.doodlehopper.interfaces.IEndEvent;

public class Resources
{
	/**
	 * Linear min/mag filtering with no mipmaps, applied only to the two background textures queued
	 * in loadTexturesBase and handed out through getTextureParameter.
	 */
	private TextureLoader.TextureParameter param;
	private IEndEvent listener;
	private AssetManager manager;
	public String PATH_ADS;
	private String PATH_GAME;
	private String PATH;
	public Pixmap pixmapAds = null;
	
	public int FRAME_WALK_COUNT = 8;
	public int FRAME_JUMP_COUNT = 4;
	
	public Texture texBgGame, texBgPopup;
	/**
	 * Array fields come from findRegions, so each holds every atlas region sharing one name,
	 * ordered by region index, and is empty rather than null when the name is absent.
	 */
	public TextureAtlas.AtlasRegion[] texCrossAds, texNumberAds;
	public TextureAtlas.AtlasRegion texNewHopperBg;
	public TextureAtlas.AtlasRegion[] texLines;
	public TextureAtlas.AtlasRegion texLineTitle;
	public TextureAtlas.AtlasRegion[] texJ;
	public TextureAtlas.AtlasRegion[] texFire;
	public TextureAtlas.AtlasRegion tBgTile;
	public TextureAtlas.AtlasRegion texCrossHp;
	public TextureAtlas.AtlasRegion texCoin;
	public TextureAtlas.AtlasRegion texBrickStone;
	public TextureAtlas.AtlasRegion texBrickBorder;
	public TextureAtlas.AtlasRegion texBrickBox;
	public TextureAtlas.AtlasRegion texTrackZone;
	public TextureAtlas.AtlasRegion[] texField;
	public TextureAtlas.AtlasRegion texShadow;
	public TextureAtlas.AtlasRegion[] texPlate;
	public TextureAtlas.AtlasRegion[] texBtnPlay;
	public TextureAtlas.AtlasRegion[] texBtnPlayMain;
	public TextureAtlas.AtlasRegion[] texSoundOn;
	public TextureAtlas.AtlasRegion[] texSoundOff;
	public TextureAtlas.AtlasRegion[] texAchievements;
	public TextureAtlas.AtlasRegion[] texMoreGames;
	public TextureAtlas.AtlasRegion[] texBtnRate;
	public TextureAtlas.AtlasRegion[] texBtnScore;
	public TextureAtlas.AtlasRegion[] texBtnN;
	public TextureAtlas.AtlasRegion texWater1;
	public TextureAtlas.AtlasRegion texWater2;
	public TextureAtlas.AtlasRegion[] texPlateClosed;
	public TextureAtlas.AtlasRegion texCloud;
	public TextureAtlas.AtlasRegion texHopperClosed1;
	public TextureAtlas.AtlasRegion texHopperClosed2;
	public TextureAtlas.AtlasRegion texHopperClosed3;
	public TextureAtlas.AtlasRegion[] tBtnG;
	public TextureAtlas.AtlasRegion texHopperText;
	public TextureAtlas.AtlasRegion texBgGrass;
	public TextureAtlas.AtlasRegion texBgTree;
	public TextureAtlas.AtlasRegion texBgHouse;
	public TextureAtlas.AtlasRegion texBgCloud;
	public TextureAtlas.AtlasRegion texBgMountain;
	public TextureAtlas.AtlasRegion texBgBush;
	public TextureAtlas.AtlasRegion texPlateBg;
	public TextureAtlas.AtlasRegion texPlateVer;
	public TextureAtlas.AtlasRegion[] tBtn1;
	public TextureAtlas.AtlasRegion[] tBtn2;
	public TextureAtlas.AtlasRegion[] tBtn3;
	
	/**
	 * One walk/jump/end set per hopper colour: no suffix is purple, 1 is blue, 2 is orange and 3
	 * is green, as assigned in loadCompletedTextures.
	 */
	public TextureAtlas.AtlasRegion[] walkFrames, jumpFrames, endFrames;
	public TextureAtlas.AtlasRegion[] walkFrames1, jumpFrames1, endFrames1;
	public TextureAtlas.AtlasRegion[] walkFrames2, jumpFrames2, endFrames2;
	public TextureAtlas.AtlasRegion[] walkFrames3, jumpFrames3, endFrames3;
	/**
	 * rotateFrames are the spinning coin regions ("gs_coin") and bubbleFrames the coin-picked
	 * regions.
	 */
	public TextureAtlas.AtlasRegion[] rotateFrames, bubbleFrames;
	
	public TextureAtlas.AtlasRegion texPlatformLeft;
	public TextureAtlas.AtlasRegion texPlatformRight;
	public TextureAtlas.AtlasRegion texPlatformCentre;
	public TextureAtlas.AtlasRegion texPlatformSmall;
	
	private TextureAtlas atlas;

	/**
	 * endEvent may be null, because loadCompleted checks it before calling it. Nothing is queued
	 * here, only the filter parameters and an empty manager.
	 */
	public Resources(IEndEvent endEvent)
	{
		this.listener = endEvent;

		param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = false;

		manager = new AssetManager();
	}
	
	/**
	 * manager.get throws if the atlas at pPath has not finished loading, and findRegion returns
	 * null for an unknown region name, so a misspelt name shows up later as a null field.
	 */
	public TextureAtlas.AtlasRegion createAtlasRegion(String pPath, String namePicture)
	{
		return manager.get(pPath, TextureAtlas.class).findRegion(namePicture);
	}
	
	/**
	 * Converts libGDX's Array of matching regions into a typed Java array for indexed frame
	 * access.
	 */
	public TextureAtlas.AtlasRegion[] createAtlasRegions(String pPath, String namePicture)
	{
		return manager.get(pPath
				, TextureAtlas.class).findRegions(namePicture
						).toArray(TextureAtlas.AtlasRegion.class);
	}

	/**
	 * Only queues assets; the files are read as manager.update() is polled, and loadCompleted must
	 * wait until that reports done.
	 */
	public void load()
	{
		loadSounds();
		loadTexturesBase();
	}
	
	public void loadSounds()
	{
		// The file paths act as keys, so loadCompletedSound must fetch with exactly these strings.
		// The music track is queued as Music and the effects as Sound.
		manager.load("sounds/game_music.ogg", Music.class);
		manager.load("sounds/click.ogg", Sound.class);
		manager.load("sounds/step.ogg", Sound.class);
		manager.load("sounds/death.ogg", Sound.class);
		manager.load("sounds/coin.ogg", Sound.class);
		manager.load("sounds/beat.ogg", Sound.class);
		manager.load("sounds/jump_1.ogg", Sound.class);
		manager.load("sounds/jump_2.ogg", Sound.class);
		manager.load("sounds/crumpled.ogg", Sound.class);
		
	}
	
	public void loadTexturesBase()
	{
		// PATH_ADS and PATH_GAME are only assigned here, so loadCompletedTextures needs this
		// method to have run or its lookups use null paths.
		PATH_ADS = "gfx/ads/" + "ads.pack";
		manager.load(PATH_ADS, TextureAtlas.class);
		PATH_GAME = "gfx/game/" + "game.pack";
		manager.load(PATH_GAME, TextureAtlas.class);
		// Two distinct files: Background.png becomes texBgPopup and background.jpg becomes
		// texBgGame.
		manager.load("gfx/bg/Background.png", Texture.class, param);
		manager.load("gfx/bg/background.jpg", Texture.class, param);
	}
	
	public void loadTextures_EN()
	{
		// Neither language loader is called from load(), and calling both queues both atlases
		// while PATH keeps the later one. loadCompletedTextures does not read PATH.
		PATH = "gfx/"  + "en/en.pack";
		manager.load(PATH, TextureAtlas.class);
	}
	
	public void loadTextures_RU()
	{
		PATH = "gfx/"  + "ru/ru.pack";
		manager.load(PATH, TextureAtlas.class);
	}
	
	public void loadCompleted()
	{
		// Sounds and textures are filled before the listener fires, so the callback can use every
		// field.
		loadCompletedSound();
		loadCompletedTextures();
		if(listener != null) listener.OnEndEvent();
	}
	
	public void loadCompletedSound()
	{
		// File names and enum names differ in places: death.ogg is BOOM, beat.ogg is STAMP and
		// crumpled.ogg is CRUMPLE.
		SoundManager.addMusic(SoundManager.MusicName.MENU
				, manager.get("sounds/game_music.ogg", Music.class));
		SoundManager.addSound(SoundManager.SoundName.JUMP1
				, manager.get("sounds/jump_1.ogg", Sound.class));
		SoundManager.addSound(SoundManager.SoundName.JUMP2
				, manager.get("sounds/jump_2.ogg", Sound.class));
		SoundManager.addSound(SoundManager.SoundName.CLICK
				, manager.get("sounds/click.ogg", Sound.class));
		SoundManager.addSound(SoundManager.SoundName.CRUMPLE
				, manager.get("sounds/crumpled.ogg", Sound.class));
		SoundManager.addSound(SoundManager.SoundName.STEP
				, manager.get("sounds/step.ogg", Sound.class));
		SoundManager.addSound(SoundManager.SoundName.BOOM
				, manager.get("sounds/death.ogg", Sound.class));
		SoundManager.addSound(SoundManager.SoundName.STAMP
				, manager.get("sounds/beat.ogg", Sound.class));
		SoundManager.addSound(SoundManager.SoundName.COIN
				, manager.get("sounds/coin.ogg", Sound.class));
	}
	
	public void loadCompletedTextures()
	{
	    texCrossAds = createAtlasRegions(PATH_ADS, "CrossAds");
	    texNumberAds = createAtlasRegions(PATH_ADS, "NumberAds");
	    // The unlocked-hopper image is picked by Language.language at completion time, not when
	    // loading is queued. Both variants live in the game atlas.
	    if(Language.language == Language.Locale.RU){
	    	texNewHopperBg = createAtlasRegion(PATH_GAME, "gs_hopper_unlocked_ru");
		}else{
			texNewHopperBg = createAtlasRegion(PATH_GAME, "gs_hopper_unlocked_en");
		}
	    texJ = createAtlasRegions(PATH_GAME, "js");
	    texFire = createAtlasRegions(PATH_GAME, "fire");
	    texCrossHp = createAtlasRegion(PATH_GAME, "cross");
	    tBgTile = createAtlasRegion(PATH_GAME, "BgTile");
	    texCoin = createAtlasRegion(PATH_GAME, "gs_coin_popup");
	    texBrickStone = createAtlasRegion(PATH_GAME, "brick_stone");
	    texBrickBorder = createAtlasRegion(PATH_GAME, "brick_border");
	    texBrickBox = createAtlasRegion(PATH_GAME, "brick_box");
	    texHopperClosed1 = createAtlasRegion(PATH_GAME, "hopper_closed1");
	    texHopperClosed2 = createAtlasRegion(PATH_GAME, "hopper_closed2");
	    texHopperClosed3 = createAtlasRegion(PATH_GAME, "hopper_closed3");
	    texLines = createAtlasRegions(PATH_GAME, "line");
	    texLineTitle = createAtlasRegion(PATH_GAME, "line_title");
	    texTrackZone = createAtlasRegion(PATH_GAME, "track_zone");
	    // Note the crossed numbering: region Sea1 feeds texWater1 and Sea0 feeds texWater2.
	    texWater1 = createAtlasRegion(PATH_GAME, "Sea1");
	    texWater2 = createAtlasRegion(PATH_GAME, "Sea0");
	    texCloud = createAtlasRegion(PATH_GAME, "gs_cloud");
	    texHopperText = createAtlasRegion(PATH_GAME, "hopper_txt");
		// The backgrounds are standalone Textures taken from the manager, not atlas regions.
		texBgGame = manager.get("gfx/bg/background.jpg", Texture.class);
		texBgPopup = manager.get("gfx/bg/Background.png", Texture.class);
		texField = createAtlasRegions(PATH_GAME, "textField");
		texBtnPlay = createAtlasRegions(PATH_GAME, "Play");
		texBtnPlayMain = createAtlasRegions(PATH_GAME, "mm_play");
		tBtnG = createAtlasRegions(PATH_GAME, "google_sign");
		texSoundOn = createAtlasRegions(PATH_GAME, "sound_on");
		texSoundOff = createAtlasRegions(PATH_GAME, "sound_off");
		texMoreGames = createAtlasRegions(PATH_GAME, "Jalnoza");
		texAchievements = createAtlasRegions(PATH_GAME, "Achievements");
		texBtnRate = createAtlasRegions(PATH_GAME, "Rate");
		texBtnScore = createAtlasRegions(PATH_GAME, "Leaderboards");
		texBtnN = createAtlasRegions(PATH_GAME, "button_blank");
		texBgGrass = createAtlasRegion(PATH_GAME, "gs_ground");
		texBgTree = createAtlasRegion(PATH_GAME, "gs_tree");
		texBgHouse = createAtlasRegion(PATH_GAME, "gs_house");
		texBgMountain = createAtlasRegion(PATH_GAME, "gs_mountain");
		texBgCloud = createAtlasRegion(PATH_GAME, "gs_cloud_small");
		texBgBush = createAtlasRegion(PATH_GAME, "gs_bush");
		texPlateBg = createAtlasRegion(PATH_GAME, "plateBg");
		texShadow = createAtlasRegion(PATH_GAME, "gs_popup_shadow");
		texPlate = createAtlasRegions(PATH_GAME, "hopper_select_plate");
		texPlateClosed = createAtlasRegions(PATH_GAME, "hopper_closed_plate");
		tBtn1 = createAtlasRegions(PATH_GAME, "btn1");
		tBtn3 = createAtlasRegions(PATH_GAME, "btn3");
		
		walkFrames = createAtlasRegions(PATH_GAME, "walk_purple");
		jumpFrames = createAtlasRegions(PATH_GAME, "jump_purple");
		endFrames = createAtlasRegions(PATH_GAME, "gs_end_purple");
		
		walkFrames1 = createAtlasRegions(PATH_GAME, "walk_blue");
		jumpFrames1 = createAtlasRegions(PATH_GAME, "jump_blue");
		endFrames1 = createAtlasRegions(PATH_GAME, "gs_end_blue");
		
		walkFrames2 = createAtlasRegions(PATH_GAME, "walk_orange");
		jumpFrames2 = createAtlasRegions(PATH_GAME, "jump_orange");
		endFrames2 = createAtlasRegions(PATH_GAME, "gs_end_orange");
		
		walkFrames3 = createAtlasRegions(PATH_GAME, "walk_green");
		jumpFrames3 = createAtlasRegions(PATH_GAME, "jump_green");
		endFrames3 = createAtlasRegions(PATH_GAME, "gs_end_green");
		
		rotateFrames = createAtlasRegions(PATH_GAME, "gs_coin");
		bubbleFrames = createAtlasRegions(PATH_GAME, "gs_coin_picked");
		
		// Platform pieces: left tip, right tip, centre segment and a small standalone platform.
		texPlatformLeft = createAtlasRegion(PATH_GAME, "Platform_Tip_L");
		texPlatformRight = createAtlasRegion(PATH_GAME, "Platform_Tip_R");
		texPlatformCentre = createAtlasRegion(PATH_GAME, "Platform");
		texPlatformSmall = createAtlasRegion(PATH_GAME, "Platform_Small");
	}
	
	/**
	 * The same manager is shared with RestoringManager, which polls it after a context loss.
	 */
	public AssetManager getManager()
	{
		return manager;
	}

	public TextureLoader.TextureParameter getTextureParameter()
	{
		return param;
	}
}
