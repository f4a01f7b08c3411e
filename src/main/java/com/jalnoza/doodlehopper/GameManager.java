/*
 * Runs the app's lifecycle for the game. create builds the camera, fonts, data and resources,
 * hands this object to the platform resolvers and opens the preloader scene. Each frame, render
 * then moves the shared water offset and presents the one current scene. After a resume, render
 * only updates the RestoringManager until its end callback clears isRestoring and tells the scene.
 * setNewScene disposes the old scene before building the next, and the platform's focus, pause and
 * destroy messages arrive through the IGlobalResolver methods.
 */
package com.jalnoza.doodlehopper;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.jalnoza.doodlehopper.interfaces.IActionResolver;
import com.jalnoza.doodlehopper.interfaces.IAdsResolver;
import com.jalnoza.doodlehopper.interfaces.IEndEvent;
import com.jalnoza.doodlehopper.interfaces.IGlobalResolver;
import com.jalnoza.doodlehopper.interfaces.IGoogleResolver;
import com.jalnoza.doodlehopper.managers.GoogleManager;
import com.jalnoza.doodlehopper.scenes.GameScene;
import com.jalnoza.doodlehopper.scenes.MainScene;
import com.jalnoza.doodlehopper.scenes.PreloaderScene;

/**
 * Game core: owns the shared camera, fonts, data and resources, runs the current scene and
 * receives the platform's global messages.
 */
public class GameManager implements ApplicationListener, IGlobalResolver
{
	/**
	 * The scenes setNewScene can build; its switch has a case for each one.
	 */
	public enum SceneName {
		PRELOADER, MAIN, GAME
	}

	// Latin from FreeType's default set plus the Cyrillic alphabet, so Russian strings show.
	private static final String FONT_CHARS = FreeTypeFontGenerator.DEFAULT_CHARS
			+ "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя№";

	public IActionResolver actionResolver;
	public IAdsResolver adsResolver;
	public IGoogleResolver googleResolver;
	public boolean isLoadCompleted = false;

	private OrthographicCamera camera;
	private BitmapFont[] fonts;
	private Data data;
	private Resources res;
	private RestoringManager restoringManager;
	private GoogleManager googleManager;
	private Scene scene;
	private boolean isPopup = false;
	private boolean isRestoring = false;
	/**
	 * Water scroll offset in px, kept here rather than in a scene so it runs on across scene
	 * changes; scenes read it through getDeltaXWater.
	 */
	private float deltaXWater = 0;

	public GameManager(IActionResolver actionResolver, IAdsResolver adsResolver, IGoogleResolver googleResolver)
	{
		this.actionResolver = actionResolver;
		this.adsResolver = adsResolver;
		this.googleResolver = googleResolver;
	}

	@Override
	public void create()
	{
		// Registered first, so platform messages reach this object from the start.
		actionResolver.setGlobal(this);
		new SoundManager();
		data = new Data();
		new Language(actionResolver);

		camera = new OrthographicCamera();
		camera.setToOrtho(false, ScreenManager.WIN_WIDTH_MAX, 600);

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSansCondensed-Bold.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.characters = FONT_CHARS;
		// One font per size in Data.FONTS_SIXE, in the same order, so getFont(i) returns the i-th
		// size.
		fonts = new BitmapFont[Data.FONTS_SIXE.length];
		for (int i = 0; i < fonts.length; i++) {
			parameter.size = Data.FONTS_SIXE[i];
			fonts[i] = generator.generateFont(parameter);
		}
		// The generated fonts keep their own glyph textures, so the generator can be freed once
		// every size is made.
		generator.dispose();

		res = new Resources(null);
		restoringManager = new RestoringManager(this);
		googleManager = new GoogleManager(this);
		// The platform side gets the GoogleManager so that its callbacks can reach the game.
		googleResolver.setGoogleManager(googleManager);

		adsResolver.initAdBanner("YOUR_AD_BANNER_ID", AdsData.ADS_POS_TOP_RIGHT,
				ScreenManager.svX, ScreenManager.svY, ScreenManager.svW, ScreenManager.svH);
		adsResolver.initFullscreenAd("YOUR_AD_FULLSCREEN_ID");

		// The preloader opens last because scenes read the camera, fonts and resources set up
		// above.
		setNewScene(SceneName.PRELOADER, 0);
	}

	@Override
	public void resize(int width, int height)
	{
		ScreenManager.resize(width, height);
	}

	/**
	 * After a resume nothing is drawn until RestoringManager has reloaded the textures.
	 */
	@Override
	public void render()
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The frame time also sets the water step: at 60 fps it is 600/60 = 10 px. Java's % keeps
		// the left operand's sign, so the offset stays in (-2w, 0]; with a 100 px tile, -195 - 10
		// = -205 becomes -5.
		float delta = Gdx.graphics.getDeltaTime();
		// While restoring, the screen is only cleared, and the scene is neither updated nor
		// presented.
		if (isRestoring) {
			restoringManager.updateRestoring(delta);
			return;
		}
		// The water runs left with the platforms and wraps after two tiles.
		if (res.texWater1 != null)
			deltaXWater = (deltaXWater - GameScene.PLATFORM_SPEED * delta) % (2 * res.texWater1.getRegionWidth());
		scene.present(delta);
	}

	@Override
	public void pause()
	{
		// Saves the music state and the game data before the scene's own pause.
		SoundManager.saveRestoringMusic();
		data.saveData();
		scene.pause();
	}

	@Override
	public void resume()
	{
		SoundManager.playRestoringMusic();
		scene.resume();
		// Set before prepareRestoring so that render stops presenting at once; the callback clears
		// it and only then calls restoreCompleted.
		isRestoring = true;
		restoringManager.prepareRestoring(new IEndEvent() {
			@Override
			public void OnEndEvent() {
				isRestoring = false;
				scene.restoreCompleted();
			}
		});
	}

	@Override
	public void dispose()
	{
		// The scene goes first, while the resources and fonts it draws with still exist; the asset
		// manager and the fonts go last.
		scene.dispose();
		restoringManager.dispose();
		SoundManager.stopAllMusics();
		res.getManager().dispose();
		for (BitmapFont font : fonts) font.dispose();
	}

	public void setNewScene(SceneName name, int mode)
	{
		// The old scene is disposed before the new one is built, so at most one scene is live.
		if (scene != null) scene.dispose();
		switch (name) {
		case PRELOADER: scene = new PreloaderScene(this); break;
		case MAIN: scene = new MainScene(this); break;
		case GAME: scene = new GameScene(this); break;
		}
		// create runs after the constructor, so a scene can rely on its fields being set by then.
		scene.create();
		actionResolver.cleanup();
	}

	public void setPopup(boolean isPopup)
	{
		this.isPopup = isPopup;
	}

	public OrthographicCamera getCamera()
	{
		return camera;
	}

	public BitmapFont getFont(int index)
	{
		// index must be below Data.FONTS_SIXE.length, or the array access throws.
		return fonts[index];
	}

	public Resources getResources()
	{
		return res;
	}

	public Data getData()
	{
		return data;
	}

	public float getDeltaXWater()
	{
		return deltaXWater;
	}

	public int getPaddind()
	{
		return (int) ScreenManager.PADDING_X;
	}

	public boolean isCloudAndWater()
	{
		return true;
	}

	public void checkConnectOnline()
	{
		googleManager.checkConnectOnline();
	}

	@Override
	public void adsMessage(int event, String message) {}

	@Override
	public void googleMessage(int event, String message)
	{
		// Forwarded to whichever scene is current at that moment.
		scene.googleMessage(event, message);
	}

	/**
	 * AndroidActivity sends the window focus as "true" or "false".
	 */
	@Override
	public void globalMessage(String message)
	{
		// parseBoolean gives true only for "true" in any letter case; any other text, or null,
		// counts as focus lost and saves the music.
		if (Boolean.parseBoolean(message))
			SoundManager.playRestoringMusic();
		else
			SoundManager.saveRestoringMusic();
	}

	@Override
	public void googleMessageData(int event, byte[] data) {}

	@Override
	public void onPause()
	{
		// The platform's pause takes the same path as the framework's pause.
		pause();
	}

	@Override
	public void setWebImage(Pixmap bmp) {}

	@Override
	public void onDestroy()
	{
		dispose();
	}
}
