/*
 * Plays the advertisement video whose URL comes from the static advertiseItem, showing a buffering
 * spinner and a circular percent ring while it runs. When playback ends, the video is hidden, the
 * reward image and close button appear, and the view is reported through MainService. The static
 * advertiseItem, onVideo and character must be set before this activity starts, because they are
 * read without null checks. Every exit goes through mBackPressed, which maps rewardState to
 * exactly one OnVideo callback, stops the ticker and the player, and finishes.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.Core.Request.ReqId;
import ir.taldevia.mafiaclassic.Core.Response.AdvertiseItem;
import ir.taldevia.mafiaclassic.Core.Service.MainService;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.R;

public class ShowVideoActivity extends AppCompatActivity {
    private ExoPlayer player;
    PlayerView videoView;

    /**
     * Static hand-off from the launching screen: OnStart dereferences advertiseItem and
     * mBackPressed dereferences onVideo, so both must be set beforehand.
     */
    public static AdvertiseItem advertiseItem;
    public static OnVideo onVideo;
    public static mCharacter_v2 character;
    /**
     * 0 means still watching (exit reports a cancel), 1 means the video ended (exit reports a
     * reward), 2 means playback failed (exit reports an error).
     */
    int rewardState = 0;
    /**
     * Bound to the main looper so the progress runnable can touch views directly.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        // Back presses are routed to mBackPressed so the caller is always told the outcome before
        // the activity closes.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                mBackPressed();
            }
        });
        OnStart();
    }

    private void OnStart() {
        ((ConstraintLayout.LayoutParams) findViewById(R.id.RelMainShowVideo).getLayoutParams()).setMargins(0,Setting.getStatusBarHeight(this),0,0);
        videoView = findViewById(R.id.myVideoView);
        player = new ExoPlayer.Builder(this).build();
        MediaItem mediaItem =
                MediaItem.fromUri(Uri.parse(advertiseItem.getVideoUrl()));
        player.setMediaItem(mediaItem);
        videoView.setPlayer(player);
        videoView.requestFocus();
        player.prepare();
        player.play();

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING){
                    findViewById(R.id.progressVideo).setVisibility(View.VISIBLE);
                    return;
                }

                if (playbackState == Player.STATE_READY){
                    findViewById(R.id.progressVideo).setVisibility(View.GONE);

                    long durationMs = player.getDuration();
                    // A return to READY after buffering replaces the ticking runnable, so only one
                    // ever runs and mBackPressed's removal stops it.
                    handler.removeCallbacks(runnable);
                    runnable = new Runnable() {
                        boolean needImageLoad = true;
                        @Override
                        public void run() {
                            // Multiplying before dividing keeps integer precision: for example,
                            // 12000 ms played of 30000 ms gives 1200000/30000 = 40, while dividing
                            // first would give 0.
                            long playedPercent  = player.getCurrentPosition()  * 100/ ( durationMs);
                            CircularProgressBar progressBar = findViewById(R.id.percentProgress);
                            progressBar.setProgress((int) playedPercent);
                            // Reposts itself every 500 ms until removed, so the ring keeps
                            // updating for as long as the video plays.
                            handler.postDelayed(this, 500);
                            // Past 80 percent the reward image is loaded ahead of time, and
                            // needImageLoad limits this to one load per runnable instance.
                            if ( playedPercent > 80 && needImageLoad){
                                needImageLoad = false;
                                Picasso.with(ShowVideoActivity.this).load(advertiseItem.getPicUrl()).into((ImageView) findViewById(R.id.imgVideoRewarded));
                            }
                        }
                    };
                    handler.postDelayed(runnable, 500);
                    return;
                }

                if (playbackState == Player.STATE_ENDED){
                    // video ended
                    rewardState = 1;
                    findViewById(R.id.btnCloseFrag).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgVideoRewarded).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressVideo).setVisibility(View.GONE);
                    findViewById(R.id.myVideoView).setVisibility(View.GONE);
                    findViewById(R.id.percentProgress).setVisibility(View.GONE);
                    MainService.ShowVideoReward(new ReqId(advertiseItem.getId()));

                    // Tapping the revealed image reports a click for the same ad id and then opens
                    // the ad's link.
                    findViewById(R.id.imgVideoRewarded).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAnimation.PressClick(view);
                            MainService.ClickVideoReward(new ReqId(advertiseItem.getId()));
                            Setting.OpenURL(advertiseItem.getLinkUrl());
                        }
                    });
                    return;
                }

            }
        });

        player.addListener(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Any playback error closes the screen at once with state 2, which mBackPressed
                // reports as OnErrorVideo.
                rewardState = 2;
                mBackPressed();
            }
        });

        findViewById(R.id.btnCloseFrag).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            mBackPressed();
        });

    }



    /**
     * Removes the ticker first so it cannot fire after finish; the player stop is wrapped in
     * try/catch so a failure there cannot block the callback or finish().
     */
    public void mBackPressed() {
        handler.removeCallbacks(runnable);
        if(rewardState == 1){
            onVideo.VideoRewarded(character);
        }else if(rewardState == 0){
            onVideo.CancelVideo();
        }else{
            onVideo.OnErrorVideo();
        }
        try {
            player.stop();
        }catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when the player is actually playing, so an ended or idle player is left
        // alone.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        player.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only while rewardState is 0, so returning to an ended or failed screen does not
        // replay the video.
        if (player != null && rewardState == 0) {
            player.play();
        }
    }

    /**
     * Implemented by the launching screen; exactly one method is called per exit, and
     * VideoRewarded receives the static character.
     */
    public interface OnVideo{
        void VideoRewarded(mCharacter_v2 character);
        void CancelVideo();
        void OnErrorVideo();
    }
}
