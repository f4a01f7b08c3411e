/*
 * Shows the end-of-game popup: it slides the panel up from below, counts the new score up and
 * plays sounds, and marks a new best score or a newly unlocked hopper. setScore should come before
 * openPopup, because it sets the score that present counts up to and decides whether the new-best
 * label shows. present must be called every frame while the popup is open; it calls update itself,
 * so the slide offset and the frame counter `step` advance once per drawn frame. The three buttons
 * pass their touches to the IPopup listener; their input adapters are in the multiplexer only
 * between openPopup and closePopup or quitPopup.
 */
package com.jalnoza.doodlehopper.popups;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.doodlehopper.AdsData;
import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.Language;
import com.jalnoza.doodlehopper.Resources;
import com.jalnoza.doodlehopper.SoundManager;
import com.jalnoza.doodlehopper.buttons.Button;
import com.jalnoza.doodlehopper.interfaces.IButton;
import com.jalnoza.doodlehopper.interfaces.IButtonListener;
import com.jalnoza.doodlehopper.interfaces.IPopup;
import com.jalnoza.doodlehopper.objects.Hopper;
import com.jalnoza.doodlehopper.scenes.GameScene;
import com.jalnoza.doodlehopper.tools.State;

import java.util.ArrayList;

public class ExitPopup {
	private GameManager gm;
	private Resources res;
	private InputMultiplexer inputMultiplexer;
	private IPopup listenerPopup;
	//
	private Hopper hopper;
	/**
	 * Gates both update and present; openPopup sets it and closePopup or quitPopup clears it.
	 */
	private boolean isPopup = false;
	//
	private Label textPopup;
	private Label textPopupScore;
	private Label textPopupScoreValue;
	private Label textPopupBestScore;
	private Label textPopupBestScoreValue;
	private Label textPopupCoinsValue;
	private Label textPopupNewBestScore;//new best score state
	private ArrayList<IButton> arrButtons;
	private IButton button;
	//
	private int mPaddingY = -400;
	/**
	 * Opacity of the new-best label in percent, lowered by one per frame after the count-up ends
	 * until it reaches 0.
	 */
	private int mCurrrentAlpha = 100;
	/**
	 * Despite the name, it is added to the new-best label's y, so the label rises one pixel per
	 * frame as it fades.
	 */
	private int mPaddingX = 0;
	/**
	 * Leftward shift of the new-best label, which keeps it roughly in place while its font scale
	 * grows.
	 */
	private int mMarginX;
	private int mCurScore;
	private int mCurMaximimScore;
	/**
	 * False until the first frame drawn after openPopup, which resets `step` to 0.
	 */
	private boolean stepToNull;
	//
	private boolean coinsRefreshed;
	//
	private boolean showNextHopper;
	/**
	 * Stamp scale in twentieths: 100 draws the unlock badge at 5x and 20 at 1x.
	 */
	private int stepScale = 100;
	private TextureAtlas.AtlasRegion hopperNew;
	private boolean played;
	//
	private int size;//size text best score
	//
	private int step;
	//
	private int widthText;
	
	public ExitPopup(GameManager gm, InputMultiplexer inputMultiplexer, IPopup listener) {
		this.gm = gm;
		res = gm.getResources();
		this.inputMultiplexer = inputMultiplexer;
		this.listenerPopup = listener;
		//default hopper
		hopper = new Hopper(res.endFrames, res.jumpFrames, 15);
		//label style
		Label.LabelStyle style = new Label.LabelStyle(gm.getFont(0), new Color(85/255f, 44/255f, 120/255f, 1));
		Label.LabelStyle styleBig = new Label.LabelStyle(gm.getFont(1), new Color(85/255f, 44/255f, 120/255f, 1));
		Label.LabelStyle styleRed = new Label.LabelStyle(gm.getFont(0), new Color(0.1f, 0.1f, 0.1f, 1));
		Label.LabelStyle styleOrange = new Label.LabelStyle(gm.getFont(0), new Color(1, 0.5f, 0, 1));
		Label.LabelStyle styleBrown = new Label.LabelStyle(gm.getFont(0), new Color(0.8f, 0.4f, 0.4f, 1));
		Label.LabelStyle styleGreen = new Label.LabelStyle(gm.getFont(0), new Color(58/255f, 99/255f, 53/255f, 1));
		//
		widthText = 600;
		//
		textPopup = new Label("", styleBig);
		textPopup.setAlignment(Align.center);
		textPopup.setWidth(widthText);
		textPopup.setWrap(true);
		textPopup.setText(Language.GAME_END);
		//
		textPopupScore = new Label("", style);
		textPopupScore.setAlignment(Align.left);
		textPopupScore.setWidth(160);
		textPopupScore.setWrap(true);
		textPopupScore.setFontScale(1.2f);
		textPopupScore.setText(Language.GAME_NEW_SCORE + ":");
		//
		textPopupScoreValue = new Label("", styleGreen);
		textPopupScoreValue.setAlignment(Align.right);
		textPopupScoreValue.setWidth(100);
		textPopupScoreValue.setWrap(true);
		textPopupScoreValue.setFontScale(1.4f);
		textPopupScoreValue.setText("" + mCurScore);
		//
		textPopupBestScore = new Label("", style);
		textPopupBestScore.setAlignment(Align.left);
		textPopupBestScore.setWidth(200);
		textPopupBestScore.setWrap(true);
		textPopupBestScore.setText(Language.GAME_MAX_SCORE + ":");
		//
		textPopupBestScoreValue = new Label("", styleBrown);
		textPopupBestScoreValue.setAlignment(Align.right);
		textPopupBestScoreValue.setWidth(100);
		textPopupBestScoreValue.setFontScale(1.4f);
		textPopupBestScoreValue.setWrap(true);
		textPopupBestScoreValue.setText("" + mCurMaximimScore);
		//
		textPopupCoinsValue = new Label("", styleOrange);
		textPopupCoinsValue.setAlignment(Align.right);
		textPopupCoinsValue.setWidth(100);
		textPopupCoinsValue.setFontScale(1.4f);
		textPopupCoinsValue.setWrap(true);
		textPopupCoinsValue.setText("" + gm.getData().getLastCoins());
		//
		size = 0;
		// Sums the glyph advances of the best-score text in font 0; characters with no glyph in
		// the font add nothing.
		for (int i = 0; i<Language.GAME_MAX_SCORE.length(); i++)
		{
			if(textPopupBestScore.getStyle().font.getData().getGlyph(Language.GAME_MAX_SCORE.charAt(i)) != null)
				size += textPopupBestScore.getStyle().font.getData().getGlyph(Language.GAME_MAX_SCORE.charAt(i)).xadvance;
		}
		// Replaces the near-black color before the label is built, so the new-best label draws
		// red.
		styleRed.fontColor = Color.RED;
		textPopupNewBestScore = new Label("", styleRed);
		textPopupNewBestScore.setAlignment(Align.left);
		textPopupNewBestScore.setWidth(400);
		textPopupNewBestScore.setWrap(true);
		textPopupNewBestScore.setText(Language.GAME_MAX_SCORE);
		//init buttons
		arrButtons = new ArrayList<IButton>();
		// The y of mPaddingY + 36 here only places the button for now; present sets each button's
		// position again every frame as the panel slides.
		button = new Button(res.texBtnPlay[0], res.texBtnPlay[1], SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,   
				512 - res.texBgPopup.getWidth()/2 - 8, mPaddingY + 36, -10, 0, 0, 0, new IButtonListener() {
					
					@Override
					public void onTouthUp() {
						if(listenerPopup != null)
							listenerPopup.onBtn2();
					}
		});
		arrButtons.add(button);
	
		button = new Button(res.texBtnRate[0], res.texBtnRate[1], SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,   
				res.texBgPopup.getWidth()/2 + 512 - res.texBtnRate[0].getRegionWidth() + 10, mPaddingY + 36, -10, -10, 0, 0, new IButtonListener() {
					
					@Override
					public void onTouthUp() {
						if(listenerPopup != null)
							listenerPopup.onBtn3();
					}
		});
		arrButtons.add(button);
		
		button = new Button(res.texBtnScore[0], res.texBtnScore[1], SoundManager.SoundName.CLICK, SoundManager.SoundName.CLICK,   
				512 - res.texBgPopup.getWidth()/2 + res.texBtnPlay[0].getRegionWidth() - 12, mPaddingY + 36, 0, -10, 0, 0, new IButtonListener() {
					
					@Override
					public void onTouthUp() {
						if(listenerPopup != null)
							listenerPopup.onBtn1();
					}
		});
		arrButtons.add(button);
	}
	
	/**
	 * Each opening starts the slide from 400 px below, refreshes the coin label and re-arms the
	 * one-time count-up and ad step through coinsRefreshed, the count-up timing, the stamp and the
	 * new-best label.
	 */
	public void openPopup() {
		if(gm.adsResolver != null) {
			gm.adsResolver.setPositionAd(AdsData.ADS_POS_TOP_CENTER);
		}
		
		coinsRefreshed = false;
		stepToNull = false;
		stepScale = 100;
		played = false;
		mCurrrentAlpha = 100;
		mPaddingX = 0;
		mMarginX = 0;
		System.gc();
		
		// A cost threshold counts as newly reached only if this run crossed it: the total now is
		// at or above it, while the total before this run's coins was below it. If several are
		// crossed, the last check wins and its hopper is shown.
		int curCoins = gm.getData().getCoins();
		int lastCoins = gm.getData().getLastCoins();
		gm.googleResolver.submitScore("YOUR_LEADERBOARD_ID_TOTAL_COINS", gm.getData().getCoins());
		
		showNextHopper = false;
		if (GameScene.COAST_1 <= curCoins && GameScene.COAST_1 > curCoins - lastCoins) {
			hopperNew = res.walkFrames1[0];
			showNextHopper = true;
		}
		if (GameScene.COAST_2 <= curCoins && GameScene.COAST_2 > curCoins - lastCoins) {
			hopperNew = res.walkFrames2[0];
			showNextHopper = true;
		}
		if (GameScene.COAST_3 <= curCoins && GameScene.COAST_3 > curCoins - lastCoins) {
			hopperNew = res.walkFrames3[0];
			showNextHopper = true;
		}
		//hopper
		if(gm.getData().getLastSelectedHopper() == 1) {
			hopper = new Hopper(res.endFrames1, res.jumpFrames1, 15);
		}
		if(gm.getData().getLastSelectedHopper() == 2) {
			hopper = new Hopper(res.endFrames2, res.jumpFrames2, 15);
		}
		if(gm.getData().getLastSelectedHopper() == 3) {
			hopper = new Hopper(res.endFrames3, res.jumpFrames3, 15);
		}
		//
		isPopup = true;
		mPaddingY = -400;
		//add input
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
		}
		textPopupCoinsValue.setText("" + gm.getData().getLastCoins());
	}

	/**
	 * Hides the popup, moves the ad back to the top right and unhooks the buttons from input.
	 */
	public void closePopup() {
		isPopup = false;
		if(gm.adsResolver != null) {
			gm.adsResolver.setPositionAd(AdsData.ADS_POS_TOP_RIGHT);
		}
		//remove input
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
		}
	}

	
	/**
	 * Like closePopup, but it leaves the ad position alone.
	 */
	public void quitPopup() {
		isPopup = false;
		//remove input
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
		}
	}

	/**
	 * Called from present once per frame. The slide only moves while the popup is open, but `step`
	 * counts every call.
	 */
	public void update(float deltaTime) {
		if(isPopup)
		{
			if(mPaddingY < 0) {
				mPaddingY += 20;
			}
		}
		step++;
	}

	public void present(SpriteBatch batch, float deltaTime) {
		if(isPopup)
		{
			update(deltaTime);
			batch.draw(res.texBgPopup,512 - res.texBgPopup.getWidth()/2, 300 - res.texBgPopup.getHeight()/2 + mPaddingY,
					res.texBgPopup.getWidth(), res.texBgPopup.getHeight());
			// The title moves opposite to the panel: it starts at y 880 and comes down to 480 as
			// mPaddingY rises to 0.
			textPopup.setPosition((1024 - widthText)/2f, 480  - mPaddingY);
			textPopupScore.setPosition(470, 378  + mPaddingY);//new score
			textPopupScoreValue.setPosition(665, 378  + mPaddingY);//new score value
			textPopupBestScore.setPosition(470, 302 + mPaddingY);//best score
			textPopupBestScoreValue.setPosition(665, 303  + mPaddingY);//best score value
			// Starts on top of the best-score label; mMarginX shifts it left and mPaddingX moves
			// it up as its animation runs.
			textPopupNewBestScore.setPosition(470 - mMarginX, 303  + mPaddingY + mPaddingX);
			textPopupCoinsValue.setPosition(665, 233  + mPaddingY);//coins
			arrButtons.get(0).setPosition(512 - res.texBgPopup.getWidth()/2 - 8, mPaddingY + 36);
			arrButtons.get(1).setPosition(res.texBgPopup.getWidth()/2 + 512 - res.texBtnRate[0].getRegionWidth() + 10, mPaddingY + 36);
			arrButtons.get(2).setPosition(512 - res.texBgPopup.getWidth()/2 + res.texBtnPlay[0].getRegionWidth() - 9, mPaddingY + 36);
			//draw
			textPopup.draw(batch, 1);
			textPopupScore.draw(batch, 1);//static info
			//hopper
			hopper.setCurrentState(State.running_usual);
			hopper.setCurrentYPosition(mPaddingY + 200);
			hopper.setCurrentXPosition(275);
			hopper.present(batch, deltaTime, null);
			// Sets step to 0 only on the first frame drawn after each opening, so the count-up and
			// blink timing start from that frame.
			if(!stepToNull) {
				step = 0;
				stepToNull = true;
			}
			//
			if(mPaddingY >= 0 && !coinsRefreshed)
			{
				// Scores of 0 or 1 skip the count-up and show their final value at once.
				if(mCurScore <= 1) {
					textPopupScoreValue.setText("" + mCurScore);
					coinsRefreshed = true;
					//do for ads
					int count = gm.getData().getPopupOpensCount();
					count++;
					gm.getData().setPopupOpensCount(count);
					if(count % 2 == 1 && gm.adsResolver != null) {
						gm.adsResolver.loadFullscreenAd();
					}
					if(count % 2 == 0 && gm.adsResolver != null) {
						gm.adsResolver.showFullscreenAd();
					}
				} else {
					// count the score up in five steps
					int koef = step / 10;
					// Integer steps of a fifth, e.g. a score of 23 shows 0, 4, 8, 12, 16 as koef
					// rises, then 23 when koef reaches 5. `step` has kept counting during the
					// 20-frame slide, so the count-up starts partway through.
					textPopupScoreValue.setText("" + mCurScore / 5 * koef);
					if(step % 10 == 0) {
						SoundManager.play(SoundManager.SoundName.CRUMPLE, 0.5f);
					}
					if(koef >= 5) {
						textPopupScoreValue.setText("" + mCurScore);
						coinsRefreshed = true;
						//do for ads
						int count = gm.getData().getPopupOpensCount();
						count++;
						gm.getData().setPopupOpensCount(count);
						if(count % 2 == 1 && gm.adsResolver != null) {
							gm.adsResolver.loadFullscreenAd();
						}
						if(count % 2 == 0 && gm.adsResolver != null) {
							gm.adsResolver.showFullscreenAd();
						}
					}
				}
			}
			textPopupScoreValue.draw(batch, 1);//score value
			//best value
			if(textPopupNewBestScore.isVisible() && coinsRefreshed)
			{
				// Runs only after the count-up. While opacity is above 50 the font grows to 1 +
				// (100 - alpha) / 100, up to 1.49 at alpha 51, and mMarginX grows to 33. After 100
				// frames the label is fully transparent.
				mCurrrentAlpha--;
				mPaddingX++;
				if(mCurrrentAlpha < 0)
					mCurrrentAlpha = 0;
				if(mCurrrentAlpha > 50) {
					textPopupNewBestScore.setFontScale(1 + ((100f - mCurrrentAlpha) / 100f) );
					mMarginX = (100 - mCurrrentAlpha) * 2 / 3;
				}
				textPopupNewBestScore.draw(batch, mCurrrentAlpha / 100f);
			}
			if(textPopupNewBestScore.isVisible()) {
				// Blinks the best-score caption between purple and red every 15 frames while a new
				// best is shown.
				if(step%30 < 15)
					textPopupBestScore.setColor(85/255f, 44/255f, 120/255f, 1);
				else 
					textPopupBestScore.setColor(Color.RED);
			}
			textPopupBestScore.draw(batch, 1);//best static info
			textPopupBestScoreValue.draw(batch, 1);
			//draw coins value
			textPopupCoinsValue.draw(batch, 1);
			
			batch.draw(res.texCoin, 480, mPaddingY + 208, 
					res.texCoin.getRegionWidth(), res.texCoin.getRegionHeight());
			batch.draw(res.texShadow, 290, mPaddingY + 184,
					res.texShadow.getRegionWidth(), res.texShadow.getRegionHeight());
			// The badge shrinks by 3 twentieths per frame, from 5x to 1x; the first frame at 20
			// plays the stamp sound, and only once per opening.
			if(showNextHopper && mPaddingY >= 0) {
				if(stepScale > 20) {
					stepScale -= 3;
				} else {
					if(!played) {
						SoundManager.play(SoundManager.SoundName.STAMP);
						played = true;
					}
					stepScale = 20;
				}
				// Subtracting half the scaled size and adding half the base size keeps the badge
				// centered on the same point at every scale.
				batch.draw(res.texNewHopperBg, 140 - res.texNewHopperBg.getRegionWidth()*stepScale/20/2 + res.texNewHopperBg.getRegionWidth()/2, mPaddingY + 360 - res.texNewHopperBg.getRegionHeight()*stepScale/20/2 + res.texNewHopperBg.getRegionHeight()/2,
						res.texNewHopperBg.getRegionWidth()*stepScale/20, res.texNewHopperBg.getRegionHeight()*stepScale/20);
				batch.draw(hopperNew, 174 - hopperNew.getRegionWidth()*stepScale/20/2 + hopperNew.getRegionWidth()/2, mPaddingY + 385 - hopperNew.getRegionHeight()*stepScale/20/2 + hopperNew.getRegionHeight()/2,
						hopperNew.getRegionWidth()*stepScale/20, hopperNew.getRegionHeight()*stepScale/20);
			}
			//draw buttons
			for (int i = 0; i < arrButtons.size(); i++) {
				arrButtons.get(i).present(batch, deltaTime);
			}
		}
	}
	
	public boolean getState() {
		return isPopup;
	}
	
	/**
	 * Only a strictly higher score becomes the new maximum and shows the new-best label; a tie
	 * does not. The score readout resets to 0 so the count-up starts from there.
	 */
	public void setScore(int score) {
		mCurScore = score;
		//max count state
		if(score > gm.getData().getMaxScore()) {
			gm.getData().setMaxScore(score);
			gm.googleResolver.submitScore("YOUR_LEADERBOARD_ID_MAX_SCORE", score);
			textPopupNewBestScore.setVisible(true);
		} else {
			textPopupNewBestScore.setVisible(false);
		}
		mCurMaximimScore = gm.getData().getMaxScore();
		textPopupScoreValue.setText("0");
		textPopupBestScoreValue.setText("" + mCurMaximimScore);
	}
}
