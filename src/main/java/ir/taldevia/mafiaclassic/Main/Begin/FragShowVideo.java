/*
 * Pauses the global sound and streams a video from a fixed URL into a VideoView. Player callbacks
 * drive the screen. Info events show and hide the progress indicator. Completion sets rewardState
 * to 1, hides the video and shows the close button and an image loaded by Picasso. An error sets
 * rewardState to 2 and leaves through mBackPressed, as the close button also does.
 */
package ir.taldevia.mafiaclassic.Main.Begin;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;

import ir.taldevia.mafiaclassic.CardCore.mCharacter_v2;
import ir.taldevia.mafiaclassic.General.Setting;
import ir.taldevia.mafiaclassic.General.mAnimation;
import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.General.mSoundManager;
import ir.taldevia.mafiaclassic.R;

public class FragShowVideo extends mFragment {

    public View parent;
    int rewardState = 0; //0 -> pending / 1 -> completed / 2 -> error
    mFragment backFragment;
    mCharacter_v2 character;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parent = inflater.inflate(R.layout.frag_show_video, container, false);

        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The viewNav spacer is given the device's navigation bar height, as read through Setting.
        parent.findViewById(R.id.viewNav).getLayoutParams().height = Setting.getNavigationBarHeight(parent.getContext());

        // The global sound is paused before playback starts so it does not play over the video.
        mSoundManager.getGlobal().PauseSound();

        OnStart();
    }

    private void OnStart() {

        final VideoView videoView = (VideoView) parent.findViewById(R.id.myVideoView);

        videoView.setVideoURI(Uri.parse("https://sample-videos.com/video123/mp4/720/big_buck_bunny_720p_5mb.mp4"));
        videoView.requestFocus();
        videoView.start();

        // rewardState becomes 1 only here, once the video has played to its end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                rewardState = 1;
                //End Video View
                parent.findViewById(R.id.btnCloseFrag).setVisibility(View.VISIBLE);

                parent.findViewById(R.id.imgVideoRewarded).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.progressVideo).setVisibility(View.GONE);

                parent.findViewById(R.id.myVideoView).setVisibility(View.GONE);

                Picasso.with(parent.getContext()).load("https://dummyimage.com/720x1280/000/fff").into(
                        (ImageView) parent.findViewById(R.id.imgVideoRewarded));

            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Rendering start and buffering end hide the spinner, and buffering start shows
                // it; returning true marks these codes as handled, and any other code returns
                // false.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        parent.findViewById(R.id.progressVideo).setVisibility(View.GONE);
                        return true;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        parent.findViewById(R.id.progressVideo).setVisibility(View.VISIBLE);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Preparation also hides the spinner, so hiding it does not wait for a rendering or
        // buffering event.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                parent.findViewById(R.id.progressVideo).setVisibility(View.GONE);
            }
        });

        // Returning true tells MediaPlayer the error is handled, so the completion listener is not
        // called and rewardState stays 2 instead of becoming 1.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                rewardState = 2;
                mBackPressed();
                return true;
            }
        });


        parent.findViewById(R.id.btnCloseFrag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                mBackPressed();
            }
        });




    }


}
