package corelib.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import corelib.core.CoreLog;
import corelib.ui.support.UISupport;

/**
 * @class AbsSplashscreenActivity
 * @brief Abstract class hosting common management for splash screen activity
 *        <p>
 *        Activity used to display the splash screen over the app. When
 *        launching the activity, the init() method is called.
 */
public abstract class AbsSplashscreenActivity extends AbsActivity
{
	/**
	 * Filled by subclasses in init(), which runs after this layout becomes the content view.
	 */
	protected RelativeLayout	layout_;

	
	/**
	 * @fn protected void onCreate(Bundle savedInstanceState)
	 * @brief Called upon the creation of the activity.
	 * @param savedInstanceState Requested serialized object UI state, see Activity representation for more information
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);

		// Create a new layout
	    layout_ = new RelativeLayout(this);
	    setContentView(layout_, new ViewGroup.LayoutParams(UISupport.MATCH_PARENT, UISupport.MATCH_PARENT));
	    // The listener returns true, so the layout consumes every touch on the splash screen.
	    layout_.setOnTouchListener(new View.OnTouchListener()
	    {
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
	    // Runs after setContentView, so layout_ is already attached when subclasses add views to
	    // it.
	    init();
	}	
	
	
	/**
	 * @fn public boolean onKeyDown(int keyCode, KeyEvent event)
	 * @brief Called when a key is pressed.
	 * @param keyCode Key code
	 * @param event 	Event information
	 * @return boolean Return true if the event is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// event must not be null, because it is dereferenced here.
		CoreLog.i(event.toString() + " " + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK)
			onBack();
		// Every key is consumed, volume keys included. Back only reaches the subclass through
		// onBack, not through the default handling.
		return true;
	}

	
	/**
	 * @fn public abstract void init()
	 * @brief Initialize the activity with parameters. Override this method to initialize your activity.
	 */
	public abstract void init();


	/**
	 * @fn public abstract void onBack()
	 * @brief Override this method to programm your reaction when a back button is performed.
	 */
	public abstract void onBack();
}
