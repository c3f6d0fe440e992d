/*
 * A title bar that inflates its layout into itself and holds four child views: a back image
 * button, left and right text buttons, and a centre title. Each public setter picks one of three
 * arrangements by setting all four visibilities at once: the two text buttons alone, the back
 * button with the title, or the title alone. By default the back button finishes the view's
 * context when that context is an Activity, and setBackClick replaces this listener. The getters
 * and setters give direct access to the child views.
 */
package com.velviria.linghit.login.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velviria.linghit.login.R;

public class LoginTitleBar extends FrameLayout {

    protected ImageButton leftBackBtn;
    protected Button leftTextBtn;
    protected Button rightTextBtn;
    protected TextView centerTextTv;

    /**
     * Only constructors that take an AttributeSet exist, so the bar is built from XML attributes.
     */
    public LoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Passing this as the root attaches the inflated views as children of the bar. initViews
        // must run afterwards so that findViewById can find them inside the bar.
        inflate(getContext(),R.layout.linghit_title_layout,this);
        initViews();
    }

    private void initViews(){
        Context ctx = getContext();
        leftBackBtn = (ImageButton)findViewById(R.id.linghit_login_left_back_btn);
        leftBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is captured once in initViews. If it is not an Activity, the click
                // does nothing.
                if (ctx != null && ctx instanceof Activity){
                    ((Activity)ctx).finish();
                }
            }
        });
        leftTextBtn = (Button)findViewById(R.id.linghit_login_left_text_btn);
        rightTextBtn = (Button)findViewById(R.id.linghit_login_right_text_btn);
        centerTextTv = (TextView)findViewById(R.id.linghit_login_center_text_tv);
    }

    /**
     * The arguments are in the order back, left text, centre, right text.
     */
    private void setButtonVisibility(int leftBackBtnVisibility,int leftTextBtnVisibility,int centerTextTvVisibility,int rightTextBtnVisibility){
        leftBackBtn.setVisibility(leftBackBtnVisibility);
        leftTextBtn.setVisibility(leftTextBtnVisibility);
        centerTextTv.setVisibility(centerTextTvVisibility);
        rightTextBtn.setVisibility(rightTextBtnVisibility);
    }

    public void setTextButtons(String leftText, OnClickListener leftClick,String rightText,OnClickListener rightClick){
        // Hides the back button and the title, so only the two text buttons show. Each button gets
        // its own text and listener.
        setButtonVisibility(View.GONE,View.VISIBLE,View.GONE,View.VISIBLE);
        leftTextBtn.setText(leftText);
        leftTextBtn.setOnClickListener(leftClick);
        rightTextBtn.setText(rightText);
        rightTextBtn.setOnClickListener(rightClick);
    }

    public void setTitle(int resId){
        // Shows the back button next to the centre title and hides both text buttons.
        setButtonVisibility(View.VISIBLE,View.GONE,View.VISIBLE,View.GONE);
        centerTextTv.setText(resId);
    }

    public void setTitle(String title){
        setButtonVisibility(View.VISIBLE,View.GONE,View.VISIBLE,View.GONE);
        centerTextTv.setText(title);
    }

    public void setTitleOnly(int resId){
        // Same as setTitle, but the back button is hidden too, so only the centred text shows.
        setButtonVisibility(View.GONE,View.GONE,View.VISIBLE,View.GONE);
        centerTextTv.setText(resId);
    }

    public void setTitleOnly(String title){
        setButtonVisibility(View.GONE,View.GONE,View.VISIBLE,View.GONE);
        centerTextTv.setText(title);
    }

    public TextView getCenterTextTv() {
        return centerTextTv;
    }

    public ImageButton getLeftBackBtn() {
        return leftBackBtn;
    }

    public Button getLeftTextBtn() {
        return leftTextBtn;
    }

    public Button getRightTextBtn() {
        return rightTextBtn;
    }

    public void setBackClick(OnClickListener listener){
        leftBackBtn.setOnClickListener(listener);
    }

    /**
     * These setters only swap the stored reference. The new view is not added to the bar, and
     * later visibility and text calls act on it instead of the inflated child.
     */
    public void setCenterTextTv(TextView centerTextTv) {
        this.centerTextTv = centerTextTv;
    }

    public void setLeftBackBtn(ImageButton leftBackBtn) {
        this.leftBackBtn = leftBackBtn;
    }

    public void setLeftTextBtn(Button leftTextBtn) {
        this.leftTextBtn = leftTextBtn;
    }

    public void setRightTextBtn(Button rightTextBtn) {
        this.rightTextBtn = rightTextBtn;
    }
}
