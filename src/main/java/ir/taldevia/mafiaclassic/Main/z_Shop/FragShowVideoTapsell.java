/*
 * A placeholder fragment shown while a rewarded video is pending. It reports back to a VideoParent
 * host, which also supplies the fragment used when removing this one. On view creation it starts a
 * timeout; if the video has neither opened nor been closed by then, it reports an error and
 * removes itself. Back reports an unfinished video and removes it as well.
 */
package ir.taldevia.mafiaclassic.Main.z_Shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.taldevia.mafiaclassic.General.mFragment;
import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;

public class FragShowVideoTapsell extends mFragment{
    View parent;
    VideoParent videoParent;
    /**
     * isClose is set on removal, so a timeout that fires later does nothing; the timeout also
     * checks isOpen.
     */
    boolean isOpen = false,isClose = false,isSee = false;

    /**
     * Returns this so the call can be chained at creation; it must be set before the view is
     * created, because the timeout and back handling both call into videoParent.
     */
    public FragShowVideoTapsell SetShopParent(VideoParent parent){
        this.videoParent = parent;

        return this;
    }

    private static final String videoToken = "YOUR_TAPSELL_ZONE_ID";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.frag_show_video_tapsell,container,false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        OnStart();
    }

    private void OnStart() {
        OnTimeOut();
    }

    // Gives up on the video if it has not opened within the timeout
    private void OnTimeOut() {
        // The handler is bound to the calling thread's looper; onViewCreated calls this on the
        // main thread.
        Handler handler = new Handler(Looper.myLooper());
        // The delay is 150000 ms, that is 150 seconds (2.5 minutes).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOpen && !isClose){
                    videoParent.OnErrorVideo();
                    CloseFrag();
                }
            }
        },150000);
    }

    private void CloseFrag() {
        // Set before removal, so the pending timeout runnable sees the fragment as closed.
        isClose = true;
        MainActivity.getGlobal().RemoveFrag(this,videoParent.getFragParent());
    }

    @Override
    public void mBackPressed() {
        super.mBackPressed();

        // The host is told the video did not finish before this fragment is removed.
        videoParent.OnNotFinishVideo();
        CloseFrag();
    }

    public interface VideoParent
    {
        void OnNotFinishVideo();
        void OnVideoRewarded(String token);

        mFragment getFragParent();
        void OnErrorVideo();
    }
}
