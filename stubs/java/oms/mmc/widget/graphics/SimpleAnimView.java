/*
 * Stand-in for the maker's chart view (oms.mmc SDK, not served): it draws what its draw manager's
 * layers add and passes taps to them.
 */
package oms.mmc.widget.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class SimpleAnimView extends View {
    private final DrawManager drawManager = new DrawManager(this);

    public SimpleAnimView(Context context) {
        this(context, null);
    }

    public SimpleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawManager.click();
            }
        });
    }

    public DrawManager getDrawManager() {
        return drawManager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawManager.initIfReady();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawManager.draw(canvas);
    }
}
