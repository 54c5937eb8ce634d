/*
 * Draws a circular image: a solid disc in the border color, then the icon clipped to a smaller
 * circle inset by the border thickness. Radius and thickness come in dp from XML attributes or
 * constructor arguments and are converted to pixels. The view always measures itself as a square
 * of twice the radius, whatever the parent's constraints. Until setIcon is called, a placeholder
 * drawable is decoded and used.
 */
package pl.elsatec.newradio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.norrelor.android.norrelor.R;

public class RoundImageView extends View
{

	private static final String TAG = RoundImageView.class.getSimpleName();
	private int radius;
	private int borderColor;
	private int borderThickness;
	private final int DEFAULT_RADIUS = 50;
	private final int DEFAULT_BORDER_THICKNESS = 0;
	private final int DEFAULT_BORDER_COLOR = Color.GRAY;
	private Bitmap icon = null;

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// sprawdzanie parametrow zwigazne z plikiem attrs.xml
		TypedArray params = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundImageView,
				0, 0);
		// Radius and thickness are read as ints in dp.
		setRadius(params.getInt(R.styleable.RoundImageView_roundRadius, DEFAULT_RADIUS));
		setBorderColor(params.getColor(R.styleable.RoundImageView_roundBorderColor, DEFAULT_BORDER_COLOR));
		setBorderThickness(params.getInt(R.styleable.RoundImageView_roundBorderThickness,
				DEFAULT_BORDER_THICKNESS));
		params.recycle();
	}

	public RoundImageView(Context context)
	{
		this(context, null);
		setRadius(DEFAULT_RADIUS);
		setBorderColor(DEFAULT_BORDER_COLOR);
		setBorderThickness(DEFAULT_BORDER_THICKNESS);
	}

	public RoundImageView(Context context, int rawRadius, int borderColor, int borderThickness)
	{
		// The delegated constructor has already stored defaults; these calls replace them, with
		// rawRadius and borderThickness given in dp.
		this(context, null);
		setRadius(rawRadius);
		setBorderColor(borderColor);
		setBorderThickness(borderThickness);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Example: a radius of 50 dp at density 2 is 100 px, giving a 200 x 200 view.
		setMeasuredDimension(radius * 2, radius * 2);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawBorder(canvas);
		fillInside(canvas);
	}

	private void drawBorder(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(borderColor);
		paint.setAntiAlias(true);
		// The full disc is drawn first, so the inner fill drawn over it leaves a ring
		// borderThickness px wide.
		canvas.drawCircle(radius, radius, radius, paint);
	}

	private void fillInside(Canvas canvas)
	{
		// With thickness 0 the inner circle covers the whole disc and no border shows.
		canvas.drawCircle(radius, radius, radius - borderThickness, getPaint());
	}

	private Paint getPaint()
	{
		if (icon == null)
			icon = BitmapFactory.decodeResource(getResources(), R.drawable.blank_placeholder);
		// CLAMP maps the bitmap from the canvas origin without scaling, so the icon fills the
		// circle only if it is 2*radius square, as setIcon makes it. Past its edges, the edge
		// pixels are repeated.
		BitmapShader shader = new BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
		return paint;
	}

	private void setRadius(int rawRadius)
	{
		// Example: 50 dp at density 1.5 is 75 px; the cast truncates fractions.
		this.radius = (int) (rawRadius * getContext().getResources().getDisplayMetrics().density);
	}

	private void setBorderColor(int color)
	{
		this.borderColor = color;
	}

	public void setIcon(Bitmap icon)
	{
		// Scaled to the view size because the shader does not scale the bitmap itself.
		this.icon = Bitmap.createScaledBitmap(icon, 2 * this.radius, 2 * this.radius, false);
		invalidate();
	}

	private void setBorderThickness(int rawThickness)
	{
		this.borderThickness = (int) (rawThickness * getContext().getResources().getDisplayMetrics().density);
	}
}
