/*
 * Lays out the bar in code as two parts: a horizontal progress bar across the top, and below it a
 * row holding the cover icon, a title and subtitle column, a loading spinner and the play/pause
 * button. The bar starts hidden, with the button showing and the spinner gone. Its setters only
 * change the views, and each can be called on its own in any order. A tap on the button goes to
 * the shared CastFacade.
 */
package nl.dortadex.cast.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.cast.MediaStatus;

import nl.dortadex.R;
import nl.dortadex.cast.CastFacade;

/**
 * The bar at the bottom of a screen that shows what plays on the cast device, with its progress
 * and a play/pause button. CastFacade fills it and shows or hides it.
 */
public class MiniController extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mSubtitle;
    private final ProgressBar mLoading;
    private final ProgressBar mProgress;
    private final Button mPlayPause;

    public MiniController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bg_toolbar);

        // The horizontal style is needed so that setMax and setProgress draw a filling bar; the
        // default style is an endless spinner.
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.mini_controller_icon);
        row.addView(mIcon, new LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Width 0 with weight 1 gives the text column all the space the icon, spinner and button
        // leave over, which pushes the button to the right end.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.text_toolbar));
        texts.addView(mTitle);
        mSubtitle = new TextView(context);
        mSubtitle.setTextColor(getResources().getColor(R.color.text_toolbar));
        texts.addView(mSubtitle);

        mLoading = new ProgressBar(context);
        // The spinner takes the icon's size, so the row keeps its height when it replaces the
        // button.
        row.addView(mLoading, new LayoutParams(iconSize, iconSize));
        mPlayPause = new Button(context);
        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CastFacade.getInstance(getContext()).playPause(v, false);
            }
        });
        row.addView(mPlayPause);

        // The spinner is hidden and the button shown before the whole bar is hidden, so the bar is
        // ready once CastFacade makes it visible.
        setLoadingVisibility(false);
        setVisibility(GONE);
    }

    public void setIcon(Uri uri) {
        // Glide loads the image in the background; if loading fails, the club placeholder shows
        // instead.
        Glide.with(getContext()).load(uri).error(R.drawable.placeholder_club).into(mIcon);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    /**
     * While loading, the spinner shows in place of the play/pause button.
     */
    public void setLoadingVisibility(boolean visible) {
        mLoading.setVisibility(visible ? VISIBLE : GONE);
        mPlayPause.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * The button offers what a tap will do: pause while playing, play otherwise.
     */
    public void setPlaybackStatus(int state, int idleReason) {
        // Only buffering shows the spinner. A paused or idle player shows the button, labelled
        // "Speel".
        setLoadingVisibility(state == MediaStatus.PLAYER_STATE_BUFFERING);
        mPlayPause.setText(state == MediaStatus.PLAYER_STATE_PLAYING ? "Pauze" : "Speel");
    }

    public void setProgress(int position, int duration) {
        // The maximum is set before the position so the position is measured against the new
        // length. For example, position 30000 with duration 60000 fills half the bar.
        mProgress.setMax(duration);
        mProgress.setProgress(position);
    }
}
