/*
 * Shows guide images chosen by the "extra_tag" int extra, which defaults to 1. Tags 1 and 2 run a
 * two-image sequence through showGuideImages, where the button moves guideIndex forward and, on
 * reaching the last image, rebinds itself to finish. Tags 3 and 4 show one image whose confirm
 * button finishes at once. Any other value leaves the layout without a button handler.
 */
package com.velviria.fengshui.pass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.fengshui.R;

import oms.mmc.util.ViewUtils;

/**
 * 帮助内容Activity
 */
public class HelpContentActivity extends FslpBaseTitleActivity
{

    private ImageView guideImageView;
    private TextView guideButton;
    private View guideTipsView;
    /**
     * The position shared by the click handlers. It starts at 0 and only moves forward.
     */
    private int guideIndex = 0;

    /**
     * Trace for two images: images[0] is shown first. The first click sets guideIndex to 1, shows
     * images[1] and changes the label, and because 1 equals length minus 1 it swaps the listener.
     * The second click then finishes.
     */
    private void showGuideImages(final int[] images)
    {
        guideImageView.setBackgroundResource(images[guideIndex]);
        // The guide image is shrunk to 80% only on the multi-image path.
        guideImageView.setScaleX(0.8f);
        guideImageView.setScaleY(0.8f);
        guideTipsView.setVisibility(View.VISIBLE);
        guideButton.setVisibility(View.VISIBLE);
        guideButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                guideIndex += 1;
                guideImageView.setBackgroundResource(images[guideIndex]);
                guideButton.setText(com.velviria.fengshui.R.string.fslp_guide_confirm);
                if (images.length - 1 == guideIndex)
                {
                    guideButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(com.velviria.fengshui.R.layout.activity_helpcontent);

        guideImageView = (ImageView) ViewUtils.findView(this, com.velviria.fengshui.R.id.fslp_guide_image);
        guideTipsView = ViewUtils.findView(this, com.velviria.fengshui.R.id.fslp_guide_tips_text);
        guideButton = (TextView) ViewUtils.findView(this, com.velviria.fengshui.R.id.fslp_guide_button);
        // The tips checkbox is hidden for every tag.
        ViewUtils.findView(this, com.velviria.fengshui.R.id.fslp_guide_tips_checkbox).setVisibility(View.GONE);

        guideTipsView.setVisibility(View.VISIBLE);

        int extraTag = getIntent().getIntExtra("extra_tag", 1);

        if (extraTag == 1)
        {
            showGuideImages(new int[]{R.drawable.shijing_guide0, R.drawable.shijing_guide1});
        } else if (extraTag == 2)
        {
            showGuideImages(new int[]{R.drawable.shijing_guide0, R.drawable.liunian_guide});
        } else if (extraTag == 3)
        {
            // Single-image guides set the confirm label and the finish handler directly, skipping
            // the step-through listener.
            guideImageView.setBackgroundResource(R.drawable.fslp_guide_fangwei);
            guideButton.setText(R.string.fslp_guide_confirm);
            guideButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        } else if (extraTag == 4)
        {
            guideImageView.setBackgroundResource(R.drawable.fslp_guide_luopan);
            guideButton.setText(R.string.fslp_guide_confirm);
            guideButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
    }
}
