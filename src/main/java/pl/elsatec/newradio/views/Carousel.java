/*
 * A CardView that fills itself from the carousel layout and exposes setters for the image URL, the
 * title text and the description text. init runs from both constructors, so the three child views
 * are found before any setter can be called.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norrelor.android.library.view.JPillowNetworkImageView;
import com.norrelor.android.norrelor.R;

public class Carousel extends CardView {

	private JPillowNetworkImageView mCarouselNetworkImage;
	private TextView mTitleDescriptionTextView;
	private TextView mDescriptionTextView;
	
	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public Carousel(Context context) {
		super(context);
		
		init();
	}
	
	private void init() {
		// inflate attaches the layout to this card, so the child lookups below search inside this
		// view.
		View carouselDiv = inflate(getContext(), R.layout.carousel, this);
	
		mDescriptionTextView = carouselDiv.findViewById(R.id.carouse_description);
		mTitleDescriptionTextView = carouselDiv.findViewById(R.id.carouse_description_title);
		mCarouselNetworkImage = carouselDiv.findViewById(R.id.carouse_image);
	}

	/**
	 * The image loading itself is done by JPillowNetworkImageView.
	 */
	public void setImageUrl(String imageUrl) {
		mCarouselNetworkImage.setImageUrl(imageUrl);
	}
	
	public void setDescription(String description) {
		mDescriptionTextView.setText(description);
	}

	public void setTitleDescription(String titleDescription) {
		mTitleDescriptionTextView.setText(titleDescription);
	}
	
}
