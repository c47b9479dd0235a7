/*
 * Draws any error text in fixed red at the bottom edge, whereas the library reads its error colour
 * from XML attributes.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** Stand-in for the MaterialSpinner library, which no registry serves: a spinner that shows its error. */
public class MaterialSpinner extends AppCompatSpinner {

    private final Paint errorPaint = new Paint();
    private String error;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorPaint.setColor(Color.RED);
    }

    public void setError(String error) {
        this.error = error;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (error != null) {
            canvas.drawText(error, getPaddingLeft(), getHeight() - errorPaint.descent(), errorPaint);
        }
    }
}
