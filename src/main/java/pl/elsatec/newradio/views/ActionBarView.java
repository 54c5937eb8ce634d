/*
 * A horizontal action bar that inflates its layout, reads a bar type and an extra-button code from
 * the ActionBar styleable, styles itself from them and reports clicks to the hosting Context as
 * numeric ACTION_* codes. The constructor obtains the attributes and init does all setup in a
 * fixed order: inflate, read attributes, look up child views, apply the bar type (colors, menu
 * button, cast button), set the extra button, make the title clickable on the home bar, then
 * attach a MarginsController. The host Context must implement ActionBarListener; if it does not,
 * init stops right after logging and the view stays empty. onClick maps the clicked view's id,
 * plus the stored extraAction, to the code sent to the listener.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.app.NorrelorRouteButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.cast.CastController;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MarginsController;

public class ActionBarView extends LinearLayout implements View.OnClickListener {

	private static final String TAG = ActionBarView.class.getCanonicalName();
	/**
	 * Bar types compared with actionBarType in initActionBarType and initHomeActionView; the
	 * attribute default of 1 selects HOME_ACTIVITY.
	 */
	public static final int HOME_ACTIVITY = 1;
	public static final int OTHER_ACTIVITY = 2;

	/**
	 * Extra-button codes; NO_BUTTON (0) is the attribute default and matches no case, so the extra
	 * icon keeps its layout image and tapping it sends nothing.
	 */
	public static final int NO_BUTTON = 0;
	public static final int SEARCH_BUTTON = -10;
	public static final int FAVORITES_BUTTON = 10;
	public static final int PLAY_BUTTON = 20;
	public static final int ON_AIR_BUTTON = 30;


	/**
	 * Codes passed to ActionBarListener.onActionBarButtonClicked.
	 */
	public static final int ACTION_HOME = 100;
	public static final int ACTION_MENU = 300;
	public static final int ACTION_SEARCH = 400;
	public static final int ACTION_FAVORITES = 500;
	public static final int ACTION_PLAY = 600;
	public static final int ACTION_ON_AIR = 700;

	/**
	 * Given to the bar itself in init so onClick can tell a tap on the bar background from taps on
	 * its children.
	 */
	private static final int ID = org.videolan.R.id.action_bar;

	private int actionBarType;
	/**
	 * Decides both the extra icon and the action code sent when it is tapped;
	 * initExtraActionButton keeps the two in step.
	 */
	private int extraAction;

	private LinearLayout titleViewsContainer;
	private LinearLayout actionBarrButtonContainer;
	private ImageView iconView;
	private SquareImageView urlIconView;
	private StyledTextView titleView;
	private ImageView menuActionView;
	private ImageView extraActionView;

	/**
	 * Layout inflated into this view by init.
	 */
	public int getActionBarResources() {
		return R.layout.action_bar_main;
	}

	private ActionBarListener listener; 

	private CastController.CastControllerListener mCastControllerListener;

	public ActionBarView(Context context) {
		this(context, null, 0);
	}

	public ActionBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The array is recycled as soon as init returns, so init must read every attribute it
		// needs before then.
		final TypedArray params = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActionBar, 0, 0);
		init(context, params);
		params.recycle();

	}

	private void init(Context context, TypedArray actionBarParams) {

		try {
			// The hosting Context is the listener; if the cast fails, none of the view fields are
			// assigned.
			listener  = (ActionBarListener) context;
		} catch (ClassCastException e) {
			Logs.e(TAG, "Error instantiating ActionBarView. The caller must implement"
					+ "the ActionBarListener interface.");
			return;
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's children become children of this LinearLayout.
		inflater.inflate(getActionBarResources(), this, true);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);

		// styleable indices of the action bar type and extra button attributes
		actionBarType = actionBarParams.getInteger(28, 1);
		// Defaults to 0 (NO_BUTTON) when the attribute is absent.
		extraAction = actionBarParams.getInteger(29, 0);

		iconView =  findViewById(R.id.iv_ab_icon);
		urlIconView =  findViewById(R.id.siv_ab_url_icon);
		titleView = findViewById(R.id.tv_ab_title);
		menuActionView = findViewById(R.id.iv_menu);
		extraActionView = findViewById(R.id.iv_extra);
		extraActionView.setOnClickListener(this);
		titleViewsContainer = findViewById(R.id.ll_title_container);
		// Lets onClick match taps on the bar itself against ID and report ACTION_HOME.
		setId(ID);
		setOnClickListener(this);

		actionBarrButtonContainer = findViewById(R.id.action_bar_button_container);

		// actionBarrButtonContainer must already be found, because initActionBarType adds the cast
		// button to it.
		initActionBarType();
		// init the Extra Button
		initExtraActionButton(extraAction);
		initHomeActionView();
		// Created after the cast button has been added, so the controller works with the filled
		// button container.
		mMarginsController = new MarginsController(titleViewsContainer, actionBarrButtonContainer);
		mMarginsController.addSizeListener();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	/**
	 * Sets the extra icon for a known code and always stores the code. Example: FAVORITES_BUTTON
	 * (10) shows ic_favorites, and a later tap sends ACTION_FAVORITES (500); an unknown code keeps
	 * the old image and makes taps send nothing.
	 */
	public void initExtraActionButton(int extraAction) {
		switch (extraAction) {
		case SEARCH_BUTTON:
			// init Search Button
			extraActionView.setImageResource(R.drawable.ic_search);
			break;
		case FAVORITES_BUTTON:
			// init favorites Button
			extraActionView.setImageResource(R.drawable.ic_favorites);
			break;
		case PLAY_BUTTON:
			// init play Button
			extraActionView.setImageResource(R.drawable.ic_play);
			break;
		case ON_AIR_BUTTON:
			// init on air Button
			extraActionView.setImageResource(R.drawable.ic_onair);
			break;

		}

		this.extraAction = extraAction;
	}

	/**
	 * Picks the styling for the bar type: HOME_ACTIVITY gets a blue background, white title and a
	 * menu button with only a selector background (image resource 0); OTHER_ACTIVITY gets a white
	 * background, black title and a left-arrow button. Both types add a cast button.
	 */
	private void initActionBarType() {

		int buttonImgResource = 0;
		int buttonBackgroundResource = 0;
		int backgroundColorRes = 0;
		int textColorRes = 0;
		switch (actionBarType) {
		case HOME_ACTIVITY:
			buttonBackgroundResource = R.drawable.ab_button_selector;
			backgroundColorRes = R.drawable.ab_blue_background;
			textColorRes = R.color.white;
			createCastButton(backgroundColorRes);
			break;

		case OTHER_ACTIVITY:
			buttonImgResource = R.drawable.ic_arrow_left;
			buttonBackgroundResource = R.drawable.light_blue_button_selector;
			backgroundColorRes = R.drawable.white_bkg;
			textColorRes = R.color.black;
			createCastButton(backgroundColorRes);
			break;

		}

		titleView.setTextColor(getResources().getColor(textColorRes));
		setBackgroundDrawable(getResources().getDrawable(backgroundColorRes));
		menuActionView.setImageResource(buttonImgResource);
		menuActionView.setBackgroundResource(buttonBackgroundResource);
		menuActionView.setOnClickListener(this);
	}

	private void createCastButton(int backgroundColorRes) {
		final NorrelorRouteButton castButton = (NorrelorRouteButton)LayoutInflater.from(getContext()).inflate(R.layout.chromcast_button_white, null);

		actionBarrButtonContainer.addView(castButton);


		// The cast button is always added, but it is only handed to a CastController when the host
		// Context implements CastControllerListener.
		if(getContext() instanceof CastController.CastControllerListener) {
			mCastControllerListener = (CastController.CastControllerListener)getContext();
			mCastControllerListener.getCastController().setCastButton(castButton);
		}
	}

	/**
	 * Only on the home bar does the title container become clickable, and it then sends
	 * ACTION_HOME like the bar itself.
	 */
	private void initHomeActionView() {
		if (actionBarType == HOME_ACTIVITY) {
			// set listener to action view container
			titleViewsContainer.setOnClickListener(this);
			titleViewsContainer.setBackgroundResource(R.drawable.ab_button_selector);
		}
	}

	/**
	 * Switches to the resource icon and hides the URL icon; visibility is only toggled when the
	 * resource icon is not already visible.
	 */
	public void setTitleIcon(int resourceId) {
		if(iconView.getVisibility() != View.VISIBLE) {
			iconView.setVisibility(View.VISIBLE);
			urlIconView.setVisibility(View.GONE);
		}
		iconView.setImageResource(resourceId);
	}
	/**
	 * Switches to the logo icon, hides the resource icon, and loads the logo for jPillowObject at
	 * the large title icon size.
	 */
	public void setTitleIcon(JPillowObject jPillowObject) {
		if(urlIconView.getVisibility() != View.VISIBLE) {
			iconView.setVisibility(View.GONE);
			urlIconView.setVisibility(View.VISIBLE);
		}
		urlIconView.setup(R.dimen.action_bar_title_large_icon_size, false, false, null);
		urlIconView.setImageLogo(jPillowObject, "", SquareImageView.RadioLogoDisplayOptions.NO_PRIORITY);
	}

	/**
	 * The title is shown upper-cased; a null title throws NullPointerException.
	 */
	public void setTitle(String title) {
		titleView.setText(title.toUpperCase());
	}

	public interface ActionBarListener {
		public void onActionBarButtonClicked(int action);
	}

	@Override
	public void onClick(View clickedView) {

		// The bar itself and the title container both send ACTION_HOME; the extra button sends the
		// action that matches extraAction.
		switch (clickedView.getId()) {
		case ID:
			listener.onActionBarButtonClicked(ACTION_HOME);
			break;
		case R.id.iv_menu:
			listener.onActionBarButtonClicked(ACTION_MENU);
			break;
		case R.id.ll_title_container:
			listener.onActionBarButtonClicked(ACTION_HOME);
			break;
		case R.id.iv_extra:

			if (extraAction == SEARCH_BUTTON) {
				listener.onActionBarButtonClicked(ACTION_SEARCH);
			} else if(extraAction == FAVORITES_BUTTON) {
				listener.onActionBarButtonClicked(ACTION_FAVORITES);
			} else if(extraAction == PLAY_BUTTON) {
				listener.onActionBarButtonClicked(ACTION_PLAY);
			} else if(extraAction == ON_AIR_BUTTON) {
				listener.onActionBarButtonClicked(ACTION_ON_AIR);
			}
			break;
		}
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void extraActionVisblity(int visibility) {
		extraActionView.setVisibility(visibility);
	}

	/**
	 * Assigned at the end of init.
	 */
	private MarginsController mMarginsController;

}
