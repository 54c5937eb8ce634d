/*
 * Shows a TextView's text with "..." appended and keeps the text from shifting while it does so.
 * In a RelativeLayout, a wrap_content-height label that is centered or right-aligned gets its
 * rules copied and replaced by a computed left margin, so it stays at a fixed position. All view
 * changes go through a Handler created on the constructing thread. startAnimating must come before
 * onLayoutChanged has any effect; stopAnimating drops pending work, restores the saved rules and
 * margin, and puts back the plain text that update last set.
 */
package pl.elsatec.newradio.views;

import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import corelib.core.CoreLog;
import corelib.core.CoreObject;

import java.util.UUID;

public class DotAnimatedIndicator {
	
	protected TextView textView_;
	/**
	 * Made in the constructor on the calling thread's looper; every deferred view change is posted
	 * to it.
	 */
	protected Handler handler_;
	protected int currentNumberDot_;
	private boolean started_;
	private String notificationName_;
	/**
	 * Non-null only while the label is being repositioned; null means unchangePosition does
	 * nothing.
	 */
	private RelativeLayout.LayoutParams layoutParams_;
	/**
	 * Copy of the original layout rules, put back by unchangePosition.
	 */
	private int[] rules_;
	/**
	 * Original left margin saved before repositioning; -1 until one is saved.
	 */
	private int leftMargin_;
	/**
	 * Base text without dots; restored on stop.
	 */
	private String textUpdated_;
	private boolean reposition_;
	
	public DotAnimatedIndicator(TextView textView) {
		
		started_ = false;
		notificationName_ = null;
		layoutParams_ = null;
		leftMargin_ = -1;
		reposition_ = false;
		
		// textView_ and handler_ are only set for a non-null view, so the other methods need one.
		if(CoreObject.mustNotBeNull(textView)){
			textView_ = textView;
			notificationName_ = textView_.getText().toString();
			handler_ = new Handler();
		}
	}
	
	public synchronized void startAnimating(){
		if(!started_){
			// Keeps text passed to update before starting; otherwise the label's current text
			// becomes the base text.
			if(textUpdated_ == null){
				textUpdated_ = textView_.getText().toString();
			}
			started_ = true;
			
			handler_.post(new Runnable() {
				
				@Override
				public void run() {
		            try {
						// Checked again because stopAnimating may run between posting this
						// runnable and running it.
						if(!started_){
							return;
						}
						currentNumberDot_ = 3;
						notificationName_ = UUID.randomUUID().toString();
						// The parent class must be exactly RelativeLayout; subclasses do not
						// qualify.
						if(textView_.getParent().getClass().equals(RelativeLayout.class)){
							CoreLog.d("in relative layout");
							layoutParams_ = (RelativeLayout.LayoutParams)textView_.getLayoutParams();
							changePosition();
							reposition_ = false;
						}else{
							CoreLog.d("not in relative layout");
						}
				    } catch (NullPointerException e) {}
				}
			});
		}
	}
	
	public void onLayoutChanged(){
		if(started_){
			handler_.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						unchangePosition();
						changePosition();
					} catch (NullPointerException e) {}
				}
			});
		}
	}

	private void changePosition() {
		if(layoutParams_ != null){
			// Copied so the original rules survive the addRule calls below and can be restored.
			rules_ = new int[layoutParams_.getRules().length];
			int[] tmpRules = layoutParams_.getRules();
			for (int i = 0; i < rules_.length; i++){
				rules_[i] = tmpRules[i];
			}
			
			// Only wrap_content heights qualify.
			if((rules_[RelativeLayout.CENTER_IN_PARENT] == RelativeLayout.TRUE
					|| rules_[RelativeLayout.CENTER_HORIZONTAL] == RelativeLayout.TRUE
					|| rules_[RelativeLayout.ALIGN_PARENT_RIGHT] == RelativeLayout.TRUE)
					&& layoutParams_.height == RelativeLayout.LayoutParams.WRAP_CONTENT){
				
				leftMargin_ = layoutParams_.leftMargin;
				final RelativeLayout parent = ((RelativeLayout)textView_.getParent());
				
				CoreLog.d("text updated: " + textUpdated_);
				// The two posts run in order: the text with dots is set first, then the margin is
				// computed.
				handler_.post(new Runnable() {
					
					@Override
					public void run() {
						textView_.setText(textUpdated_ + "...");
						textView_.requestLayout();
					}
				});
				
				currentNumberDot_ = 3;
				
				handler_.post(new Runnable() {
					
					@Override
					public void run() {
						try {
							CoreLog.d("parent width: " + parent.getWidth());
							CoreLog.d("textview width: " + textView_.getWidth());
							CoreLog.d("textview rightMargin: " + layoutParams_.rightMargin);
							int leftMargin;
							// Example: parent 400, label 100, right margin 16 gives a left margin
							// of 284; a centered label gets (400 − 100) / 2 = 150.
							if(rules_[RelativeLayout.ALIGN_PARENT_RIGHT] == RelativeLayout.TRUE){
								leftMargin =
										parent.getWidth() - textView_.getWidth() - layoutParams_.rightMargin;
							}else{
								leftMargin = (parent.getWidth() - textView_.getWidth())/2;
							}
							layoutParams_.leftMargin = leftMargin;
							textView_.requestLayout();
							// Centering rules are replaced by CENTER_VERTICAL, and a right
							// alignment is dropped, so the left margin fixes the horizontal
							// position.
							if(rules_[RelativeLayout.CENTER_IN_PARENT] == RelativeLayout.TRUE){
								layoutParams_.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
								layoutParams_.addRule(RelativeLayout.CENTER_IN_PARENT,0);
								layoutParams_.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
							}else if(rules_[RelativeLayout.ALIGN_PARENT_RIGHT] == RelativeLayout.TRUE){
								layoutParams_.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
							}
						} catch (NullPointerException e) {}
					}
				});
			}else{
				// Any other placement is left alone, and unchangePosition then has nothing to
				// restore.
				layoutParams_ = null;
			}
		}
	}
	
	private void unchangePosition(){
		if(layoutParams_ != null && started_){
			if(rules_ != null){
				try{
					for (int i = 0; i < rules_.length; i++){
						// Each rule is set back to its saved value, including 0 for rules that
						// were absent.
						layoutParams_.addRule(i, rules_[i]);
					}
					layoutParams_.leftMargin = leftMargin_;
					textView_.requestLayout();
				}catch (NullPointerException e) {}
			}
		}
	}
	
	public synchronized void update(String textUpdated){
		textUpdated_ = textUpdated;
		CoreLog.d("text updated " + textUpdated_);
		// While running, the text is only stored; changePosition and stopAnimating use it later.
		if(!started_ && textUpdated_ != null){
			textView_.setText(textUpdated_);
		}else{
			reposition_ = true;
		}
	}
	
	public synchronized void stopAnimating(){
		if(started_){
			// The null token removes every pending runnable, including queued text and margin
			// changes.
			handler_.removeCallbacksAndMessages(null);
			unchangePosition();
			// Replaces the dotted text with the latest base text.
			textView_.setText(textUpdated_);
			started_ = false;
			layoutParams_ = null;
		}
	}
	
	public String getBaseText(){
		return textUpdated_;
	}
}
